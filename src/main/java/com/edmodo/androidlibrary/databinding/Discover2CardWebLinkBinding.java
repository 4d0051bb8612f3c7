/*
 * Binds the discover2_card_web_link layout to typed fields: a LinearLayout root with a single
 * TextView, tvLink. inflate creates the unattached root and passes it to bind. bind looks up
 * tvLink and builds the instance only if it exists, otherwise it throws a NullPointerException
 * naming the id.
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

public final class Discover2CardWebLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLink;

  private Discover2CardWebLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the caller to place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardWebLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params. Attaching is done by addView, which throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.discover2_card_web_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardWebLinkBinding bind(@NonNull View rootView) {
    // With one required view, a single check replaces the labeled block used for several lookups.
    // The search covers the root's descendants, not the root itself.
    int id = R.id.tvLink;
    TextView tvLink = ViewBindings.findChildViewById(rootView, id);
    if (tvLink == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new Discover2CardWebLinkBinding((LinearLayout) rootView, tvLink);
  }
}
