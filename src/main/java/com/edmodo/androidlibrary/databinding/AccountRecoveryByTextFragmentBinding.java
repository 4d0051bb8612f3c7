/*
 * Gives typed access to the text-based account recovery layout: a ProgressTextButton and a phone
 * number field under a ScrollView root. Inflating always runs through bind, which resolves both
 * children by ID in order and fails with the name of the first one that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class AccountRecoveryByTextFragmentBinding implements ViewBinding {
    public final ProgressTextButton buttonReset;
    public final EditText editTextPhoneNumber;
    private final ScrollView rootView;

    private AccountRecoveryByTextFragmentBinding(ScrollView rootView, ProgressTextButton buttonReset, EditText editTextPhoneNumber) {
        this.rootView = rootView;
        this.buttonReset = buttonReset;
        this.editTextPhoneNumber = editTextPhoneNumber;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root view is created without parent layout params and stays
     * detached.
     */
    public static AccountRecoveryByTextFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountRecoveryByTextFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_recovery_by_text_fragment, parent, false);
        // Attaching is done here rather than by the inflater; a null parent with this flag true
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountRecoveryByTextFragmentBinding bind(View rootView) {
        // Tracks the ID being looked up so the error names the missing view
        int id = R.id.buttonReset;
        ProgressTextButton buttonReset = (ProgressTextButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonReset != null) {
            id = R.id.editTextPhoneNumber;
            EditText editTextPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextPhoneNumber != null) {
                // Throws ClassCastException if the root passed to bind is not a ScrollView.
                return new AccountRecoveryByTextFragmentBinding((ScrollView) rootView, buttonReset, editTextPhoneNumber);
            }
        }
        // If buttonReset exists but editTextPhoneNumber does not, id holds editTextPhoneNumber's
        // ID, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
