/*
 * Shows a bottom sheet of ways to add a library item and reports the chosen one to a
 * LibraryAddFileListener. One layout holds two panels: the main list llAddItem and a file-upload
 * submenu llFileUpload. The code swaps between them by toggling visibility and the title. Every
 * option dismisses the sheet first and then calls the matching listener method. Which entry rows
 * appear is decided once, in onViewCreated, from two boolean arguments written by newInstance.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentLibraryAddFileBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments

class LibraryAddFileBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentLibraryAddFileBinding>() {

    interface LibraryAddFileListener {
        fun onAddFile()
        fun onAddByTakePhoto()
        fun onAddFromCameraRoll()
        fun onAddSketch()
        fun onAddFolder()
        fun onAddLink()
    }

    /**
     * Set only by newInstance and kept outside the arguments bundle, so an instance built any
     * other way has no listener and option clicks just dismiss the sheet.
     */
    private var listener: LibraryAddFileListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLibraryAddFileBinding =
        FragmentLibraryAddFileBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments exist, a missing key reads as false and hides its row; with no arguments
        // at all both rows keep the visibility the layout gives them.
        arguments?.let { bundle ->
            binding.tvFileUpload.visibility =
                if (bundle.getBoolean(HAS_FILE_UPLOAD, false)) View.VISIBLE else View.GONE
            binding.tvLink.visibility =
                if (bundle.getBoolean(HAS_ADD_LINK, false)) View.VISIBLE else View.GONE
        }

        // Switches to the upload submenu and shows the back arrow; the peek height is set up again
        // because the sheet's visible content has just changed.
        binding.tvFileUpload.setOnClickListener {
            binding.llAddItem.visibility = View.GONE
            binding.llFileUpload.visibility = View.VISIBLE
            binding.ivBack.visibility = View.VISIBLE
            binding.tvTitle.text = Edmodo.getStringById(R.string.file_upload)
            setupPeekHeight()
        }

        // Exactly reverses the tvFileUpload handler, but does not set up the peek height again.
        binding.ivBack.setOnClickListener {
            binding.llAddItem.visibility = View.VISIBLE
            binding.llFileUpload.visibility = View.GONE
            binding.ivBack.visibility = View.GONE
            binding.tvTitle.text = Edmodo.getStringById(R.string.add_item)
        }

        // The state-loss variant of dismiss is used so a click arriving after state is saved does
        // not throw; the listener call always comes after the dismissal.
        binding.tvFiles.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAddFile()
        }

        binding.tvPictureFromCamera.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAddFromCameraRoll()
        }

        binding.tvTakePhoto.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAddByTakePhoto()
        }

        binding.tvAddSketch.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAddSketch()
        }

        binding.tvNewFolder.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAddFolder()
        }

        binding.tvLink.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAddLink()
        }
    }

    companion object {
        private const val HAS_FILE_UPLOAD = "has_file_upload"
        private const val HAS_ADD_LINK = "has_add_link"

        fun newInstance(
            listener: LibraryAddFileListener,
            hasFileUpload: Boolean = true,
            hasAddLink: Boolean = true
        ): LibraryAddFileBottomSheetFragment = LibraryAddFileBottomSheetFragment().apply {
            this.listener = listener
        }.applyArguments {
            putBoolean(HAS_FILE_UPLOAD, hasFileUpload)
            putBoolean(HAS_ADD_LINK, hasAddLink)
        }
    }
}
