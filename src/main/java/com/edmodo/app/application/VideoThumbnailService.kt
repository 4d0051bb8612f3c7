/*
 * Extracts a frame from a video, given either as a URL string or as a Uri, and writes it as an
 * image file in the app cache directory under a hashed name. It then sends a local broadcast
 * carrying the video path. Callers enqueue work through the enqueueJob overloads, which pack the
 * source into an intent extra, and onHandleWork picks a handler by which extra is present. A set
 * of in-flight paths, shared by all jobs, makes a second request for the same path return early
 * while the first is still running. Listeners register with intentFilter and read the path back
 * with getVideoUri.
 */
package com.edmodo.app.application

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edmodo.app.util.BitmapUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.VideoHelper
import java.io.File
import java.util.HashSet

/**
 * Responsible for retrieving the video thumbnail, stored it in the cache folder and broadcast
 * to any listeners that the file is ready to be consumed by the image loader.
 */
class VideoThumbnailService : JobIntentService() {

    /**
     * If an intent carries both extras, only the URL is handled. An intent with neither extra does
     * nothing.
     */
    override fun onHandleWork(intent: Intent) {
        if (intent.hasExtra(EXTRA_VIDEO_URL_KEY)) {
            handleVideoUrl(intent.getStringExtra(EXTRA_VIDEO_URL_KEY))
        } else if (intent.hasExtra(EXTRA_VIDEO_URI_KEY)) {
            val uriPath = intent.getParcelableExtra<Uri>(EXTRA_VIDEO_URI_KEY)
            handleVideoUri(uriPath)
        }
    }

    /**
     * True for a null or empty path, or for one already being fetched, so duplicate requests for
     * the same video are dropped rather than queued.
     */
    private fun shouldStop(path: String?): Boolean {
        return Check.isNullOrEmpty(path) || CURRENT_URIS_FETCHING.contains(path)
    }

    private fun handleVideoUrl(videoUrl: String?) {
        if (shouldStop(videoUrl)) {
            return
        }

        // The path stays in the set for the whole extraction and write, and is removed afterward
        // whether or not a frame was obtained.
        CURRENT_URIS_FETCHING.add(videoUrl)
        writeToFileAndBroadcast(videoUrl, VideoHelper.getVideoFrameFromVideo(videoUrl))
        CURRENT_URIS_FETCHING.remove(videoUrl)
    }

    private fun handleVideoUri(videoUri: Uri?) {
        if (videoUri == null) {
            return
        }
        // The Uri's path component, not the full Uri string, is the key for deduplication, for the
        // cache filename and for the broadcast.
        val uriString = videoUri.path
        if (shouldStop(uriString)) {
            return
        }

        CURRENT_URIS_FETCHING.add(uriString)
        val bitmap = VideoHelper.getVideoFrameFromVideo(this, videoUri)
        writeToFileAndBroadcast(uriString, bitmap)
        CURRENT_URIS_FETCHING.remove(uriString)
    }

    /**
     * Nothing is written or broadcast when the frame is null or no hashed filename can be made, so
     * a broadcast only follows a write attempt.
     */
    private fun writeToFileAndBroadcast(videoPath: String?, thumbnail: Bitmap?) {
        if (thumbnail != null && videoPath != null) {
            val filename = VideoHelper.getHashedFilename(videoPath) ?: return
            // Despite the variable name, this is the target image file itself, placed inside
            // cacheDir.
            val cacheDirectory = File(baseContext.cacheDir, filename)
            BitmapUtil.writeImageToFile(thumbnail, cacheDirectory)
            sendBroadcast(videoPath)
        }
    }

    /**
     * The path is stored as a String under the same key that service intents use for a Uri.
     * getVideoUri reads it back as a String.
     */
    private fun sendBroadcast(videoUri: String?) {
        val intent = Intent(VIDEO_THUMBNAIL_ACTION)
        intent.putExtra(EXTRA_VIDEO_URI_KEY, videoUri)
        LocalBroadcastManager.getInstance(baseContext).sendBroadcast(intent)
    }

    companion object {

        fun getVideoUri(broadcastIntent: Intent?): String? {
            return broadcastIntent?.getStringExtra(EXTRA_VIDEO_URI_KEY)
        }

        private const val VIDEO_THUMBNAIL_ACTION = "com.edmodo.action.VIDEO_THUMBNAIL"
        private const val EXTRA_VIDEO_URI_KEY = "uri"
        private const val EXTRA_VIDEO_URL_KEY = "url"

        var JOB_ID = 1000

        /**
         * Membership marks a path whose thumbnail is currently being produced. Entries are added
         * before extraction and removed after the broadcast step.
         */
        private val CURRENT_URIS_FETCHING = HashSet<String?>()

        @JvmStatic fun enqueueJob(context: Context, videoUrl: String) {
            JobIntentService.enqueueWork(
                context,
                VideoThumbnailService::class.java,
                JOB_ID,
                getServiceIntent(context, videoUrl))
        }

        private fun getServiceIntent(context: Context, videoUrl: String): Intent {
            val intent = Intent(context, VideoThumbnailService::class.java)
            intent.putExtra(EXTRA_VIDEO_URL_KEY, videoUrl)
            return intent
        }

        @JvmStatic fun enqueueJob(context: Context, videoUri: Uri) {
            JobIntentService.enqueueWork(context,
                VideoThumbnailService::class.java,
                JOB_ID,
                getServiceIntent(context, videoUri))
        }

        private fun getServiceIntent(context: Context, videoUri: Uri): Intent {
            val intent = Intent(context, VideoThumbnailService::class.java)
            intent.putExtra(EXTRA_VIDEO_URI_KEY, videoUri)
            return intent
        }

        /**
         * Returns a new filter on each access, matching only the thumbnail-ready action sent by
         * sendBroadcast.
         */
        @get:JvmName("intentFilterProp")
        val intentFilter: IntentFilter
            get() = IntentFilter(VIDEO_THUMBNAIL_ACTION)

        @JvmStatic
        fun getIntentFilter(): IntentFilter = intentFilter
    }
}
