/*
 * Shows an ActivityStudio attachment as a link-preview row by overriding two hooks of
 * AttachmentViewHolder: the thumbnail goes into the icon view and the item's url into the
 * description view.
 */
package com.edmodo.app.page.stream

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.util.LinkUtil
import com.edmodo.library.ui.util.ImageUtil
import java.util.Locale

class ActivityStudioAttachmentViewHolder(layout: View, callback: AttachmentViewHolder.AttachmentViewHolderListener? = null, previewAbility: Int = 0) : AttachmentViewHolder(layout, callback, previewAbility) {
    companion object {
        @JvmField
        val ITEM_LAYOUT_ID = R.layout.lib_link_preview_item
    }

    override fun setIcon(attachment: Attachable) {

        // Rows whose layout has no icon view skip the icon, and attachments that are not
        // ActivityStudio leave it untouched.
        val iconImageView = iconImageView ?: return
        if (attachment is ActivityStudio){
            iconImageView.visibility = View.VISIBLE
            // The default preview drawable is passed as the fallback image, and the thumbnail is
            // cropped to fill the view.
            ImageUtil.loadImage(iconImageView.context, attachment.thumbUrl,
                    R.drawable.edm_default_image_preview,
                    ImageView.ScaleType.CENTER_CROP,
                    iconImageView)
        }

    }

    override fun setDescription(attachment: Attachable) {
        if(attachment !is ActivityStudio ) return

        val description = descriptionTextView
        if (description == null) {
            return
        }
        var displayUrl = attachment.url
        displayUrl = displayUrl?.lowercase(Locale.US)?.let {
            LinkUtil.removeProtocolFromUrl(it)
        }
        description.text = displayUrl
    }
}
