/*
 * Binds the fragment_parent_teacher_profile_sections layout to typed references, one of which is a
 * nested binding. inflate builds the view tree and passes its root to bind. bind resolves each
 * required child by id in a fixed order and wraps the headerLabels view in a
 * ClassScheduleItemBinding. It then either returns a fully populated instance or throws, naming
 * the first id it could not find. Instances hold no state beyond these references, all assigned
 * once by the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentParentTeacherProfileSectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnRequestSchedule;

  /**
   * Unlike the other fields this holds a binding, not a view, so the views inside headerLabels are
   * reached through it rather than through this class.
   */
  @NonNull
  public final ClassScheduleItemBinding headerLabels;

  @NonNull
  public final LinearLayout llScheduleSectionEmpty;

  @NonNull
  public final LinearLayout llScheduleSectionNormal;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutEmpty;

  @NonNull
  public final TextView tvEducationEmpty;

  @NonNull
  public final TextView tvNoSchedule;

  private FragmentParentTeacherProfileSectionsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnRequestSchedule, @NonNull ClassScheduleItemBinding headerLabels,
      @NonNull LinearLayout llScheduleSectionEmpty, @NonNull LinearLayout llScheduleSectionNormal,
      @NonNull LinearLayout normalView, @NonNull RecyclerView rvEducation,
      @NonNull RecyclerView rvSchedule, @NonNull TextView tvAbout, @NonNull TextView tvAboutEmpty,
      @NonNull TextView tvEducationEmpty, @NonNull TextView tvNoSchedule) {
    this.rootView = rootView;
    this.btnRequestSchedule = btnRequestSchedule;
    this.headerLabels = headerLabels;
    this.llScheduleSectionEmpty = llScheduleSectionEmpty;
    this.llScheduleSectionNormal = llScheduleSectionNormal;
    this.normalView = normalView;
    this.rvEducation = rvEducation;
    this.rvSchedule = rvSchedule;
    this.tvAbout = tvAbout;
    this.tvAboutEmpty = tvAboutEmpty;
    this.tvEducationEmpty = tvEducationEmpty;
    this.tvNoSchedule = tvNoSchedule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller must add getRoot to a container
   * itself, and layout attributes on the root that need a parent are not applied at inflation.
   */
  @NonNull
  public static FragmentParentTeacherProfileSectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentTeacherProfileSectionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing attach as false makes the inflater build the root's layout params
    // for parent while still returning the root itself; the explicit addView below does the
    // attaching. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parent_teacher_profile_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentTeacherProfileSectionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the missing view. For
    // example, if rvEducation is absent, id equals R.id.rvEducation when control jumps below, and
    // the message names it.
    missingId: {
      id = R.id.btnRequestSchedule;
      ProgressTextButton btnRequestSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestSchedule == null) {
        break missingId;
      }

      id = R.id.headerLabels;
      View headerLabels = ViewBindings.findChildViewById(rootView, id);
      if (headerLabels == null) {
        break missingId;
      }
      // The view found under headerLabels is handed to ClassScheduleItemBinding.bind, and that
      // binding, not the raw view, is what the constructor stores. This runs before the later
      // lookups, so it happens even when a view after it turns out to be missing.
      ClassScheduleItemBinding binding_headerLabels = ClassScheduleItemBinding.bind(headerLabels);

      id = R.id.llScheduleSectionEmpty;
      LinearLayout llScheduleSectionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleSectionEmpty == null) {
        break missingId;
      }

      id = R.id.llScheduleSectionNormal;
      LinearLayout llScheduleSectionNormal = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleSectionNormal == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rvEducation;
      RecyclerView rvEducation = ViewBindings.findChildViewById(rootView, id);
      if (rvEducation == null) {
        break missingId;
      }

      id = R.id.rvSchedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAboutEmpty;
      TextView tvAboutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutEmpty == null) {
        break missingId;
      }

      id = R.id.tvEducationEmpty;
      TextView tvEducationEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationEmpty == null) {
        break missingId;
      }

      id = R.id.tvNoSchedule;
      TextView tvNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSchedule == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; if the layout's top-level view is some other type, this
      // throws ClassCastException after all lookups have succeeded.
      return new FragmentParentTeacherProfileSectionsBinding((FrameLayout) rootView, btnRequestSchedule,
          binding_headerLabels, llScheduleSectionEmpty, llScheduleSectionNormal, normalView,
          rvEducation, rvSchedule, tvAbout, tvAboutEmpty, tvEducationEmpty, tvNoSchedule);
    }
    // Reached only by a break; the numeric id is turned into its resource name so the
    // NullPointerException message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
