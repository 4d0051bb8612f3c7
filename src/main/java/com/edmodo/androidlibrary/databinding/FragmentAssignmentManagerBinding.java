/*
 * Binds the assignment-manager layout, a LinearLayout root holding an upload container and seven
 * AppCompatTextView entries, to typed fields. inflate creates the tree from
 * R.layout.fragment_assignment_manager, optionally adds it to a parent, and delegates to bind.
 * bind resolves each required child in order and throws a NullPointerException naming the first
 * missing ID, so a binding object only exists when every field is non-null. Callers then use the
 * public fields for the individual entries and getRoot for the container.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * <p>ViewBinding for {@code R.layout.fragment_assignment_manager}.</p>
 */
public final class FragmentAssignmentManagerBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, typed as LinearLayout instead of View.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llFileUpload;
    @NonNull
    public final AppCompatTextView tvAssign;
    @NonNull
    public final AppCompatTextView tvCopy;
    @NonNull
    public final AppCompatTextView tvDelete;
    @NonNull
    public final AppCompatTextView tvDirectMessage;
    @NonNull
    public final AppCompatTextView tvEdit;
    @NonNull
    public final AppCompatTextView tvMove;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so every instance goes through bind's presence checks first.
     */
    private FragmentAssignmentManagerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llFileUpload, @NonNull AppCompatTextView tvAssign,
            @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDelete,
            @NonNull AppCompatTextView tvDirectMessage, @NonNull AppCompatTextView tvEdit,
            @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.llFileUpload = llFileUpload;
        this.tvAssign = tvAssign;
        this.tvCopy = tvCopy;
        this.tvDelete = tvDelete;
        this.tvDirectMessage = tvDirectMessage;
        this.tvEdit = tvEdit;
        this.tvMove = tvMove;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignmentManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssignmentManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent used only for LayoutParams; adding the view by hand
        // keeps the returned root equal to the layout root that bind expects.
        View root = inflater.inflate(R.layout.fragment_assignment_manager, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from ll_file_upload to tv_title in that order, and the first one that returns
     * null ends the block; if tv_copy and tv_move are both absent, only tv_copy is reported.
     */
    @NonNull
    public static FragmentAssignmentManagerBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            // The IDs are snake_case while the fields are camelCase, so the view behind
            // llFileUpload is the one with ID ll_file_upload in the layout.
            id = R.id.ll_file_upload;
            LinearLayout llFileUpload = ViewBindings.findChildViewById(rootView, id);
            if (llFileUpload == null) {
                break missingId;
            }

            id = R.id.tv_assign;
            AppCompatTextView tvAssign = ViewBindings.findChildViewById(rootView, id);
            if (tvAssign == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_direct_message;
            AppCompatTextView tvDirectMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDirectMessage == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_move;
            AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
            if (tvMove == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new FragmentAssignmentManagerBinding((LinearLayout) rootView, llFileUpload,
                    tvAssign, tvCopy, tvDelete, tvDirectMessage, tvEdit, tvMove, tvTitle);
        }
        // id still holds the value set just before the failing lookup, so the resource name here
        // is exactly the missing view's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
