/*
 * Binds the search_header_org_switch layout, the header switch that limits results to the
 * organisation's resources. Both inflate paths end in bind, which finds each required child by id
 * and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Holds the views found once by bind, so callers use fields instead of searching the tree again;
 * the private constructor leaves bind as the only way to get one.
 */
public final class SearchHeaderOrgSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat scOnlyShowOrgResource;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvOnlyShowOrgResource;

  private SearchHeaderOrgSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat scOnlyShowOrgResource, @NonNull TextView tvLearnMore,
      @NonNull TextView tvOnlyShowOrgResource) {
    this.rootView = rootView;
    this.scOnlyShowOrgResource = scOnlyShowOrgResource;
    this.tvLearnMore = tvLearnMore;
    this.tvOnlyShowOrgResource = tvOnlyShowOrgResource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderOrgSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderOrgSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout's root, not the parent, while the parent
    // still shapes its layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_header_org_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderOrgSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first missing view in the order
    // switch, link, label; a found view of another type throws ClassCastException on assignment.
    missingId: {
      id = R.id.scOnlyShowOrgResource;
      SwitchCompat scOnlyShowOrgResource = ViewBindings.findChildViewById(rootView, id);
      if (scOnlyShowOrgResource == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvOnlyShowOrgResource;
      TextView tvOnlyShowOrgResource = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyShowOrgResource == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a LinearLayout.
      return new SearchHeaderOrgSwitchBinding((LinearLayout) rootView, scOnlyShowOrgResource,
          tvLearnMore, tvOnlyShowOrgResource);
    }
    // Example: with tvLearnMore absent, the message ends in a name of the form
    // package:id/tvLearnMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
