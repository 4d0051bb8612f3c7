/*
 * Defines a bottom sheet offering to take a new photo or video. Each choice forwards to the
 * AttachOperationCallback passed to newInstance, then closes the sheet. It is shown through the
 * base class's showOnResume.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.FragmentOptionTakePhotoBinding
import com.edmodo.app.page.attachment.AttachOperationCallback

class TakePhotoBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentOptionTakePhotoBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOptionTakePhotoBinding =
        FragmentOptionTakePhotoBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null callback means a tap only closes the sheet. dismissAllowingStateLoss closes it
        // even if the host's state is already saved.
        binding.tvImage.setOnClickListener {
            callback?.onTakeNewPhotoClick()
            dismissAllowingStateLoss()
        }

        binding.tvVideo.setOnClickListener {
            callback?.onTakeNewVideoClick()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(callback: AttachOperationCallback): TakePhotoBottomSheetFragment =
            TakePhotoBottomSheetFragment().apply {
                this.callback = callback
            }
    }

    /**
     * Set only by newInstance and not saved in arguments, so a fragment created any other way has
     * no callback.
     */
    private var callback: AttachOperationCallback? = null
}
