/*
 * Binds the list_item_bullet_point layout, a bullet point line of a tour page. Both inflate paths
 * end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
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

/**
 * Root is a LinearLayout with one required child, the bullet point text, set once in the private
 * constructor.
 */
public final class ListItemBulletPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBulletPoint;

  private ListItemBulletPointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBulletPoint) {
    this.rootView = rootView;
    this.tvBulletPoint = tvBulletPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBulletPointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root's layout attributes are dropped for lack of a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBulletPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is passed, it supplies layout parameters; attaching happens only through
    // addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_bullet_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBulletPointBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any exception from this block always names tvBulletPoint.
    missingId: {
      id = R.id.tvBulletPoint;
      // A view under this id that is not a TextView throws ClassCastException on assignment rather
      // than reaching the throw.
      TextView tvBulletPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletPoint == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast runs only after the child is found.
      return new ListItemBulletPointBinding((LinearLayout) rootView, tvBulletPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
