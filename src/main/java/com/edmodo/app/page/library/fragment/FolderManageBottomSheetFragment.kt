/*
 * Shows a bottom sheet of folder actions: edit, move, copy, share and delete. Each tap forwards to
 * the listener and then dismisses the sheet. The share row is visible only when the session user
 * is a teacher. The listener is set only through newInstance and is held in a plain field, not in
 * the arguments, so a sheet the system recreates has a null listener and its taps only dismiss.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.FragmentFolderManagerBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2

class FolderManageBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentFolderManagerBinding>() {
    /**
     * The safe calls below turn taps into plain dismissals while this is null.
     */
    private var listener: LibraryFolderManageListener? = null

    @Override
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFolderManagerBinding {
        val binding: FragmentFolderManagerBinding =
            FragmentFolderManagerBinding.inflate(inflater, container, false)
        return binding
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only teacher can share folder
        binding.tvShare.setVisibility(if (AppSession.isTeacher()) View.VISIBLE else View.GONE)
        binding.tvEdit.setOnClickListener(View.OnClickListener {
            listener?.onEditFolder()
            // The dismissal comes after the callback, so the listener runs first. The state-loss
            // variant avoids an exception if the host's state has already been saved.
            dismissAllowingStateLoss()
        })
        binding.tvMove.setOnClickListener(View.OnClickListener {
            listener?.onMoveFolder()
            dismissAllowingStateLoss()
        })
        binding.tvCopy.setOnClickListener(View.OnClickListener {
            listener?.onCopyFolder()
            dismissAllowingStateLoss()
        })
        binding.tvShare.setOnClickListener(View.OnClickListener {
            listener?.onShareFolder()
            dismissAllowingStateLoss()
        })
        binding.tvDelete.setOnClickListener(View.OnClickListener {
            listener?.onDeleteFolder()
            dismissAllowingStateLoss()
        })
    }

    /**
     * Implemented by the host. Each method is called at most once per sheet, because every tap
     * also dismisses it.
     */
    interface LibraryFolderManageListener {
        fun onEditFolder()

        fun onMoveFolder()

        fun onCopyFolder()

        fun onShareFolder()

        fun onDeleteFolder()
    }

    companion object {
        fun newInstance(listener: LibraryFolderManageListener): FolderManageBottomSheetFragment {
            val fragment = FolderManageBottomSheetFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
