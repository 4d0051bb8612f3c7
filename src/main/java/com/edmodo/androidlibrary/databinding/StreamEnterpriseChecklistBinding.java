/*
 * Gives typed access to the stream_enterprise_checklist layout: a LinearLayout root holding a
 * RecyclerView and a help text. The inflate overloads pass the inflated root to bind, which
 * creates the object only when both children are found. If either child is missing, bind throws
 * NullPointerException naming the absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StreamEnterpriseChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is bound here; no adapter or layout manager is set on it.
   */
  @NonNull
  public final RecyclerView rvChecklist;

  @NonNull
  public final TextView tvHelp;

  private StreamEnterpriseChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChecklist, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.rvChecklist = rvChecklist;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamEnterpriseChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEnterpriseChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that adding to the parent happens only below and only when requested;
    // a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.stream_enterprise_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamEnterpriseChecklistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // rvChecklist is checked before tvHelp, so if both are missing the message names rvChecklist.
    missingId: {
      id = R.id.rvChecklist;
      RecyclerView rvChecklist = ViewBindings.findChildViewById(rootView, id);
      if (rvChecklist == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new StreamEnterpriseChecklistBinding((LinearLayout) rootView, rvChecklist, tvHelp);
    }
    // id holds the id of the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
