/*
 * Binds the views of the dialog_transfer_group_owner layout: a title, a hint, a divider, a
 * RecyclerView of groups, and cancel controls in both button and icon form. inflate creates the
 * hierarchy from that layout and delegates to bind. bind locates the six children in order and
 * constructs the binding only when none is missing. Callers reach the root through getRoot and the
 * children through the public final fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DialogTransferGroupOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final View line1;

  /**
   * The field is named rvGroups, but bind looks it up under R.id.rv_groups; renaming the ID in the
   * layout requires changing bind too.
   */
  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and fed only by bind, so every reference is checked non-null before it is stored here.
   */
  private DialogTransferGroupOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull AppCompatImageView ivCancel, @NonNull View line1,
      @NonNull RecyclerView rvGroups, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivCancel = ivCancel;
    this.line1 = line1;
    this.rvGroups = rvGroups;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferGroupOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferGroupOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root itself; when attachToParent is true the
    // root is then added to the parent once.
    View root = inflater.inflate(R.layout.dialog_transfer_group_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferGroupOwnerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so on a break it names the first absent view in the
    // order btnCancel, ivCancel, line1, rv_groups, tvHint, tvTitle.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogTransferGroupOwnerBinding((ConstraintLayout) rootView, btnCancel, ivCancel,
          line1, rvGroups, tvHint, tvTitle);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
