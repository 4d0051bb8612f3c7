/*
 * Lets a teacher assign an existing assignment or library item by choosing a due date, recipients,
 * an optional send time and a lock switch, then creates it on the server. onCreate reads the
 * assignment, library item and dates from saved state or arguments, and onViewCreated wires each
 * row to an activity-result launcher whose callback stores the picked value and refreshes its
 * label. The menu's create item calls assign(), which validates the shared fields, builds the
 * attachment list, calls AssignmentsService off the main thread, posts update events and closes
 * the screen. The attachment adapter reports worksheet taps and loading state back through the
 * listener interfaces.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentAssignmentAssigningBinding
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AssignmentsService
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.AssignmentTemplatePreviewAdapter
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.Date

/**
 * Implements the attachment callbacks so rows in the preview adapter report taps and loading back
 * here, and MenuProvider so the activity's toolbar gets the create action.
 */
class AssignmentAssigningFragment : BaseFragment(),
    AttachmentViewHolder.AttachmentViewHolderListener, AttachmentLoadingCallback, MenuProvider {

    private var mBinding: FragmentAssignmentAssigningBinding? = null
    /**
     * Replaced as a whole on every recipient-picker result; its size drives both the row label and
     * the check in mIsInputValid.
     */
    internal val mRecipients by lazy { ArrayList<BaseRecipient>() }
    internal var mEdmodoLibraryItem: EdmodoLibraryItem? = null
    /**
     * Comes straight from the arguments, or from the library item's item when it is an Assignment;
     * its title, description and attachments are what assign() submits.
     */
    internal var mAssignment: Assignment? = null
    /**
     * Required by assign(); also passed to the schedule picker together with the current schedule.
     */
    internal var mDueDate: Date? = null
    /**
     * Null means the assignment is sent immediately; the close button clears it back to null.
     */
    internal var mSchedule: Date? = null

    private val mAssignmentTemplatePreviewAdapter = AssignmentTemplatePreviewAdapter(this)

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val requestDueDateLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // The safe cast yields null if the extra is missing or not a Date, and the label is
            // then formatted from null.
            mDueDate = result.data?.getSerializableExtra("date") as? Date
            mBinding?.textViewDueDate?.text = DateUtil.getDateTimeString(mDueDate)
        }
    }

    private val requestRecipientsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val recipients: ArrayList<BaseRecipient>? = result.data?.getParcelableArrayListExtra("recipients")
            // Clearing before adding lets the picker's result fully replace the old selection; a
            // missing extra leaves the list empty.
            mRecipients.clear()
            recipients?.let { mRecipients.addAll(it) }
            // For example, three chosen recipients show "3", while none brings back the
            // select-class prompt.
            if (mRecipients.size > 0) {
                mBinding?.textViewNumberOfRecipients?.text = mRecipients.size.toString()
            } else {
                mBinding?.textViewNumberOfRecipients?.setText(R.string.select_class)
            }
        }
    }

    private val requestScheduleLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            mSchedule = result.data?.getSerializableExtra("date") as? Date
            mBinding?.textViewSchedule?.text = DateUtil.getDateTimeString(mSchedule)
            // The close button only becomes visible once a send time exists, giving a way back to
            // sending immediately.
            mBinding?.buttonClose?.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId() = R.layout.fragment_assignment_assigning

    companion object {
        /**
         * Stores the "assignment" key even when the value is null, which onCreate uses to tell the
         * two factories apart.
         */
        fun newInstance(assignment: Assignment?): AssignmentAssigningFragment =
            AssignmentAssigningFragment().applyArguments {
            putParcelable("assignment", assignment)
        }

        fun newInstance(edmodoLibraryItem: EdmodoLibraryItem?): AssignmentAssigningFragment =
            AssignmentAssigningFragment().applyArguments {
            putParcelable("library_item", edmodoLibraryItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle()
        // Saved state is preferred over arguments after recreation; both bundles use the same
        // keys.
        val intent = savedInstanceState ?: arguments
        if (intent != null) {
            mEdmodoLibraryItem = intent.getParcelable("library_item")
            // With the library-item factory the "assignment" key is absent, so the assignment is
            // taken from the library item when its item is an Assignment.
            mAssignment = if (intent.containsKey("assignment")) {
                intent.getParcelable("assignment")
            } else {
                mEdmodoLibraryItem?.item as? Assignment
            }
            mDueDate = intent.getSerializable("due_date") as? Date
            mSchedule = intent.getSerializable("schedule") as? Date
            intent.getParcelableArrayList<BaseRecipient>("recipients")?.let { mRecipients.addAll(it) }
        }
        // On first creation the due date starts from the assignment's own dueAt, replacing the
        // value read from the arguments above; it is null when there is no assignment.
        if (savedInstanceState == null) {
            mDueDate = mAssignment?.dueAt
        }
        // Registered on the activity so the create item appears in its toolbar while this fragment
        // is active.
        activity?.addMenuProvider(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentAssignmentAssigningBinding.bind(view)
        mBinding?.textTitle?.text = mAssignment?.title
        mBinding?.dueDateContainer?.setOnClickListener {
            requestDueDateLauncher.launch(DateTimePickerActivity.createIntent(mDueDate))
        }
        mBinding?.recipientsView?.setOnClickListener {
            // Passes the current selection along with the share type, flags and the role string so
            // the returned list can replace mRecipients.
            requestRecipientsLauncher.launch(
                SelectRecipientsActivity.createIntent(
                    ShareType.ALL,
                    mRecipients,
                    false,
                    true,
                    "owner,co_teacher"
                )
            )
        }
        mBinding?.scheduleContainer?.setOnClickListener {
            // Both the current send time and the due date go to the picker; mIsInputValid still
            // rejects a send time later than the due date.
            val intent = DateTimePickerActivity.createIntent(mSchedule, null, mDueDate)
            requestScheduleLauncher.launch(intent)
        }
        mBinding?.buttonClose?.setOnClickListener {
            mSchedule = null
            mBinding?.textViewSchedule?.setText(R.string.send_now)
            it.visibility = View.GONE
        }

        mBinding?.recyclerViewAttachments?.addItemDecoration(
            BottomSpacingItemDecoration(
                requireContext(),
                R.dimen.guide_spacing_16
            )
        )
        mBinding?.recyclerViewAttachments?.layoutManager = LinearLayoutManager(requireContext())
        mBinding?.recyclerViewAttachments?.adapter = mAssignmentTemplatePreviewAdapter
        mAssignmentTemplatePreviewAdapter.setAssignment(mAssignment)
        // An assignment without attachments gives the adapter an empty list rather than null.
        mAssignmentTemplatePreviewAdapter.setList(mAssignment?.attachments?.allAttachments ?: emptyList())
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.assignment_creation_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.mnuCreateItem) {
            assign()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only non-null values are written, so the safe casts in onCreate read null for absent
        // keys.
        if (mDueDate != null) {
            outState.putSerializable("due_date", mDueDate)
        }
        if (mSchedule != null) {
            outState.putSerializable("schedule", mSchedule)
        }
        if (mEdmodoLibraryItem != null) {
            outState.putParcelable("library_item", mEdmodoLibraryItem)
        }
        // Recipients are always written, even when the list is empty.
        outState.putParcelableArrayList("recipients", ArrayList(mRecipients))
        if (mAssignment != null) {
            outState.putParcelable("assignment", mAssignment)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Checks run in order and the first failure shows its toast and stops; for example, with a due
     * date set and a send time after it, the schedule message appears and recipients are not
     * checked.
     */
    private val mIsInputValid: Boolean
        get() {
            val dueDate = mDueDate
            if (dueDate == null) {
                ToastUtil.showShort(R.string.no_due_date_message)
                return false
            } else if (mSchedule != null && mSchedule!!.after(dueDate)) {
                ToastUtil.showShort(R.string.assignment_schedule_should_before_due)
                return false
            }
            if (mRecipients.size == 0) {
                ToastUtil.showShort(R.string.assignment_recipient_empty)
                return false
            }
            return true
        }

    private fun assign() {
        if (!mIsInputValid) {
            return
        }
        // The indicator is hidden in the finally block, so it goes away after both success and a
        // NetworkError.
        showWaitIndicator(true)
        launchUI(fragment) {
            try {
                val isLockAfterDeadline = mBinding?.switchLockAfterDue?.isChecked ?: false
                // Do not send attachments if assignment is created from library
                val attachableParams: ArrayList<Attachable>?
                if (mEdmodoLibraryItem == null || mEdmodoLibraryItem!!.id == 0L) {
                    // Null when the assignment has no attachments of either kind, otherwise an
                    // empty list filled below; a library item whose id is 0 takes this branch like
                    // no library item at all.
                    attachableParams = if (mAssignment?.attachments?.mediaAttachments.isNullOrEmpty()
                        && mAssignment?.attachments?.nonMediaAttachments.isNullOrEmpty()) {
                        null
                    } else {
                        ArrayList()
                    }
                } else {
                    attachableParams = null
                }

                if (attachableParams != null) {
                    // Media attachments are added before non-media ones, and null entries are
                    // dropped from both.
                    mAssignment?.attachments?.mediaAttachments?.filterNotNull()?.let { attachableParams.addAll(it) }
                    mAssignment?.attachments?.nonMediaAttachments?.filterNotNull()?.let { attachableParams.addAll(it) }
                }
                // The request runs on the IO dispatcher and returns the created assignment; the
                // library item id is null when there is no library item.
                val assignment = withIO {
                    (OneAPI.getService() as AssignmentsService).createAssignment(
                        mEdmodoLibraryItem?.id,
                        mAssignment?.title,
                        mAssignment?.description,
                        isLockAfterDeadline,
                        false,
                        mDueDate,
                        mSchedule,
                        RecipientParams.create(mRecipients),
                        AttachmentsUtil.createAttachmentParams(attachableParams)
                    )
                }
                // Only Group recipients count; for example, groups with ids 7 and 3 produce [3,
                // 7].
                val upcomingGroupIds = mRecipients.asSequence().filterIsInstance<Group>().map { it.id }.sorted().toList()
                EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(upcomingGroupIds))
                // Notifies subscribers of the new assignment returned by the server.
                EventBusUtil.post(SubscribeEvent.AssignmentOpr(1, assignment))
                // Sends one tracking event per attachment of the returned assignment, and none if
                // the response is null.
                assignment?.attachments?.allAttachments?.forEach { item ->
                    TrackSketch.SketchOnItemPosted().send("assignment", assignment.id, item)
                }
                // Reached only after a successful request; on NetworkError the screen stays open
                // with an error toast so the user can try again.
                finish()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                ToastUtil.showShort(R.string.assignment_creation_error)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        // Worksheets open the make-copy flow and return true to report the tap as handled; other
        // attachments return false.
        if (attachable is Worksheet) {
            AttachmentsUtil.showMakeCopyWorksheet(
                this,
                attachable,
                null,
                0,
                previewAbility,
                false,
                this
            )
            return true
        }
        return false
    }

    /**
     * The adapter's loading callbacks map onto the fragment's wait indicator.
     */
    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    /**
     * Always false, since nothing is uploaded from this screen.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
    }
}
