/*
 * Handles a video attachment by showing a bottom sheet dialog for downloading it, tied to the
 * activity given at construction.
 */
package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.util.AttachmentsUtil

class VideoDownloadHandler(private val activity: FragmentActivity): (VideoAttachment) -> Unit {
    override fun invoke(it: VideoAttachment) {
        AttachmentsUtil.showDownloadVideoBottomSheetDialog(activity, it)
    }
}
