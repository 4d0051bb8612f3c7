/*
 * Binds the list_item_discover_file_detail_header layout, the header of a file resource: thumbnail,
 * preview strip, description, source, type and category sections. Both inflate paths end in bind,
 * which finds each required child by id and throws, naming the id, when one is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ExpandableTextView;

/**
 * Each view field is final and set only by the private constructor, so every instance comes out of
 * bind with all sixteen children found and none of them null.
 */
public final class ListItemDiscoverFileDetailHeaderBinding implements ViewBinding {
  /**
   * This is the view that bind was given, cast to LinearLayout. It stays private and is handed out
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivResourceIcon;

  @NonNull
  public final ImageView ivResourceThumbnail;

  @NonNull
  public final LinearLayout llResourceCategoryRootView;

  @NonNull
  public final RecyclerView rvPreviewThumbnail;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvDescriptionLabel;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvLoadImageError;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResourceName;

  @NonNull
  public final TextView tvResourceType;

  @NonNull
  public final TextView tvSourceBy;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null before calling it.
   */
  private ListItemDiscoverFileDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivResourceIcon,
      @NonNull ImageView ivResourceThumbnail, @NonNull LinearLayout llResourceCategoryRootView,
      @NonNull RecyclerView rvPreviewThumbnail, @NonNull TextView tvCategory,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvDescriptionLabel,
      @NonNull TextView tvGrade, @NonNull TextView tvLoadImageError, @NonNull TextView tvName,
      @NonNull TextView tvResourceName, @NonNull TextView tvResourceType,
      @NonNull TextView tvSourceBy, @NonNull TextView tvSubject, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivResourceIcon = ivResourceIcon;
    this.ivResourceThumbnail = ivResourceThumbnail;
    this.llResourceCategoryRootView = llResourceCategoryRootView;
    this.rvPreviewThumbnail = rvPreviewThumbnail;
    this.tvCategory = tvCategory;
    this.tvDescription = tvDescription;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.tvGrade = tvGrade;
    this.tvLoadImageError = tvLoadImageError;
    this.tvName = tvName;
    this.tvResourceName = tvResourceName;
    this.tvResourceType = tvResourceType;
    this.tvSourceBy = tvSourceBy;
    this.tvSubject = tvSubject;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * This overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers can
   * use the root as a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent and without attaching. Because no parent is given, the inflater
   * has nothing to build layout params against, so the root's layout_ attributes from the XML are
   * not applied until someone adds the view to a container.
   */
  @NonNull
  public static ListItemDiscoverFileDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params for the root.
   * Attaching is done here by hand rather than by the inflater. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ListItemDiscoverFileDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root. With true, inflate would return
    // parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.list_item_discover_file_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are looked up in a fixed order, each through ViewBindings.findChildViewById, which
   * searches the children below rootView rather than matching rootView itself. Every failed lookup
   * breaks out of the labeled block to the shared error code. Only the first missing view in that
   * order is reported: if both tvGrade and tvName were absent, the break happens at tvGrade and
   * tvName is never checked.
   */
  @NonNull
  public static ListItemDiscoverFileDetailHeaderBinding bind(@NonNull View rootView) {
    // The id is declared outside the labeled block so that the value of the lookup in progress
    // survives the break and reaches the error message.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivResourceIcon;
      ImageView ivResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceIcon == null) {
        break missingId;
      }

      id = R.id.ivResourceThumbnail;
      ImageView ivResourceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceThumbnail == null) {
        break missingId;
      }

      id = R.id.llResourceCategoryRootView;
      LinearLayout llResourceCategoryRootView = ViewBindings.findChildViewById(rootView, id);
      if (llResourceCategoryRootView == null) {
        break missingId;
      }

      id = R.id.rvPreviewThumbnail;
      RecyclerView rvPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewThumbnail == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // findChildViewById is generic, so its result is cast to ExpandableTextView on assignment. A
      // view of another class under this id throws ClassCastException here instead of breaking out
      // to the missing-view error.
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLabel;
      TextView tvDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvLoadImageError;
      TextView tvLoadImageError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadImageError == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvResourceName;
      TextView tvResourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceName == null) {
        break missingId;
      }

      id = R.id.tvResourceType;
      TextView tvResourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceType == null) {
        break missingId;
      }

      id = R.id.tvSourceBy;
      TextView tvSourceBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceBy == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups returned a view. The root is cast only now,
      // so a root that is not a LinearLayout fails with ClassCastException, and only after every
      // child was found.
      return new ListItemDiscoverFileDetailHeaderBinding((LinearLayout) rootView, ivAvatar,
          ivResourceIcon, ivResourceThumbnail, llResourceCategoryRootView, rvPreviewThumbnail,
          tvCategory, tvDescription, tvDescriptionLabel, tvGrade, tvLoadImageError, tvName,
          tvResourceName, tvResourceType, tvSourceBy, tvSubject, tvUpdateTime);
    }
    // The numeric id is turned into its full resource name for the message, so the failure names
    // the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown to match the null that the failed lookup returned; the
    // message carries the resource name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
