/*
 * Binds the create-first-class layout, rooted at a NestedScrollView, to fields for a
 * ProgressTextButton, a RecyclerView held as normalView, and two TextViews. inflate builds the
 * tree and then calls bind, which looks up the four children in order and throws with the first
 * missing id's name. With all four found, it wraps them and the root in a new binding. The root
 * type matters: bind casts it to NestedScrollView, and getRoot returns it with that type.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentCreateFirstClassBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonCreateClass;

  /**
   * Typed as RecyclerView, so the view carrying this id must be one. bind assigns the lookup
   * result to that type, which throws ClassCastException for any other view class.
   */
  @NonNull
  public final RecyclerView normalView;

  @NonNull
  public final TextView textviewSubtitle;

  @NonNull
  public final TextView textviewTitle;

  private FragmentCreateFirstClassBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressTextButton buttonCreateClass, @NonNull RecyclerView normalView,
      @NonNull TextView textviewSubtitle, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.buttonCreateClass = buttonCreateClass;
    this.normalView = normalView;
    this.textviewSubtitle = textviewSubtitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFirstClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFirstClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the returned view is the NestedScrollView root
    // that bind expects.
    View root = inflater.inflate(R.layout.fragment_create_first_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFirstClassBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks buttonCreateClass, normalView, textviewSubtitle, then textviewTitle. The first null
    // among them is the one reported.
    missingId: {
      id = R.id.buttonCreateClass;
      ProgressTextButton buttonCreateClass = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateClass == null) {
        break missingId;
      }

      id = R.id.normalView;
      RecyclerView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.textviewSubtitle;
      TextView textviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSubtitle == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // Only reached with every lookup non-null; the root must be a NestedScrollView for the cast
      // to succeed.
      return new FragmentCreateFirstClassBinding((NestedScrollView) rootView, buttonCreateClass,
          normalView, textviewSubtitle, textviewTitle);
    }
    // id still holds the child whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
