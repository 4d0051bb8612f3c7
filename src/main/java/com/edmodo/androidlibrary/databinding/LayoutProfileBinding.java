/*
 * Binds the profile layout. Its LinearLayout root holds an avatar image, a RelativeLayout profile
 * area, district and school rows, and text views for name, title, description, subject and school
 * details. inflate builds the tree from R.layout.layout_profile and delegates to bind, which looks
 * up eleven child ids in a fixed order and returns one holder with final fields. The first id not
 * found aborts binding with a NullPointerException that names it. Callers read the public fields
 * directly, and getRoot returns the same LinearLayout that layoutProfile refers to.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout layoutDistrict;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final LinearLayout layoutSchool;

  @NonNull
  public final RelativeLayout profileArea;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDistrict;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSchool;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final AppCompatTextView tvSubjectArea;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * All thirteen references are stored as given. There is no validation here because bind has
   * already checked each one.
   */
  private LayoutProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout layoutDistrict, @NonNull LinearLayout layoutProfile,
      @NonNull LinearLayout layoutSchool, @NonNull RelativeLayout profileArea,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvDistrict,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSchool,
      @NonNull AppCompatTextView tvSubject, @NonNull AppCompatTextView tvSubjectArea,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutDistrict = layoutDistrict;
    this.layoutProfile = layoutProfile;
    this.layoutSchool = layoutSchool;
    this.profileArea = profileArea;
    this.tvDesc = tvDesc;
    this.tvDistrict = tvDistrict;
    this.tvName = tvName;
    this.tvSchool = tvSchool;
    this.tvSubject = tvSubject;
    this.tvSubjectArea = tvSubjectArea;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind always receives the layout's own
    // root rather than parent. If attachment is requested, addView does it next, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives a break and names
    // the missing view in the message.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layoutDistrict;
      LinearLayout layoutDistrict = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistrict == null) {
        break missingId;
      }

      // layoutProfile is the root itself, cast rather than searched for. A root that is not a
      // LinearLayout fails here with ClassCastException before the remaining lookups run.
      LinearLayout layoutProfile = (LinearLayout) rootView;

      id = R.id.layoutSchool;
      LinearLayout layoutSchool = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchool == null) {
        break missingId;
      }

      id = R.id.profileArea;
      // profileArea is typed as RelativeLayout. A view with this id but of another type fails the
      // assignment with ClassCastException instead of taking the missing-view path.
      RelativeLayout profileArea = ViewBindings.findChildViewById(rootView, id);
      if (profileArea == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDistrict;
      AppCompatTextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSchool;
      AppCompatTextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvSubjectArea;
      AppCompatTextView tvSubjectArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectArea == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutProfileBinding((LinearLayout) rootView, avatar, layoutDistrict, layoutProfile,
          layoutSchool, profileArea, tvDesc, tvDistrict, tvName, tvSchool, tvSubject, tvSubjectArea,
          tvTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name. For example, if
    // tvTitle is absent after ten successful lookups, the message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
