/*
 * Shows a bottom sheet of library media-type choices and reports the one tapped to a listener
 * supplied at creation. Every option reports its type and then closes the sheet.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.edmodo.androidlibrary.databinding.FragmentSelectMediaTypeBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2

class SelectMediaTypeBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentSelectMediaTypeBinding>() {

    companion object {
        /**
         * The listener is assigned straight to the instance field rather than passed through the
         * arguments bundle.
         */
        fun newInstance(listener: SelectMediaTypeListener): SelectMediaTypeBottomSheetFragment {
            val fragment = SelectMediaTypeBottomSheetFragment()
            fragment.listener = listener

            return fragment
        }
    }

    /**
     * Set by newInstance, or for a sheet rebuilt with its library host, from that host. When it is
     * null, a tap only dismisses the sheet.
     */
    private var listener: SelectMediaTypeListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectMediaTypeBinding {
        return FragmentSelectMediaTypeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = listener ?: (parentFragment as? NewEdmodoLibraryFragment)?.let(::MediaTypeSelectionListener)

        // Quiz and assignment choices are shown only for teachers. The media and discover choices
        // keep whatever visibility the layout gives them.
        binding.tvQuiz.isVisible = AppSession.isTeacher
        binding.tvAssignment.isVisible = AppSession.isTeacher

        // dismissAllowingStateLoss lets the sheet close even if the host state has already been
        // saved, where a plain dismiss could throw.
        binding.tvMedia.setOnClickListener {
            listener?.onMediaTypeClick(LibraryMediaType.MEDIA)
            dismissAllowingStateLoss()
        }

        binding.tvAssignment.setOnClickListener {
            listener?.onMediaTypeClick(LibraryMediaType.ASSIGNMENT)
            dismissAllowingStateLoss()
        }

        binding.tvQuiz.setOnClickListener {
            listener?.onMediaTypeClick(LibraryMediaType.QUIZ)
            dismissAllowingStateLoss()
        }

        binding.tvDiscover.setOnClickListener {
            listener?.onMediaTypeClick(LibraryMediaType.DISCOVER)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Implemented by the host to receive the chosen LibraryMediaType.
     */
    interface SelectMediaTypeListener {
        fun onMediaTypeClick(mediaType: LibraryMediaType)
    }
}
