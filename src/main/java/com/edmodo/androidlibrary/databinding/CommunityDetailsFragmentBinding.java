/*
 * Binds the community_details_fragment layout, giving typed access to a settings button, an icon
 * and two text views under a LinearLayout root. inflate builds the tree and hands its root to
 * bind. bind checks the four children in a fixed order and constructs the binding only when all
 * are found; otherwise it throws, naming the first absent id. The references are final, so a
 * binding stays tied to the one tree it was made from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class CommunityDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonGroupSettings;

  @NonNull
  public final ImageView imageviewGroupIcon;

  @NonNull
  public final TextView textviewGroupName;

  @NonNull
  public final TextView textviewNumOfMembers;

  private CommunityDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonGroupSettings, @NonNull ImageView imageviewGroupIcon,
      @NonNull TextView textviewGroupName, @NonNull TextView textviewNumOfMembers) {
    this.rootView = rootView;
    this.buttonGroupSettings = buttonGroupSettings;
    this.imageviewGroupIcon = imageviewGroupIcon;
    this.textviewGroupName = textviewGroupName;
    this.textviewNumOfMembers = textviewNumOfMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. addView below attaches the root when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.community_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDetailsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if the icon is present but textviewGroupName is absent, the message reports
    // textviewGroupName and never reaches textviewNumOfMembers.
    missingId: {
      id = R.id.buttonGroupSettings;
      ImageButton buttonGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupSettings == null) {
        break missingId;
      }

      id = R.id.imageviewGroupIcon;
      ImageView imageviewGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewGroupIcon == null) {
        break missingId;
      }

      id = R.id.textviewGroupName;
      TextView textviewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textviewGroupName == null) {
        break missingId;
      }

      id = R.id.textviewNumOfMembers;
      TextView textviewNumOfMembers = ViewBindings.findChildViewById(rootView, id);
      if (textviewNumOfMembers == null) {
        break missingId;
      }

      return new CommunityDetailsFragmentBinding((LinearLayout) rootView, buttonGroupSettings,
          imageviewGroupIcon, textviewGroupName, textviewNumOfMembers);
    }
    // getResourceName turns the numeric id into its resource name, so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
