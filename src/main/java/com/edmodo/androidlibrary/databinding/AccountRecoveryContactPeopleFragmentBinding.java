/*
 * Gives typed access to the account recovery contact people layout: a next button, a RecyclerView
 * and two text views under a RelativeLayout root. Both inflate overloads end in bind, which looks
 * up the four children in order and builds the instance only if all are found. No other state is
 * kept.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class AccountRecoveryContactPeopleFragmentBinding implements ViewBinding {
    public final ProgressTextButton buttonNext;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootView;
    public final TextView tvDesc;
    public final TextView tvTitle;

    private AccountRecoveryContactPeopleFragmentBinding(RelativeLayout rootView, ProgressTextButton buttonNext, RecyclerView recyclerView, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.recyclerView = recyclerView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AccountRecoveryContactPeopleFragmentBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent, leaving the root without parent layout params and detached.
        return inflate(inflater, null, false);
    }

    public static AccountRecoveryContactPeopleFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false means a non-null parent only shapes the layout params. The flag below
        // decides attachment, and a null parent with it true throws NullPointerException.
        View root = inflater.inflate(R.layout.account_recovery_contact_people_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountRecoveryContactPeopleFragmentBinding bind(View rootView) {
        // Tracks the ID being looked up so the error names the missing view
        int id = R.id.buttonNext;
        ProgressTextButton buttonNext = (ProgressTextButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonNext != null) {
            id = R.id.recyclerView;
            // The RecyclerView is only found here; this binding sets no adapter or layout manager
            // on it.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.tvDesc;
                TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvDesc != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // Casting throws ClassCastException when the root given to bind is not a
                        // RelativeLayout.
                        return new AccountRecoveryContactPeopleFragmentBinding((RelativeLayout) rootView, buttonNext, recyclerView, tvDesc, tvTitle);
                    }
                }
            }
        }
        // id holds the first ID whose lookup failed; with recyclerView missing, tvDesc and tvTitle
        // are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
