/*
 * Binds the list_item_discvoer_ekb layout, a LinearLayout root with a TextView btnVisit, an
 * ImageView ivEkbLogo and two TextViews, tvEkbDescription and tvEkbTitle. Both inflate overloads
 * produce the tree and pass it to bind. bind looks up all four children in a fixed order and
 * constructs the binding only if every one exists. Otherwise it throws a NullPointerException
 * naming the first missing view, so a partial binding is never returned.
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

public final class ListItemDiscvoerEkbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView although named like a button; the layout's view with this id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnVisit;

  @NonNull
  public final ImageView ivEkbLogo;

  @NonNull
  public final TextView tvEkbDescription;

  @NonNull
  public final TextView tvEkbTitle;

  private ListItemDiscvoerEkbBinding(@NonNull LinearLayout rootView, @NonNull TextView btnVisit,
      @NonNull ImageView ivEkbLogo, @NonNull TextView tvEkbDescription,
      @NonNull TextView tvEkbTitle) {
    this.rootView = rootView;
    this.btnVisit = btnVisit;
    this.ivEkbLogo = ivEkbLogo;
    this.tvEkbDescription = tvEkbDescription;
    this.tvEkbTitle = tvEkbTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscvoerEkbBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving the caller to place getRoot() into a container and
    // set its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscvoerEkbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the root passed to bind is always the item's own
    // root.
    View root = inflater.inflate(R.layout.list_item_discvoer_ekb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscvoerEkbBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnVisit, ivEkbLogo, tvEkbDescription, tvEkbTitle, with id set before each one.
    // If only tvEkbTitle is absent, the first three succeed and the fourth break leaves id equal
    // to R.id.tvEkbTitle.
    missingId: {
      id = R.id.btnVisit;
      TextView btnVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnVisit == null) {
        break missingId;
      }

      id = R.id.ivEkbLogo;
      ImageView ivEkbLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEkbLogo == null) {
        break missingId;
      }

      id = R.id.tvEkbDescription;
      TextView tvEkbDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEkbDescription == null) {
        break missingId;
      }

      id = R.id.tvEkbTitle;
      TextView tvEkbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEkbTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; all four children are non-null by this point.
      return new ListItemDiscvoerEkbBinding((LinearLayout) rootView, btnVisit, ivEkbLogo,
          tvEkbDescription, tvEkbTitle);
    }
    // Reached only after a break; the exception carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
