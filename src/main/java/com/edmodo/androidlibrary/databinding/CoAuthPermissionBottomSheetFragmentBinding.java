/*
 * Gives typed access to the views of the co_auth_permission_bottom_sheet_fragment layout: an
 * attach button, an attachment type image, name and description text, and a make-copies row with
 * its SwitchCompat. Callers go through either inflate overload, which ends in bind, or call bind
 * on an existing root. bind resolves the six children in declaration order and builds the binding
 * only when none is missing. Otherwise it throws with the name of the first absent ID, so no
 * partial binding escapes.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class CoAuthPermissionBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAttachFile;

  @NonNull
  public final ImageView imageViewAttachmentType;

  @NonNull
  public final LinearLayout linearLayoutMakeCopies;

  @NonNull
  public final SwitchCompat switchMakeCopies;

  @NonNull
  public final TextView textViewAttachmentDescription;

  @NonNull
  public final TextView textViewAttachmentName;

  private CoAuthPermissionBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAttachFile, @NonNull ImageView imageViewAttachmentType,
      @NonNull LinearLayout linearLayoutMakeCopies, @NonNull SwitchCompat switchMakeCopies,
      @NonNull TextView textViewAttachmentDescription, @NonNull TextView textViewAttachmentName) {
    this.rootView = rootView;
    this.buttonAttachFile = buttonAttachFile;
    this.imageViewAttachmentType = imageViewAttachmentType;
    this.linearLayoutMakeCopies = linearLayoutMakeCopies;
    this.switchMakeCopies = switchMakeCopies;
    this.textViewAttachmentDescription = textViewAttachmentDescription;
    this.textViewAttachmentName = textViewAttachmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoAuthPermissionBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no container; the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoAuthPermissionBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the view handed to bind is always the layout root. When
    // attachToParent is true, the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.co_auth_permission_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoAuthPermissionBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.buttonAttachFile;
      Button buttonAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachFile == null) {
        break missingId;
      }

      id = R.id.imageViewAttachmentType;
      ImageView imageViewAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttachmentType == null) {
        break missingId;
      }

      id = R.id.linearLayoutMakeCopies;
      LinearLayout linearLayoutMakeCopies = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMakeCopies == null) {
        break missingId;
      }

      id = R.id.switchMakeCopies;
      // The SwitchCompat and the linearLayoutMakeCopies row are separate required children, so
      // both must be present.
      SwitchCompat switchMakeCopies = ViewBindings.findChildViewById(rootView, id);
      if (switchMakeCopies == null) {
        break missingId;
      }

      id = R.id.textViewAttachmentDescription;
      TextView textViewAttachmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.textViewAttachmentName;
      TextView textViewAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachmentName == null) {
        break missingId;
      }

      // All six locals are non-null at this point, because every null check above breaks out
      // before construction. The cast requires a LinearLayout root.
      return new CoAuthPermissionBottomSheetFragmentBinding((LinearLayout) rootView,
          buttonAttachFile, imageViewAttachmentType, linearLayoutMakeCopies, switchMakeCopies,
          textViewAttachmentDescription, textViewAttachmentName);
    }
    // Reached only by a break, with id naming the failing lookup. For example, a missing
    // switchMakeCopies leaves id at R.id.switchMakeCopies after three successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
