/*
 * Binds the connect_other_student_banner_header layout: a LinearLayout root with a speaker image
 * and connect title and invite description TextViews. inflate creates the tree and passes its root
 * to bind. bind finds three children by id and also exposes the root itself as the public rootView
 * field. The private root and the public rootView field therefore hold the same object.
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

/**
 * The private root reference is called root because the public field rootView also refers to the
 * root view.
 */
public final class ConnectOtherStudentBannerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imageviewSpeaker;

  /**
   * This is the same LinearLayout that getRoot() returns, not a child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewConnectTitle;

  @NonNull
  public final TextView textviewInviteDescription;

  private ConnectOtherStudentBannerHeaderBinding(@NonNull LinearLayout root,
      @NonNull ImageView imageviewSpeaker, @NonNull LinearLayout rootView,
      @NonNull TextView textviewConnectTitle, @NonNull TextView textviewInviteDescription) {
    this.root = root;
    this.imageviewSpeaker = imageviewSpeaker;
    this.rootView = rootView;
    this.textviewConnectTitle = textviewConnectTitle;
    this.textviewInviteDescription = textviewInviteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConnectOtherStudentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectOtherStudentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent is handled by addView, so passing true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.connect_other_student_banner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectOtherStudentBannerHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageviewSpeaker;
      ImageView imageviewSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSpeaker == null) {
        break missingId;
      }

      // No lookup is done for rootView: the root is cast and reused. The cast comes before the
      // remaining lookups, so a non-LinearLayout root throws ClassCastException even when a later
      // view is missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textviewConnectTitle;
      TextView textviewConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewConnectTitle == null) {
        break missingId;
      }

      id = R.id.textviewInviteDescription;
      TextView textviewInviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteDescription == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as rootView_, so both fields refer to one
      // instance.
      return new ConnectOtherStudentBannerHeaderBinding((LinearLayout) rootView, imageviewSpeaker,
          rootView_, textviewConnectTitle, textviewInviteDescription);
    }
    // Only reached through a break; id names the first of imageviewSpeaker, textviewConnectTitle
    // or textviewInviteDescription that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
