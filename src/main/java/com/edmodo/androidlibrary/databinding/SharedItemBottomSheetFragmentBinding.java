/*
 * Wraps the shared_item_bottom_sheet_fragment layout, whose LinearLayout root holds a title, an
 * attachment row with an image and two text views, and a RecyclerView. inflate builds the view
 * tree and hands it to bind. bind resolves all six children by id in a fixed order and constructs
 * the holder only when every one is present. A missing child stops the search and raises a
 * NullPointerException whose message carries that child's resource name, so a layout edit that
 * drops or renames an id fails at binding time instead of later in use.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SharedItemBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewAttachmentType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayoutAttachment;

  @NonNull
  public final TextView textViewAttachmentDescription;

  @NonNull
  public final TextView textViewMoreAttachmentsCount;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Only bind calls this, after checking each argument, so the public fields are never null.
   */
  private SharedItemBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewAttachmentType, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayoutAttachment,
      @NonNull TextView textViewAttachmentDescription,
      @NonNull TextView textViewMoreAttachmentsCount, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewAttachmentType = imageViewAttachmentType;
    this.recyclerView = recyclerView;
    this.relativeLayoutAttachment = relativeLayoutAttachment;
    this.textViewAttachmentDescription = textViewAttachmentDescription;
    this.textViewMoreAttachmentsCount = textViewMoreAttachmentsCount;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than View, which saves callers a cast.
    return rootView;
  }

  @NonNull
  public static SharedItemBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching; the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedItemBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below rather than the inflater. The parent, if given,
    // only supplies layout params, and attachToParent true with a null parent cannot be satisfied.
    View root = inflater.inflate(R.layout.shared_item_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedItemBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the exception names the
      // earliest. If both the image and the title are missing, the image's id is reported.
      id = R.id.imageViewAttachmentType;
      ImageView imageViewAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttachmentType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutAttachment;
      // The attachment row is bound as a RelativeLayout, so the id in the layout must belong to a
      // view of that type for the assignment to hold.
      RelativeLayout relativeLayoutAttachment = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutAttachment == null) {
        break missingId;
      }

      id = R.id.textViewAttachmentDescription;
      TextView textViewAttachmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.textViewMoreAttachmentsCount;
      TextView textViewMoreAttachmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreAttachmentsCount == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has a different type fails here with
      // ClassCastException after all six lookups have passed.
      return new SharedItemBottomSheetFragmentBinding((LinearLayout) rootView,
          imageViewAttachmentType, recyclerView, relativeLayoutAttachment,
          textViewAttachmentDescription, textViewMoreAttachmentsCount, textViewTitle);
    }
    // Runs only after a break. For example, if only textViewTitle is missing, five lookups
    // succeed, id is left at R.id.textViewTitle, and its full resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
