/*
 * Gives typed access to the learning-styles profile section's button, nested list item and
 * empty-state text. inflate adds the layout's views directly into a required parent and then binds
 * that parent, so the parent itself becomes the root. bind looks the views up once in a fixed
 * order and throws on the first one that is missing, naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionLearningStylesBinding implements ViewBinding {
  /**
   * When the binding is built by inflate, this is the caller's parent, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnSelectLearningStyle;

  @NonNull
  public final ProfileLearningStyleListItemBinding containerLearningStyle;

  @NonNull
  public final TextView tvEmptyLearningStyle;

  private LayoutProfileSectionLearningStylesBinding(@NonNull View rootView,
      @NonNull Button btnSelectLearningStyle,
      @NonNull ProfileLearningStyleListItemBinding containerLearningStyle,
      @NonNull TextView tvEmptyLearningStyle) {
    this.rootView = rootView;
    this.btnSelectLearningStyle = btnSelectLearningStyle;
    this.containerLearningStyle = containerLearningStyle;
    this.tvEmptyLearningStyle = tvEmptyLearningStyle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionLearningStylesBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Parent cannot be null, because the layout's views are attached into it and it then serves as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_learning_styles, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionLearningStylesBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so leaving the block reports that view. For example, with the
    // button present but containerLearningStyle absent, the message ends in
    // package:id/containerLearningStyle.
    int id;
    missingId: {
      id = R.id.btnSelectLearningStyle;
      Button btnSelectLearningStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectLearningStyle == null) {
        break missingId;
      }

      id = R.id.containerLearningStyle;
      View containerLearningStyle = ViewBindings.findChildViewById(rootView, id);
      if (containerLearningStyle == null) {
        break missingId;
      }
      // This runs the item layout's own bind, which can throw for one of its own ids before
      // tvEmptyLearningStyle is ever checked.
      ProfileLearningStyleListItemBinding binding_containerLearningStyle = ProfileLearningStyleListItemBinding.bind(containerLearningStyle);

      id = R.id.tvEmptyLearningStyle;
      TextView tvEmptyLearningStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLearningStyle == null) {
        break missingId;
      }

      return new LayoutProfileSectionLearningStylesBinding(rootView, btnSelectLearningStyle,
          binding_containerLearningStyle, tvEmptyLearningStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
