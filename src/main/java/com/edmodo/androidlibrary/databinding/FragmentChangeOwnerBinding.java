/*
 * Gives typed access to the change-owner layout, whose LinearLayout root holds an EditText, a
 * TextInputLayout, a SwipeRefreshLayout and a RecyclerView. Both inflate overloads end in bind,
 * which finds the four children in a fixed order and either builds the binding or throws with the
 * name of the first missing id. Because the constructor is private, every instance holds four
 * non-null views plus the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChangeOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchMember;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private FragmentChangeOwnerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchMember, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.etSearchMember = etSearchMember;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach: the root comes back unattached
    // and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_change_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeOwnerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run etSearchMember, normalView, recyclerView, then textInputLayout. If the first and
    // last are both absent, only etSearchMember is reported.
    missingId: {
      id = R.id.etSearchMember;
      EditText etSearchMember = ViewBindings.findChildViewById(rootView, id);
      if (etSearchMember == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and getRoot later returns it with that type.
      return new FragmentChangeOwnerBinding((LinearLayout) rootView, etSearchMember, normalView,
          recyclerView, textInputLayout);
    }
    // getResourceName turns id into its full package:type/entry name. id is always the last value
    // assigned before the break, so the name is that of the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
