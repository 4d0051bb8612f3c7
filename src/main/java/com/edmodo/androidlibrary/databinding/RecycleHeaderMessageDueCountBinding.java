/*
 * Binds the recycle_header_message_due_count layout to typed fields under a LinearLayout root: the
 * LinearLayout llCountContainer, the HorizontalScrollView svCount and the TextView tvUpToDate.
 * bind resolves these three in that order and throws NullPointerException naming the first absent
 * one. Callers therefore get either all three views or an exception, never a partial binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecycleHeaderMessageDueCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCountContainer;

  @NonNull
  public final HorizontalScrollView svCount;

  @NonNull
  public final TextView tvUpToDate;

  private RecycleHeaderMessageDueCountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCountContainer, @NonNull HorizontalScrollView svCount,
      @NonNull TextView tvUpToDate) {
    this.rootView = rootView;
    this.llCountContainer = llCountContainer;
    this.svCount = svCount;
    this.tvUpToDate = tvUpToDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleHeaderMessageDueCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleHeaderMessageDueCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned View is the header root; passing parent still lets the
    // inflater apply that parent's layout params to the root.
    View root = inflater.inflate(R.layout.recycle_header_message_due_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleHeaderMessageDueCountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // For example, a layout lacking only svCount passes the first check, sets id to R.id.svCount,
    // gets null and breaks out, so the error names svCount.
    missingId: {
      id = R.id.llCountContainer;
      LinearLayout llCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCountContainer == null) {
        break missingId;
      }

      id = R.id.svCount;
      HorizontalScrollView svCount = ViewBindings.findChildViewById(rootView, id);
      if (svCount == null) {
        break missingId;
      }

      id = R.id.tvUpToDate;
      TextView tvUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpToDate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // after all three children were found.
      return new RecycleHeaderMessageDueCountBinding((LinearLayout) rootView, llCountContainer,
          svCount, tvUpToDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
