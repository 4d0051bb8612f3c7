/*
 * Binds the chat_info_collapsing_section_header layout, a LinearLayout root with an ImageView and
 * two TextViews. bind finds the three children in declaration order and builds the binding only if
 * all exist. The inflate overloads inflate the layout and delegate to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ChatInfoCollapsingSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewCollapse;

  @NonNull
  public final TextView textviewSectionBadge;

  @NonNull
  public final TextView textviewSectionTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private ChatInfoCollapsingSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewCollapse, @NonNull TextView textviewSectionBadge,
      @NonNull TextView textviewSectionTitle) {
    this.rootView = rootView;
    this.imageviewCollapse = imageviewCollapse;
    this.textviewSectionBadge = textviewSectionBadge;
    this.textviewSectionTitle = textviewSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoCollapsingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoCollapsingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached but with parent's layout params; the optional attach is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_info_collapsing_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoCollapsingSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup: if imageviewCollapse is missing, the exception names it, even when the two
      // text views are missing too.
      id = R.id.imageviewCollapse;
      ImageView imageviewCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCollapse == null) {
        break missingId;
      }

      id = R.id.textviewSectionBadge;
      TextView textviewSectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (textviewSectionBadge == null) {
        break missingId;
      }

      id = R.id.textviewSectionTitle;
      TextView textviewSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSectionTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all three children are found.
      return new ChatInfoCollapsingSectionHeaderBinding((LinearLayout) rootView, imageviewCollapse,
          textviewSectionBadge, textviewSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
