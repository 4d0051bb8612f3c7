/*
 * Holds the views of the intention_picker_fragment layout: a FrameLayout root and fourteen
 * children, including two ConstraintLayout option blocks, an EdmodoRadioGroup, two plain
 * background Views and a NestedScrollView. Both inflate overloads end in bind. bind finds every
 * child by id in declaration order, stops at the first null, and either passes all fourteen to the
 * private constructor or throws a NullPointerException naming the missing id. The public fields
 * are final and fixed at bind time, so a binding always describes one inflated tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoRadioGroup;

public final class IntentionPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewCollaborate;

  @NonNull
  public final ImageView imageviewSetupClass;

  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final ConstraintLayout optionsCollaborateWithTeacher;

  @NonNull
  public final ConstraintLayout optionsSetupClass;

  @NonNull
  public final EdmodoRadioGroup radiogroupGuidance;

  @NonNull
  public final TextView textviewCollaborateDescription;

  @NonNull
  public final TextView textviewCollaborateTitle;

  @NonNull
  public final TextView textviewJoinClasses;

  @NonNull
  public final TextView textviewSetupClassDescription;

  @NonNull
  public final TextView textviewSetupClassTitle;

  @NonNull
  public final TextView textviewTitle;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewCollaborateBg;

  @NonNull
  public final View viewSetClassBg;

  /**
   * Private, reached only from bind after all fourteen lookups succeed, so no field is ever null.
   */
  private IntentionPickerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewCollaborate, @NonNull ImageView imageviewSetupClass,
      @NonNull NestedScrollView normalView,
      @NonNull ConstraintLayout optionsCollaborateWithTeacher,
      @NonNull ConstraintLayout optionsSetupClass, @NonNull EdmodoRadioGroup radiogroupGuidance,
      @NonNull TextView textviewCollaborateDescription, @NonNull TextView textviewCollaborateTitle,
      @NonNull TextView textviewJoinClasses, @NonNull TextView textviewSetupClassDescription,
      @NonNull TextView textviewSetupClassTitle, @NonNull TextView textviewTitle,
      @NonNull View viewCollaborateBg, @NonNull View viewSetClassBg) {
    this.rootView = rootView;
    this.imageviewCollaborate = imageviewCollaborate;
    this.imageviewSetupClass = imageviewSetupClass;
    this.normalView = normalView;
    this.optionsCollaborateWithTeacher = optionsCollaborateWithTeacher;
    this.optionsSetupClass = optionsSetupClass;
    this.radiogroupGuidance = radiogroupGuidance;
    this.textviewCollaborateDescription = textviewCollaborateDescription;
    this.textviewCollaborateTitle = textviewCollaborateTitle;
    this.textviewJoinClasses = textviewJoinClasses;
    this.textviewSetupClassDescription = textviewSetupClassDescription;
    this.textviewSetupClassTitle = textviewSetupClassTitle;
    this.textviewTitle = textviewTitle;
    this.viewCollaborateBg = viewCollaborateBg;
    this.viewSetClassBg = viewSetClassBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntentionPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, which keeps root as the layout's top view for
   * bind to cast. addView then attaches it only on request, so a null parent with attachToParent
   * true fails there.
   */
  @NonNull
  public static IntentionPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intention_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntentionPickerFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. On a break it is read below to name the view that is
    // missing.
    int id;
    // Every lookup sits inside this labeled block so that any missing view exits through a single
    // error path instead of fourteen separate throws.
    missingId: {
      id = R.id.imageviewCollaborate;
      // findChildViewById's result is assigned to the declared type, so a view with this id but of
      // another class throws ClassCastException rather than reaching the missing-id path.
      ImageView imageviewCollaborate = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCollaborate == null) {
        break missingId;
      }

      id = R.id.imageviewSetupClass;
      ImageView imageviewSetupClass = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSetupClass == null) {
        break missingId;
      }

      id = R.id.normalView;
      NestedScrollView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      // Lookups continue in declaration order. For example, if the five views before this one are
      // found and optionsCollaborateWithTeacher is not, id stays
      // R.id.optionsCollaborateWithTeacher and the remaining nine ids are never searched.
      id = R.id.optionsCollaborateWithTeacher;
      ConstraintLayout optionsCollaborateWithTeacher = ViewBindings.findChildViewById(rootView, id);
      if (optionsCollaborateWithTeacher == null) {
        break missingId;
      }

      id = R.id.optionsSetupClass;
      ConstraintLayout optionsSetupClass = ViewBindings.findChildViewById(rootView, id);
      if (optionsSetupClass == null) {
        break missingId;
      }

      id = R.id.radiogroupGuidance;
      EdmodoRadioGroup radiogroupGuidance = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupGuidance == null) {
        break missingId;
      }

      id = R.id.textviewCollaborateDescription;
      TextView textviewCollaborateDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewCollaborateDescription == null) {
        break missingId;
      }

      id = R.id.textviewCollaborateTitle;
      TextView textviewCollaborateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCollaborateTitle == null) {
        break missingId;
      }

      id = R.id.textviewJoinClasses;
      TextView textviewJoinClasses = ViewBindings.findChildViewById(rootView, id);
      if (textviewJoinClasses == null) {
        break missingId;
      }

      id = R.id.textviewSetupClassDescription;
      TextView textviewSetupClassDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewSetupClassDescription == null) {
        break missingId;
      }

      id = R.id.textviewSetupClassTitle;
      TextView textviewSetupClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSetupClassTitle == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.viewCollaborateBg;
      // The target type is View, so only absence, never type, can fail here.
      View viewCollaborateBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCollaborateBg == null) {
        break missingId;
      }

      id = R.id.viewSetClassBg;
      View viewSetClassBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSetClassBg == null) {
        break missingId;
      }

      // Only reached when all fourteen locals are non-null. The root cast throws
      // ClassCastException if rootView is not a FrameLayout.
      return new IntentionPickerFragmentBinding((FrameLayout) rootView, imageviewCollaborate,
          imageviewSetupClass, normalView, optionsCollaborateWithTeacher, optionsSetupClass,
          radiogroupGuidance, textviewCollaborateDescription, textviewCollaborateTitle,
          textviewJoinClasses, textviewSetupClassDescription, textviewSetupClassTitle, textviewTitle,
          viewCollaborateBg, viewSetClassBg);
    }
    // The label and this String share the name missingId without clashing, since Java keeps labels
    // in their own namespace. getResourceName gives the id as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
