/*
 * Shows six assignment commands in a bottom sheet whose view comes from
 * FragmentAssignmentManagerBinding, built in createBinding. In onViewCreated, each text row gets a
 * click handler that calls the matching LibraryAssignmentManageListener method and then dismisses
 * the sheet with dismissAllowingStateLoss. The listener is supplied only by newInstance and kept
 * in a field, not in the arguments.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.FragmentAssignmentManagerBinding
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2

class AssignmentManageBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentAssignmentManagerBinding>() {
    /**
     * All calls on the listener are null-safe, so when it is null a click only dismisses the
     * sheet.
     */
    private var listener: LibraryAssignmentManageListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAssignmentManagerBinding {
        return FragmentAssignmentManagerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // In every handler the listener runs first and the dismiss follows;
            // ActionBottomSheetFragment does it the other way round.
            tvCopy.setOnClickListener {
                listener?.onCopyAssignment()
                dismissAllowingStateLoss()
            }
            tvMove.setOnClickListener {
                listener?.onMoveAssignment()
                dismissAllowingStateLoss()
            }
            tvEdit.setOnClickListener {
                listener?.onEditAssignment()
                dismissAllowingStateLoss()
            }
            tvAssign.setOnClickListener {
                listener?.onAssignAssignment()
                dismissAllowingStateLoss()
            }
            tvDirectMessage.setOnClickListener {
                listener?.onDirectMessage()
                dismissAllowingStateLoss()
            }
            tvDelete.setOnClickListener {
                listener?.onDeleteAssignment()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Interface listener for Assignment manage bottom sheet
     */
    interface LibraryAssignmentManageListener {
        fun onCopyAssignment()
        fun onMoveAssignment()
        fun onEditAssignment()
        fun onDeleteAssignment()
        fun onDirectMessage()
        fun onAssignAssignment()
    }

    companion object {
        fun newInstance(listener: LibraryAssignmentManageListener): AssignmentManageBottomSheetFragment {
            // The listener is set on the instance directly, since a listener object cannot be put
            // in a Bundle.
            return AssignmentManageBottomSheetFragment().apply {
                this.listener = listener
            }
        }
    }
}
