/*
 * Binds the create_class_card_on_stream layout: a ConstraintLayout root holding create-class and
 * join-class buttons, a header image, and title and description TextViews. inflate builds the tree
 * and passes its root to bind. bind finds the five children by id in a fixed order and creates the
 * binding only when all of them exist. Otherwise it throws and names the first id that was not
 * found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * The two Buttons, createClassButton and joinClassButton, are separate views with separate ids;
 * this class stores them but sets no listeners.
 */
public final class CreateClassCardOnStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createClassButton;

  @NonNull
  public final TextView createClassCardDesc;

  @NonNull
  public final ImageView createClassCardHeaderImage;

  @NonNull
  public final TextView createClassCardTitle;

  @NonNull
  public final Button joinClassButton;

  private CreateClassCardOnStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button createClassButton, @NonNull TextView createClassCardDesc,
      @NonNull ImageView createClassCardHeaderImage, @NonNull TextView createClassCardTitle,
      @NonNull Button joinClassButton) {
    this.rootView = rootView;
    this.createClassButton = createClassButton;
    this.createClassCardDesc = createClassCardDesc;
    this.createClassCardHeaderImage = createClassCardHeaderImage;
    this.createClassCardTitle = createClassCardTitle;
    this.joinClassButton = joinClassButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateClassCardOnStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateClassCardOnStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true, addView does it and parent must
    // be non-null.
    View root = inflater.inflate(R.layout.create_class_card_on_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateClassCardOnStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks to the throw below, with id holding that view's resource
    // id.
    missingId: {
      id = R.id.createClassButton;
      Button createClassButton = ViewBindings.findChildViewById(rootView, id);
      if (createClassButton == null) {
        break missingId;
      }

      id = R.id.createClassCardDesc;
      TextView createClassCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (createClassCardDesc == null) {
        break missingId;
      }

      // The header image is checked after the description, so in a layout missing both, only
      // createClassCardDesc is reported.
      id = R.id.createClassCardHeaderImage;
      ImageView createClassCardHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (createClassCardHeaderImage == null) {
        break missingId;
      }

      id = R.id.createClassCardTitle;
      TextView createClassCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (createClassCardTitle == null) {
        break missingId;
      }

      id = R.id.joinClassButton;
      Button joinClassButton = ViewBindings.findChildViewById(rootView, id);
      if (joinClassButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after all
      // the lookups have succeeded.
      return new CreateClassCardOnStreamBinding((ConstraintLayout) rootView, createClassButton,
          createClassCardDesc, createClassCardHeaderImage, createClassCardTitle, joinClassButton);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
