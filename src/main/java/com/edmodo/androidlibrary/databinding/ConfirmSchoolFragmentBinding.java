/*
 * Binds the confirm_school_fragment layout: a LinearLayout root with a confirm button, a school
 * image, a nested warning LinearLayout, and TextViews for enterprise tips, location and school
 * name. inflate creates the tree and hands its root to bind. bind finds the six children by id, in
 * the order the fields are declared, and throws on the first one that is absent. The resulting
 * binding holds final references, so it describes the tree it was built from for as long as it
 * lives.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * layoutWarn and the root share the LinearLayout type but are different views; only rootView is
 * returned by getRoot().
 */
public final class ConfirmSchoolFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView imageviewSchool;

  @NonNull
  public final LinearLayout layoutWarn;

  @NonNull
  public final TextView textviewEnterpriseTips;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewSchoolName;

  private ConfirmSchoolFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirm, @NonNull ImageView imageviewSchool,
      @NonNull LinearLayout layoutWarn, @NonNull TextView textviewEnterpriseTips,
      @NonNull TextView textviewLocation, @NonNull TextView textviewSchoolName) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.imageviewSchool = imageviewSchool;
    this.layoutWarn = layoutWarn;
    this.textviewEnterpriseTips = textviewEnterpriseTips;
    this.textviewLocation = textviewLocation;
    this.textviewSchoolName = textviewSchoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmSchoolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmSchoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent is acted on by the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_school_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmSchoolFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out here with id set to the view that was not found, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.buttonConfirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.imageviewSchool;
      ImageView imageviewSchool = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSchool == null) {
        break missingId;
      }

      // layoutWarn is found by its own id under the root; it is a child container, not the root
      // that is cast below.
      id = R.id.layoutWarn;
      LinearLayout layoutWarn = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarn == null) {
        break missingId;
      }

      id = R.id.textviewEnterpriseTips;
      TextView textviewEnterpriseTips = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnterpriseTips == null) {
        break missingId;
      }

      id = R.id.textviewLocation;
      TextView textviewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocation == null) {
        break missingId;
      }

      // textviewSchoolName is the last lookup, so it is only reported missing when every earlier
      // view was found.
      id = R.id.textviewSchoolName;
      TextView textviewSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (textviewSchoolName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException after all six
      // lookups have passed.
      return new ConfirmSchoolFragmentBinding((LinearLayout) rootView, buttonConfirm, imageviewSchool,
          layoutWarn, textviewEnterpriseTips, textviewLocation, textviewSchoolName);
    }
    // The message uses the resource name for id, not its integer value, so the missing view can be
    // identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
