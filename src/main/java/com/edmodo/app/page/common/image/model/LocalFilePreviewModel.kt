/*
 * Previews a file on the device by its Uri, with the media type read from the LocalFile title.
 * Images load fit-centered with the loading indicator and the loading listener. Videos show a play
 * button over an image loaded from the same Uri. Everything else, including a missing Uri, is
 * reported as unsupported.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class LocalFilePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null,
    private val imageContainerListener: View.OnClickListener? = null
) : ImagePreviewModel {
    override fun loadImage() {
        val uri = (attachment as? LocalFile)?.uri
        // A non-LocalFile attachment also ends here, because the safe cast gives a null uri.
        if (uri == null) {
            imageLoadingListener?.onUnsupportedType()
            return
        }

        // 3 is an image, 5 is a video
        when (FileUtil.getMediaTypeFromFileExtension((attachment as? LocalFile)?.title)) {
            3 -> {
                imageContainer.showLoading()
                imageContainer.imageView?.let { imageView ->
                    ImageUtil.loadImage(context, uri, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageView, imageLoadingListener)
                }
            }
            5 -> loadVideo(uri)
            else -> imageLoadingListener?.onUnsupportedType()
        }
    }

    /**
     * The video load passes no imageLoadingListener and never calls showLoading, so the listener
     * hears nothing about video previews.
     */
    private fun loadVideo(uri: Uri) {
        imageContainer.setOnClickListener(imageContainerListener)
        imageContainer.showPlayButton()
        imageContainer.imageView?.let { imageView ->
            ImageUtil.loadImage(context, uri, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageView)
        }
    }
}
