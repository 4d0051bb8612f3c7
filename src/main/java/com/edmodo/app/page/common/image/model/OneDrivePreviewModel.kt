/*
 * Loads a OneDriveLibraryItem's image from the first non-empty of two URLs and shows it
 * fit-centered, or reports an unsupported type when neither URL is usable.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.widget.ImageView
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class OneDrivePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null
) : ImagePreviewModel {
    override fun loadImage() {
        // Prefers microsoftGraphDownloadUrl; takeIf turns an empty string into null so the elvis
        // falls back to shareLinkUrl, so "" plus a share link gives the share link.
        val url = (attachment as? OneDriveLibraryItem)?.microsoftGraphDownloadUrl.takeIf {
            it.isNullOrEmpty().not()
        } ?: (attachment as? OneDriveLibraryItem)?.shareLinkUrl

        // Catches both a non-OneDriveLibraryItem attachment and two null or empty URLs.
        if (url.isNullOrEmpty()) {
            imageLoadingListener?.onUnsupportedType()
            return
        }

        imageContainer.imageView?.let { imageView ->
            imageContainer.showLoading()
            ImageUtil.loadImage(context, url, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageView, imageLoadingListener)
        }
    }
}
