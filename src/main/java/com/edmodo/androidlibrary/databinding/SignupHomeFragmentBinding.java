/*
 * Gives typed access to the signup_home_fragment layout, a ScrollView holding two signup buttons
 * with their icons and labels, a divider, a title, and login, learn-more and download rows.
 * inflate creates the view tree and passes it to bind, which resolves fourteen children by id in a
 * fixed order. The holder is built only when all fourteen are found, and getRoot returns the
 * ScrollView. Any absent child aborts binding with a NullPointerException naming that child's id,
 * so the layout and this class must change together.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SignupHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout buttonStudentSignup;

  @NonNull
  public final RelativeLayout buttonTeacherSignup;

  /**
   * Typed as plain View, so callers get only View methods from it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivStudent;

  @NonNull
  public final AppCompatImageView ivTeacher;

  @NonNull
  public final LinearLayout layoutDownloadParent;

  @NonNull
  public final LinearLayout layoutLearnMore;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final AppCompatTextView tvLearnMore;

  @NonNull
  public final AppCompatTextView tvLoginNow;

  @NonNull
  public final AppCompatTextView tvParentApp;

  @NonNull
  public final AppCompatTextView tvStudent;

  @NonNull
  public final AppCompatTextView tvTeacher;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, which passes each view after a null check, so all
   * fourteen fields are non-null.
   */
  private SignupHomeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout buttonStudentSignup, @NonNull RelativeLayout buttonTeacherSignup,
      @NonNull View divider, @NonNull AppCompatImageView ivStudent,
      @NonNull AppCompatImageView ivTeacher, @NonNull LinearLayout layoutDownloadParent,
      @NonNull LinearLayout layoutLearnMore, @NonNull LinearLayout layoutLogin,
      @NonNull AppCompatTextView tvLearnMore, @NonNull AppCompatTextView tvLoginNow,
      @NonNull AppCompatTextView tvParentApp, @NonNull AppCompatTextView tvStudent,
      @NonNull AppCompatTextView tvTeacher, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonStudentSignup = buttonStudentSignup;
    this.buttonTeacherSignup = buttonTeacherSignup;
    this.divider = divider;
    this.ivStudent = ivStudent;
    this.ivTeacher = ivTeacher;
    this.layoutDownloadParent = layoutDownloadParent;
    this.layoutLearnMore = layoutLearnMore;
    this.layoutLogin = layoutLogin;
    this.tvLearnMore = tvLearnMore;
    this.tvLoginNow = tvLoginNow;
    this.tvParentApp = tvParentApp;
    this.tvStudent = tvStudent;
    this.tvTeacher = tvTeacher;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns ScrollView, the root type the cast in bind requires, which saves callers a cast.
    return rootView;
  }

  @NonNull
  public static SignupHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root has no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params; attaching is always done
    // below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.signup_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow this order, so when several views are gone the earliest is reported. Losing
      // both signup buttons names buttonStudentSignup.
      id = R.id.buttonStudentSignup;
      RelativeLayout buttonStudentSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonStudentSignup == null) {
        break missingId;
      }

      id = R.id.buttonTeacherSignup;
      RelativeLayout buttonTeacherSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeacherSignup == null) {
        break missingId;
      }

      id = R.id.divider;
      // Any view type satisfies this lookup, since the field is a plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivStudent;
      AppCompatImageView ivStudent = ViewBindings.findChildViewById(rootView, id);
      if (ivStudent == null) {
        break missingId;
      }

      id = R.id.ivTeacher;
      AppCompatImageView ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.layoutDownloadParent;
      LinearLayout layoutDownloadParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadParent == null) {
        break missingId;
      }

      id = R.id.layoutLearnMore;
      LinearLayout layoutLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutLearnMore == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      AppCompatTextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvLoginNow;
      AppCompatTextView tvLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNow == null) {
        break missingId;
      }

      id = R.id.tvParentApp;
      AppCompatTextView tvParentApp = ViewBindings.findChildViewById(rootView, id);
      if (tvParentApp == null) {
        break missingId;
      }

      id = R.id.tvStudent;
      AppCompatTextView tvStudent = ViewBindings.findChildViewById(rootView, id);
      if (tvStudent == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      AppCompatTextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The title is bound as a plain TextView, unlike the AppCompatTextView labels above, so the
      // layout may use either kind for it.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached after all fourteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new SignupHomeFragmentBinding((ScrollView) rootView, buttonStudentSignup,
          buttonTeacherSignup, divider, ivStudent, ivTeacher, layoutDownloadParent, layoutLearnMore,
          layoutLogin, tvLearnMore, tvLoginNow, tvParentApp, tvStudent, tvTeacher, tvTitle);
    }
    // Reached only through a break. For example, if only tvTitle is missing, thirteen lookups
    // succeed first, id is left at R.id.tvTitle, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
