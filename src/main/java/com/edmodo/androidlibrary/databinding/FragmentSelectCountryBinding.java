/*
 * Binds the fragment_select_country layout, whose ScrollView root contains a Button, a
 * LinearLayout, a custom EdmTextInputWithArrow and two text views. Both inflate overloads end in
 * bind. bind looks each child up by id in declaration order, stops at the first one absent and
 * throws naming it. Otherwise it hands all five to the private constructor, so every public field
 * of a returned instance is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

public final class FragmentSelectCountryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout layoutLogin;

  /**
   * Typed as EdmTextInputWithArrow; a view with this id of another class would fail with a
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EdmTextInputWithArrow textCountry;

  @NonNull
  public final TextView tvEgyptLink;

  /**
   * AppCompatTextView here while tvEgyptLink is a plain TextView; each field type must match the
   * class the layout uses for that id, for the same cast reason.
   */
  @NonNull
  public final AppCompatTextView tvLoginNow;

  private FragmentSelectCountryBinding(@NonNull ScrollView rootView, @NonNull Button btnNext,
      @NonNull LinearLayout layoutLogin, @NonNull EdmTextInputWithArrow textCountry,
      @NonNull TextView tvEgyptLink, @NonNull AppCompatTextView tvLoginNow) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layoutLogin = layoutLogin;
    this.textCountry = textCountry;
    this.tvEgyptLink = tvEgyptLink;
    this.tvLoginNow = tvLoginNow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The first null lookup ends the block with id still set to its id, so later views are not
      // checked.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.textCountry;
      EdmTextInputWithArrow textCountry = ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.tvEgyptLink;
      TextView tvEgyptLink = ViewBindings.findChildViewById(rootView, id);
      if (tvEgyptLink == null) {
        break missingId;
      }

      id = R.id.tvLoginNow;
      AppCompatTextView tvLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNow == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ScrollView.
      return new FragmentSelectCountryBinding((ScrollView) rootView, btnNext, layoutLogin,
          textCountry, tvEgyptLink, tvLoginNow);
    }
    // Names the missing view through its resource name, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
