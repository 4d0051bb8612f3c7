/*
 * Exposes the four text views of the profile_education_item layout, under a LinearLayout root, as
 * typed final fields. Both inflate overloads delegate to bind. bind searches the root for each
 * text view in order and returns a binding holding all four. If any is missing, it throws an
 * exception naming the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class ProfileEducationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewDegree;

  @NonNull
  public final TextView textviewInstitution;

  @NonNull
  public final TextView textviewStudyField;

  @NonNull
  public final TextView textviewYear;

  private ProfileEducationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewDegree, @NonNull TextView textviewInstitution,
      @NonNull TextView textviewStudyField, @NonNull TextView textviewYear) {
    this.rootView = rootView;
    this.textviewDegree = textviewDegree;
    this.textviewInstitution = textviewInstitution;
    this.textviewStudyField = textviewStudyField;
    this.textviewYear = textviewYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEducationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches the root. The explicit addView does, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_education_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEducationItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Order is degree, institution, study field, year. If only textviewYear is missing, the first
    // three succeed and id is left at R.id.textviewYear.
    missingId: {
      id = R.id.textviewDegree;
      TextView textviewDegree = ViewBindings.findChildViewById(rootView, id);
      if (textviewDegree == null) {
        break missingId;
      }

      id = R.id.textviewInstitution;
      TextView textviewInstitution = ViewBindings.findChildViewById(rootView, id);
      if (textviewInstitution == null) {
        break missingId;
      }

      id = R.id.textviewStudyField;
      TextView textviewStudyField = ViewBindings.findChildViewById(rootView, id);
      if (textviewStudyField == null) {
        break missingId;
      }

      id = R.id.textviewYear;
      TextView textviewYear = ViewBindings.findChildViewById(rootView, id);
      if (textviewYear == null) {
        break missingId;
      }

      return new ProfileEducationItemBinding((LinearLayout) rootView, textviewDegree,
          textviewInstitution, textviewStudyField, textviewYear);
    }
    // Only a break reaches this line. The failed ID is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
