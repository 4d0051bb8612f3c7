/*
 * Holds typed references to the views of the widget_layout_expand_progress layout. These are three
 * ConstraintLayout panels (collapsed, expanded, completed), each with its own title, content text
 * and icon, plus a progress bar, a RecyclerView, a footer and a divider. inflate() adds the
 * layout's views straight into a given parent and then calls bind() on that parent, so the parent
 * itself becomes the root. bind() looks up every view by id and either returns a fully populated
 * binding or throws, naming the first id it could not find. No field is ever left null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class WidgetLayoutExpandProgressBinding implements ViewBinding {
  /**
   * The view handed to bind(). When the binding comes from inflate(), this is the parent
   * ViewGroup, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View footer;

  @NonNull
  public final TintableImageView ivCollapsed;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final TintableImageView ivCompletedClose;

  @NonNull
  public final TintableImageView ivExpanded;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ConstraintLayout rootViewCollapsed;

  @NonNull
  public final ConstraintLayout rootViewCompleted;

  @NonNull
  public final ConstraintLayout rootViewExpanded;

  @NonNull
  public final RecyclerView rvProgressItem;

  @NonNull
  public final TextView tvContentCollapsed;

  @NonNull
  public final TextView tvContentCompleted;

  @NonNull
  public final TextView tvContentExpanded;

  @NonNull
  public final TextView tvTitleCollapsed;

  @NonNull
  public final TextView tvTitleCompleted;

  @NonNull
  public final TextView tvTitleExpanded;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so every instance comes from bind(), which has already found all seventeen child
   * views; the constructor only stores them.
   */
  private WidgetLayoutExpandProgressBinding(@NonNull View rootView, @NonNull View footer,
      @NonNull TintableImageView ivCollapsed, @NonNull ImageView ivCompleted,
      @NonNull TintableImageView ivCompletedClose, @NonNull TintableImageView ivExpanded,
      @NonNull ProgressBar pbProgress, @NonNull ConstraintLayout rootViewCollapsed,
      @NonNull ConstraintLayout rootViewCompleted, @NonNull ConstraintLayout rootViewExpanded,
      @NonNull RecyclerView rvProgressItem, @NonNull TextView tvContentCollapsed,
      @NonNull TextView tvContentCompleted, @NonNull TextView tvContentExpanded,
      @NonNull TextView tvTitleCollapsed, @NonNull TextView tvTitleCompleted,
      @NonNull TextView tvTitleExpanded, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.footer = footer;
    this.ivCollapsed = ivCollapsed;
    this.ivCompleted = ivCompleted;
    this.ivCompletedClose = ivCompletedClose;
    this.ivExpanded = ivExpanded;
    this.pbProgress = pbProgress;
    this.rootViewCollapsed = rootViewCollapsed;
    this.rootViewCompleted = rootViewCompleted;
    this.rootViewExpanded = rootViewExpanded;
    this.rvProgressItem = rvProgressItem;
    this.tvContentCollapsed = tvContentCollapsed;
    this.tvContentCompleted = tvContentCompleted;
    this.tvContentExpanded = tvContentExpanded;
    this.tvTitleCollapsed = tvTitleCollapsed;
    this.tvTitleCompleted = tvTitleCompleted;
    this.tvTitleExpanded = tvTitleExpanded;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag here: the two-argument LayoutInflater.inflate always attaches
   * the inflated views to parent, so the caller must supply one.
   */
  @NonNull
  public static WidgetLayoutExpandProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the parent is both the attach target and the root
    // handed to bind().
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored. With a parent given, inflate returns that parent, and the new
    // views are now its children.
    inflater.inflate(R.layout.widget_layout_expand_progress, parent);
    // Binding the parent means the lookups run over everything under parent, including any views
    // that were already there.
    return bind(parent);
  }

  @NonNull
  public static WidgetLayoutExpandProgressBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When the labeled block is left by break, it still holds the id
    // of the view that was missing.
    int id;
    // Labeled block used as a single failure exit: each null lookup breaks out to the exception
    // below. Reaching the return means every view was found.
    missingId: {
      id = R.id.footer;
      // When several views are absent, only the first one in this sequence is reported.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ivCollapsed;
      // findChildViewById is generic, so the result is cast to the declared type. A view with the
      // right id but an incompatible class fails with ClassCastException and never reaches the
      // null check.
      TintableImageView ivCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapsed == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      ImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ivCompletedClose;
      TintableImageView ivCompletedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCompletedClose == null) {
        break missingId;
      }

      id = R.id.ivExpanded;
      TintableImageView ivExpanded = ViewBindings.findChildViewById(rootView, id);
      if (ivExpanded == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rootViewCollapsed;
      ConstraintLayout rootViewCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (rootViewCollapsed == null) {
        break missingId;
      }

      id = R.id.rootViewCompleted;
      ConstraintLayout rootViewCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rootViewCompleted == null) {
        break missingId;
      }

      id = R.id.rootViewExpanded;
      ConstraintLayout rootViewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (rootViewExpanded == null) {
        break missingId;
      }

      id = R.id.rvProgressItem;
      RecyclerView rvProgressItem = ViewBindings.findChildViewById(rootView, id);
      if (rvProgressItem == null) {
        break missingId;
      }

      id = R.id.tvContentCollapsed;
      TextView tvContentCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCollapsed == null) {
        break missingId;
      }

      id = R.id.tvContentCompleted;
      TextView tvContentCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCompleted == null) {
        break missingId;
      }

      id = R.id.tvContentExpanded;
      TextView tvContentExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tvContentExpanded == null) {
        break missingId;
      }

      id = R.id.tvTitleCollapsed;
      TextView tvTitleCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollapsed == null) {
        break missingId;
      }

      id = R.id.tvTitleCompleted;
      TextView tvTitleCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCompleted == null) {
        break missingId;
      }

      id = R.id.tvTitleExpanded;
      TextView tvTitleExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExpanded == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Only reached when all seventeen lookups succeeded, so every @NonNull field really is
      // non-null.
      return new WidgetLayoutExpandProgressBinding(rootView, footer, ivCollapsed, ivCompleted,
          ivCompletedClose, ivExpanded, pbProgress, rootViewCollapsed, rootViewCompleted,
          rootViewExpanded, rvProgressItem, tvContentCollapsed, tvContentCompleted,
          tvContentExpanded, tvTitleCollapsed, tvTitleCompleted, tvTitleExpanded, viewDivider);
    }
    // getResourceName turns the int id into a readable name. For example, a missing ivCompleted
    // yields a message ending in a name of the form package:id/ivCompleted rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view fails here, and the caller never receives a partially
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
