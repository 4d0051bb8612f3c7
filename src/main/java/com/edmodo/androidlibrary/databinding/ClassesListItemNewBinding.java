/*
 * Gives typed access to the colour image, drag and more icons and the three text views of the
 * classes_list_item_new layout, so callers skip repeated lookups. Both inflate overloads end in
 * bind, and bind can also wrap a view inflated elsewhere. bind checks the six children in a fixed
 * order and builds an instance only once every one was found, so every public field of an existing
 * instance is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ClassesListItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView classColorView;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView textViewBadgeCount;

  @NonNull
  public final TextView textViewGroupInfo;

  @NonNull
  public final TextView textViewGroupName;

  private ClassesListItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView classColorView, @NonNull ImageView ivDrag, @NonNull ImageView ivMore,
      @NonNull TextView textViewBadgeCount, @NonNull TextView textViewGroupInfo,
      @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.classColorView = classColorView;
    this.ivDrag = ivDrag;
    this.ivMore = ivMore;
    this.textViewBadgeCount = textViewBadgeCount;
    this.textViewGroupInfo = textViewGroupInfo;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesListItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the inflated root gets no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesListItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the addView
    // below, so bind always receives the layout's own root; inflating with attachment on would
    // return the parent instead.
    View root = inflater.inflate(R.layout.classes_list_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesListItemNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.classColorView;
      ImageView classColorView = ViewBindings.findChildViewById(rootView, id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.textViewBadgeCount;
      TextView textViewBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadgeCount == null) {
        break missingId;
      }

      id = R.id.textViewGroupInfo;
      TextView textViewGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupInfo == null) {
        break missingId;
      }

      id = R.id.textViewGroupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // a ClassCastException rather than the missing-view message.
      return new ClassesListItemNewBinding((ConstraintLayout) rootView, classColorView, ivDrag,
          ivMore, textViewBadgeCount, textViewGroupInfo, textViewGroupName);
    }
    // Turns the numeric ID held when the block was left into its resource name. For example, if
    // ivDrag is absent the search stops at the second lookup and the message ends with id/ivDrag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
