/*
 * Binds the activity_class_settings layout, a parent's class settings screen: a toolbar, the class
 * name and grade, the add-child row and the leave-class action. Both inflate paths end in bind,
 * which finds each required child by id and throws, naming the id, when one is missing.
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
 * The layout root is kept in rootView_ because a child whose id is rootView takes the name
 * rootView for its own binding field.
 */
public final class ActivityClassSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final TextView leaveClass;

  /**
   * Despite its name, this is the nested binding for the child with id rootView, not the layout
   * root; getRoot returns rootView_.
   */
  @NonNull
  public final TextArrowItemBinding rootView;

  @NonNull
  public final TextView textViewClassName;

  @NonNull
  public final TextView textViewGrade;

  /**
   * Private; only bind builds an instance, passing the layout root as rootView_ and the nested row
   * binding as rootView.
   */
  private ActivityClassSettingsBinding(@NonNull LinearLayout rootView_,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout, @NonNull TextView leaveClass,
      @NonNull TextArrowItemBinding rootView, @NonNull TextView textViewClassName,
      @NonNull TextView textViewGrade) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.leaveClass = leaveClass;
    this.rootView = rootView;
    this.textViewClassName = textViewClassName;
    this.textViewGrade = textViewGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout root, not the rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityClassSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is always the layout root and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.activity_class_settings, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id set to that view's id, which the code
    // after the block reports.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.leaveClass;
      TextView leaveClass = ViewBindings.findChildViewById(rootView, id);
      if (leaveClass == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView_1 because the parameter already uses the name rootView; the lookup is still
      // under the parameter.
      View rootView_1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView_1 == null) {
        break missingId;
      }
      // Any exception raised inside the row's own bind propagates before textViewClassName and
      // textViewGrade are checked.
      TextArrowItemBinding binding_rootView = TextArrowItemBinding.bind(rootView_1);

      id = R.id.textViewClassName;
      TextView textViewClassName = ViewBindings.findChildViewById(rootView, id);
      if (textViewClassName == null) {
        break missingId;
      }

      id = R.id.textViewGrade;
      TextView textViewGrade = ViewBindings.findChildViewById(rootView, id);
      if (textViewGrade == null) {
        break missingId;
      }

      // The parameter rootView, cast to LinearLayout, becomes rootView_; a root of another type
      // throws ClassCastException.
      return new ActivityClassSettingsBinding((LinearLayout) rootView, binding_appBarLayout,
          leaveClass, binding_rootView, textViewClassName, textViewGrade);
    }
    // The missing view's id is shown by resource name, for example one ending in
    // ":id/textViewGrade" if that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
