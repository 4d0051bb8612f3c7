/*
 * Collects the actions an attachment list reports back to its host, such as opening a file, image
 * or link, playing a video, showing more and removing an item. It also answers whether an item is
 * still uploading.
 */
package com.edmodo.library.ui.attachments.callback

import android.view.ViewGroup
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.ui.fileicon.EdmFileIconView

/**
 * Because it extends the file icon remove listener, one callback object can be passed straight to
 * file icon views. The inline video holder calls initialVideoView with the card on every bind and
 * passes the attachment as playTag to onVideoPlayClick.
 */
interface EdmAttachmentListCallback : EdmFileIconView.EdmFileIconRemoveListener {

    /**
     * Implementations must report whether the attachment at position is still uploading; it has no
     * default body.
     */
    fun isAttachmentUploading(position: Int, fileIcon: Attachment?): Boolean

    /**
     *
     * initialize the video view when show the video card
     * @param parent parent of the video view
     */
    fun initialVideoView(parent: ViewGroup) {
    }

    /**
     * open the attachment
     * @param fileIcon the attachment to open
     */
    fun onFileIconClick(fileIcon: Attachment?)

    /**
     * play the [videoAttachment]
     * @param parent parent of the video view
     * @param videoAttachment the video to play
     */
    fun onVideoPlayClick(parent: ViewGroup?, videoAttachment: VideoAttachment?, playTag: Any?)

    /**
     * open the item link
     * @param linkAttachment LinkItem to open
     */
    fun onLinkPreviewClick(linkAttachment: LinkAttachment?)

    /**
     * open the item image
     * @param imageAttachment ItemImage to open
     */
    fun onImagePreviewClick(imageAttachment: ImageAttachment?)

    /**
     * open the item
     */
    fun onShowMoreClick()
}
