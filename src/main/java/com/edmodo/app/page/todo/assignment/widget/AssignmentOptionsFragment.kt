/*
 * Shows a bottom sheet of options for one assignment: edit, delete, lock after due date, and
 * viewable in gradebook. newInstance packs the assignment's id, its two flags and the edit/delete
 * permissions into the arguments, and stores the callback in a field. onCreate restores the flags
 * (and, for a re-created sheet, takes the callback from its host fragment), and onViewCreated fills
 * the checkboxes and wires the clicks. Each checkbox change goes to updateStatus, which runs a
 * cancellable coroutine that calls AssignmentDataSource, records the new flag and reports it to
 * the callback.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.todo.assignment.source.AssignmentDataSource
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import kotlinx.coroutines.Job

/**
 * Assignment options fragment
 * Edit / Delete / Lock after due date / Viewable in Gradebook
 */

class AssignmentOptionsFragment: ShowOnResumeBottomSheetDialogFragment() {

    /**
     * Implemented by the host to react to the choices; all methods are called on the instance
     * passed to newInstance, or on the host fragment when the sheet has been re-created.
     */
    interface IOptionsCallback {
        fun optionEdit()
        fun optionDelete()

        // lock or unlock the assignment
        fun lockStatusChange(value: Boolean)

        // viewable in gradebook or not
        fun viewableStatusChange(value: Boolean)

    }

    /**
     * Stays 0 when no arguments exist, which makes updateStatus skip its request.
     */
    private var assignmentId: Long = 0
    private var isLockAfterDue = false
    private var isViewableInGradebook = false

    /**
     * Hold the latest lock and viewable update coroutines so that a newer toggle of the same
     * checkbox can cancel one still running.
     */
    private var updateJob: Job? = null
    private var viewableJob: Job? = null

    private var optionsCallback: IOptionsCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assignmentId = arguments?.getLong(ASSIGNMENT_ID) ?: 0
        optionsCallback = optionsCallback ?: parentFragment as? IOptionsCallback
        // State saved by onSaveInstanceState takes priority over the creation arguments, so a flag
        // confirmed after opening survives recreation.
        isLockAfterDue = (savedInstanceState ?: arguments).orEmpty().getBoolean(LOCK_AFTER_DUE)
        isViewableInGradebook = (savedInstanceState ?: arguments).orEmpty().getBoolean(VIEWABLE_IN_GRADEBOOK)
    }

    override fun getLayoutId(): Int = R.layout.fragment_assignment_options

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing permission key reads as false, which hides the row.
        arguments?.let {
            val canEdit = it.getBoolean(CAN_EDIT)
            requireView().findViewById<TextView>(R.id.tvEdit).visibility = if (canEdit) View.VISIBLE else View.GONE
        }
        arguments?.let {
            val canDelete = it.getBoolean(CAN_DELETE)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = if (canDelete) View.VISIBLE else View.GONE
        }

        // The checkboxes are set before their listeners are attached, so this initial state never
        // triggers updateStatus.
        requireView().findViewById<CheckBox>(R.id.cbLockAfterDue).isChecked = isLockAfterDue
        requireView().findViewById<CheckBox>(R.id.cbViewInGradebook).isChecked = isViewableInGradebook

        requireView().findViewById<CheckBox>(R.id.cbLockAfterDue).setOnCheckedChangeListener { _, isChecked ->
            LogUtil.d { "lock check change: $isChecked" }

            updateStatus(LOCK_STATUS, isChecked)
        }
        requireView().findViewById<CheckBox>(R.id.cbViewInGradebook).setOnCheckedChangeListener { _, isChecked ->
            LogUtil.d { "viewable check change: $isChecked" }

            updateStatus(VIEWABLE_STATUS, isChecked)
        }

        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // The sheet closes before the host is told, so the host can open its own screen or
            // dialog.
            dismiss()

            optionsCallback?.optionEdit()
        }
        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            dismiss()

            optionsCallback?.optionDelete()
        }
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only the two flags are saved; the id and permissions are read again from the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(LOCK_AFTER_DUE, isLockAfterDue)
        outState.putBoolean(VIEWABLE_IN_GRADEBOOK, isViewableInGradebook)

        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on every checkbox change. For example, checking and then quickly unchecking the lock
     * box cancels the first request if it is still active and sends only the second.
     */
    private fun updateStatus(type: Int, value: Boolean) {
        with (if (type == VIEWABLE_STATUS) viewableJob else updateJob) {
            this?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
        }

        // With no assignment id there is nothing to update, so no request is made and the fields
        // keep their values.
        if (assignmentId == 0L) return

        val job = launchUI(FragmentExtension.getFragment(this)) {
            FragmentExtension.showWaitIndicator(this@AssignmentOptionsFragment, false)

            if (type == LOCK_STATUS) {
                AssignmentDataSource.updateLockAfterDue(assignmentId, value)
                // The field changes only after the data source call returns, so the saved state
                // holds the last value that was sent.
                isLockAfterDue = value
                optionsCallback?.lockStatusChange(value)
            } else if (type == VIEWABLE_STATUS) {
                AssignmentDataSource.updateViewable(assignmentId, value)
                isViewableInGradebook = value
                optionsCallback?.viewableStatusChange(value)
            }

            FragmentExtension.hideWaitIndicator(this@AssignmentOptionsFragment)
        }
        if (type == VIEWABLE_STATUS) viewableJob = job else updateJob = job
    }

    companion object {
        private const val ASSIGNMENT_ID = "assignment_id"
        private const val LOCK_AFTER_DUE = "lock_after_due"
        private const val VIEWABLE_IN_GRADEBOOK = "viewable_in_gradebook"
        private const val CAN_EDIT = "can_edit"
        private const val CAN_DELETE = "can_delete"

        /**
         * Choose the branch taken in updateStatus.
         */
        private const val LOCK_STATUS = 0
        private const val VIEWABLE_STATUS = 1

        /**
         * The callback is kept only in a field and is not stored in the arguments bundle; a
         * re-created sheet takes it from its host fragment in onCreate.
         */
        fun newInstance(assignment: Assignment,
                        canEdit: Boolean, canDelete: Boolean, callback: IOptionsCallback? = null
        ): AssignmentOptionsFragment = AssignmentOptionsFragment().apply {
            val bundle = Bundle()
            bundle.putLong(ASSIGNMENT_ID, assignment.id)
            bundle.putBoolean(LOCK_AFTER_DUE, assignment.isLockAfterDue)
            bundle.putBoolean(VIEWABLE_IN_GRADEBOOK, assignment.isViewableInGradebook)
            bundle.putBoolean(CAN_EDIT, canEdit)
            bundle.putBoolean(CAN_DELETE, canDelete)
            arguments = bundle

            optionsCallback = callback
        }
    }
}
