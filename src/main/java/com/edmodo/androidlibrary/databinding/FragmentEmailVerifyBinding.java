/*
 * Binds the fragment_email_verify layout, rooted in a ScrollView. inflate builds the tree, and
 * bind looks up nine children by id in a fixed order. The view at layoutError is an included
 * layout, which bind wraps in EdmErrorTipsLayoutBinding so callers reach its views through that
 * nested binding. All results go to the private constructor, and the first missing id ends bind
 * with a NullPointerException that names it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmStepIndicator;
import com.edmodo.ui.databinding.EdmErrorTipsLayoutBinding;

public final class FragmentEmailVerifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EdmStepIndicator indicator;

  /**
   * Holds the nested binding that EdmErrorTipsLayoutBinding.bind builds from the view found at
   * R.id.layoutError, not the raw view.
   */
  @NonNull
  public final EdmErrorTipsLayoutBinding layoutError;

  @NonNull
  public final LinearLayout layoutResend;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvResend;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdateEmail;

  private FragmentEmailVerifyBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EdmStepIndicator indicator,
      @NonNull EdmErrorTipsLayoutBinding layoutError, @NonNull LinearLayout layoutResend,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvResend,
      @NonNull AppCompatTextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvUpdateEmail) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.layoutError = layoutError;
    this.layoutResend = layoutResend;
    this.tvEmail = tvEmail;
    this.tvResend = tvResend;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUpdateEmail = tvUpdateEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_verify, parent, false);
    // A true value needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerifyBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutError;
      // Fetched as a plain View, because the stored value is the binding built from it rather than
      // the view.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if a later view is missing, this nested binding is
      // built and then dropped when bind throws.
      EdmErrorTipsLayoutBinding binding_layoutError = EdmErrorTipsLayoutBinding.bind(layoutError);

      id = R.id.layoutResend;
      LinearLayout layoutResend = ViewBindings.findChildViewById(rootView, id);
      if (layoutResend == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvResend;
      AppCompatTextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateEmail;
      AppCompatTextView tvUpdateEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView. Every other argument
      // here is non-null because each lookup above was checked.
      return new FragmentEmailVerifyBinding((ScrollView) rootView, btnNext, indicator,
          binding_layoutError, layoutResend, tvEmail, tvResend, tvSubtitle, tvTitle, tvUpdateEmail);
    }
    // For example, with btnNext, indicator and layoutError found but layoutResend absent, id holds
    // R.id.layoutResend at the break, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
