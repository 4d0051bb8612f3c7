/*
 * Inflates or wraps the activity_planner_add_class_dialog layout and returns an object holding
 * typed references to its RelativeLayout root and sixteen required descendants: ten ClassCircle
 * views, an EditText, two LinearLayouts and three TextViews. Both inflate overloads end in bind.
 * bind looks up every child by id and calls the private constructor only once all of them are
 * found, so a returned instance never has a null field. A layout that lacks any of the ids makes
 * bind throw instead of returning a partial object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ClassCircle;

/**
 * Every field is final and set once in the constructor, and the class keeps no other state.
 */
public final class ActivityPlannerAddClassDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The circle numbers follow the layout ids and are not contiguous (21, then 41 to 49), so code
   * that handles all ten must name each one.
   */
  @NonNull
  public final ClassCircle circle21;

  @NonNull
  public final ClassCircle circle41;

  @NonNull
  public final ClassCircle circle42;

  @NonNull
  public final ClassCircle circle43;

  @NonNull
  public final ClassCircle circle44;

  @NonNull
  public final ClassCircle circle45;

  @NonNull
  public final ClassCircle circle46;

  @NonNull
  public final ClassCircle circle47;

  @NonNull
  public final ClassCircle circle48;

  @NonNull
  public final ClassCircle circle49;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final LinearLayout lowerColorContainer;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewOk;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LinearLayout upperColorContainer;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityPlannerAddClassDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassCircle circle21, @NonNull ClassCircle circle41, @NonNull ClassCircle circle42,
      @NonNull ClassCircle circle43, @NonNull ClassCircle circle44, @NonNull ClassCircle circle45,
      @NonNull ClassCircle circle46, @NonNull ClassCircle circle47, @NonNull ClassCircle circle48,
      @NonNull ClassCircle circle49, @NonNull EditText editTextName,
      @NonNull LinearLayout lowerColorContainer, @NonNull TextView textViewCancel,
      @NonNull TextView textViewOk, @NonNull TextView textViewTitle,
      @NonNull LinearLayout upperColorContainer) {
    this.rootView = rootView;
    this.circle21 = circle21;
    this.circle41 = circle41;
    this.circle42 = circle42;
    this.circle43 = circle43;
    this.circle44 = circle44;
    this.circle45 = circle45;
    this.circle46 = circle46;
    this.circle47 = circle47;
    this.circle48 = circle48;
    this.circle49 = circle49;
    this.editTextName = editTextName;
    this.lowerColorContainer = lowerColorContainer;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
    this.textViewTitle = textViewTitle;
    this.upperColorContainer = upperColorContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlannerAddClassDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlannerAddClassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false. The inflater can still use the parent to
    // build layout params, and because it returns the inflated view rather than the parent, bind
    // receives the layout's own root. Attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_planner_add_class_dialog, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlannerAddClassDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the view that failed.
    // For example, if circle21 and circle41 are found but circle42 is not, the message below names
    // circle42 and the later lookups never run.
    missingId: {
      id = R.id.circle21;
      ClassCircle circle21 = ViewBindings.findChildViewById(rootView, id);
      if (circle21 == null) {
        break missingId;
      }

      id = R.id.circle41;
      ClassCircle circle41 = ViewBindings.findChildViewById(rootView, id);
      if (circle41 == null) {
        break missingId;
      }

      id = R.id.circle42;
      ClassCircle circle42 = ViewBindings.findChildViewById(rootView, id);
      if (circle42 == null) {
        break missingId;
      }

      id = R.id.circle43;
      ClassCircle circle43 = ViewBindings.findChildViewById(rootView, id);
      if (circle43 == null) {
        break missingId;
      }

      id = R.id.circle44;
      ClassCircle circle44 = ViewBindings.findChildViewById(rootView, id);
      if (circle44 == null) {
        break missingId;
      }

      id = R.id.circle45;
      ClassCircle circle45 = ViewBindings.findChildViewById(rootView, id);
      if (circle45 == null) {
        break missingId;
      }

      id = R.id.circle46;
      ClassCircle circle46 = ViewBindings.findChildViewById(rootView, id);
      if (circle46 == null) {
        break missingId;
      }

      id = R.id.circle47;
      ClassCircle circle47 = ViewBindings.findChildViewById(rootView, id);
      if (circle47 == null) {
        break missingId;
      }

      id = R.id.circle48;
      ClassCircle circle48 = ViewBindings.findChildViewById(rootView, id);
      if (circle48 == null) {
        break missingId;
      }

      id = R.id.circle49;
      ClassCircle circle49 = ViewBindings.findChildViewById(rootView, id);
      if (circle49 == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.lowerColorContainer;
      LinearLayout lowerColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (lowerColorContainer == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      TextView textViewOk = ViewBindings.findChildViewById(rootView, id);
      if (textViewOk == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.upperColorContainer;
      LinearLayout upperColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (upperColorContainer == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type raises ClassCastException
      // here, after all the lookups have succeeded.
      return new ActivityPlannerAddClassDialogBinding((RelativeLayout) rootView, circle21, circle41,
          circle42, circle43, circle44, circle45, circle46, circle47, circle48, circle49,
          editTextName, lowerColorContainer, textViewCancel, textViewOk, textViewTitle,
          upperColorContainer);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
