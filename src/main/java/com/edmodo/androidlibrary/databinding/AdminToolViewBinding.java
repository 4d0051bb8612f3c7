/*
 * Binds the admin_tool_view layout, a ConstraintLayout root containing a LinearLayout and six
 * TextViews, and exposes them as fields. Both inflate overloads end in bind, which resolves each
 * child in a fixed order and constructs the binding only when all are present. Unlike the other
 * children, llAdminTool is not looked up. It is the root itself, so llAdminTool and the value from
 * getRoot are always the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AdminToolViewBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout instance as the public llAdminTool field; the two differ only
   * in visibility.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutOptions;

  /**
   * Assigned from the root cast rather than from a child lookup, so it can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout llAdminTool;

  @NonNull
  public final TextView tvAdminToolTitle;

  @NonNull
  public final TextView tvGoToAdminTools;

  @NonNull
  public final TextView tvManageClassAndGroup;

  @NonNull
  public final TextView tvManageMembers;

  @NonNull
  public final TextView tvManageSchools;

  @NonNull
  public final TextView tvPostAnnouncement;

  private AdminToolViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutOptions, @NonNull ConstraintLayout llAdminTool,
      @NonNull TextView tvAdminToolTitle, @NonNull TextView tvGoToAdminTools,
      @NonNull TextView tvManageClassAndGroup, @NonNull TextView tvManageMembers,
      @NonNull TextView tvManageSchools, @NonNull TextView tvPostAnnouncement) {
    this.rootView = rootView;
    this.layoutOptions = layoutOptions;
    this.llAdminTool = llAdminTool;
    this.tvAdminToolTitle = tvAdminToolTitle;
    this.tvGoToAdminTools = tvGoToAdminTools;
    this.tvManageClassAndGroup = tvManageClassAndGroup;
    this.tvManageMembers = tvManageMembers;
    this.tvManageSchools = tvManageSchools;
    this.tvPostAnnouncement = tvPostAnnouncement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminToolViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminToolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the layout params derived from parent are kept. A true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.admin_tool_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminToolViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that a break leaves it naming the failed child. For
    // example, if layoutOptions and tvAdminToolTitle resolve but tvGoToAdminTools does not, the
    // message names tvGoToAdminTools and the four remaining lookups are skipped.
    missingId: {
      id = R.id.layoutOptions;
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      // The root view itself is the llAdminTool layout.
      ConstraintLayout llAdminTool = (ConstraintLayout) rootView;

      // The llAdminTool cast above does not change id, so a ClassCastException from a root that is
      // not a ConstraintLayout escapes directly instead of being reported as a missing ID.
      id = R.id.tvAdminToolTitle;
      TextView tvAdminToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminToolTitle == null) {
        break missingId;
      }

      id = R.id.tvGoToAdminTools;
      TextView tvGoToAdminTools = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToAdminTools == null) {
        break missingId;
      }

      id = R.id.tvManageClassAndGroup;
      TextView tvManageClassAndGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvManageClassAndGroup == null) {
        break missingId;
      }

      id = R.id.tvManageMembers;
      TextView tvManageMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvManageMembers == null) {
        break missingId;
      }

      id = R.id.tvManageSchools;
      TextView tvManageSchools = ViewBindings.findChildViewById(rootView, id);
      if (tvManageSchools == null) {
        break missingId;
      }

      id = R.id.tvPostAnnouncement;
      TextView tvPostAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvPostAnnouncement == null) {
        break missingId;
      }

      return new AdminToolViewBinding((ConstraintLayout) rootView, layoutOptions, llAdminTool,
          tvAdminToolTitle, tvGoToAdminTools, tvManageClassAndGroup, tvManageMembers,
          tvManageSchools, tvPostAnnouncement);
    }
    // The name lookup runs only after a break, so a complete layout never resolves resource names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
