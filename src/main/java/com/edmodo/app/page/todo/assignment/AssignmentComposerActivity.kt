/*
 * Hosts a single assignment composer fragment and chooses how it starts from whichever extra the
 * launching intent carries. That extra can be an existing message or timeline item to edit,
 * recipients and attachments for a new assignment, a library item, or an assignment. Edit mode is
 * detected in onCreate from the message and timeline extras. That flag drives the title set on
 * every resume and decides which confirmation dialog guards the Back key. Each createIntent
 * overload in the companion writes one kind of extra, and each one matches a branch read back in
 * createMainContentFragment.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.widget.bottomsheet.CoAuthoringPermissionBottomSheet

/**
 * Displays an [AssignmentComposerFragment].
 *
 */
class AssignmentComposerActivity : BaseSingleFragmentActivity(),
    CoAuthoringPermissionBottomSheet.CoAuthoringPermissionBottomSheetListener {
    private var isEdit: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        val intent = intent
        // Edit mode depends only on these two extras; intents built by the recipients, library or
        // assignment overloads open in create mode.
        isEdit = intent.hasExtra(ARG_MESSAGE) || intent.hasExtra(ARG_TIMELINE_ITEM)
    }

    override fun onResume() {
        super.onResume()
        var title: String?
        title = if (isEdit) {
            getString(R.string.edit_post_type, getString(R.string.assignment))
        } else {
            getString(R.string.new_assignment)
        }
        setTitle(title)
    }

    /**
     * Override handling when user presses Back.
     */
    override fun onBackPressed() {
        // If the hosted fragment isn't the composer, the Back press is swallowed and nothing
        // happens.
        val assignmentFragment = mainContentFragment as? AssignmentComposerFragment ?: return
        if (isEdit) {
            // In edit mode any content triggers the discard prompt, and the activity is left only
            // through that prompt's confirm callback.
            if (assignmentFragment.hasContent()) {
                AlertDialogFactory.showDeleteDraftDialog(this) { _, _ ->
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            if (assignmentFragment.hasDraftContent()) {
                // The first callback only saves the draft; the default Back handling runs only
                // from the second callback.
                AlertDialogFactory.showSaveToDraftDialog(
                        this,
                        { _, _ ->
                            assignmentFragment.saveAssignmentDraft()
                        },
                        { _, _ ->
                            super.onBackPressed()
                        }
                )
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCoAuthAttachFileClick(attachable: Attachable?) {
        val assignmentFragment = mainContentFragment as? AssignmentComposerFragment ?: return
        assignmentFragment.onCoAuthAttachFileClick(attachable)
    }

    override fun createMainContentFragment(): Fragment? {
        val intent = intent
        // The checks run in this order, so an intent holding several extras is served by the first
        // match, and a message wins over everything else.
        return when {
            intent.hasExtra(ARG_MESSAGE) -> {
                AssignmentComposerFragment.newInstance(intent.getParcelableExtra<Message>(ARG_MESSAGE)!!)
            }
            intent.hasExtra(ARG_TIMELINE_ITEM) -> {
                AssignmentComposerFragment.newInstance(intent.getParcelableExtra<TimelineItem>(ARG_TIMELINE_ITEM)!!)
            }
            // The first createIntent overload always writes both keys, even for null lists, so
            // hasExtra is true and such intents land here; the fragment may then receive null
            // lists.
            intent.hasExtra(ARG_RECIPIENTS) || intent.hasExtra(ARG_ATTACHMENTS) -> {
                AssignmentComposerFragment.newInstance(
                        intent.getParcelableArrayListExtra<BaseRecipient>(ARG_RECIPIENTS),
                        intent.getParcelableArrayListExtra<Attachable>(ARG_ATTACHMENTS)
                )
            }
            intent.hasExtra(ARG_LIBRARY_ITEM) -> {
                AssignmentComposerFragment.newInstance(intent.getParcelableExtra<EdmodoLibraryItem>(ARG_LIBRARY_ITEM)!!)
            }
            // A null assignment extra makes this branch return null, so no content fragment is
            // created.
            intent.hasExtra(ARG_ASSIGNMENT) -> {
                intent.getParcelableExtra<Assignment>(ARG_ASSIGNMENT)?.let {
                    AssignmentComposerFragment.newInstance(it)
                }
            }
            else -> AssignmentComposerFragment()
        }
    }

    override fun shouldHideKeyboard(): Boolean {
        // With rich text input enabled, the keyboard is left open.
        return !ABTestUtils.isRichTextInputEnable()
    }

    override fun getPath(): String {
        return "assignment/template-edit"
    }

    companion object {
        private const val ARG_RECIPIENTS = "recipients"
        private const val ARG_ATTACHMENTS = "attachments"
        private const val ARG_MESSAGE = "message"
        private const val ARG_TIMELINE_ITEM = "timeline_item"
        private const val ARG_LIBRARY_ITEM = "library_item"
        private const val ARG_ASSIGNMENT = "assignment"

        @JvmStatic
        fun createIntent(
                recipients: List<BaseRecipient>?,
                attachments: List<Attachable>?
        ): Intent {
            return Intent(
                    Edmodo.getInstance(),
                    AssignmentComposerActivity::class.java
            ).apply {
                // The list is copied into an ArrayList because this extra requires one; a null
                // list is stored as a null value under the key.
                putParcelableArrayListExtra(
                        ARG_RECIPIENTS,
                        recipients?.let { ArrayList(it) }
                )
                putParcelableArrayListExtra(
                        ARG_ATTACHMENTS,
                        attachments?.let { ArrayList(it) }
                )
            }
        }

        fun createIntent(message: Message) = Intent(
                Edmodo.getInstance(),
                AssignmentComposerActivity::class.java
        ).apply {
            putExtra(ARG_MESSAGE, message)
        }

        fun createIntent(timelineItem: TimelineItem?) = Intent(
                Edmodo.getInstance(),
                AssignmentComposerActivity::class.java
        ).apply {
            timelineItem?.let { putExtra(ARG_TIMELINE_ITEM, it) }
        }

        fun createIntent(edmodoLibraryItem: EdmodoLibraryItem) = Intent(
                Edmodo.getInstance(),
                AssignmentComposerActivity::class.java
        ).apply {
            putExtra(ARG_LIBRARY_ITEM, edmodoLibraryItem)
        }

        fun createIntent(assignment: Assignment) = Intent(
            Edmodo.getInstance(),
            AssignmentComposerActivity::class.java
        ).apply {
            putExtra(ARG_ASSIGNMENT, assignment)
        }
    }
}
