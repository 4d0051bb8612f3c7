/*
 * Binds the account recovery selection layout to typed fields: two plain Buttons, two
 * ProgressTextButtons and three text views. The inflate overloads create the tree from
 * R.layout.account_recovery_selection_fragment and pass its root to bind. bind resolves each child
 * by id, in declaration order, before it constructs the immutable holder. A caller that already
 * has the root view can skip inflation and call bind directly.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class AccountRecoverySelectionFragmentBinding implements ViewBinding {
  /**
   * The top element of the layout. bind casts to ScrollView, so any other root type fails there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonContactParent;

  @NonNull
  public final Button buttonContactTeacher;

  @NonNull
  public final ProgressTextButton buttonEmailMe;

  @NonNull
  public final ProgressTextButton buttonTextMe;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  private AccountRecoverySelectionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonContactParent, @NonNull Button buttonContactTeacher,
      @NonNull ProgressTextButton buttonEmailMe, @NonNull ProgressTextButton buttonTextMe,
      @NonNull TextView tvDesc, @NonNull AppCompatTextView tvHelp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonContactParent = buttonContactParent;
    this.buttonContactTeacher = buttonContactTeacher;
    this.buttonEmailMe = buttonEmailMe;
    this.buttonTextMe = buttonTextMe;
    this.tvDesc = tvDesc;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoverySelectionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides later where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoverySelectionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent, so bind always gets the layout's root.
    // Parent only supplies layout params.
    View root = inflater.inflate(R.layout.account_recovery_selection_fragment, parent, false);
    // Calling with attachToParent true and a null parent is not supported; the caller must supply
    // a container in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoverySelectionFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the block is left it identifies the view that could not
    // be found.
    int id;
    // Example: if buttonContactParent, buttonContactTeacher and buttonEmailMe are found but
    // buttonTextMe is not, the break happens with id set to R.id.buttonTextMe. The three remaining
    // views are never searched for.
    missingId: {
      id = R.id.buttonContactParent;
      Button buttonContactParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactParent == null) {
        break missingId;
      }

      id = R.id.buttonContactTeacher;
      Button buttonContactTeacher = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactTeacher == null) {
        break missingId;
      }

      id = R.id.buttonEmailMe;
      ProgressTextButton buttonEmailMe = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailMe == null) {
        break missingId;
      }

      id = R.id.buttonTextMe;
      ProgressTextButton buttonTextMe = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextMe == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local here is non-null at this point, which upholds the @NonNull contract on the
      // public fields.
      return new AccountRecoverySelectionFragmentBinding((ScrollView) rootView,
          buttonContactParent, buttonContactTeacher, buttonEmailMe, buttonTextMe, tvDesc, tvHelp,
          tvTitle);
    }
    // Turns the failing id into its resource name so the thrown message is readable. For example,
    // a missing tvHelp is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
