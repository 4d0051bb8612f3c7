/*
 * Binds the assignment-submission layout to typed fields: toolbar, title, image views, undo, redo,
 * close and preview image buttons, two controller containers, the rich-text editor and indicator,
 * and three action buttons. inflate builds the tree from
 * R.layout.fragment_assignment_submission_op, optionally adds it to a parent, and passes the root
 * to bind. bind checks fifteen IDs in a fixed order and throws a NullPointerException naming the
 * first one missing, so no partly filled binding ever exists. After construction all references
 * are final; callers use the public fields and reach the LinearLayout root through getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextEditor;
import com.edmodo.app.util.markdown.RichTextIndicator;

/**
 * <p>ViewBinding for {@code R.layout.fragment_assignment_submission_op}.</p>
 */
public final class FragmentAssignmentSubmissionOpBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot as a LinearLayout rather than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnAddAttachment;
    @NonNull
    public final Button btnEditMode;
    @NonNull
    public final Button btnSubmitAssignment;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageButton ivBtnClose;
    @NonNull
    public final ImageButton ivBtnPreview;
    @NonNull
    public final ImageButton ivBtnRedo;
    @NonNull
    public final ImageButton ivBtnUndo;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final LinearLayout llEditController;
    @NonNull
    public final LinearLayout llViewController;
    /**
     * Typed as RichTextEditor, so the view under R.id.richTextEditor in the layout must be that
     * class or the lookup's cast fails.
     */
    @NonNull
    public final RichTextEditor richTextEditor;
    @NonNull
    public final RichTextIndicator richTextIndicator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAssignmentTitle;

    /**
     * Private, so instances only come from bind after every view was found.
     */
    private FragmentAssignmentSubmissionOpBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAddAttachment, @NonNull Button btnEditMode,
            @NonNull Button btnSubmitAssignment, @NonNull ImageView ivBackground,
            @NonNull ImageButton ivBtnClose, @NonNull ImageButton ivBtnPreview,
            @NonNull ImageButton ivBtnRedo, @NonNull ImageButton ivBtnUndo,
            @NonNull ImageView ivThumbnail, @NonNull LinearLayout llEditController,
            @NonNull LinearLayout llViewController, @NonNull RichTextEditor richTextEditor,
            @NonNull RichTextIndicator richTextIndicator, @NonNull Toolbar toolbar,
            @NonNull TextView tvAssignmentTitle) {
        this.rootView = rootView;
        this.btnAddAttachment = btnAddAttachment;
        this.btnEditMode = btnEditMode;
        this.btnSubmitAssignment = btnSubmitAssignment;
        this.ivBackground = ivBackground;
        this.ivBtnClose = ivBtnClose;
        this.ivBtnPreview = ivBtnPreview;
        this.ivBtnRedo = ivBtnRedo;
        this.ivBtnUndo = ivBtnUndo;
        this.ivThumbnail = ivThumbnail;
        this.llEditController = llEditController;
        this.llViewController = llViewController;
        this.richTextEditor = richTextEditor;
        this.richTextIndicator = richTextIndicator;
        this.toolbar = toolbar;
        this.tvAssignmentTitle = tvAssignmentTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignmentSubmissionOpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes get no parent-supplied
        // LayoutParams, and the caller must add the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssignmentSubmissionOpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; inflating with
        // true would return the parent, and bind would then search the wrong tree and cast it.
        View root = inflater.inflate(R.layout.fragment_assignment_submission_op, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked from btnAddAttachment through tvAssignmentTitle in declaration order, and
     * the first null lookup ends the block; if ivBtnRedo and toolbar are both absent, the message
     * names ivBtnRedo.
     */
    @NonNull
    public static FragmentAssignmentSubmissionOpBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.btnAddAttachment;
            // findChildViewById searches only rootView's descendants and returns null when none
            // has the ID; a view of an incompatible class fails the cast on assignment instead of
            // counting as missing.
            Button btnAddAttachment = ViewBindings.findChildViewById(rootView, id);
            if (btnAddAttachment == null) {
                break missingId;
            }

            id = R.id.btnEditMode;
            Button btnEditMode = ViewBindings.findChildViewById(rootView, id);
            if (btnEditMode == null) {
                break missingId;
            }

            id = R.id.btnSubmitAssignment;
            Button btnSubmitAssignment = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitAssignment == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ivBtnClose;
            ImageButton ivBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnClose == null) {
                break missingId;
            }

            id = R.id.ivBtnPreview;
            ImageButton ivBtnPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnPreview == null) {
                break missingId;
            }

            id = R.id.ivBtnRedo;
            ImageButton ivBtnRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnRedo == null) {
                break missingId;
            }

            id = R.id.ivBtnUndo;
            ImageButton ivBtnUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnUndo == null) {
                break missingId;
            }

            id = R.id.ivThumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.llEditController;
            LinearLayout llEditController = ViewBindings.findChildViewById(rootView, id);
            if (llEditController == null) {
                break missingId;
            }

            id = R.id.llViewController;
            LinearLayout llViewController = ViewBindings.findChildViewById(rootView, id);
            if (llViewController == null) {
                break missingId;
            }

            id = R.id.richTextEditor;
            RichTextEditor richTextEditor = ViewBindings.findChildViewById(rootView, id);
            if (richTextEditor == null) {
                break missingId;
            }

            id = R.id.richTextIndicator;
            RichTextIndicator richTextIndicator = ViewBindings.findChildViewById(rootView, id);
            if (richTextIndicator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Typed as the appcompat Toolbar, so a layout using the platform
            // android.widget.Toolbar under this ID would fail the cast here.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAssignmentTitle;
            TextView tvAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAssignmentTitle == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the root cast runs last and throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new FragmentAssignmentSubmissionOpBinding((LinearLayout) rootView,
                    btnAddAttachment, btnEditMode, btnSubmitAssignment, ivBackground, ivBtnClose,
                    ivBtnPreview, ivBtnRedo, ivBtnUndo, ivThumbnail, llEditController,
                    llViewController, richTextEditor, richTextIndicator, toolbar,
                    tvAssignmentTitle);
        }
        // id still holds the ID set just before the failing lookup, so getResourceName reports
        // that view, for example id/ivBtnRedo.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name so the failure names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
