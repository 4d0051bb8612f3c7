/*
 * Binds the dialog_edit_media layout, the edit-media dialog: a title, the file name and link
 * fields, a close icon and the cancel and save buttons. Both inflate paths end in bind, which finds
 * each required child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

/**
 * Holds the edit dialog's root and its six required children. A private constructor limits
 * creation to bind, so each field is non-null.
 */
public final class DialogEditMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed as the custom ProgressTextButton, not a plain Button, so the lookup below casts the
   * found view to that class.
   */
  @NonNull
  public final ProgressTextButton btnSave;

  /**
   * The two text fields are separate children; etFileName is looked up before etLink.
   */
  @NonNull
  public final EditText etFileName;

  @NonNull
  public final EditText etLink;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvTitle;

  private DialogEditMediaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ProgressTextButton btnSave, @NonNull EditText etFileName, @NonNull EditText etLink,
      @NonNull ImageView ivCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etFileName = etFileName;
    this.etLink = etLink;
    this.ivCancel = ivCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent only to get matching layout params, then added by addView
   * when attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static DialogEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMediaBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order, btnCancel, btnSave, etFileName, etLink, ivCancel, tvTitle. The
    // first that finds nothing breaks out with id naming it.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // that is not a ProgressTextButton throws ClassCastException here rather than returning
      // null.
      ProgressTextButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etFileName;
      EditText etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      id = R.id.etLink;
      EditText etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // Last lookup. Example: if only tvTitle is absent, the five views before it are found and
      // the thrown message names tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six views were found. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogEditMediaBinding((LinearLayout) rootView, btnCancel, btnSave, etFileName,
          etLink, ivCancel, tvTitle);
    }
    // Turns the id left by the break into a name such as package:id/etLink for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
