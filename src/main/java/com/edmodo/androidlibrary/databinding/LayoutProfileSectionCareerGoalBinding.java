/*
 * Binds a career-goal section inflated directly into the caller's parent. The section has an add
 * button, an empty-state text, and an included list item that gets its own nested binding. inflate
 * attaches the layout to parent and binds parent. bind resolves the three ids in order, building
 * the nested ProfileCareerGoalListItemBinding from the container view before it checks the
 * empty-state text.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionCareerGoalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAddCareerGoal;

  /**
   * This is a nested binding object rather than a view, built by bind from the view found under
   * R.id.containerCareerGoal.
   */
  @NonNull
  public final ProfileCareerGoalListItemBinding containerCareerGoal;

  @NonNull
  public final TextView tvEmptyCareerGoal;

  private LayoutProfileSectionCareerGoalBinding(@NonNull View rootView,
      @NonNull Button btnAddCareerGoal,
      @NonNull ProfileCareerGoalListItemBinding containerCareerGoal,
      @NonNull TextView tvEmptyCareerGoal) {
    this.rootView = rootView;
    this.btnAddCareerGoal = btnAddCareerGoal;
    this.containerCareerGoal = containerCareerGoal;
    this.tvEmptyCareerGoal = tvEmptyCareerGoal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionCareerGoalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit runtime check is needed because @NonNull alone does not stop a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_career_goal, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionCareerGoalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddCareerGoal;
      Button btnAddCareerGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCareerGoal == null) {
        break missingId;
      }

      id = R.id.containerCareerGoal;
      View containerCareerGoal = ViewBindings.findChildViewById(rootView, id);
      if (containerCareerGoal == null) {
        break missingId;
      }
      // The container must be found first because the nested bind needs its view. Any exception
      // that call throws propagates out unchanged, and in that case tvEmptyCareerGoal is never
      // checked.
      ProfileCareerGoalListItemBinding binding_containerCareerGoal = ProfileCareerGoalListItemBinding.bind(containerCareerGoal);

      id = R.id.tvEmptyCareerGoal;
      TextView tvEmptyCareerGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCareerGoal == null) {
        break missingId;
      }

      return new LayoutProfileSectionCareerGoalBinding(rootView, btnAddCareerGoal,
          binding_containerCareerGoal, tvEmptyCareerGoal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
