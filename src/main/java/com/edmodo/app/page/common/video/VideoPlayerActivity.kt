/*
 * Plays a single video in a title-less activity, taking its source either from a plain URL extra
 * or from an attachment stored in the parcel cache. onCreate prefers the URL extra. Otherwise
 * handleAttachment turns each attachment type into a path or URI plus a window title. Either way,
 * onCreate then attaches a MediaController, shows a spinner until the video is prepared, and
 * closes the activity when playback completes. The two createIntent builders write the same "url",
 * "attachment" and "type" keys that onCreate reads back.
 */
package com.edmodo.app.page.common.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.MediaController
import com.edmodo.androidlibrary.databinding.VideoPlayerActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.common.BasePreviewActivity
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.log
import java.lang.reflect.InvocationTargetException

class VideoPlayerActivity : BasePreviewActivity<VideoPlayerActivityBinding>() {

    /**
     * The path last handed to the video view; addGoogleDriveHeaders parses it again, so it must be
     * assigned before that call. The LocalFile branch plays a URI and leaves it untouched.
     */
    private var mVideoPath: String? = null

    override fun createBinding(): VideoPlayerActivityBinding =
        VideoPlayerActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        showBackButton()
        // The attachment is read from the cache even when a URL extra exists, but the URL branch
        // takes precedence.
        mAttachment = CacheHelper.getParcelCache(intent, "attachment")
        if (intent.hasExtra(EXTRA_VIDEO_URL)) {
            mVideoPath = intent.getStringExtra(EXTRA_VIDEO_URL)
            binding.videoView.setVideoPath(mVideoPath)
            title = mVideoPath
        } else if (mAttachment != null) {
            handleAttachment()
        } else {
            // With neither source present, the error is only logged and setup continues with no
            // path on the view.
            log(IllegalStateException("Missing video in intent."))
        }
        val controller = MediaController(this)
        controller.setAnchorView(binding.videoView)
        binding.videoView.setMediaController(controller)
        binding.progressbarLoading.visibility = View.VISIBLE
        binding.videoView.setOnPreparedListener { binding.progressbarLoading.visibility = View.GONE }
        binding.videoView.setOnCompletionListener { finish();}
        // VideoView records the request to play, so calling start before preparation finishes
        // still begins playback once prepared.
        binding.videoView.start()
    }

    /**
     * Each branch sets the source and picks a title. An EdmodoLibraryItem whose inner item is not
     * a File, or an unrecognised type, leaves title null, and setTitle receives that null.
     */
    private fun handleAttachment() {
        var title: String? = null
        if (mAttachment is File) {
            val file = mAttachment as File
            mVideoPath = file.downloadUrl
            binding.videoView.setVideoPath(mVideoPath)
            title = file.title
        } else if (mAttachment is EdmodoLibraryItem) {
            val libraryItem = (mAttachment as EdmodoLibraryItem).item
            if (libraryItem is File) {
                val file = libraryItem
                mVideoPath = file.downloadUrl
                binding.videoView.setVideoPath(mVideoPath)
                title = file.title
            }
        } else if (mAttachment is OneDriveLibraryItem) {
            val oneDriveLibraryItem = mAttachment as OneDriveLibraryItem
            mVideoPath = oneDriveLibraryItem.microsoftGraphDownloadUrl
            // The OneDrive share link is used only when the Graph download URL is null.
            if (mVideoPath == null) {
                mVideoPath = oneDriveLibraryItem.shareLinkUrl
            }
            binding.videoView.setVideoPath(mVideoPath)
            title = oneDriveLibraryItem.name
        } else if (mAttachment is GoogleDriveLibraryItem) {
            val googleDriveLibraryItem = mAttachment as GoogleDriveLibraryItem
            mVideoPath = googleDriveLibraryItem.selfLink
            binding.videoView.setVideoPath(mVideoPath)
            // Runs after setVideoPath so the reflective call can replace the plain source with one
            // carrying the bearer header.
            addGoogleDriveHeaders(googleDriveLibraryItem.accessToken)
            title = googleDriveLibraryItem.title
        } else if (mAttachment is LocalFile) {
            val localFile = mAttachment as LocalFile
            binding.videoView.setVideoURI(localFile.uri)
            title = localFile.title
        } else {
            log(IllegalArgumentException("Invalid attachable type:" + mAttachment))
        }
        setTitle(title)
    }

    // Sets the video URI again with an authorization header via reflection.
    private fun addGoogleDriveHeaders(googleDriveAccessToken: String?) {
        try {
            val headers = LinkedHashMap<String, String>()
            headers["Authorization"] = "Bearer " + googleDriveAccessToken
            // Looks up the public two-argument setVideoURI(Uri, Map) on the runtime class. Any
            // reflection failure is printed and leaves the header-less path set above in place.
            val method = (binding.videoView.javaClass).getMethod("setVideoURI", Uri::class.java, Map::class.java)
            method.invoke(binding.videoView, Uri.parse(mVideoPath), headers)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Key shared by createIntent and onCreate's hasExtra check.
         */
        private const val EXTRA_VIDEO_URL = "url"

        /**
         * URL-based intents always carry a "type" of 0.
         */
        fun createIntent(videoUrl: String): Intent {
            val videoPlayerIntent = Intent(Edmodo.getInstance(), VideoPlayerActivity::class.java)
            videoPlayerIntent.putExtra(EXTRA_VIDEO_URL, videoUrl)
            videoPlayerIntent.putExtra("type", 0)
            return videoPlayerIntent
        }

        @JvmStatic
        fun createIntent(attachment: Attachable?, previewAbility: Int): Intent {
            val videoPlayerIntent = Intent(Edmodo.getInstance(), VideoPlayerActivity::class.java)
            // The attachment must also be Parcelable or this cast throws. It is stored under the
            // same "attachment" key that onCreate reads through getParcelCache.
            CacheHelper.putParcelCache(videoPlayerIntent, videoPlayerIntent, "attachment", attachment as Parcelable?)
            videoPlayerIntent.putExtra("type", previewAbility)
            return videoPlayerIntent
        }
    }
}
