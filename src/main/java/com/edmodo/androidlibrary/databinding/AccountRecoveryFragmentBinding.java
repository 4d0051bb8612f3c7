/*
 * Gives typed access to the main account recovery layout under a ScrollView root: a next button, a
 * sign-up row and two text views. It also exposes an included login component as its own binding.
 * Both inflate overloads end in bind, which resolves children by ID in a fixed order and, for the
 * included view, hands the found view to EdmLoginComponentLayoutBinding.bind before going on.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.databinding.EdmLoginComponentLayoutBinding;

public final class AccountRecoveryFragmentBinding implements ViewBinding {
    public final ProgressTextButton buttonNext;
    public final LinearLayout layoutSignUp;
    /**
     * Holds a nested binding rather than a view, so callers reach the included layout's children
     * through it.
     */
    public final EdmLoginComponentLayoutBinding loginComponent;
    private final ScrollView rootView;
    public final TextView tvHelp;
    public final AppCompatTextView tvSignUp;

    private AccountRecoveryFragmentBinding(ScrollView rootView, ProgressTextButton buttonNext, LinearLayout layoutSignUp, EdmLoginComponentLayoutBinding loginComponent, TextView tvHelp, AppCompatTextView tvSignUp) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.layoutSignUp = layoutSignUp;
        this.loginComponent = loginComponent;
        this.tvHelp = tvHelp;
        this.tvSignUp = tvSignUp;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static AccountRecoveryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountRecoveryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; the parent only supplies layout params until the
        // flag below adds it.
        View root = inflater.inflate(R.layout.account_recovery_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountRecoveryFragmentBinding bind(View rootView) {
        // Tracks the ID being looked up so the error names the missing view
        int id = R.id.buttonNext;
        ProgressTextButton buttonNext = (ProgressTextButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonNext != null) {
            id = R.id.layoutSignUp;
            LinearLayout layoutSignUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSignUp != null) {
                id = R.id.loginComponent;
                // Looked up as a plain View because the field stores the binding built from it,
                // not the view itself.
                View loginComponent = ViewBindings.findChildViewById(rootView, id);
                if (loginComponent != null) {
                    // Runs before tvHelp and tvSignUp are looked up, so an exception thrown by the
                    // nested bind leaves them unchecked.
                    EdmLoginComponentLayoutBinding loginComponentBinding = EdmLoginComponentLayoutBinding.bind(loginComponent);
                    id = R.id.tvHelp;
                    TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvHelp != null) {
                        id = R.id.tvSignUp;
                        AppCompatTextView tvSignUp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvSignUp != null) {
                            return new AccountRecoveryFragmentBinding((ScrollView) rootView, buttonNext, layoutSignUp, loginComponentBinding, tvHelp, tvSignUp);
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null; for example, with layoutSignUp missing,
        // the message names layoutSignUp and the included view is never bound.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
