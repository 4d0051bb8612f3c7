/*
 * Binds the views of the fragment_attachment_list layout, a LinearLayout holding a RecyclerView
 * and an AppCompatTextView, to final fields. inflate builds the tree and passes its root to bind.
 * bind finds both views by id and throws with the missing id's resource name if either is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentAttachmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttachmentList;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, once both lookups have returned non-null views.
   */
  private FragmentAttachmentListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAttachmentList, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rvAttachmentList = rvAttachmentList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, the returned view is the layout's own LinearLayout root, which is what
    // bind casts below.
    View root = inflater.inflate(R.layout.fragment_attachment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ids here, rv_attachment_list and tv_title, use underscores while the fields are camel
      // case, so a failure message shows the underscore form.
      id = R.id.rv_attachment_list;
      RecyclerView rvAttachmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachmentList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new FragmentAttachmentListBinding((LinearLayout) rootView, rvAttachmentList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
