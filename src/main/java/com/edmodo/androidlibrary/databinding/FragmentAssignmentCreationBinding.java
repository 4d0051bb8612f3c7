/*
 * Binds the assignment-creation layout to typed view references. The inflate overloads build the
 * view tree from R.layout.fragment_assignment_creation, optionally add it to a parent, and pass
 * the root to bind. bind looks up every required child by ID, in a fixed order, and stops with a
 * NullPointerException naming the first one that is absent. The three divider fields are not raw
 * views: each is a nested GrayHorizontalDividerViewBinding built over the divider view that was
 * found. After construction every reference is final, so callers read views through the public
 * fields and the ScrollView through getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextIndicator;

/**
 * <p>ViewBinding for {@code R.layout.fragment_assignment_creation}.</p>
 */
public final class FragmentAssignmentCreationBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot, which narrows ViewBinding's View return type to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final RecyclerView attachmentsView;
    @NonNull
    public final ImageButton buttonClose;
    @NonNull
    public final LinearLayout dueDateContainer;
    @NonNull
    public final EditText editTextTitle;
    @NonNull
    public final LinearLayout layoutRichTextContainer;
    @NonNull
    public final LinearLayout lockAfterDueContainer;
    /**
     * Holds a binding built over the view found under R.id.lockAfterDueDivider, not the view
     * itself; richTextDivider and scheduleDivider follow the same pattern.
     */
    @NonNull
    public final GrayHorizontalDividerViewBinding lockAfterDueDivider;
    @NonNull
    public final LinearLayout recipientsView;
    @NonNull
    public final GrayHorizontalDividerViewBinding richTextDivider;
    @NonNull
    public final RichTextIndicator richTextIndicator;
    @NonNull
    public final LinearLayout scheduleContainer;
    @NonNull
    public final GrayHorizontalDividerViewBinding scheduleDivider;
    @NonNull
    public final SwitchCompat switchLockAfterDue;
    @NonNull
    public final TextView textViewDueDate;
    @NonNull
    public final TextView textViewNumberOfRecipients;
    @NonNull
    public final TextView textViewSchedule;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * constructor itself checks nothing.
     */
    private FragmentAssignmentCreationBinding(@NonNull ScrollView rootView,
            @NonNull RecyclerView attachmentsView, @NonNull ImageButton buttonClose,
            @NonNull LinearLayout dueDateContainer, @NonNull EditText editTextTitle,
            @NonNull LinearLayout layoutRichTextContainer,
            @NonNull LinearLayout lockAfterDueContainer,
            @NonNull GrayHorizontalDividerViewBinding lockAfterDueDivider,
            @NonNull LinearLayout recipientsView,
            @NonNull GrayHorizontalDividerViewBinding richTextDivider,
            @NonNull RichTextIndicator richTextIndicator, @NonNull LinearLayout scheduleContainer,
            @NonNull GrayHorizontalDividerViewBinding scheduleDivider,
            @NonNull SwitchCompat switchLockAfterDue, @NonNull TextView textViewDueDate,
            @NonNull TextView textViewNumberOfRecipients, @NonNull TextView textViewSchedule) {
        this.rootView = rootView;
        this.attachmentsView = attachmentsView;
        this.buttonClose = buttonClose;
        this.dueDateContainer = dueDateContainer;
        this.editTextTitle = editTextTitle;
        this.layoutRichTextContainer = layoutRichTextContainer;
        this.lockAfterDueContainer = lockAfterDueContainer;
        this.lockAfterDueDivider = lockAfterDueDivider;
        this.recipientsView = recipientsView;
        this.richTextDivider = richTextDivider;
        this.richTextIndicator = richTextIndicator;
        this.scheduleContainer = scheduleContainer;
        this.scheduleDivider = scheduleDivider;
        this.switchLockAfterDue = switchLockAfterDue;
        this.textViewDueDate = textViewDueDate;
        this.textViewNumberOfRecipients = textViewNumberOfRecipients;
        this.textViewSchedule = textViewSchedule;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout root's own layout_ attributes get no LayoutParams from a parent,
     * and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentAssignmentCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssignmentCreationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies LayoutParams;
        // attaching by hand below means bind gets the layout's own root instead of the parent,
        // which inflating with true would return.
        View root = inflater.inflate(R.layout.fragment_assignment_creation, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every listed view is required, and the IDs are checked in a fixed order, so only the first
     * missing one is reported; if both editTextTitle and textViewSchedule are absent, the message
     * names editTextTitle.
     */
    @NonNull
    public static FragmentAssignmentCreationBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.attachmentsView;
            // findChildViewById searches rootView's descendants, not rootView itself, and returns
            // null when no view has the ID; a view found with the ID but of another class fails
            // the cast on assignment instead of being reported missing.
            RecyclerView attachmentsView = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsView == null) {
                break missingId;
            }

            id = R.id.buttonClose;
            ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.dueDateContainer;
            LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dueDateContainer == null) {
                break missingId;
            }

            id = R.id.editTextTitle;
            EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTextTitle == null) {
                break missingId;
            }

            id = R.id.layoutRichTextContainer;
            LinearLayout layoutRichTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutRichTextContainer == null) {
                break missingId;
            }

            id = R.id.lockAfterDueContainer;
            LinearLayout lockAfterDueContainer = ViewBindings.findChildViewById(rootView, id);
            if (lockAfterDueContainer == null) {
                break missingId;
            }

            id = R.id.lockAfterDueDivider;
            // Fetched as a plain View because only its presence is checked here; the typed
            // wrapping happens on the next line.
            View lockAfterDueDivider = ViewBindings.findChildViewById(rootView, id);
            if (lockAfterDueDivider == null) {
                break missingId;
            }
            // Wrapped right after the null check, so the nested bind never receives null; if it
            // throws, the IDs after this one are never checked.
            GrayHorizontalDividerViewBinding binding_lockAfterDueDivider = GrayHorizontalDividerViewBinding.bind(lockAfterDueDivider);

            id = R.id.recipientsView;
            LinearLayout recipientsView = ViewBindings.findChildViewById(rootView, id);
            if (recipientsView == null) {
                break missingId;
            }

            id = R.id.richTextDivider;
            View richTextDivider = ViewBindings.findChildViewById(rootView, id);
            if (richTextDivider == null) {
                break missingId;
            }
            // Same lookup-then-wrap sequence as the lock-after-due divider.
            GrayHorizontalDividerViewBinding binding_richTextDivider = GrayHorizontalDividerViewBinding.bind(richTextDivider);

            id = R.id.richTextIndicator;
            RichTextIndicator richTextIndicator = ViewBindings.findChildViewById(rootView, id);
            if (richTextIndicator == null) {
                break missingId;
            }

            id = R.id.scheduleContainer;
            LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
            if (scheduleContainer == null) {
                break missingId;
            }

            id = R.id.scheduleDivider;
            View scheduleDivider = ViewBindings.findChildViewById(rootView, id);
            if (scheduleDivider == null) {
                break missingId;
            }
            GrayHorizontalDividerViewBinding binding_scheduleDivider = GrayHorizontalDividerViewBinding.bind(scheduleDivider);

            id = R.id.switchLockAfterDue;
            SwitchCompat switchLockAfterDue = ViewBindings.findChildViewById(rootView, id);
            if (switchLockAfterDue == null) {
                break missingId;
            }

            id = R.id.textViewDueDate;
            TextView textViewDueDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDueDate == null) {
                break missingId;
            }

            id = R.id.textViewNumberOfRecipients;
            TextView textViewNumberOfRecipients = ViewBindings.findChildViewById(rootView, id);
            if (textViewNumberOfRecipients == null) {
                break missingId;
            }

            id = R.id.textViewSchedule;
            TextView textViewSchedule = ViewBindings.findChildViewById(rootView, id);
            if (textViewSchedule == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast of rootView comes last and
            // throws ClassCastException if the layout root is not a ScrollView.
            return new FragmentAssignmentCreationBinding((ScrollView) rootView, attachmentsView,
                    buttonClose, dueDateContainer, editTextTitle, layoutRichTextContainer,
                    lockAfterDueContainer, binding_lockAfterDueDivider, recipientsView,
                    binding_richTextDivider, richTextIndicator, scheduleContainer,
                    binding_scheduleDivider, switchLockAfterDue, textViewDueDate,
                    textViewNumberOfRecipients, textViewSchedule);
        }
        // Reached only through a break, so id holds the ID that failed; getResourceName turns it
        // into a package:type/entry name, so a missing title field shows up as id/editTextTitle.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries that resource name, so the failure names the view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
