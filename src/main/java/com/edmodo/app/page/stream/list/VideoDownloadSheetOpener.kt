/*
 * Wraps an activity as a function of a video attachment, so it can be passed as a callback; each
 * call opens the download bottom sheet for that attachment.
 */
package com.edmodo.app.page.stream.list

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.util.AttachmentsUtil

class VideoDownloadSheetOpener(private val activity: FragmentActivity) :
    (VideoAttachment) -> Unit {
    override fun invoke(attachment: VideoAttachment) {
        AttachmentsUtil.showDownloadVideoBottomSheetDialog(activity, attachment)
    }
}
