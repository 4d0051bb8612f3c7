/*
 * Binds the view_agenda_section_preview layout, the rich text preview of an agenda section. Both
 * inflate paths end in bind, which finds each required child by id and throws, naming the id, when
 * one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Exposes the preview TextView of an agenda section as a field, found once in bind.
 */
public final class ViewAgendaSectionPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRichText;

  private ViewAgendaSectionPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRichText) {
    this.rootView = rootView;
    this.tvRichText = tvRichText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaSectionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped for lack of parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaSectionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's root, not the parent, is bound; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_agenda_section_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaSectionPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRichText;
      // A view under this id that is not a TextView throws ClassCastException on assignment.
      TextView tvRichText = ViewBindings.findChildViewById(rootView, id);
      if (tvRichText == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here.
      return new ViewAgendaSectionPreviewBinding((LinearLayout) rootView, tvRichText);
    }
    // Only tvRichText can be missing, so the message always ends in package:id/tvRichText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
