/*
 * Binds the view_agenda_section_editor layout, the rich text editor of an agenda section. Both
 * inflate paths end in bind, which finds each required child by id and throws, naming the id, when
 * one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextEditor;

/**
 * Exposes the agenda section's RichTextEditor as a field, found once in bind.
 */
public final class ViewAgendaSectionEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichTextEditor etRichText;

  private ViewAgendaSectionEditorBinding(@NonNull LinearLayout rootView,
      @NonNull RichTextEditor etRichText) {
    this.rootView = rootView;
    this.etRichText = etRichText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaSectionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no layout params to become and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaSectionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_agenda_section_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaSectionEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etRichText;
      // The found view is cast on assignment, so a view under this id of another type throws
      // ClassCastException.
      RichTextEditor etRichText = ViewBindings.findChildViewById(rootView, id);
      if (etRichText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewAgendaSectionEditorBinding((LinearLayout) rootView, etRichText);
    }
    // There is one lookup only, so the message always names etRichText, ending in
    // package:id/etRichText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
