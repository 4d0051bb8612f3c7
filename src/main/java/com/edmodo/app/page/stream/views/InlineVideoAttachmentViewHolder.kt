/*
 * Binds one attachment into an inline video card. VideoHelper first turns the attachment into a
 * video list, and an empty list hides the card entirely. For a non-empty list, the title and
 * preview image are filled according to the attachment type. The list is then stored as the card's
 * play tag, and the play button is wired to report that same list to the callback. isSharedPost
 * must be set before setAttachment, because it is read only while binding.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibInlineVideoItemBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.page.attachment.IAttachmentViewHolder
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.VideoHelper
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.setPlayTag

class InlineVideoAttachmentViewHolder(
    private val binding: LibInlineVideoItemBinding,
    private val callback: MessageCallback?
) : BaseViewHolder(binding), IAttachmentViewHolder, OnGetViewHolderRootView {
    override fun getBinding(): LibInlineVideoItemBinding = binding

    /**
     * Read only inside setAttachment to choose the card's tag, so changing it has no effect until
     * the next bind.
     */
    var isSharedPost = false

    override fun setAttachment(attachment: Attachable?) {
        val videoAttachments = VideoHelper.toVideoAttachments(listOf(attachment))
        if (videoAttachments.isEmpty()) {
            binding.cardViewVideoContainer.isVisible = false
        } else {
            binding.cardViewVideoContainer.isVisible = true
            when (attachment) {
                is File -> {
                    binding.textViewVideoTitle.text = attachment.title
                    VideoHelper.setOrCreateVideoThumbnail(
                        binding.imageViewVideoPreview,
                        attachment.downloadUrl
                    )
                }

                is Embed -> {
                    // Only the second and third destructuring components are used, as the title
                    // and the thumbnail URL.
                    val (_, title, thumbnailUrl) = attachment
                    binding.textViewVideoTitle.text = title
                    ImageUtil.loadImage(
                        itemView.context,
                        thumbnailUrl,
                        R.drawable.edm_default_image_preview,
                        ImageView.ScaleType.FIT_CENTER,
                        binding.imageViewVideoPreview
                    )
                }

                is Link -> {
                    binding.textViewVideoTitle.text = attachment.title
                    // The url field is preferred; linkUrl is used for the thumbnail only when url
                    // is null.
                    VideoHelper.setOrCreateVideoThumbnail(
                        binding.imageViewVideoPreview,
                        attachment.url ?: attachment.linkUrl
                    )
                }
            }
            setPlayTag(binding.cardViewVideoContainer, IEdmPlayTag.Default(videoAttachments))
            // This sets the plain view tag, not a keyed tag: the sharedPlayerTag id itself becomes
            // the value for shared posts and null otherwise, so a recycled card never keeps the
            // marker from an earlier bind.
            binding.cardViewVideoContainer.setTag(
                if (isSharedPost) R.id.sharedPlayerTag else null
            )
            binding.imageViewPlayBtn.setOnClickListener {
                callback?.onInlineVideoPlayClick(binding.cardViewVideoContainer, videoAttachments)
            }
        }
    }

    override fun getRootView(): View {
        return binding.cardViewVideoContainer
    }
}
