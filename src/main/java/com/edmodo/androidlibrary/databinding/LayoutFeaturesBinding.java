/*
 * Binds the layout_features layout: a LinearLayout root containing four RelativeLayout sections
 * (library, post, resources, whatsNew) and an AppCompatTextView, tvLibrary. Both inflate overloads
 * end in bind. bind takes the root as layoutFeatures, looks up the remaining children by id, and
 * throws with the first missing id's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView; it is filled by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout layoutFeatures;

  @NonNull
  public final RelativeLayout library;

  @NonNull
  public final RelativeLayout post;

  @NonNull
  public final RelativeLayout resources;

  @NonNull
  public final AppCompatTextView tvLibrary;

  @NonNull
  public final RelativeLayout whatsNew;

  private LayoutFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFeatures, @NonNull RelativeLayout library,
      @NonNull RelativeLayout post, @NonNull RelativeLayout resources,
      @NonNull AppCompatTextView tvLibrary, @NonNull RelativeLayout whatsNew) {
    this.rootView = rootView;
    this.layoutFeatures = layoutFeatures;
    this.library = library;
    this.post = post;
    this.resources = resources;
    this.tvLibrary = tvLibrary;
    this.whatsNew = whatsNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent only shaping layout params, and attached below on
    // request; attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeaturesBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Runs before any id assignment, so a root that is not a LinearLayout throws
      // ClassCastException here while id is still unset. Java's definite-assignment rules still
      // accept the code, because every break follows an assignment to id.
      LinearLayout layoutFeatures = (LinearLayout) rootView;

      // Lookups go in field order, so when several sections are absent the message names the
      // earliest, for example library before post.
      id = R.id.library;
      RelativeLayout library = ViewBindings.findChildViewById(rootView, id);
      if (library == null) {
        break missingId;
      }

      id = R.id.post;
      RelativeLayout post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.resources;
      RelativeLayout resources = ViewBindings.findChildViewById(rootView, id);
      if (resources == null) {
        break missingId;
      }

      id = R.id.tvLibrary;
      AppCompatTextView tvLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tvLibrary == null) {
        break missingId;
      }

      id = R.id.whatsNew;
      RelativeLayout whatsNew = ViewBindings.findChildViewById(rootView, id);
      if (whatsNew == null) {
        break missingId;
      }

      // layoutFeatures and the root argument are the same object, so the binding holds that view
      // twice.
      return new LayoutFeaturesBinding((LinearLayout) rootView, layoutFeatures, library, post,
          resources, tvLibrary, whatsNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
