/*
 * Binds the customiz_class_fragment layout, whose root is a NestedScrollView, to typed fields for
 * the update button, color list, color swatch view and the name, subject and title texts. The
 * inflate overloads create the tree and pass it to bind. bind searches the seven children in field
 * order, stops at the first absent one and throws with its resource name, so a returned binding
 * has all fields set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class CustomizClassFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonUpdateGroup;

  /**
   * In this layout normalView is a LinearLayout, and the lookup assigns it to that type, so a
   * different view class under this id throws ClassCastException.
   */
  @NonNull
  public final LinearLayout normalView;

  /**
   * Only the RecyclerView widget is bound; this class sets neither an adapter nor a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerviewClassColor;

  @NonNull
  public final TextView textviewClassName;

  @NonNull
  public final TextView textviewClassSubject;

  @NonNull
  public final TextView textviewTitle;

  /**
   * Plain View type, so any widget carrying this id is accepted.
   */
  @NonNull
  public final View viewClassColor;

  private CustomizClassFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressTextButton buttonUpdateGroup, @NonNull LinearLayout normalView,
      @NonNull RecyclerView recyclerviewClassColor, @NonNull TextView textviewClassName,
      @NonNull TextView textviewClassSubject, @NonNull TextView textviewTitle,
      @NonNull View viewClassColor) {
    this.rootView = rootView;
    this.buttonUpdateGroup = buttonUpdateGroup;
    this.normalView = normalView;
    this.recyclerviewClassColor = recyclerviewClassColor;
    this.textviewClassName = textviewClassName;
    this.textviewClassSubject = textviewClassSubject;
    this.textviewTitle = textviewTitle;
    this.viewClassColor = viewClassColor;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizClassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the explicit addView below is the only way the root gets
    // attached, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.customiz_class_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizClassFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // For example, if textviewClassSubject is missing, the first four lookups succeed, id ends as
    // R.id.textviewClassSubject, and textviewTitle and viewClassColor are never looked up.
    missingId: {
      id = R.id.buttonUpdateGroup;
      ProgressTextButton buttonUpdateGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateGroup == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerviewClassColor;
      RecyclerView recyclerviewClassColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewClassColor == null) {
        break missingId;
      }

      id = R.id.textviewClassName;
      TextView textviewClassName = ViewBindings.findChildViewById(rootView, id);
      if (textviewClassName == null) {
        break missingId;
      }

      id = R.id.textviewClassSubject;
      TextView textviewClassSubject = ViewBindings.findChildViewById(rootView, id);
      if (textviewClassSubject == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.viewClassColor;
      View viewClassColor = ViewBindings.findChildViewById(rootView, id);
      if (viewClassColor == null) {
        break missingId;
      }

      // Requires a NestedScrollView root; the children were found through the root, but the cast
      // still throws ClassCastException on any other root type.
      return new CustomizClassFragmentBinding((NestedScrollView) rootView, buttonUpdateGroup,
          normalView, recyclerviewClassColor, textviewClassName, textviewClassSubject, textviewTitle,
          viewClassColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
