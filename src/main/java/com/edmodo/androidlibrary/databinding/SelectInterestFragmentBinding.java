/*
 * Binds the select_interest_fragment layout, whose FrameLayout root holds a done button, a
 * LinearLayout named normalView, a RecyclerView and a location text view. Both inflate methods end
 * in bind, which fetches those four children in order and throws a NullPointerException naming the
 * first ID that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SelectInterestFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLocation;

  private SelectInterestFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button btnDone,
      @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectInterestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectInterestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; the view is attached through
    // addView only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.select_interest_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectInterestFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each ID before its lookup lets the code after the block report which view was
    // absent. For example, with btnDone and normalView found but recyclerView missing, the message
    // names recyclerView.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The root must be a FrameLayout, because getRoot returns that type; a root of any other
      // class fails this cast with ClassCastException.
      return new SelectInterestFragmentBinding((FrameLayout) rootView, btnDone, normalView,
          recyclerView, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
