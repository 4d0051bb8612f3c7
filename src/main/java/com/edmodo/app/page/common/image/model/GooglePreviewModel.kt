/*
 * Loads a Drive library item's image from its selfLink and sends the item's access token as a
 * Bearer Authorization header. The header is attached through a Glide LazyHeaders GlideUrl, and
 * the image is shown fit-centered. Any other attachment type is skipped with no callback.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class GooglePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null
) : ImagePreviewModel {
    override fun loadImage() {
        if (attachment is GoogleDriveLibraryItem) {
            // showLoading runs before the image-view check, so with no image view the indicator is
            // shown but nothing loads.
            imageContainer.showLoading()
            // The header value is fixed when this GlideUrl is built, so a changed token takes
            // effect only on a new loadImage call.
            val glideUrl = GlideUrl(
                attachment.selfLink,
                LazyHeaders.Builder().addHeader(
                    "Authorization",
                    "Bearer " + attachment.accessToken
                ).build()
            )

            imageContainer.imageView?.let { imageView ->
                ImageUtil.loadImage(context, glideUrl, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageView, imageLoadingListener)
            }
        }
    }
}
