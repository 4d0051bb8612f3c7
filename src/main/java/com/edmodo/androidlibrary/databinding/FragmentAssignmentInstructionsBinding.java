/*
 * Binds the instructions layout, whose NestedScrollView root holds one required TextView. inflate
 * creates the view tree and bind checks for tvInstruction, throwing with its resource name when it
 * is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * <p>ViewBinding for {@code R.layout.fragment_assignment_instructions}.</p>
 */
public final class FragmentAssignmentInstructionsBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextView tvInstruction;

    private FragmentAssignmentInstructionsBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView tvInstruction) {
        this.rootView = rootView;
        this.tvInstruction = tvInstruction;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssignmentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only provides LayoutParams, and bind receives the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_assignment_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssignmentInstructionsBinding bind(@NonNull View rootView) {
        // With a single required view, a direct null check replaces the labelled-block pattern the
        // multi-view bindings use.
        int id = R.id.tvInstruction;
        TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
        if (tvInstruction == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the layout root is not a NestedScrollView.
        return new FragmentAssignmentInstructionsBinding((NestedScrollView) rootView, tvInstruction);
    }
}
