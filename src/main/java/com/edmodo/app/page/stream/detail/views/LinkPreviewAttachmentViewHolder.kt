/*
 * Shows a link attachment in the shared attachment row: setIcon toggles and loads the preview
 * thumbnail, and setDescription shows the link's address lowercased and passed through
 * LinkUtil.removeProtocolFromUrl.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.util.LinkUtil
import com.edmodo.library.ui.util.ImageUtil
import java.util.Locale

/**
 * ViewHolder for link preview attachments.
 */
class LinkPreviewAttachmentViewHolder(
        layout: View,
        callback: AttachmentViewHolder.AttachmentViewHolderListener? = null,
        previewAbility: Int = 0
) : AttachmentViewHolder(layout, callback, previewAbility) {

    /**
     * Hides the icon view, or shows it with the preview thumbnail and a default drawable.
     *
     * @param attachment the model object of the attachable item.
     */
    override fun setIcon(attachment: Attachable) {
        // Attachables that are not a Link, and a holder with no iconImageView, return without
        // touching the view.
        val link = attachment as? Link ?: return
        // The eighth component of Link is used as the flag that hides the icon.
        val hideIcon = link.component8()
        val previewImageView = iconImageView ?: return

        if (hideIcon) {
            previewImageView.visibility = View.GONE
        } else {
            previewImageView.visibility = View.VISIBLE
            // The thumbnail URL is loaded with the default preview drawable passed alongside it,
            // centre-cropped into the icon view.
            ImageUtil.loadImage(
                    previewImageView.context,
                    link.thumbUrl,
                    R.drawable.edm_default_image_preview,
                    ImageView.ScaleType.CENTER_CROP,
                    previewImageView)
        }
    }

    /**
     * Sets the linked page URL that serves as a link description.
     *
     * @param attachment the model object of the attachable item.
     */
    override fun setDescription(attachment: Attachable) {
        if (attachment !is Link) return
        val url = attachment.linkUrl?.lowercase(Locale.US)?.let {
            LinkUtil.removeProtocolFromUrl(it)
        }
        descriptionTextView?.text = url
    }

    companion object {
        /**
         * Layout resource used to inflate this holder.
         */
        val ITEM_LAYOUT_ID = R.layout.lib_link_preview_item
    }
}
