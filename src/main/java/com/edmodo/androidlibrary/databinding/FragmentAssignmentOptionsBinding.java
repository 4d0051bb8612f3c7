/*
 * Binds the assignment-options layout, a LinearLayout root with two CheckBoxes and three
 * TextViews, to typed fields. inflate creates the tree and calls bind, which checks the five IDs
 * in order and throws a NullPointerException naming the first one absent. Because of that check,
 * every public field is non-null once the binding exists.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * <p>ViewBinding for {@code R.layout.fragment_assignment_options}.</p>
 */
public final class FragmentAssignmentOptionsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox cbLockAfterDue;
    @NonNull
    public final CheckBox cbViewInGradebook;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvEdit;

    /**
     * Private, so every instance passes bind's presence checks first.
     */
    private FragmentAssignmentOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbLockAfterDue, @NonNull CheckBox cbViewInGradebook,
            @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.cbLockAfterDue = cbLockAfterDue;
        this.cbViewInGradebook = cbViewInGradebook;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssignmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false leaves attaching to the explicit addView, keeping the returned root
        // the layout's own LinearLayout.
        View root = inflater.inflate(R.layout.fragment_assignment_options, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is cbLockAfterDue, cbViewInGradebook, tvCancel, tvDelete, tvEdit; when several are
     * absent, the exception names the earliest of them, for example cbViewInGradebook over tvEdit.
     */
    @NonNull
    public static FragmentAssignmentOptionsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.cbLockAfterDue;
            // The lookup returns null both when no descendant has the ID and when rootView has no
            // children to search.
            CheckBox cbLockAfterDue = ViewBindings.findChildViewById(rootView, id);
            if (cbLockAfterDue == null) {
                break missingId;
            }

            id = R.id.cbViewInGradebook;
            CheckBox cbViewInGradebook = ViewBindings.findChildViewById(rootView, id);
            if (cbViewInGradebook == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentAssignmentOptionsBinding((LinearLayout) rootView, cbLockAfterDue,
                    cbViewInGradebook, tvCancel, tvDelete, tvEdit);
        }
        // Only a break reaches here, so id is the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
