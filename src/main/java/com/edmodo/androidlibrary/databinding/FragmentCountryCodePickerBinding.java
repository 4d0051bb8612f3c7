/*
 * Binds the country-code picker layout, a FrameLayout root holding a SlideBar, a TextView and an
 * EdmUITableView, to typed fields. The two inflate overloads funnel into bind, which finds each
 * child by id in that order. It either builds the binding or throws, naming the first id it could
 * not find. Instances never change after construction, and only bind creates them.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.SlideBar;
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class FragmentCountryCodePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlideBar slideBar;

  @NonNull
  public final TextView tvCenterFirstLetter;

  @NonNull
  public final EdmUITableView uiTableView;

  private FragmentCountryCodePickerBinding(@NonNull FrameLayout rootView,
      @NonNull SlideBar slideBar, @NonNull TextView tvCenterFirstLetter,
      @NonNull EdmUITableView uiTableView) {
    this.rootView = rootView;
    this.slideBar = slideBar;
    this.tvCenterFirstLetter = tvCenterFirstLetter;
    this.uiTableView = uiTableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryCodePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryCodePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands the parent to the inflater only for layout params; the manual addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.fragment_country_code_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryCodePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order here is slideBar, tvCenterFirstLetter, uiTableView. Example: with slideBar missing,
    // the exception names slideBar whether or not the other two exist.
    missingId: {
      id = R.id.slideBar;
      SlideBar slideBar = ViewBindings.findChildViewById(rootView, id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.tvCenterFirstLetter;
      TextView tvCenterFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterFirstLetter == null) {
        break missingId;
      }

      id = R.id.uiTableView;
      EdmUITableView uiTableView = ViewBindings.findChildViewById(rootView, id);
      if (uiTableView == null) {
        break missingId;
      }

      // Reached only with all three children found. The cast requires the root to be a
      // FrameLayout.
      return new FragmentCountryCodePickerBinding((FrameLayout) rootView, slideBar,
          tvCenterFirstLetter, uiTableView);
    }
    // getResourceName gives the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
