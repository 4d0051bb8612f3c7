/*
 * Holds typed references to the views of the
 * dialog_fragment_resource_flag_reason_simple_additional layout, whose root is a RelativeLayout.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds the report
 * button, the more-info EditText and two TextViews, then builds the only instance through the
 * private constructor. Callers reach the widgets through the public final fields and the whole
 * tree through getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DialogFragmentResourceFlagReasonSimpleAdditionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final EditText etMoreInfo;

  @NonNull
  public final TextView tvProviderMoreInfoLabel;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentResourceFlagReasonSimpleAdditionalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReport, @NonNull EditText etMoreInfo,
      @NonNull TextView tvProviderMoreInfoLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.etMoreInfo = etMoreInfo;
    this.tvProviderMoreInfoLabel = tvProviderMoreInfoLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSimpleAdditionalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSimpleAdditionalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here and done by hand below. Passing true would make the
    // inflater return the parent, and bind needs the layout's own root. The parent is only used to
    // build LayoutParams.
    View root = inflater.inflate(R.layout.dialog_fragment_resource_flag_reason_simple_additional, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSimpleAdditionalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnReport;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.etMoreInfo;
      EditText etMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (etMoreInfo == null) {
        break missingId;
      }

      id = R.id.tvProviderMoreInfoLabel;
      TextView tvProviderMoreInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderMoreInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and it is reached only after all
      // four children were found.
      return new DialogFragmentResourceFlagReasonSimpleAdditionalBinding((RelativeLayout) rootView,
          btnReport, etMoreInfo, tvProviderMoreInfoLabel, tvTitle);
    }
    // id still holds the last id tried. If etMoreInfo is absent, the two later lookups never run
    // and the message ends with that entry's name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
