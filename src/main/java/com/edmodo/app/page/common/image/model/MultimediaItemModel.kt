/*
 * Shows the image at a MultiMedia attachment's URL. It reports an unsupported type when the
 * attachment is another type or has no URL.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class MultimediaItemModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null
) : ImagePreviewModel {
    override fun loadImage() {
        val url = (attachment as? MultiMedia)?.url
        // Only null is rejected, so an empty string still goes on to ImageUtil, unlike
        // OneDrivePreviewModel's isNullOrEmpty check.
        if (url == null) {
            imageLoadingListener?.onUnsupportedType()
            return
        }
        imageContainer.imageView?.let { imageView ->
            imageContainer.showLoading()
            // The scale type is null here, where the other models pass FIT_CENTER, so scaling is
            // left to ImageUtil and the view.
            ImageUtil.loadImage(
                context,
                url,
                drawableDefaultImage,
                null,
                imageView,
                imageLoadingListener
            )
        }
    }
}
