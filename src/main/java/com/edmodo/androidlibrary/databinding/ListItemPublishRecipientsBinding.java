/*
 * Binds the publish recipients row: a RelativeLayout root holding an audience icon, a RadioButton
 * and a name label. inflate builds the tree and hands it to bind. bind resolves the three children
 * by ID and fails fast with a NullPointerException naming any child that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemPublishRecipientsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudienceIcon;

  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, and only after confirming that all three views exist.
   */
  private ListItemPublishRecipientsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAudienceIcon, @NonNull RadioButton rbSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAudienceIcon = ivAudienceIcon;
    this.rbSelect = rbSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPublishRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPublishRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root itself, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.list_item_publish_recipients, parent, false);
    // Attachment is a separate step here, so parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPublishRecipientsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, radio button, then name. The first null ends the block while id still
    // holds that view's ID.
    missingId: {
      id = R.id.ivAudienceIcon;
      ImageView ivAudienceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAudienceIcon == null) {
        break missingId;
      }

      id = R.id.rbSelect;
      RadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemPublishRecipientsBinding((RelativeLayout) rootView, ivAudienceIcon,
          rbSelect, tvName);
    }
    // Converts the int ID to its resource name so the exception message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
