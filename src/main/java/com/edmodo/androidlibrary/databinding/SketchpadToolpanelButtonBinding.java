/*
 * Gives typed access to the sketchpad_toolpanel_button layout: a FrameLayout root, exposed again
 * as container, holding one required icon image. The inflate overloads create the tree and pass it
 * to bind. bind casts the root and looks up the icon, throwing with the icon's resource name when
 * it is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SketchpadToolpanelButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageviewIcon;

  private SketchpadToolpanelButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView imageviewIcon) {
    this.rootView = rootView;
    this.container = container;
    this.imageviewIcon = imageviewIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchpadToolpanelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchpadToolpanelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added manually, so bind always sees the layout root, not
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.sketchpad_toolpanel_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchpadToolpanelButtonBinding bind(@NonNull View rootView) {
    // The cast runs before the icon lookup. A root of the wrong type therefore fails with
    // ClassCastException before any missing-id check.
    FrameLayout container = (FrameLayout) rootView;

    // With one required child, a single if does the job that a labeled block does in the other
    // bindings.
    int id = R.id.imageviewIcon;
    ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
    if (imageviewIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // container and the private root are the same FrameLayout, cast twice from rootView.
    return new SketchpadToolpanelButtonBinding((FrameLayout) rootView, container, imageviewIcon);
  }
}
