/*
 * Gives typed access to the sketchpad_menu_collapsed layout: an expand image, images for the
 * selected color, line thickness and pen type, and the root LinearLayout. The inflate overloads
 * build the view tree and hand it to bind. bind resolves every child id and either returns a fully
 * populated holder or throws naming the first id it could not find. sketchpadMenuCollapsed and the
 * private root field end up as the same object, so either reference reaches the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SketchpadMenuCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewExpand;

  @NonNull
  public final ImageView imageviewSelectedColor;

  @NonNull
  public final ImageView imageviewSelectedLineThickness;

  @NonNull
  public final ImageView imageviewSelectedPenType;

  @NonNull
  public final LinearLayout sketchpadMenuCollapsed;

  private SketchpadMenuCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewExpand, @NonNull ImageView imageviewSelectedColor,
      @NonNull ImageView imageviewSelectedLineThickness,
      @NonNull ImageView imageviewSelectedPenType,
      @NonNull LinearLayout sketchpadMenuCollapsed) {
    this.rootView = rootView;
    this.imageviewExpand = imageviewExpand;
    this.imageviewSelectedColor = imageviewSelectedColor;
    this.imageviewSelectedLineThickness = imageviewSelectedLineThickness;
    this.imageviewSelectedPenType = imageviewSelectedPenType;
    this.sketchpadMenuCollapsed = sketchpadMenuCollapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchpadMenuCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchpadMenuCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means the binding always wraps the inflated
    // root, never parent. parent still provides layout params. attachToParent true with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.sketchpad_menu_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchpadMenuCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is one shared exit for every missing view. Because id is reassigned before
    // each lookup, a break leaves it on the id that failed. For example, if imageviewExpand is
    // found but imageviewSelectedColor is not, id holds R.id.imageviewSelectedColor when the
    // exception is built.
    missingId: {
      id = R.id.imageviewExpand;
      ImageView imageviewExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageviewExpand == null) {
        break missingId;
      }

      id = R.id.imageviewSelectedColor;
      ImageView imageviewSelectedColor = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSelectedColor == null) {
        break missingId;
      }

      id = R.id.imageviewSelectedLineThickness;
      ImageView imageviewSelectedLineThickness = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSelectedLineThickness == null) {
        break missingId;
      }

      id = R.id.imageviewSelectedPenType;
      ImageView imageviewSelectedPenType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSelectedPenType == null) {
        break missingId;
      }

      // No lookup is done here because this view is the root itself. A root of another type fails
      // with ClassCastException, not the missing-id exception.
      LinearLayout sketchpadMenuCollapsed = (LinearLayout) rootView;

      return new SketchpadMenuCollapsedBinding((LinearLayout) rootView, imageviewExpand,
          imageviewSelectedColor, imageviewSelectedLineThickness, imageviewSelectedPenType,
          sketchpadMenuCollapsed);
    }
    // The failing id is resolved against rootView's resources so the message shows a readable name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
