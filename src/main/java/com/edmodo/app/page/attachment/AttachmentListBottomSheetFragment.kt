/*
 * Shows a bottom sheet listing attachments, lets the user delete them and refreshes rows as local
 * uploads change state. newInstance puts the attachments and a preview-ability int into the
 * arguments and keeps the listener as a plain field. onViewCreated reads those arguments to build
 * the adapter and wires its delete and uploading callbacks to that listener. The caller then
 * pushes upload progress through updateFileUploadState.
 */
package com.edmodo.app.page.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.databinding.FragmentAttachmentListBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments

class AttachmentListBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentAttachmentListBinding>() {

    /**
     * Stays null until onViewCreated finds arguments, so every use goes through a safe call.
     */
    private var mAdapter: AttachmentListAdapter? = null

    /**
     * Set only by newInstance. A sheet that the fragment manager re-creates has none, so it closes
     * at once instead of taking deletions that would reach no one.
     */
    private var listener: AttachmentChangeListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAttachmentListBinding {
        return FragmentAttachmentListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also {
            it.rvAttachmentList.layoutManager = LinearLayoutManager(context)
            it.rvAttachmentList.addItemDecoration(
                BottomSpacingItemDecoration(
                    requireContext(),
                    com.edmodo.androidlibrary.R.dimen.guide_spacing_8
                )
            )
        }
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        arguments?.also {
            mAdapter = AttachmentListAdapter(
                requireActivity(),
                it.getInt(PREVIEW_ABILITY),
                { attachment ->
                    if (mAdapter?.list?.size == 1) {
                        // Removing the last remaining item closes the sheet rather than showing an
                        // empty list. The listener is still told about the deletion in both
                        // branches.
                        dismissAllowingStateLoss()
                    } else {
                        mAdapter?.remove(attachment)
                    }
                    listener?.onDeleteAttachment(attachment)
                },
                { file ->
                    listener?.isLocalFileUploading(file) ?: false
                }
            )
            binding.rvAttachmentList.adapter = mAdapter

            val list = it.getParcelableArrayList<Attachable>(ATTACHMENTS)
            mAdapter?.setList(list)
        }
    }

    interface AttachmentChangeListener {
        fun onDeleteAttachment(attachable: Attachable)

        /**
         * Defaults to false, so implementers that never upload only need to handle deletion.
         */
        fun isLocalFileUploading(localFile: LocalFile?) = false
    }

    fun updateFileUploadState(localFile: LocalFile) {
        // indexOf returns -1 when the file is absent, for example before the adapter exists or
        // after the file was deleted, so the update is skipped.
        mAdapter?.list?.indexOf(localFile)?.also { index ->
            if (index >= 0) {
                mAdapter?.update(index, localFile)
            }
        }
    }

    companion object {
        private const val ATTACHMENTS = "attachments"
        private const val PREVIEW_ABILITY = "preview_ability"

        fun newInstance(
            attachments: List<Attachable>,
            previewAbility: Int,
            listener: AttachmentChangeListener
        ): AttachmentListBottomSheetFragment {
            return AttachmentListBottomSheetFragment().apply {
                this.listener = listener
                // The keys written here must match the ones read back in onViewCreated.
                applyArguments {
                    putParcelableArrayList(ATTACHMENTS, ArrayList(attachments))
                    putInt(PREVIEW_ABILITY, previewAbility)
                }
            }
        }
    }
}
