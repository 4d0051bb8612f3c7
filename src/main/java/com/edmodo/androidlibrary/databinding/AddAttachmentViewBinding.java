/*
 * Binds the attachment picker strip: buttons for adding library items, GIFs, sketches, media and
 * non-media attachments, plus a highlight dot image. inflate creates the tree and always goes
 * through bind, which looks each child up by id under the root and throws with the name of the
 * first missing id. The root itself doubles as the attachment container, so that field needs no
 * lookup and is set whenever bind gets that far.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AddAttachmentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the root returned by getRoot, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout addAttachmentContainer;

  @NonNull
  public final ImageButton buttonAddFromLibrary;

  @NonNull
  public final ImageButton buttonAddGif;

  @NonNull
  public final ImageButton buttonAddMediaAttachment;

  @NonNull
  public final ImageButton buttonAddNonMediaAttachment;

  @NonNull
  public final ImageButton buttonAddSketch;

  @NonNull
  public final ImageView highlightDot;

  private AddAttachmentViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAttachmentContainer, @NonNull ImageButton buttonAddFromLibrary,
      @NonNull ImageButton buttonAddGif, @NonNull ImageButton buttonAddMediaAttachment,
      @NonNull ImageButton buttonAddNonMediaAttachment, @NonNull ImageButton buttonAddSketch,
      @NonNull ImageView highlightDot) {
    this.rootView = rootView;
    this.addAttachmentContainer = addAttachmentContainer;
    this.buttonAddFromLibrary = buttonAddFromLibrary;
    this.buttonAddGif = buttonAddGif;
    this.buttonAddMediaAttachment = buttonAddMediaAttachment;
    this.buttonAddNonMediaAttachment = buttonAddNonMediaAttachment;
    this.buttonAddSketch = buttonAddSketch;
    this.highlightDot = highlightDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAttachmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAttachmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent lending only layout params; attaching below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_attachment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAttachmentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is the root view, cast rather than searched for, so a root that is not a
      // LinearLayout throws ClassCastException here before any child is looked up.
      LinearLayout addAttachmentContainer = (LinearLayout) rootView;

      // From here on, lookups run in the order the fields are declared, which decides which id is
      // named if several are absent.
      id = R.id.buttonAddFromLibrary;
      ImageButton buttonAddFromLibrary = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFromLibrary == null) {
        break missingId;
      }

      id = R.id.buttonAddGif;
      ImageButton buttonAddGif = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddGif == null) {
        break missingId;
      }

      id = R.id.buttonAddMediaAttachment;
      ImageButton buttonAddMediaAttachment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMediaAttachment == null) {
        break missingId;
      }

      id = R.id.buttonAddNonMediaAttachment;
      ImageButton buttonAddNonMediaAttachment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNonMediaAttachment == null) {
        break missingId;
      }

      id = R.id.buttonAddSketch;
      ImageButton buttonAddSketch = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSketch == null) {
        break missingId;
      }

      id = R.id.highlightDot;
      // The highlight dot is the last required child; if it alone is missing, the exception names
      // highlightDot after all five buttons were found.
      ImageView highlightDot = ViewBindings.findChildViewById(rootView, id);
      if (highlightDot == null) {
        break missingId;
      }

      // rootView and addAttachmentContainer are the same object at this point, so both fields end
      // up pointing at one LinearLayout.
      return new AddAttachmentViewBinding((LinearLayout) rootView, addAttachmentContainer,
          buttonAddFromLibrary, buttonAddGif, buttonAddMediaAttachment,
          buttonAddNonMediaAttachment, buttonAddSketch, highlightDot);
    }
    // Reached only by a break, with id still holding the identifier of the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
