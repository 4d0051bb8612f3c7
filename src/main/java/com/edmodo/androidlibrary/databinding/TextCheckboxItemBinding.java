/*
 * Binds the text_checkbox_item layout, a LinearLayout root with a checkbox and a label, into a
 * holder of non-null fields. The inflate overloads produce the view and delegate to bind. bind
 * resolves cbCheck, then the root, then tvLabel, stopping at the first missing child.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TextCheckboxItemBinding implements ViewBinding {
  /**
   * Backs getRoot; the public rootView field points to this same object, so either can be used.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatCheckBox cbCheck;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  private TextCheckboxItemBinding(@NonNull LinearLayout root, @NonNull AppCompatCheckBox cbCheck,
      @NonNull LinearLayout rootView, @NonNull TextView tvLabel) {
    this.root = root;
    this.cbCheck = cbCheck;
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attaching happens below via addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.text_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextCheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbCheck;
      AppCompatCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // Casting the root after the cbCheck lookup means a missing checkbox is reported before a
      // wrong root type. The underscore avoids clashing with the parameter name.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new TextCheckboxItemBinding((LinearLayout) rootView, cbCheck, rootView_, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
