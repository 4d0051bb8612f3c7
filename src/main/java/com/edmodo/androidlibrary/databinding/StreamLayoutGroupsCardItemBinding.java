/*
 * Wraps stream_layout_groups_card_item, a LinearLayout row holding a group name text and two plain
 * views, vClassColor and vNewActivity. bind resolves the three children in order and either
 * returns the binding or throws naming the first one missing. The inflate overloads only create
 * the root and defer to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StreamLayoutGroupsCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Typed as plain View, so any view class may carry this id, and callers get only View methods
   * without a cast.
   */
  @NonNull
  public final View vClassColor;

  @NonNull
  public final View vNewActivity;

  private StreamLayoutGroupsCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGroupName, @NonNull View vClassColor, @NonNull View vNewActivity) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.vClassColor = vClassColor;
    this.vNewActivity = vNewActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutGroupsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutGroupsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_layout_groups_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutGroupsCardItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any break skips the return and falls through to the error path below, with id
    // left at the failing lookup. For example, id is R.id.vClassColor when only that view is
    // absent.
    missingId: {
      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.vClassColor;
      View vClassColor = ViewBindings.findChildViewById(rootView, id);
      if (vClassColor == null) {
        break missingId;
      }

      id = R.id.vNewActivity;
      View vNewActivity = ViewBindings.findChildViewById(rootView, id);
      if (vNewActivity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout root is
      // another type.
      return new StreamLayoutGroupsCardItemBinding((LinearLayout) rootView, tvGroupName,
          vClassColor, vNewActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
