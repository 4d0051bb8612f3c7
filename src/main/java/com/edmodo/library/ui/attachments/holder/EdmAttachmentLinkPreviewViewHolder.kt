/*
 * Binds one link attachment into a preview row with its thumbnail, title, subtitle and click
 * handlers. Every click is reported to the optional callback. The base class's setData stores the
 * loading flag before it calls bindView, so the remove icons here always match the current load
 * state.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.widget.ImageView
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.databinding.EdmLinkPreviewListItemBinding
import com.edmodo.library.ui.util.ImageUtil

class EdmAttachmentLinkPreviewViewHolder(
    private val binding: EdmLinkPreviewListItemBinding,
    private val listener: EdmAttachmentListCallback?
) : EdmAttachmentStateViewHolder<LinkAttachment>(binding) {

    override fun getBinding(): EdmLinkPreviewListItemBinding = binding

    override fun bindView(attachment: LinkAttachment?, editMode: Boolean) {
        val context = itemView.context
        // A null attachment or thumbnail URL is still passed through, along with the default
        // preview drawable and center-crop scaling.
        ImageUtil.loadImage(
            context,
            attachment?.thumbnailUrl,
            R.drawable.edm_default_image_preview,
            ImageView.ScaleType.CENTER_CROP,
            binding.edmPreviewImageView
        )
        binding.edmLinkTitleTextView.text = attachment?.fileTitle
        binding.edmLinkSubtitleTextView.text = attachment?.fileSubtitle

        // While loading, only the loading-remove icon shows. The regular remove icon needs both
        // not-loading and edit mode, so the two icons are never visible together.
        binding.edmLoadingRemoveImageView.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.edmImageviewRemove.visibility = if (!isLoading && editMode) View.VISIBLE else View.GONE
        binding.edmImageviewRemove.setOnClickListener {
            listener?.onRemoveFileIcon(attachment)
        }
        // Both icons send the same removal callback, so an item can be removed whether or not it
        // is still loading.
        binding.edmLoadingRemoveImageView.setOnClickListener {
            listener?.onRemoveFileIcon(attachment)
        }

        binding.edmNormalContainer.setOnClickListener {
            listener?.onLinkPreviewClick(attachment)
        }
    }
}
