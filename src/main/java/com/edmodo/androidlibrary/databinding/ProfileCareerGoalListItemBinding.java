/*
 * Gives typed access to the three views of the profile_career_goal_list_item layout: an image, a
 * description and a title inside a LinearLayout root. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up the three children in order and either builds an immutable
 * binding or throws an exception that names the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class ProfileCareerGoalListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCareerGoal;

  @NonNull
  public final TextView tvCareerGoalDesc;

  @NonNull
  public final TextView tvCareerGoalTitle;

  private ProfileCareerGoalListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCareerGoal, @NonNull TextView tvCareerGoalDesc,
      @NonNull TextView tvCareerGoalTitle) {
    this.rootView = rootView;
    this.ivCareerGoal = ivCareerGoal;
    this.tvCareerGoalDesc = tvCareerGoalDesc;
    this.tvCareerGoalTitle = tvCareerGoalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCareerGoalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCareerGoalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the explicit addView rather than by inflation. With attachToParent
    // true, parent must not be null or that call throws.
    View root = inflater.inflate(R.layout.profile_career_goal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCareerGoalListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Order is ivCareerGoal, tvCareerGoalDesc, tvCareerGoalTitle. If the image is present but both
    // text views are missing, id is left at R.id.tvCareerGoalDesc when the search breaks.
    missingId: {
      id = R.id.ivCareerGoal;
      ImageView ivCareerGoal = ViewBindings.findChildViewById(rootView, id);
      if (ivCareerGoal == null) {
        break missingId;
      }

      id = R.id.tvCareerGoalDesc;
      TextView tvCareerGoalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCareerGoalDesc == null) {
        break missingId;
      }

      id = R.id.tvCareerGoalTitle;
      TextView tvCareerGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCareerGoalTitle == null) {
        break missingId;
      }

      return new ProfileCareerGoalListItemBinding((LinearLayout) rootView, ivCareerGoal,
          tvCareerGoalDesc, tvCareerGoalTitle);
    }
    // The resource name of the failed ID forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
