/*
 * Shows a bottom sheet of actions for one library item and forwards each tap to a
 * LibraryMediaManageListener. The item travels in arguments and is read in onViewCreated only to
 * hide the download action for links. The listener is set directly on the instance by newInstance.
 * Every action calls its listener method first and then dismisses the sheet.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.databinding.FragmentMediaManagerBinding
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments

class MediaManageBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentMediaManagerBinding>() {

    companion object {
        fun newInstance(
            item: EdmodoLibraryItem?,
            listener: LibraryMediaManageListener
        ): MediaManageBottomSheetFragment {
            // The listener goes on the field, not into arguments, so an instance recreated by the
            // framework has a null listener and its buttons only dismiss.
            return MediaManageBottomSheetFragment().apply {
                this.listener = listener
            }.applyArguments {
                putParcelable("library_item", item)
            }
        }
    }

    private var listener: LibraryMediaManageListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMediaManagerBinding {
        return FragmentMediaManagerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one of another type, gives null. That counts as not a link, so
        // download stays shown.
        val item = arguments?.get("library_item") as? EdmodoLibraryItem
        val isLink = item?.item is Link
        binding.tvDownload.isVisible = isLink.not()
        // dismissAllowingStateLoss lets the sheet close even when a tap lands after state was
        // saved, where a plain dismiss would throw.
        binding.tvCopy.setOnClickListener {
            listener?.onCopyMedia()
            dismissAllowingStateLoss()
        }
        binding.tvMove.setOnClickListener {
            listener?.onMoveMedia()
            dismissAllowingStateLoss()
        }
        binding.tvDirectMessage.setOnClickListener {
            listener?.onDirectMessage()
            dismissAllowingStateLoss()
        }
        binding.tvShareWith.setOnClickListener {
            listener?.onShareMedia()
            dismissAllowingStateLoss()
        }
        binding.tvDownload.setOnClickListener {
            listener?.onDownloadMedia()
            dismissAllowingStateLoss()
        }
        binding.tvEdit.setOnClickListener {
            listener?.onEditMedia()
            dismissAllowingStateLoss()
        }
        binding.tvDelete.setOnClickListener {
            listener?.onDeleteMedia()
            dismissAllowingStateLoss()
        }
    }

    /**
     * One callback per action row, each called with no arguments, so the implementer must track
     * which item the sheet was opened for.
     */
    interface LibraryMediaManageListener {
        fun onCopyMedia()
        fun onMoveMedia()
        fun onDirectMessage()
        fun onShareMedia()
        fun onDownloadMedia()
        fun onEditMedia()
        fun onDeleteMedia()
    }
}
