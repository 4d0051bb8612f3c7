/*
 * Shows a two-choice sheet for picking from the image or the video gallery. The choice is
 * forwarded to an AttachOperationCallback, and the sheet then closes itself. The callback is set
 * only through newInstance and kept in a plain field, so an instance the system recreates has no
 * callback and its taps only dismiss.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.FragmentOptionSelectPictureBinding
import com.edmodo.app.page.attachment.AttachOperationCallback

class SelectPictureBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentOptionSelectPictureBinding>() {
    private var callback: AttachOperationCallback? = null

    /**
     * The binding is inflated without attaching to the container; the base class then exposes it
     * as binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOptionSelectPictureBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvImage.setOnClickListener {
            callback?.onOpenImageGalleryClick()
            // dismissAllowingStateLoss lets the sheet close even after the host has saved its
            // state, where plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        binding.tvVideo.setOnClickListener {
            callback?.onOpenVideoGalleryClick()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(callback: AttachOperationCallback): SelectPictureBottomSheetFragment {
            val fragment = SelectPictureBottomSheetFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
