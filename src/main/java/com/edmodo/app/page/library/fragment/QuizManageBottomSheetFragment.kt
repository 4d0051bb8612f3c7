/*
 * Shows a bottom sheet of quiz actions where each row calls one listener method and then dismisses
 * the sheet. The listener is set only through newInstance and is kept in a plain field. Rows are
 * wired in onViewCreated through the binding built by createBinding.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.FragmentQuizManagerBinding
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2

class QuizManageBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentQuizManagerBinding>() {

    /**
     * Callbacks for each action row; the sheet dismisses itself after every call, so
     * implementations need not close it.
     */
    interface LibraryQuizManageListener {
        fun onEditQuiz()
        fun onCopyQuiz()
        fun onMoveQuiz()
        fun onAssignQuiz()
        fun onDirectMessage()
        fun onMakePublicCopy()
        fun onDeleteQuiz()
    }

    /**
     * Set only by newInstance; when null, taps just dismiss the sheet.
     */
    private var listener: LibraryQuizManageListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuizManagerBinding {
        return FragmentQuizManagerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvEdit.setOnClickListener {
            listener?.onEditQuiz()
            // Dismissing with state loss allowed keeps a tap after state saving from throwing.
            dismissAllowingStateLoss()
        }
        binding.tvCopy.setOnClickListener {
            listener?.onCopyQuiz()
            dismissAllowingStateLoss()
        }
        binding.tvMove.setOnClickListener {
            listener?.onMoveQuiz()
            dismissAllowingStateLoss()
        }
        binding.tvAssign.setOnClickListener {
            listener?.onAssignQuiz()
            dismissAllowingStateLoss()
        }
        binding.tvDirectMessage.setOnClickListener {
            listener?.onDirectMessage()
            dismissAllowingStateLoss()
        }
        binding.tvPublicCopy.setOnClickListener {
            listener?.onMakePublicCopy()
            dismissAllowingStateLoss()
        }
        binding.tvDelete.setOnClickListener {
            listener?.onDeleteQuiz()
            dismissAllowingStateLoss()
        }
    }

    companion object {

        /**
         * This is the only place the listener gets set; a sheet built with the plain constructor
         * only dismisses on taps.
         */
        fun newInstance(listener: LibraryQuizManageListener): QuizManageBottomSheetFragment {
            return QuizManageBottomSheetFragment().apply {
                this.listener = listener
            }
        }

    }

}
