/*
 * Binds one video attachment as an inline card with a thumbnail, a play button and a remove
 * button. The card is hidden for an attachment with an empty source list. The attachment is tagged
 * on the card and the callback is asked to set up its video view. Play and remove clicks are then
 * sent to the shared list callback.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.widget.ImageView
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.databinding.EdmInlineVideoListItemBinding
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.glide.EdmVideoThumbnailModel

/**
 * Shows a video attachment as an inline video card in the attachment list.
 * @see [bindView]
 * @see [isLoading]
 */
class EdmAttachmentInlineVideoHolder(
    private val binding: EdmInlineVideoListItemBinding,
    private val listener: EdmAttachmentListCallback?
) : EdmAttachmentStateViewHolder<VideoAttachment>(binding) {

    override fun getBinding(): EdmInlineVideoListItemBinding = binding

    override fun bindView(attachment: VideoAttachment?, editMode: Boolean) {
        // Only a non-null, empty videoSources list hides the card. With a null attachment or null
        // sources the safe call gives null, which is not 0, so the card is still shown. On an
        // empty list the method returns early and binds nothing else.
        if (attachment?.videoSources?.size == 0) {
            binding.edmContainerCardView.visibility = View.GONE
            return
        } else {
            // The card is made visible again explicitly because a reused holder may have hidden it
            // for an earlier empty video.
            binding.edmContainerCardView.visibility = View.VISIBLE
        }
        // A true flag loads thumbnailUrl directly. Any other value passes both the URL and the URI
        // to ImageUtil wrapped in an EdmVideoThumbnailModel.
        if (attachment?.isShowThumbnailDirectly == true) {
            ImageUtil.loadImage(
                itemView.context,
                attachment.thumbnailUrl,
                R.drawable.edm_default_image_preview,
                ImageView.ScaleType.FIT_CENTER,
                binding.edmPreviewImageView
            )
        } else {
            ImageUtil.loadImage(
                itemView.context,
                EdmVideoThumbnailModel(attachment?.thumbnailUrl, attachment?.thumbnailUri),
                R.drawable.edm_default_image_preview,
                ImageView.ScaleType.FIT_CENTER,
                binding.edmPreviewImageView
            )
        }
        // The tag is set before initialVideoView runs, so the callback can read the attachment
        // from the card it receives.
        binding.edmContainerCardView.setTag(R.id.edmVideoPlayTag, attachment)
        // This runs on every bind, not once per holder.
        listener?.initialVideoView(binding.edmContainerCardView)
        binding.edmRemoveImageView.setImageResource(
            if (isLoading()) R.drawable.edm_svg_ic_close_black_source else R.drawable.edm_svg_ic_close_white_source
        )
        // As with images, the remove button shows whenever the item is loading or the list is in
        // edit mode.
        binding.edmRemoveImageView.visibility = if (isLoading() || editMode) View.VISIBLE else View.GONE
        binding.edmRemoveImageView.setOnClickListener {
            listener?.onRemoveFileIcon(attachment)
        }
        // The card is passed as the video parent, and the attachment is passed as both the video
        // and the play tag.
        binding.edmVideoPlayImageView.setOnClickListener {
            listener?.onVideoPlayClick(binding.edmContainerCardView, attachment, attachment)
        }
    }
}
