/*
 * Binds one image attachment as a thumbnail preview with a remove button. It loads the thumbnail
 * from a remote URL or a local URI, and chooses the remove icon and its visibility from the
 * loading state and edit mode. Clicks on the preview and the remove button go to the shared list
 * callback.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.widget.ImageView
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.databinding.EdmImagePreviewListItemBinding
import com.edmodo.library.ui.util.ImageUtil

/**
 * Shows an image attachment as a preview in the attachment list.
 * @see [bindView]
 * @see [isLoading]
 */
class EdmAttachmentImagePreviewHolder(
    private val binding: EdmImagePreviewListItemBinding,
    private val listener: EdmAttachmentListCallback?
) : EdmAttachmentStateViewHolder<ImageAttachment>(binding) {

    override fun getBinding(): EdmImagePreviewListItemBinding = binding

    override fun bindView(attachment: ImageAttachment?, editMode: Boolean) {
        // A remote thumbnailUrl wins; otherwise thumbnailUri is used, which is null when the
        // attachment is null. Both paths use the default preview drawable and fit-center scaling.
        if (attachment?.thumbnailUrl != null) {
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
                attachment?.thumbnailUri,
                R.drawable.edm_default_image_preview,
                ImageView.ScaleType.FIT_CENTER,
                binding.edmPreviewImageView
            )
        }
        // The black close icon is used while loading and the white one otherwise.
        binding.edmRemoveImageView.setImageResource(
            if (isLoading()) R.drawable.edm_svg_ic_close_black_source else R.drawable.edm_svg_ic_close_white_source
        )
        // Loading alone is enough to show the button: loading true with editMode false gives
        // VISIBLE, and both false gives GONE.
        binding.edmRemoveImageView.visibility = if (isLoading() || editMode) View.VISIBLE else View.GONE
        // The click uses onRemoveFileIcon, which comes from the remove listener the callback
        // extends.
        binding.edmRemoveImageView.setOnClickListener {
            listener?.onRemoveFileIcon(attachment)
        }
        binding.edmPreviewImageView.setOnClickListener {
            listener?.onImagePreviewClick(attachment)
        }
    }
}
