/*
 * Previews a remote File attachment in a MediaPreviewImageView and picks a path from the media
 * type of the file's title. Images show the loading indicator and load fit-centered through
 * ImageUtil from the URL returned by OneDriveUtil.getFixedUrl. Videos get the container click
 * listener and a thumbnail from VideoHelper. Anything else is reported to the loading listener as
 * unsupported. The class is open so a subclass can unwrap its own attachment and pass the
 * resulting File to the protected loadFile.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.model.GlideUrl
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.OneDriveUtil
import com.edmodo.app.util.VideoHelper
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

open class FilePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null,
    private val imageContainerListener: View.OnClickListener? = null
) : ImagePreviewModel {
    override fun loadImage() = loadFile(attachment as? File)

    /**
     * Accepts null so callers can pass a safe cast directly; a null file gives a null title and a
     * null download URL.
     */
    protected fun loadFile(file: File?) {
        val downloadUrl = file?.downloadUrl

        // 3 is an image, 5 is a video
        when (FileUtil.getMediaTypeFromFileExtension(file?.title)) {
            3 -> {
                imageContainer.showLoading()
                loadImage(OneDriveUtil.getFixedUrl(downloadUrl))
            }
            5 -> loadVideo(downloadUrl)
            else -> imageLoadingListener?.onUnsupportedType()
        }
    }

    private fun loadImage(fixedUrl: String?) {
        // A null or empty fixed URL returns without touching the image view or the listener.
        if (fixedUrl.isNullOrEmpty()) return

        // If the container has no image view, nothing is loaded and no callback fires.
        imageContainer.imageView?.let { imageView ->
            ImageUtil.loadImage(context, fixedUrl, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageView, imageLoadingListener)
        }
    }

    private fun loadImage(glideUrl: GlideUrl) {
        imageContainer.imageView?.let { imageView ->
            ImageUtil.loadImage(context, glideUrl, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageView, imageLoadingListener)
        }
    }

    private fun loadVideo(downloadUrl: String?) {
        // The click listener is set only on the video path, so image previews never get
        // imageContainerListener.
        imageContainer.setOnClickListener(imageContainerListener)
        VideoHelper.setOrCreateVideoThumbnail(imageContainer, downloadUrl)
    }
}
