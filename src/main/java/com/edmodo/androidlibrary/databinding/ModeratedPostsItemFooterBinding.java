/*
 * Binds the moderated_posts_item_footer layout, a RelativeLayout root holding approve and decline
 * buttons and a type-name TextView, to typed fields. The root is also exposed as layoutFoot.
 * inflate creates the tree and passes it to bind. bind gathers the three children by id and throws
 * an exception naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ModeratedPostsItemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnDecline;

  @NonNull
  public final RelativeLayout layoutFoot;

  @NonNull
  public final TextView tvTypeName;

  private ModeratedPostsItemFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnDecline, @NonNull RelativeLayout layoutFoot,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDecline = btnDecline;
    this.layoutFoot = layoutFoot;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeratedPostsItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratedPostsItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this footer's root, not the parent. When
    // attaching, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.moderated_posts_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratedPostsItemFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: btnApprove, btnDecline, then tvTypeName. Example: if btnDecline
    // is missing, id still holds R.id.btnDecline, and neither the cast below nor the tvTypeName
    // lookup runs.
    missingId: {
      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      // The root is layoutFoot itself, so it is cast, not searched, because findChildViewById
      // looks only at descendants. A root of another type throws ClassCastException here, before
      // tvTypeName is checked.
      RelativeLayout layoutFoot = (RelativeLayout) rootView;

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ModeratedPostsItemFooterBinding((RelativeLayout) rootView, btnApprove, btnDecline,
          layoutFoot, tvTypeName);
    }
    // Turns the id of the failed lookup into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
