/*
 * Finds or builds still preview images for videos and gathers video attachments from message
 * content. The public thumbnail setters funnel into one private routine that clears the view,
 * names a cache file after the hash of the video's URL or path, and shows that file if it already
 * holds data; otherwise it enqueues a job with VideoThumbnailService. The two frame extractors
 * read a bitmap straight from a video source. On Q and later they try the platform thumbnail
 * loader first, falling back to reading a mid-video frame only for the app's own content URIs.
 */
package com.edmodo.app.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.VideoThumbnailService
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

object VideoHelper {
    /**
     * Insert an image preview to the MediaImageView or create one if the preview image does not
     * exist.
     */
    fun setOrCreateVideoThumbnail(imageView: View, videoUrl: String?) {
        setOrCreateVideoThumbnail(imageView, videoUrl, null)
    }

    /**
     * Insert an image preview to the MediaImageView or create one if the preview image does not
     * exist.
     */
    fun setOrCreateVideoThumbnail(imageView: View, videoUri: Uri?) {
        setOrCreateVideoThumbnail(imageView, null, videoUri)
    }

    /**
     * Extract a video frame from a video file.
     */
    fun getVideoFrameFromVideo(videoUri: String?): Bitmap? {
        // Any failure in opening the source or decoding a frame is printed and yields null; the
        // retriever is released in every case.
        var thumb: Bitmap? = null
        var retriever: MediaMetadataRetriever? = null

        try {
            retriever = MediaMetadataRetriever()
            // An empty header map is passed, so the source string is opened with no extra request
            // headers.
            retriever.setDataSource(videoUri, HashMap<String, String>())
            thumb = retriever.frameAtTime

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever?.release()
        }

        return thumb
    }

    /**
     * Extract a video frame from a video file.
     */
    fun getVideoFrameFromVideo(context: Context, uri: Uri): Bitmap? {
        // Both branches return only on success: an IOException on Q+ or an empty file path on
        // older versions drops through to the content-URI fallback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return context.contentResolver.loadThumbnail(uri, Size(96, 96), null)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            val path = FileUtil.getFilePath(context, uri)
            if (!path.isNullOrEmpty()) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND)
            }
        }

        // Fall back to reading a frame directly for content shared through the app's own FileProvider
        return if (TextUtils.equals(ContentResolver.SCHEME_CONTENT, uri.scheme)
                && TextUtils.equals(uri.authority, AppSettings.current.fileProvider)) {
            createVideoThumbnail(context, uri, Size(96, 96))
        } else {
            null
        }
    }

    /**
     * Reads the frame nearest a sync point at half the duration and, if the video is at least as
     * large as the requested size in either dimension, scales it down. For example, a 1920x1080
     * video asked for at 96x96 gets the scaled path; a 64x48 video is returned unscaled.
     */
    private fun createVideoThumbnail(context: Context, uri: Uri, size: Size): Bitmap? {
        var bitmap: Bitmap? = null
        var retriever: MediaMetadataRetriever? = null

        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(context, uri)

            // Missing metadata parses as 0, so an unknown duration makes the frame time 0 and
            // unknown dimensions count as smaller than the requested size.
            val originalWidth: Int = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val originalHeight: Int = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val duration: Long = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0

            bitmap = if (size.width > originalWidth && size.height > originalHeight) {
                retriever.getFrameAtTime(duration / 2,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    retriever.getScaledFrameAtTime(duration / 2,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC, size.width, size.height)
                } else {
                    val bitmapSource: Bitmap? = retriever.getFrameAtTime(duration / 2,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    // Scale factors are per axis, so the aspect ratio is not kept: 1920x1080 to
                    // 96x96 gives 0.05 horizontally and about 0.089 vertically.
                    val matrix = Matrix()
                    matrix.setScale(size.width.toFloat() / originalWidth,
                            size.height.toFloat() / originalHeight)

                    if (bitmapSource != null) {
                        Bitmap.createBitmap(bitmapSource, 0, 0, originalWidth,
                                originalHeight, matrix, false).let {
                            // The full-size source is recycled once the scaled copy exists,
                            // keeping only the smaller bitmap in memory.
                            bitmapSource.recycle()
                            it
                        }
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (retriever != null) {
                try {
                    // Q and later close the retriever; older versions release it. Errors while
                    // doing so are ignored, so they cannot replace the bitmap already produced.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        retriever.close()
                    } else {
                        retriever.release()
                    }
                } catch (e: Exception) {}
            }
        }
        return bitmap
    }

    /**
     * Returns video's unique name by using it's url's hashCode
     */
    fun getHashedFilename(videoUri: String?): String? {
        return if (!videoUri.isNullOrEmpty()) {
            // String.hashCode can be negative, giving names such as "-12345"; equal strings always
            // map to the same name, so the name serves as a stable cache key.
            videoUri.hashCode().toString()
        } else {
            null
        }
    }

    /**
     * Insert an image preview to the ImageView or create one if the preview image does not exist.
     */
    private fun setOrCreateVideoThumbnail(imageView: View, videoUrl: String?, videoUri: Uri?) {
        // With neither a URL nor a Uri, the view is left untouched.
        if (videoUrl == null && videoUri == null) {
            return
        }

        if (imageView is MediaPreviewImageView) {
            // Clears any previous preview before the lookup, so the view never shows another
            // video's frame while this one's thumbnail is missing.
            imageView.setVideoPreview(null)
            imageView.showPlayButton()
        }

        val context = imageView.context
        var imageFilename: String? = null

        // A non-empty URL takes precedence; a Uri is keyed by its path only, so the same path
        // under different schemes shares one cache file.
        if (!videoUrl.isNullOrEmpty()) {
            imageFilename = getHashedFilename(videoUrl)
        } else if (videoUri != null) {
            imageFilename = getHashedFilename(videoUri.path)
        }

        if (!imageFilename.isNullOrEmpty()) {
            File(context.cacheDir, imageFilename).let { cachedThumb ->
                if (cachedThumb.exists() && cachedThumb.length() > 0) {
                    when (imageView) {
                        is MediaPreviewImageView -> imageView.setVideoPreview(cachedThumb)
                        is ImageView -> {
                            ImageUtil.loadImage(
                                imageView.context,
                                cachedThumb,
                                R.drawable.attachment_bg, ImageView.ScaleType.CENTER_CROP,
                                imageView
                            )
                        }
                    }
                } else if (!videoUrl.isNullOrEmpty()) {
                    // When there is no usable cache file, a job is enqueued with the same URL or
                    // Uri that produced the cache name.
                    VideoThumbnailService.enqueueJob(context, videoUrl)
                } else if (videoUri != null) {
                    VideoThumbnailService.enqueueJob(context, videoUri)
                }
            }
        }
    }

    /**
     * Convert an existing list of Attachable to list VideoAttachment.
     */
    fun toVideoAttachments(attachables: List<Attachable?>?): List<VideoAttachment> {
        // The order of the input is kept; null entries and types other than Embed or
        // VideoAttachment are skipped, and a null or empty input gives an empty list.
        val allVideos: MutableList<VideoAttachment> = ArrayList()

        if (!attachables.isNullOrEmpty()) {
            for (attachment in attachables) {
                if (attachment is Embed) {
                    val videoAttachments = attachment.videoAttachments
                    if (!videoAttachments.isNullOrEmpty()) {
                        videoAttachments.filterNotNull().let { allVideos.addAll(it) }
                    }
                } else if (attachment is VideoAttachment) {
                    // A standalone video attachment is kept only when its sources are non-null,
                    // while attachments inside an Embed are taken without that check.
                    if (attachment.videoSources != null) {
                        allVideos.add(attachment)
                    }
                }
            }
        }

        return allVideos
    }

    /**
     * Get the first embed if embed is not empty
     */
    fun getEmbed(message: Message?, index: Int): Embed? {
        // A null message, a negative index, missing attachments or an empty embed list all give
        // null.
        if (message != null && index >= 0) {
            val attachmentsSet = message.attachments
            if (attachmentsSet != null) {
                val embeds = attachmentsSet.embeds
                if (!embeds.isNullOrEmpty()) {
                    return embeds[0]
                }
            }
        }

        return null
    }
}
