/*
 * Gives typed access to the views of the dialog_fragment_resource_flag_reason_simple_done layout:
 * a LinearLayout with a done button and a read-guide TextView. Both inflate overloads funnel into
 * bind, which resolves the two children and builds the single instance through the private
 * constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DialogFragmentResourceFlagReasonSimpleDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView tvReadGuide;

  private DialogFragmentResourceFlagReasonSimpleDoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDone, @NonNull TextView tvReadGuide) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.tvReadGuide = tvReadGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSimpleDoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSimpleDoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own LinearLayout, which bind
    // must receive. The parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_fragment_resource_flag_reason_simple_done, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSimpleDoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.tvReadGuide;
      TextView tvReadGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGuide == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both children were found.
      return new DialogFragmentResourceFlagReasonSimpleDoneBinding((LinearLayout) rootView, btnDone,
          tvReadGuide);
    }
    // If btnDone is missing, tvReadGuide is never looked up and the message names btnDone's
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
