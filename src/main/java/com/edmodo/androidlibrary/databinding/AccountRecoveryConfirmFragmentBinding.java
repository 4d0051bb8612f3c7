/*
 * Gives typed access to the account recovery confirmation layout: a back button and three text
 * views under a ScrollView root. Both inflate overloads end in bind, which checks the four
 * children in a fixed order (backToHome, tvDescription, tvHelp, tvTitle). It returns an instance
 * holding final references only when every one is present.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AccountRecoveryConfirmFragmentBinding implements ViewBinding {
    public final Button backToHome;
    private final ScrollView rootView;
    public final TextView tvDescription;
    public final AppCompatTextView tvHelp;
    public final TextView tvTitle;

    private AccountRecoveryConfirmFragmentBinding(ScrollView rootView, Button backToHome, TextView tvDescription, AppCompatTextView tvHelp, TextView tvTitle) {
        this.rootView = rootView;
        this.backToHome = backToHome;
        this.tvDescription = tvDescription;
        this.tvHelp = tvHelp;
        this.tvTitle = tvTitle;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static AccountRecoveryConfirmFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so the parent only supplies layout params. Attaching
     * happens below and needs a non-null parent when the flag is true.
     */
    public static AccountRecoveryConfirmFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_recovery_confirm_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountRecoveryConfirmFragmentBinding bind(View rootView) {
        // Tracks the ID being looked up so the error names the missing view
        int id = R.id.backToHome;
        Button backToHome = (Button) ViewBindings.findChildViewById(rootView, id);
        if (backToHome != null) {
            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription != null) {
                id = R.id.tvHelp;
                // The cast needs tvHelp to be an AppCompatTextView in the layout, not just any
                // TextView, or a ClassCastException follows.
                AppCompatTextView tvHelp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvHelp != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new AccountRecoveryConfirmFragmentBinding((ScrollView) rootView, backToHome, tvDescription, tvHelp, tvTitle);
                    }
                }
            }
        }
        // Because the lookups stop at the first null, only one missing view is ever reported; with
        // both tvHelp and tvTitle absent, the message names tvHelp.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
