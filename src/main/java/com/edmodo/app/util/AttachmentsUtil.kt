/*
 * Handles attachments across the app: it prepares picked local files for upload, opens a tapped
 * attachment in the right viewer, downloads files with progress notifications, builds upload
 * request parameters and picks icon drawables. show and showAttachment dispatch on the
 * attachment's runtime type to private show helpers. Each helper ends in an activity launch, a
 * browser tab, or checkPermission followed by downloadFile. A download posts a notification under
 * an integer id, then hands the work to a background job started with launchIO; on success,
 * onDownloadFileSuccess opens the file. STRING_NOTIFICATION_IDS is shared mutable state that maps
 * the string ids of drive and discover items to integer notification ids. Every permission-gated
 * path registers a callback on the BaseActivity before it requests the permission, so the action
 * can resume after the user grants it.
 */
package com.edmodo.app.util

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.util.Patterns
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.ZoomRecordingFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.common.GoogleMakeCopyWebViewActivity
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.NativeVideoPlayerActivity
import com.edmodo.app.page.common.video.VideoPlayerActivity
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.util.constant.Code
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.random.Random

object AttachmentsUtil {
    /**
     * These two constants hold resource ids, not pixel values. The actual sizes are read with
     * resources.getInteger each time they are used, so they can vary by device configuration.
     */
    private val RES_ID_THUMBNAIL_SIZE: Int = R.integer.image_thumbnail_size
    private val RES_ID_UPLOAD_MAX_WIDTH: Int = R.integer.image_upload_max_width
    /**
     * These option ids label the two entries of the download bottom sheet built in
     * showDownloadVideoBottomSheetDialog. DownloadVideoBottomSheetAction receives the selected
     * option.
     */
    private const val BOTTOM_SHEET_FRAGMENT_OPTION_DOWNLOAD = 0
    private const val BOTTOM_SHEET_FRAGMENT_OPTION_CANCEL = 1
    /**
     * Every notification progress bar in this object uses this maximum. A download starts at 0 of
     * 100, and onDownloadFileSuccess sets it to 100 of 100.
     */
    private const val DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS = 100

    /**
     * The position of an id in this list becomes the integer notification id for items whose ids
     * are strings: OneDrive, Google Drive and discover resources. Ids are added when a download
     * starts and are removed by removeStringNotificationId when it succeeds. The list lives on the
     * object, so every call in the process shares it.
     */
    private val STRING_NOTIFICATION_IDS = mutableListOf<String?>()

    /**
     * Builds a LocalFile with a fresh unique id and the name and size read from the given uri.
     * When shouldPrepareForUpload is false, the result keeps the caller's uri untouched and
     * nothing is copied or resized.
     */
    @JvmStatic
    fun createLocalFile(context: Context?, uri: Uri?, shouldPrepareForUpload: Boolean): LocalFile {
        val file = LocalFile(
            DeviceUtil.generateUniqueUUID(),
            uri,
            FileUtil.getFileName(uri),
            FileUtil.getFileSize(context, uri)
        )

        // The order matters. The content is first copied into the app cache, so that rotation and
        // scaling act on the copy. Rotation comes before scaling and thumbnailing because it swaps
        // the width and height. The thumbnail is made last, from whatever uri the earlier steps
        // left in place.
        if (shouldPrepareForUpload) {
            file.uploadPercentage = 0
            createLocalFile(context, uri, file)
            rotateImageIfNecessary(context, file)
            scaleDownForUploadIfNecessary(context, file)
            setThumbnailIfImage(context, file)
        }
        return file
    }

    /**
     * Set the thumbnail filepath if it is an image. Only image files can have thumbnails.
     * @param context
     * @param localFile The LocalFile whose thumbnail we want to set.
     */
    private fun setThumbnailIfImage(context: Context?, localFile: LocalFile) {
        // Check if it's image (media type 3)
        context?.let {
            // The thumbnail is bounded by the same integer resource in both dimensions. It is read
            // from localFile.uri, which at this point may already point at a rotated or scaled
            // temp file.
            if (FileUtil.getMediaTypeFromFileExtension(localFile.originalFilename) == 3) {
                val thumbSize = context.resources.getInteger(RES_ID_THUMBNAIL_SIZE)
                val parcelFileDescriptor = getFileDescriptor(context, localFile.uri)
                // Create thumbnail file
                if (parcelFileDescriptor != null) {
                    val tempFile = BitmapUtil.scaleImageFromFile(
                        parcelFileDescriptor,
                        thumbSize,
                        thumbSize
                    )
                    // If scaling returns no file, thumbnailFile and thumbUrl stay unset. Only this
                    // path ever fills them, and only for media type 3.
                    if (tempFile != null) {
                        localFile.thumbnailFile = tempFile
                        localFile.thumbUrl = Uri.fromFile(tempFile)
                            .toString()
                    }
                }
            }
        }
    }

    /**
     * Removes the string id of a OneDrive or Google Drive item from the notification id list.
     */
    internal fun removeStringNotificationId(item: Attachment?) {
        // Only OneDrive and Google Drive items free their slot here. Discover resources and other
        // attachment types leave the list unchanged. Removing an entry shifts the positions of any
        // entries after it.
        if (item is OneDriveLibraryItem || item is GoogleDriveLibraryItem) {
            (item as? StringIdentifiable)?.id?.let {
                STRING_NOTIFICATION_IDS.remove(it)
            }
        }
    }

    private fun removeStringNotificationId(notificationId: String) {
        STRING_NOTIFICATION_IDS.remove(notificationId)
    }

    /**
     * Creates a copy of the file of the attachment Uri in the app cache.
     * Good for temporary file operations such as uploading of local file.
     * @param context
     * @param uri The file to create a duplicate of.
     */
    private fun createLocalFile(context: Context?, uri: Uri?, localFile: LocalFile) {
        // The copy keeps the original display name. It is written into an "Uploads" folder that
        // FileUtil creates under the app's temp area.
        val fileName = FileUtil.getFileName(uri)
        val file = FileUtil.createTempFile(
            context,
            fileName,
            "Uploads"
        )
        // If the temp file cannot be created, localFile keeps the original uri. The rotate and
        // scale steps that follow then read from the caller's content directly.
        var newUri = uri
        if (file != null) {
            FileUtil.writeToTempFile(context, uri, file.absolutePath)
            newUri = FileUtil.getFileUri(context, file)
        }
        localFile.uri = newUri
    }

    /**
     * Rotates the local file of a local file, but only if it is an image and its rotated value is not
     * "nothing". The local file Uri will be reset with the newly created temp file in the internal storage if it is rotated.
     */
    private fun rotateImageIfNecessary(context: Context?, localFile: LocalFile) {
        context?.let {
            // Only files whose extension gives media type 3 are checked. Any other file passes
            // through with its uri unchanged.
            if (FileUtil.getMediaTypeFromFileExtension(localFile.originalFilename) == 3) {
                // Rotate if needed
                // Rotation is done before creating thumbnail since
                // rotating the image will change the image dimensions
                val rotateDegree = BitmapUtil.getImageRotateDegree(
                    FileUtil.getFilePath(
                        context,
                        localFile.uri
                    )
                )
                // The rotation degree is read from the file path behind the current uri, while the
                // pixels are read through a separate read-only descriptor. The file is rewritten
                // only when both are available and the degree is above 0, so a degree of 0 leaves
                // the uri alone.
                val parcelFileDescriptor = getFileDescriptor(context, localFile.uri)
                if (parcelFileDescriptor != null && rotateDegree > 0) {
                    // rotateImageFromFile may return null. In that case resetLocalFileUri does
                    // nothing and the unrotated copy is kept.
                    resetLocalFileUri(
                        context,
                        localFile,
                        BitmapUtil.rotateImageFromFile(parcelFileDescriptor, rotateDegree)
                    )
                }
            }
        }
    }

    /**
     * Shrinks an image whose width is larger than the upload maximum read from resources. The
     * result replaces the LocalFile's uri and size through resetLocalFileUri.
     */
    private fun scaleDownForUploadIfNecessary(context: Context?, localFile: LocalFile) {
        // Rotation is done before scaling down to the upload size. Rotating the image will change the image dimensions
        if (context != null && FileUtil.getMediaTypeFromFileExtension(localFile.originalFilename) == 3) {
            val fileDescriptor = getFileDescriptor(context, localFile.uri)
            if (fileDescriptor != null) {
                // The pair is read as first equals width and second equals height.
                val dimensionPair = BitmapUtil.getImageDimensions(fileDescriptor)
                val width = dimensionPair.first
                val height = dimensionPair.second
                val maxWidth = context.resources.getInteger(RES_ID_UPLOAD_MAX_WIDTH)
                // Only width is compared. For example, if the resource gives 1024, a 3000 by 2000
                // image is scaled, while an 800 by 5000 image is left as it is. The original
                // height is passed to BitmapUtil along with the new maximum width.
                if (width > maxWidth) {
                    // Auto scale down the image using the max size.
                    val tempFile =
                        BitmapUtil.scaleImageFromFile(fileDescriptor, maxWidth, height)
                    resetLocalFileUri(context, localFile, tempFile)
                }
            }
        }
    }

    /**
     * Swaps localFile over to a newly produced temp file. FileUtil is first asked to delete the
     * file behind the previous uri, so the intermediate copies do not pile up. The new uri always
     * has the file scheme, which showUploadedFile later relies on when it chooses between
     * FileProvider and a direct view intent.
     */
    private fun resetLocalFileUri(context: Context, localFile: LocalFile, tempFile: File?) {
        if (tempFile != null) {
            FileUtil.deleteTempFile(context, localFile.uri)
            val tempUri = Uri.fromFile(tempFile)
            localFile.uri = tempUri

            // Reset file size since we changed the output of the image.
            localFile.size = FileUtil.getFileSize(context, tempUri)
        }
    }

    /**
     * Opens the uri read-only through the content resolver. It returns null for a null uri, and
     * also when opening throws FileNotFoundException or SecurityException; both exceptions are
     * logged. Any other exception reaches the caller.
     */
    private fun getFileDescriptor(context: Context, uri: Uri?): ParcelFileDescriptor? {
        var fileDescriptor: ParcelFileDescriptor? = null
        try {
            uri?.let {
                fileDescriptor = context.contentResolver.openFileDescriptor(it, "r")
            }
        } catch (e: FileNotFoundException) {
            ExceptionLogUtil.log(e)
        } catch (e: SecurityException) {
            ExceptionLogUtil.log(e)
        }
        return fileDescriptor
    }

    /**
     * Show a 'preview' display depending on the type of [Attachable].
     * @param context Context in which to launch the message detail activity.
     * @param item Attachment that you want to show.
     * @param callback Use this when attempting to show an element that is not
     * shown in the app container. This is to trigger the Classroom or Parents app intent.
     */
    fun show(
        context: Context?,
        item: Attachable?,
        previewAbility: Int,
        callback: ActivityIntentCallback?
    ) {
        // The branches are tested in order, so a value that matches more than one type takes the
        // first match. A null item is logged as an IllegalStateException and an unknown type as an
        // IllegalArgumentException. In both cases nothing is shown.
        when (item) {
            is Link -> {
                determineIfLinkIsFile(
                    context, item, previewAbility, callback
                )
            }
            is ActivityStudio -> {
                showActivityStudio(context, item)
            }
            is Embed -> {
                showLinkOrEmbed(
                    context, item, previewAbility, callback
                )
            }
            is com.edmodo.app.model.datastructure.File -> {
                showFile(context, item, previewAbility)
            }
            is ZoomRecordingFile -> {
                showZoomRecording(context, item)
            }
            is QuizContent,
            is Assignment -> {
                showTimelineItemPreview(context, item, callback)
            }
            is EdmodoLibraryItem -> {
                showEdmodoLibraryItem(context, item, previewAbility, callback)
            }
            is OneDriveLibraryItem -> {
                showOneDriveLibraryItem(context, item, previewAbility)
            }
            is GoogleDriveLibraryItem -> {
                showGoogleDriveLibraryItem(context, item, previewAbility)
            }
            is LocalFile -> {
                showUploadedFile(
                    context, item, previewAbility)
            }
            is Message -> {
                // Messages always need the callback. With a null callback, the intent handed to
                // ActivityUtil is null.
                ActivityUtil.startActivity(
                    context,
                    callback?.getMessageDetailIntent(item, false)
                )
            }
            null -> {
                ExceptionLogUtil.log(IllegalStateException("Attachable is null."))
            }
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid attachable type."))
            }
        }
    }

    private fun determineIfLinkIsFile(
        context: Context?,
        link: Link?,
        openPermission: Int,
        intentCallback: ActivityIntentCallback?
    ) {
        // The link must be non-null and match the platform web-URL pattern in full. Anything else
        // ends in the invalid-link toast and nothing opens.
        val url = link?.linkUrl
        if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
            // Google Drive links are handed to determineIfLinkIsFileInternal on the UI dispatcher. SharePoint
            // links skip the in-app checks that follow and go straight to showLinkOrEmbed.
            if (url.contains("drive.google.com")) {
                launchUI { determineIfLinkIsFileInternal(context, link, openPermission, intentCallback) }
            } else if (url.contains(".sharepoint.com")) {
                showLinkOrEmbed(
                    context,
                    link,
                    openPermission,
                    intentCallback
                )
            } else if (intentCallback != null && isDiscoverResourceDetailPageUrl(url)) {
                // Discover resource detail page
                ActivityUtil.startActivity(
                    context, intentCallback.getResourceDetailIntent(url)
                )
            } else if (intentCallback != null && isDiscoverPageUrl(url)) {
                ActivityUtil.startActivity(context, intentCallback.discoverTabIntent)
            } else if (intentCallback != null && isAnnouncementPageUrl(url)) {
                showAnnouncement(context, link, openPermission, intentCallback, url)
            } else {
                showLinkOrEmbed(
                    context,
                    link,
                    openPermission,
                    intentCallback
                )
            }
        } else {
            ToastUtil.showShort(R.string.invalid_link)
        }
    }

    /**
     * This is a substring test against the platform domain followed by the path. The match may
     * occur anywhere in the url, not only at its start. A port after the host (a server on this
     * machine) is left out of the test.
     */
    fun isDiscoverResourceDetailPageUrl(url: String?): Boolean {
        return url != null && withoutPort(url).contains(AppSettings.current.platformDomain + "/discover/resource")
    }

    private fun isDiscoverPageUrl(url: String?): Boolean {
        return url != null && withoutPort(url).contains(AppSettings.current.platformDomain + "/discover")
    }

    private fun withoutPort(url: String): String = url.replaceFirst(Regex("(//[^/:]+):\\d+"), "$1")

    private fun isAnnouncementPageUrl(url: String?): Boolean {
        return url != null && withoutPort(url).contains(AppSettings.current.platformDomain + "/announcement")
    }

    private fun showAnnouncement(
        context: Context?, attachment: Attachable?, openPermission: Int,
        intentCallback: ActivityIntentCallback, url: String
    ) {
        // When the parsed url has no path segments, the link is treated like any other web link.
        val uri: Uri? = Uri.parse(url)
        val pathSegments = uri?.pathSegments
        if (uri == null || pathSegments == null || pathSegments.isEmpty()) {
            showLinkOrEmbed(context, attachment, openPermission, intentCallback)
            return
        }

        // The announcement id is the second path segment
        val quoteId = uri.pathSegments.getOrNull(1)
        val announcementId = quoteId?.toLongOrNull()
        if(announcementId != null){
            ActivityUtil.startActivity(context, intentCallback.getAnnouncementDetailIntent(announcementId))
        }else{
            showLinkOrEmbed(context, attachment, openPermission, intentCallback)
        }
    }

    /**
     * Show link or embed in external browser, unless Edmodo link. Assumes that link is not a
     * Google doc.
     * @param context
     * @param attachable Link or Embed being shown.
     * @param activityIntentCallback Use this when attempting to show an element that is not
     * shown in the app container. This is to trigger the Classroom or Parents app intent.
     */
    internal fun showLinkOrEmbed(
        context: Context?,
        attachable: Attachable?,
        openPermission: Int,
        activityIntentCallback: ActivityIntentCallback?
    ) {
        // The three branches are post link, YouTube, and everything else through DeepLinkUtil,
        // which receives the activity resolved from the context.
        if (attachable is Link) {
            val link = attachable
            val url = link.linkUrl
            if (url != null && isPostLink(url)) {
                // If the url matches format of url to a post, open its message detail activity.
                val messageId = url.replaceFirst(
                    ".*/".toRegex(), ""
                ).toLongOrNull()
                if (messageId != null && activityIntentCallback != null) {
                    ActivityUtil.startActivity(
                        context,
                        activityIntentCallback.getMessageDetailIntent(messageId)
                    )
                }
            } else if (isYoutubeUrl(url)) {
                showYouTubeVideo(context, link, url)
            } else {
                DeepLinkUtil.handleLink(ActivityUtil.getActivity(context), url)
            }
        } else if (attachable is Embed) {
            val embed = attachable
            // An embed's originating link url, when present, takes precedence over its raw
            // content. That url is only used for the YouTube check; any other embed is opened by
            // passing the embed object itself to a browser custom tab.
            var url = embed.content

            // Default to originating url of embed if exists
            if (embed.originatingLinkUrl != null) {
                url = embed.originatingLinkUrl
            }

            if (isYoutubeUrl(url)) {
                showYouTubeVideo(context, embed, url)
            } else {
                if (context != null) {
                    BrowserUtil.launchEdmodoCustomTab(context, attachable, openPermission)
                }
            }
        }
    }

    /**
     * The player intent is built from the attachable alone, so the url argument does not change
     * what is played.
     */
    private fun showYouTubeVideo(
        context: Context?, attachable: Attachable, url: String?
    ) {
        val intent = NativeVideoPlayerActivity.createIntent(attachable)
        ActivityUtil.startActivity(context, intent)
    }

    @JvmStatic
    fun isYoutubeUrl(url: String?): Boolean {
        return url != null && VideoUtil.isYouTubeVideo(url)
    }

    /**
     * Return a youtube "no-cookie" url. Get the video id of the youtube url.
     * If video id is non-empty, build the "no-cookie" url. If video id is empty, return the original url.
     */
    @JvmStatic
    fun getNoCookieYoutubeUrl(url: String?): String? {
        // If VideoUtil extracts a non-empty id, for example abc, the result is the no-cookie embed
        // address with abc appended. A null or empty id returns the input unchanged, including a
        // null input.
        val videoId = url?.let {
            VideoUtil.getYouTubeVideoId(it)
        }
        return if (!videoId.isNullOrEmpty()) {
            "https://www.youtube-nocookie.com/embed/$videoId"
        } else {
            url
        }
    }

    /**
     * @param url Link url from an attachment.
     * @return Returns false in all cases except when it is detected that
     * the url is to a post.
     */
    private fun isPostLink(url: String?): Boolean {
        if (url != null) {
            // The pattern must match the whole url. It needs http or https, a host segment
            // containing the required word, one of messages, post or posts, and then digits only.
            // A trailing slash or a query string, as in /posts/987?x=1, makes it return false.
            return Regex("https?://[^/]*edmodo[^/]*/(messages|post|posts)/\\d+")
                .matches(url)
        }
        return false
    }

    /**
     * Retrieve the file type, file title or download url, whatever is available first.
     * @param file [com.edmodo.app.model.datastructure.File].
     * @return First available of file type, file title, or download url.
     */
    private fun getFilenameOrExtension(file: com.edmodo.app.model.datastructure.File?): String? {
        // This uses the elvis chain: fileType if it is non-null, otherwise title, otherwise
        // downloadUrl. Only the extension of whichever value wins matters to FileUtil.
        return file?.fileType ?: file?.title ?: file?.downloadUrl
    }

    private fun showZoomRecording(
        context: Context?, zoomRecordingFile: ZoomRecordingFile?
    ) {
        // A null recording, or one with an id of 0 or less, opens nothing. Otherwise its play url
        // is loaded in the in-app web view.
        if (zoomRecordingFile != null) {
            if (zoomRecordingFile.id > 0) {
                ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(zoomRecordingFile.playUrl))
            }
        }
    }

    private fun showActivityStudio(
        context: Context?, file: ActivityStudio
    ) {
        ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(file.url))
    }

    /**
     * Show an image or video file in the preview, otherwise download it.
     * @param context
     * @param file
     */
    internal fun showFile(
        context: Context?,
        file: com.edmodo.app.model.datastructure.File,
        openPermission: Int
    ) {
        // The type is worked out from the fileType, title or download url, in that order. Types 3
        // and 5 both open the image preview activity. Every other type goes to the download path
        // with no Drive token.
        val mediaType = FileUtil.getMediaTypeFromFileExtension(
            getFilenameOrExtension(
                file
            )
        )
        if (mediaType == 3
                || mediaType == 5
        ) {
            showImage(context, file, openPermission)
        } else {
            checkPermission(context, file, null)
        }
    }

    /**
     * Builds the image preview intent from the attachable and the open permission, then starts it
     * through ActivityUtil.
     */
    private fun showImage(context: Context?, item: Attachable, openPermission: Int) {
        val intent = ImagePreviewActivity.createIntent(item, openPermission)
        ActivityUtil.startActivity(context, intent)
    }

    /**
     * Same as showImage, but for the video player activity.
     */
    private fun showVideo(context: Context?, item: Attachable, openPermission: Int) {
        val intent = VideoPlayerActivity.createIntent(item, openPermission)
        ActivityUtil.startActivity(context, intent)
    }


    /**
     * check the Permissions, and then downloadFile if pass.
     * @param context
     * @param googleDriveAccessToken
     */
    private fun checkPermission(
        context: Context?,
        file: Attachable?,
        googleDriveAccessToken: String?
    ) {
        // Only a BaseActivity can hold the permission callback. Any other context, including null,
        // silently does nothing.
        if (context !is BaseActivity<*>) {
            return
        }
        if (!PermissionsUtil.hasWriteExternalStoragePermission(context)) {
            // The callback is registered before the permission request, so the result handler can
            // resume the download with the same file and Drive token.
            context.setPermissionCallback(CheckPermissionCallback(file, googleDriveAccessToken))
            PermissionsUtil.checkAndRequestPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")
        } else {
            // The application instance is passed because downloadFile throws for any context that
            // is not an Application.
            downloadFile(Edmodo.getInstance(), file, googleDriveAccessToken)
        }
    }


    /**
     * Opens Message detail for the specified [Attachable], which can be either a [QuizContent] or an [Assignment].
     * @param context
     * @param attachable
     */
    private fun showTimelineItemPreview(
        context: Context?,
        attachable: Attachable?,
        activityIntentCallback: ActivityIntentCallback?
    ) {
        // This needs an Activity, because the preview is started for a result with request code
        // 605, and it needs a callback to build the intent. Without either, nothing happens.
        if (context is Activity && activityIntentCallback != null) {
            val intent = activityIntentCallback.getTimelinePreviewIntent(attachable)
            ActivityUtil.startActivityForResult(context, intent, Code.LIBRARY_DISPLAY_ITEM_DETAILS)
        }
    }

    private fun showEdmodoLibraryItem(
        context: Context?, edmodoLibraryItem: EdmodoLibraryItem, openPermission: Int,
        activityIntentCallback: ActivityIntentCallback?
    ) {
        val attachment = edmodoLibraryItem.item
        // The library item's integer type picks the route. Types that are not listed are logged as
        // invalid and nothing is shown.
        when (edmodoLibraryItem.typeInt) {
            // The extension comes from the wrapped item if it is a File. If it is not, the lookup
            // receives null. The preview and download use the wrapper, not the inner file.
            1 -> { // file
                val mediaType = FileUtil.getMediaTypeFromFileExtension(
                    getFilenameOrExtension(attachment as? com.edmodo.app.model.datastructure.File)
                )
                if (mediaType == 3
                        || mediaType == 5
                ) {
                    showImage(context, edmodoLibraryItem, openPermission)
                } else {
                    checkPermission(context, edmodoLibraryItem, null)
                }
            }
            2 -> { // link

                // When the wrapped item is not a Link, null is passed on, and
                // determineIfLinkIsFile shows the invalid-link toast.
                determineIfLinkIsFile(
                    context, if (attachment is Link) attachment else null
                    , openPermission, activityIntentCallback
                )
            }
            3 -> { // embed
                showLinkOrEmbed(context, attachment, openPermission, activityIntentCallback)
            }
            // These types are previewed through the timeline callback using the wrapper item
            // itself.
            4,
            5,
            -> {
                showTimelineItemPreview(context, edmodoLibraryItem, activityIntentCallback)
            }
            // These types wrap another library item, which is shown by recursing on the inner
            // item. Only that inner item's own type decides the final route.
            7,
            8
            -> {
                if (attachment is EdmodoLibraryItem) {
                    showEdmodoLibraryItem(context, attachment, openPermission, activityIntentCallback)
                }
            }
            10 -> { // zoom recording
                // The safe cast turns any other wrapped type into null, which showZoomRecording
                // ignores.
                showZoomRecording(context, attachment as? ZoomRecordingFile)
            }
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type:" + edmodoLibraryItem.typeInt))
            }
        }
    }

    private fun showOneDriveLibraryItem(
        context: Context?, oneDriveLibraryItem: OneDriveLibraryItem, openPermission: Int
    ) {
        // The media type comes from the title's extension: 3 opens the image preview, 5 opens the
        // video player, and anything else is downloaded without a token.
        val mediaType = FileUtil.getMediaTypeFromFileExtension(oneDriveLibraryItem.title)
        when (mediaType) {
            3 -> showImage(context, oneDriveLibraryItem, openPermission)
            5 -> showVideo(context, oneDriveLibraryItem, openPermission)
            else -> checkPermission(context, oneDriveLibraryItem, null)
        }
    }

    private fun showGoogleDriveLibraryItem(
        context: Context?, googleDriveLibraryItem: GoogleDriveLibraryItem, openPermission: Int
    ) {
        // Type 1 items are routed by the extension of their title. Types 2 and 10 open in the
        // in-app web view. Any other type does nothing.
        when(googleDriveLibraryItem.type) {
            1 -> {
                val mediaType = FileUtil.getMediaTypeFromFileExtension(googleDriveLibraryItem.title)
                when (mediaType) {
                    3 -> {
                        ActivityUtil.startActivity(context,
                                ImagePreviewActivity.createIntent(
                                        googleDriveLibraryItem,
                                        openPermission
                                )
                        )
                    }
                    5 -> {
                        showVideo(context, googleDriveLibraryItem, openPermission)
                    }
                    else -> checkPermission(
                            context, googleDriveLibraryItem, googleDriveLibraryItem.accessToken
                    )
                }
            }
            2 -> {
                ActivityUtil.startActivity(
                        context, EdmodoWebViewActivity.createIntent(
                        googleDriveLibraryItem, openPermission
                ))
            }
            10 -> {
                ActivityUtil.startActivity(
                        context, EdmodoWebViewActivity.createIntent(
                        googleDriveLibraryItem, openPermission
                ))
            }
        }
    }

    private fun showUploadedFile(
        context: Context?, localFile: LocalFile, openPermission: Int
    ) {
        // Try to open this file using s3 name, otherwise use original filename
        var s3Filename: String? = localFile.s3Filename
        if (s3Filename == null) {
            s3Filename = localFile.originalFilename
        }
        when (FileUtil.getMediaTypeFromFileExtension(s3Filename)) {
            3 -> ActivityUtil.startActivity(
                context,
                ImagePreviewActivity.createIntent(localFile, openPermission)
            )
            5 -> showVideo(context, localFile, openPermission)
            else -> {
                val uri = localFile.uri

                // Not a local file uri
                if (context == null || uri?.path == null || uri.scheme != "file") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = localFile.uri
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    ActivityUtil.startActivity(context, intent)
                    return
                }

                // Uploaded file is on local storage. Use FileProvider.
                val fileProvider = AppSettings.current.fileProvider
                // The path was already checked as non-null above, so the fallback to an empty
                // string is never taken here.
                val file = File(uri.path ?: "")
                // The authority comes from AppSettings. FileProvider throws
                // IllegalArgumentException if the file lies outside the paths configured for that
                // provider.
                val fileUri = FileProvider.getUriForFile(context, fileProvider, file)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = fileUri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // Check for access read storage permission
                if (isExternalStorageFile(file) && context is BaseActivity<*>) {
                    if (!PermissionsUtil.hasPermission(
                            context, *PermissionsUtil.externalImageReadPermissions
                        )
                    ) {
                        context.setPermissionCallback(
                            UploadedFilePermissionCallback(
                                context,
                                intent
                            )
                        )
                        PermissionsUtil.checkAndRequestPermissions(
                            context, *PermissionsUtil.externalImageReadPermissions
                        )
                        return
                    }
                }
                ActivityUtil.startActivity(context, intent)
            }
        }
    }

    /**
     * Canonical paths resolve symlinks and dot segments before the prefix test. Any exception,
     * such as an IOException from canonicalPath, is printed and the result is false.
     */
    private fun isExternalStorageFile(file: File): Boolean {
        try {
            // Check if it is external storage file
            val canonicalPath = file.canonicalPath
            val externalCanonicalPath = Environment.getExternalStorageDirectory().canonicalPath
            return canonicalPath.startsWith(externalCanonicalPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Load image/video thumbnail into [imageView].
     * @param imageView
     * @param file Based on the file extension, it will determine how to load the thumbnail.
     */
    @JvmStatic
    fun loadImage(
        imageView: MediaPreviewImageView?,
        file: com.edmodo.app.model.datastructure.File
    ) {
        if (imageView == null) {
            return
        }

        // The type is taken from the title, not from fileType. Type 3 loads the download url as an
        // image preview, type 5 gets a video thumbnail, and any other type is only logged.
        val mimeType = FileUtil.getMediaTypeFromFileExtension(file.title)
        val downloadUrl = file.downloadUrl
        when (mimeType) {
            3 -> {
                imageView.setImagePreview(downloadUrl)
            }
            5 -> {
                VideoHelper.setOrCreateVideoThumbnail(imageView, downloadUrl)
            }
            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "Trying to load image/video with invalid media type: $mimeType"
                    )
                )
            }
        }
    }

    /**
     * Shows the specified [Attachable] the way the Classroom or the Parents app does.
     * @param context
     * @param item
     */
    @JvmStatic
    fun showAttachment(
        context: Context?,
        item: Attachable?,
        previewAbility: Int
    ) {
        // Which app is running decides the route. The classroom route goes through show with a
        // classroom callback; the other route uses showParentsAttachment.
        if (Edmodo.isClassroomApp()) {
            showClassroomAttachment(context, item, previewAbility)
        } else { // Parents app
            showParentsAttachment(context, item, previewAbility)
        }
    }

    private fun showParentsAttachment(
        context: Context?,
        attachable: Attachable?,
        openPermission: Int
    ) {
        // In this route, a link with any non-empty Google Doc type is opened with a plain view
        // intent rather than a custom tab. Nothing happens if the url or the context is null.
        if (attachable is Link) {
            val link = attachable
            val url = link.linkUrl
            val googleDocType = link.googleDocType
            // Is Google Doc link: open in browser app
            if (!googleDocType.isNullOrEmpty()) {
                if (url != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }
            } else {
                if (isYoutubeUrl(url)) {
                    showYouTubeVideo(context, link, url)
                } else {
                    if (context != null) {
                        BrowserUtil.launchParentsCustomTab(context, attachable)
                    }
                }
            }
        } else if (attachable is ZoomRecordingFile) {
            showZoomRecording(context, attachable)
        } else if (attachable is Embed) {
            // As in showLinkOrEmbed, the originating link url wins over the embed content. A
            // YouTube match plays natively, and anything else opens in a custom tab.
            var url = attachable.originatingLinkUrl
            if (url == null) {
                url = attachable.content
            }
            if (isYoutubeUrl(url)) {
                showYouTubeVideo(context, attachable, url)
            } else {
                if (context != null) {
                    BrowserUtil.launchParentsCustomTab(context, attachable)
                }
            }
        } else if (attachable is com.edmodo.app.model.datastructure.File) {
            val file = attachable
            // Files that FileUtil cannot view are downloaded. Viewable images open in the preview
            // with open permission 0, whatever the caller passed. Other viewable files go to a
            // custom tab.
            if (!FileUtil.isFileViewable(file.title)) {
                checkPermission(context, attachable)
            } else {
                if (FileUtil.getMediaTypeFromFileExtension(file.title) == 3) {
                    val intent = ImagePreviewActivity.createIntent(
                            attachable,
                            0
                    )
                    if (context != null) {
                        context.startActivity(intent)
                    }
                } else {
                    if (context != null) {
                        BrowserUtil.launchParentsCustomTab(context, attachable)
                    }
                }
            }
        } else {
            // Every other non-null type opens in a custom tab. No type is logged or rejected on
            // this path.
            if (attachable != null && context != null) {
                BrowserUtil.launchParentsCustomTab(context, attachable)
            }
        }
    }


    /**
     * Checks the Permissions, and if pass we can downloadFile.
     * @param context
     * @param file
     */
    fun checkPermission(context: Context?, file: Attachable?) {
        // This is the public form without a token: it returns for a null file as well as for a
        // non-BaseActivity context. After a grant, the download resumes through
        // CheckPermissionNoTokenCallback.
        if (context !is BaseActivity<*> || file == null) {
            return
        }
        if (!PermissionsUtil.hasWriteExternalStoragePermission(context)) {
            context.setPermissionCallback(CheckPermissionNoTokenCallback(file))
            PermissionsUtil.checkAndRequestPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")
        } else {
            downloadFile(Edmodo.getInstance(), file, null)
        }
    }

    fun showDownloadVideoBottomSheetDialog(context: Context?, videoAttachment: VideoAttachment?) {
        // The sheet is shown only from a BaseActivity with a non-null video. It has no title and
        // two options, download and cancel, and showOnResume defers display until the activity is
        // resumed.
        if (context is BaseActivity<*> && videoAttachment != null) {
            val options: MutableList<BottomSheetOption> = ArrayList()
            options.add(
                BottomSheetOption(
                    BOTTOM_SHEET_FRAGMENT_OPTION_DOWNLOAD,
                    context.getString(R.string.download)
                )
            )
            options.add(
                BottomSheetOption(
                    BOTTOM_SHEET_FRAGMENT_OPTION_CANCEL,
                    context.getString(R.string.cancel)
                )
            )
            val listSelectionBottomSheetFragment =
                ListSelectionBottomSheetFragment.newInstance(null, options)
            listSelectionBottomSheetFragment.setListener(
                DownloadVideoBottomSheetAction(
                    context,
                    videoAttachment
                )
            )
            listSelectionBottomSheetFragment.showOnResume(context)
        }
    }

    /**
     * Works out the notification id, download url and saved file title according to the video's
     * type, then shares startDownloadFile with downloadFile. Unknown types are logged and nothing
     * is downloaded.
     */
    fun downloadVideo(videoAttachment: VideoAttachment) {
        var id: Int? = null
        var downloadUrl: String? = null
        var fileTitle: String? = null
        if (videoAttachment is com.edmodo.app.model.datastructure.File) {
            // toInt keeps only the low 32 bits of the Long id. For example, an id of 4294967297
            // becomes notification id 1.
            id = videoAttachment.id.toInt()
            downloadUrl = videoAttachment.downloadUrl
            fileTitle = videoAttachment.title
        } else if (videoAttachment is Link) {
            id = videoAttachment.id.toInt()
            downloadUrl = videoAttachment.url ?: videoAttachment.linkUrl
            fileTitle = videoAttachment.title
        }  else if (videoAttachment is EdmodoLibraryItem) {
            id = videoAttachment.id.toInt()
            val linkOrFile = videoAttachment.item
            if (linkOrFile is com.edmodo.app.model.datastructure.File) {
                downloadUrl = linkOrFile.downloadUrl
                fileTitle = linkOrFile.title
            }
        } else if (videoAttachment is OneDriveLibraryItem) {
            val oneDriveId = videoAttachment.id
            if (!STRING_NOTIFICATION_IDS.contains(oneDriveId)) {
                STRING_NOTIFICATION_IDS.add(oneDriveId)
            }
            // For example, with an empty list, the first item id added gets index 0, a second
            // distinct id gets 1, and a repeat of the first id gets 0 again. Repeated downloads of
            // one item therefore update the same notification.
            id = STRING_NOTIFICATION_IDS.indexOf(oneDriveId)
            downloadUrl = videoAttachment.shareLinkUrl
            // SharePoint share urls are rewritten by OneDriveUtil before they are used as the
            // download address.
            if (OneDriveUtil.hasSharePointUrl(downloadUrl)) {
                downloadUrl = OneDriveUtil.getFixedUrl(downloadUrl)
            }
            fileTitle = videoAttachment.title
        } else if (videoAttachment is GoogleDriveLibraryItem) {
            val googleDriveId = videoAttachment.id
            if (!STRING_NOTIFICATION_IDS.contains(googleDriveId)) {
                STRING_NOTIFICATION_IDS.add(googleDriveId)
            }
            id = STRING_NOTIFICATION_IDS.indexOf(googleDriveId)
            downloadUrl = videoAttachment.selfLink
            fileTitle = videoAttachment.title
        } else if (videoAttachment is DiscoverSingleResource) {
            val discoverSingleResource = videoAttachment
            val discoverItemId = discoverSingleResource.id.toString()
            if (!STRING_NOTIFICATION_IDS.contains(discoverItemId)) {
                STRING_NOTIFICATION_IDS.add(discoverItemId)
            }
            id = STRING_NOTIFICATION_IDS.indexOf(discoverItemId)
            downloadUrl = discoverSingleResource.getUrl()
            val uri = UrlUtil.parse(downloadUrl)
            // The saved title is the last path segment of the resource url, or the numeric id as
            // text when the url does not parse.
            fileTitle = if (uri != null) uri.lastPathSegment else discoverItemId
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid content type: " + videoAttachment.javaClass.name))
            return
        }

        // The notification title comes from the attachment's fileTitle property, while the name on
        // disk comes from the fileTitle worked out above. No Drive token is passed for videos.
        startDownloadFile(
                Edmodo.getInstance(),
                (id
                    ?: 0),
                videoAttachment.fileTitle,
                fileTitle,
                downloadUrl,
                null,
                videoAttachment as Attachment
        )
    }

    /**
     * Downloads and then opens the specified [Attachable].
     * @param context  -- must be the Application context.
     * @param file
     * @param googleDriveAccessToken
     */
    @JvmStatic
    fun downloadFile(
            context: Context?, file: Attachable?, googleDriveAccessToken: String?
    ) {
        // A null context or file returns quietly. Any context other than the Application throws,
        // so callers pass Edmodo.getInstance().
        if (context == null || file == null) {
            return
        }
        if (context !is Application) {
            throw IllegalArgumentException("context should be Application")
        }

        var id: Int
        var downloadUrl: String?
        var fileTitle: String?
        if (file is com.edmodo.app.model.datastructure.File) {
            val jsonFile: com.edmodo.app.model.datastructure.File = file
            id = jsonFile.id.toInt()
            downloadUrl = jsonFile.downloadUrl
            fileTitle = jsonFile.title
        } else if (file is EdmodoLibraryItem) {
            val edmodoLibraryItem = file
            id = edmodoLibraryItem.id.toInt()
            // A download url is set only when the wrapped item is a File. Otherwise null is passed
            // on, along with a null title.
            downloadUrl = if (edmodoLibraryItem.item is com.edmodo.app.model.datastructure.File) {
                (edmodoLibraryItem.item as com.edmodo.app.model.datastructure.File).downloadUrl
            } else {
                null
            }
            fileTitle = (edmodoLibraryItem.item as? com.edmodo.app.model.datastructure.File)?.title
        } else if (file is OneDriveLibraryItem) {
            val oneDriveItem = file as OneDriveLibraryItem
            val oneDriveId = oneDriveItem.id
            if (!STRING_NOTIFICATION_IDS.contains(oneDriveId)) {
                STRING_NOTIFICATION_IDS.add(oneDriveId)
            }
            id = STRING_NOTIFICATION_IDS.indexOf(oneDriveId)
            downloadUrl = oneDriveItem.shareLinkUrl
            if (OneDriveUtil.hasSharePointUrl(downloadUrl)) {
                downloadUrl = OneDriveUtil.getFixedUrl(downloadUrl)
            }
            fileTitle = oneDriveItem.title
        } else if (file is GoogleDriveLibraryItem) {
            val googleDriveItem: GoogleDriveLibraryItem = file
            val googleDriveId = googleDriveItem.id
            if (!STRING_NOTIFICATION_IDS.contains(googleDriveId)) {
                STRING_NOTIFICATION_IDS.add(googleDriveId)
            }
            id = STRING_NOTIFICATION_IDS.indexOf(googleDriveId)
            downloadUrl = googleDriveItem.selfLink
            fileTitle = googleDriveItem.title
        } else if (file is DiscoverSingleResource) {
            val discoverSingleResource = file
            val discoverItemId = discoverSingleResource.id.toString()
            if (!STRING_NOTIFICATION_IDS.contains(discoverItemId)) {
                STRING_NOTIFICATION_IDS.add(discoverItemId)
            }
            id = STRING_NOTIFICATION_IDS.indexOf(discoverItemId)
            downloadUrl = discoverSingleResource.getUrl()
            val uri = UrlUtil.parse(discoverSingleResource.getUrl())


            fileTitle = if (uri != null) uri.lastPathSegment else discoverItemId

        } else if (file is MultiMedia) {
        // MultiMedia items use their own numeric id, url and title directly, without going through
        // STRING_NOTIFICATION_IDS.
        val multiMedia = file as MultiMedia
        id = multiMedia.id.toInt()
        downloadUrl = multiMedia.url
        fileTitle = multiMedia.title

        }else {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid content type: " + file.javaClass.name))
            return
        }

        // The attachment's title becomes the notification title, and fileTitle becomes the base of
        // the saved file name.
        startDownloadFile(context, id, file.title, fileTitle, downloadUrl, googleDriveAccessToken, file as Attachment)
    }

    private fun startDownloadFile(
            context: Context,
            id: Int,
            fileName: CharSequence?,
            fileTitle: String?,
            downloadUrl: String?,
            googleDriveAccessToken: String?,
            attachment: Attachment
    ) {
        // The progress bar starts determinate at 0 of 100. Auto-cancel removes the notification
        // once the user taps it.
        val notificationBuilder = NotificationUtil.getNotificationBuilder(context, "com.evleno.app-notification2")
                .setContentTitle(fileName)
                .setContentText(context.getString(R.string.download_notification))
                .setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, 0, false)
                .setAutoCancel(true)
        val notification = notificationBuilder.build()
        // A null or empty title becomes a random UUID. Otherwise each character that file systems
        // reserve is replaced with two underscores, so a/b:c becomes a__b__c.
        val downloadFilePathNoSuffix = if (fileTitle.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            fileTitle.replace("[\\\\/:*?\"<>|]".toRegex(), "__")
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same builder, manager and id go to the job, so its progress updates and the success
        // call replace this notification rather than adding new ones.
        notificationManager.notify(id, notification)
        ToastUtil.showLong(R.string.download_notification)
        // The transfer runs in startDownloadFile on the IO dispatcher. This method returns
        // right after posting the notification and the toast.
        launchIO {
            startDownloadFile(
                    downloadUrl = downloadUrl,
                    filename = downloadFilePathNoSuffix,
                    googleDriveAccessToken = googleDriveAccessToken,
                    attachment = attachment,
                    builder = notificationBuilder,
                    notificationManager = notificationManager,
                    notificationId = id,
                    context = context
            )
        }
    }

    /**
     * Downloads a public url, asking for the storage permission first if needed.
     */
    fun downloadPublicFile(activity: BaseActivity<*>, url: String, fileName: String? = null) {
        // Public entry point for a plain url. It defers to DownloadPublicFilePermissionCallback
        // until the storage permission is granted, then downloads with the application context.
        if (!PermissionsUtil.hasWriteExternalStoragePermission(activity)) {
            activity.setPermissionCallback(DownloadPublicFilePermissionCallback(url, fileName))
            PermissionsUtil.checkAndRequestPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
        } else {
            downloadPublicFile(Edmodo.getInstance(), url, fileName)
        }
    }

    internal fun downloadPublicFile(context: Context, url: String, fileName: String? = null) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationUtil.getNotificationBuilder(context, "com.evleno.app-notification2")
                .setContentTitle(context.getString(R.string.file))
                .setContentText(context.getString(R.string.download_notification))
                .setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, 0, false)
                .setAutoCancel(true)
        val notification = notificationBuilder.build()
        // The same reserved-character replacement as in startDownloadFile is applied. Unlike
        // there, a null name stays null rather than becoming a UUID.
        val downloadFileName = fileName?.replace("[\\\\/:*?\"<>|]".toRegex(), "__")
        // The notification id is the url's hash, so downloading the same url again reuses one
        // notification. Two different urls with equal hashes would also share one.
        val id = url.hashCode()
        notificationManager.notify(id, notification)
        ToastUtil.showLong(R.string.download_notification)
        launchIO {
            downloadPublicFileInternal(
                    scope = this,
                    url = url,
                    fileName = downloadFileName,
                    builder = notificationBuilder,
                    notificationManager = notificationManager,
                    notificationId = id,
                    context = context
            )
        }
    }

    /**
     * Opens the downloaded file and marks the download notification as complete.
     */
    internal fun onDownloadFileSuccess(
            saveToFile: File,
            context: Context,
            builder: NotificationCompat.Builder,
            notificationId: Int,
            file: Attachment?
    ) {
        // Called when a download job finishes, with the saved file. It opens the file right away,
        // turns the notification into a tap target for the same file, frees any string id slot,
        // and asks the media scanner to index the file.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is required because the context here is normally the Application, which has no
        // task of its own. CLEAR_TASK then resets the task the viewer opens in.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val fileUri: Uri
        // From API 24, Android refuses file uris shared with other apps, so a FileProvider content
        // uri is used there, with read and write grants. Older versions get a plain file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            fileUri = FileProvider.getUriForFile(context, AppSettings.current.fileProvider, saveToFile)
        } else {
            fileUri = Uri.fromFile(saveToFile)
        }
        // On Android P and later, HEIC files get the generic image type instead of the type
        // FileUtil reports.
        if (SdkVersionUtil.isEqualsOrLaterP() && FileUtil.isHeicType(fileUri)) {
            intent.setDataAndType(fileUri, "image/*")
        } else {
            intent.setDataAndType(fileUri, FileUtil.getMimeType(fileUri))
        }
        // The pending intent wraps the same view intent with request code 0. FLAG_IMMUTABLE is
        // required for apps targeting API 31 and later.
        val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        ActivityUtil.startActivity(context, intent)
        builder.setContentIntent(pendingIntent)
        builder.setContentText(context.getString(R.string.download_complete))
        builder.setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, false)
        notificationManager.notify(notificationId, builder.build())
        removeStringNotificationId(file)
        // The broadcast carries a file uri even when a content uri was used above, because the
        // media scanner works from the file path.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveToFile)))
        ToastUtil.showLong(context.getString(R.string.download_complete))
    }

    /**
     * For example, the title My Quiz, id 42 and submitter Ann Lee give My_Quiz-42-Ann_Lee.pdf. A
     * null title or name appears in the string as the text null.
     */
    fun downloadQuizSubmissionPDF(
            fragment: Fragment,
            quizId: Long,
            quizSubmissionId: Long,
            quizTitle: String?,
            submitterName: String?
    ) {
        var fileName = (quizTitle
                + "-" + quizId + "-"
                + submitterName + ".pdf")
        // Each run of whitespace becomes a single underscore.
        fileName = fileName.replace("\\s+".toRegex(), "_")
        downloadQuizSubmissionsPDF(
                fragment, fileName, quizSubmissionId = quizSubmissionId
        )
    }

    fun downloadQuizSubmissionsPDF(
            fragment: Fragment,
            quizId: Long,
            quizTitle: String?
    ) {
        // The file name for all submissions is title, dash, quiz id and .pdf, with spaces
        // collapsed the same way.
        var fileName = (quizTitle + "-" + quizId
                + ".pdf")
        fileName = fileName.replace("\\s+".toRegex(), "_")
        downloadQuizSubmissionsPDF(fragment, fileName, quizId)
    }

    /**
     * The two public entry points each set exactly one id, leaving the other at its default of 0.
     * If both ids are 0, a failure toast is shown and nothing is downloaded.
     */
    private fun downloadQuizSubmissionsPDF(
            fragment: Fragment,
            fileName: String,
            quizId: Long = 0,
            quizSubmissionId: Long = 0
    ) {
        // A fragment that is no longer attached to a context returns without any feedback.
        val context = fragment.context ?: return

        if (quizId == 0L && quizSubmissionId == 0L) {
            ToastUtil.showLong(R.string.download_fail)
            return
        }

        // Construct notification
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder =
                NotificationUtil.getNotificationBuilder(context, "com.evleno.app-notification2")
                        .setContentTitle(fileName)
                        .setContentText(context.getString(R.string.download_notification))
                        .setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, 0, false)
                        .setAutoCancel(true)
        val notification = notificationBuilder.build()
        // The id is random in the range 0 to 99999, so two concurrent PDF downloads can, rarely,
        // land on the same notification.
        val id = Random.nextInt(100000)
        notificationManager.notify(id, notification)

        // Show waiting indicator
        fragment.showWaitIndicator(
                false, context.getString(R.string.download_notification), null
        )

        launchIO {
            QuizPdfDownload(
                quizId = quizId,
                fileName = fileName,
                quizSubmissionId = quizSubmissionId,
                fragment = fragment,
                builder = notificationBuilder,
                notificationManager = notificationManager,
                notificationId = id,
                context = context
            )(this)
        }
    }


    fun showMakeCopyWorksheet(
        fragment: Fragment, worksheet: Worksheet,
        timelineItemId: String?,
        creatorId: Long,
        previewAbility: Int,
        isEditMode: Boolean,
        callback: AttachmentLoadingCallback?
    ) {
        // Worksheets backed by a file cannot be opened here: the user only gets a toast, and the
        // text depends on edit mode. Link worksheets are resolved through the server in edit mode
        // and opened directly otherwise.
        if ("file" == worksheet.resourceType && worksheet.originalResource is com.edmodo.app.model.datastructure.File) {
            if (isEditMode) {
                ToastUtil.showShort(
                    R.string.microsoft_worksheet_message_2,
                    AppSettings.current.newWebPath
                )
            } else {
                ToastUtil.showShort(
                    R.string.cannot_view_the_worksheet,
                    AppSettings.current.newWebPath
                )
            }
        } else if ("link" == worksheet.resourceType && worksheet.originalResource is Link) {
            if (isEditMode) {
                resolveWorksheet(fragment, worksheet, timelineItemId, callback)
            } else {
                // The safe cast cannot fail here, because the branch condition already checked the
                // type. The empty-string defaults keep startGoogleAppOrWebView's url parameter
                // non-null.
                val link = worksheet.originalResource as? Link
                val linkTitle = link?.title.orEmpty()
                val linkUrl = link?.linkUrl.orEmpty()
                startGoogleAppOrWebView(fragment, linkTitle, linkUrl)
            }
        } else {
            ToastUtil.showShort(
                R.string.microsoft_worksheet_message_2,
                AppSettings.current.newWebPath
            )
            // Any other resource type, or a mismatch between the type and the resource class, gets
            // the same toast as edit mode and is logged with the title and type.
            ExceptionLogUtil.log(IllegalArgumentException("Could not show this work sheet. Attachment name: " + worksheet.title + ", resource type: " + worksheet.resourceType))
        }
    }

    /**
     * Only file worksheets whose resource is a File are opened, through showFile with open
     * permission 6. Every other case just shows the cannot-view toast.
     */
    fun downloadWorksheet(fragment: Fragment, worksheet: Worksheet) {
        when (worksheet.resourceType) {
            "file" -> {
                if (worksheet.originalResource is com.edmodo.app.model.datastructure.File) {
                    val originalResource = worksheet.originalResource as? com.edmodo.app.model.datastructure.File ?: return
                    // showFile downloads non-image files through checkPermission, which needs the
                    // fragment's context to be a BaseActivity.
                    showFile(fragment.context, originalResource, 6)
                }else{
                    ToastUtil.showShort(
                            R.string.cannot_view_the_worksheet,
                            AppSettings.current.newWebPath
                    )
                }
            }
            else -> {
                ToastUtil.showShort(
                        R.string.cannot_view_the_worksheet,
                        AppSettings.current.newWebPath
                )
            }
        }
    }

    fun determineIfLinkIsMakeCopied(
        fragment: Fragment, link: Link, previewAbility: Int
    ) {
        val url = link.linkUrl
        // Only a non-empty url containing the Google Docs host text goes to the Google app or the
        // copy web view. Everything else uses the normal attachment route.
        if (!url.isNullOrEmpty() && url.contains("docs.google.com")) {
            startGoogleAppOrWebView(fragment, link.title, url)
        } else {
            showAttachment(fragment.context, link, previewAbility)
        }
    }

    private fun startGoogleAppOrWebView(
        fragment: Fragment, linkTitle: String?,
        url: String
    ) {
        val uri = Uri.parse(url)
        // The checks are substring tests against the whole url, tried in order: spreadsheets,
        // document, presentation. Each one also requires the matching Google editor app to be
        // installed. For example, a sheets url with no Sheets app installed falls through to the
        // in-app web view.
        if (url.contains("spreadsheets") && AppUtil.checkPackInfo("com.google.android.apps.docs.editors.sheets")) {
            startGoogleOfficeApp(fragment, uri)
        } else if (url.contains("document") && AppUtil.checkPackInfo("com.google.android.apps.docs.editors.docs")) {
            startGoogleOfficeApp(fragment, uri)
        } else if (url.contains("presentation") && AppUtil.checkPackInfo("com.google.android.apps.docs.editors.slides")) {
            startGoogleOfficeApp(fragment, uri)
        } else {
            ActivityUtil.startActivity(
                fragment,
                GoogleMakeCopyWebViewActivity.createIntent(linkTitle, url)
            )
        }
    }

    private fun startGoogleOfficeApp(
        fragment: Fragment?,
        uri: Uri
    ) {
        // The view intent carries the original Google url, and Android picks the installed editor
        // that handles it.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        ActivityUtil.startActivity(fragment, intent)
    }

    private fun resolveWorksheet(
        fragment: Fragment,
        worksheet: Worksheet,
        classDiscussionId: String?,
        callback: AttachmentLoadingCallback?
    ) {
        // The job runs in the fragment's UI scope. When it succeeds, the result comes back through
        // onResolveWorksheetSuccess.
        launchUI(fragment) {
            ResolveWorksheetTask(
                callback = callback,
                worksheet = worksheet,
                fragment = fragment
            )()
        }
    }


    private fun showClassroomAttachment(
        context: Context?,
        attachable: Attachable?,
        openPermission: Int
    ) {
        // A new ClassroomAttachmentIntentCallback is built from the context on every call, so the
        // callback holds no state between calls.
        show(
            context,
            attachable,
            openPermission,
            context?.let { ClassroomAttachmentIntentCallback(it) }
        )
    }

    /**
     * Creates a link from the specified [Message].
     */
    @JvmStatic
    fun getShareLink(message: Message?): Link? {
        return if (message == null) {
            null
        } else {
            // If the message has no share url, one is built from the configured post prefix plus
            // the message id.
            val url = if (message.shareUrl != null) message.shareUrl else AppSettings.current.urlPostPrefix + message.id
            Link(
                message.contentText, url, message.creator?.smallAvatar, false
            )
        }
    }

    /**
     * This handles the result of the server-side worksheet resolve. Files get the same toast as in
     * showMakeCopyWorksheet, links open in a Google app or the web view, and anything else gets
     * the toast as well.
     */
    internal fun onResolveWorksheetSuccess(response: Worksheet, fragment: Fragment) {
        when {
            "file" == response.resourceType && response.file != null -> {
                ToastUtil.showShort(
                    R.string.microsoft_worksheet_message_2,
                    AppSettings.current.newWebPath
                )
            }
            "link" == response.resourceType && response.link != null -> {
                val link = response.link
                val linkTitle = link?.title
                val linkUrl = link?.linkUrl.orEmpty()
                startGoogleAppOrWebView(fragment, linkTitle, linkUrl)
            }
            else -> {
                ToastUtil.showShort(
                    R.string.microsoft_worksheet_message_2,
                    AppSettings.current.newWebPath
                )
            }
        }
    }

    private fun getWorksheetDrawable(worksheet: Worksheet?): Int {
        // Because toString is called on a nullable value, a null resource type becomes the text
        // null and falls to the else branch. A return value of 0 means no icon, and callers
        // replace it with a default.
        when(worksheet?.resourceType.toString()) {
            "link" -> {
                return when(worksheet?.googleDocType.toString()) {
                    "spreadsheet" ->
                        R.drawable.edm_svg_ic_google_sheets_source
                    "presentation" ->
                        R.drawable.edm_svg_ic_google_slides_source
                    "document" ->
                        R.drawable.edm_svg_ic_google_doc_source
                    "drawing" ->
                        R.drawable.edm_svg_ic_google_drawing_source
                    else ->{
                        ExceptionLogUtil.log(IllegalArgumentException(
                            "Invalid google doc type: " + worksheet?.googleDocType))
                        0
                    }

                }
            }
            "file" -> {
                return getDrawableForFileName(worksheet?.title, false)
            }
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                    "Invalid resource type: " + worksheet?.resourceType))
                return 0
            }
        }
    }

    @JvmStatic
    fun getDrawableForFileName(fileName: String?, useWhiteVariant: Boolean): Int {
        // Type 3 gives the image icon, type 5 the video icon, and the listed codes their shown
        // icons; codes that are not listed get the generic file icon. The useWhiteVariant flag
        // does not change the result.
        return when (FileUtil.getMediaTypeFromFileExtension(fileName)) {
            3 -> R.drawable.ic_library_image
            5 -> R.drawable.ic_library_video
            2 -> R.drawable.ic_svg_library_link
            4 -> R.drawable.ic_svg_library_file
            6 -> R.drawable.edm_svg_ic_pdf_source
            7, 14 -> R.drawable.edm_svg_ic_ms_ppt_source
            8, 13 -> R.drawable.edm_svg_ic_ms_word_source
            9, 15 -> R.drawable.edm_svg_ic_ms_excel_source
            else ->
                return R.drawable.ic_svg_library_file
        }
    }

    /**
     * Library items are resolved through their wrapped item. Any helper that returns 0 is replaced
     * with the generic file icon, so this never returns 0.
     */
    @Deprecated(message = "for new ui, use getAttachmentDrawable2")
    @JvmStatic
    fun getAttachmentDrawable(attachment: Attachable?, useWhiteVariant: Boolean): Int {
        if (attachment == null){
            return R.drawable.ic_svg_library_file
        }
        var attachmentDrawable: Int = when (attachment) {
            is Folder -> {
                if (attachment.isSystemFolder()) {
                    R.drawable.ic_svg_library_folder_system
                } else {
                    R.drawable.ic_svg_library_folder
                }
            }
            is Assignment -> R.drawable.ic_svg_library_assignment
            is QuizContent -> R.drawable.ic_svg_library_quiz
            is EdmodoLibraryItem -> getAttachmentDrawable(attachment.item, useWhiteVariant)
            is OneDriveLibraryItem -> getOneDriveDrawable(attachment)
            is GoogleDriveLibraryItem -> getGoogleDriveDrawableResId(attachment)
            is Link -> getLinkDrawable(attachment, useWhiteVariant)
            is ZoomRecordingFile -> R.drawable.ic_svg_zoom_40
            is Embed -> R.drawable.ic_svg_library_link
            is com.edmodo.app.model.datastructure.File -> getDrawableForFileName(
                attachment.title,
                useWhiteVariant
            )
            is LocalFile ->
                getDrawableForFileName(
                    attachment.title,
                    useWhiteVariant
                )
            is Worksheet -> getWorksheetDrawable(attachment)
            else -> R.drawable.ic_svg_library_file
        }
        if (attachmentDrawable == 0) {
            attachmentDrawable =
                R.drawable.ic_svg_library_file
        }
        return attachmentDrawable
    }

    private fun getOneDriveDrawable(oneDriveItem: OneDriveLibraryItem): Int {
        // Type 0 is drawn as a folder and type 1 by the extension of its name. Any other type
        // returns 0, which the caller replaces.
        return when (oneDriveItem.type) {
            0 -> R.drawable.ic_svg_library_folder
            1 -> getDrawableForFileName(
                oneDriveItem.name,
                false
            )
            else -> 0
        }
    }

    private fun getLinkDrawable(link: Link?, whiteVariant: Boolean): Int {
        // The host must match exactly. For the Google Docs host, the icon comes from the url path;
        // for the Google Drive host, it comes from the link title's extension. Any other host gets
        // the link icon.
        if (link?.linkUrl != null) {
            val uri = Uri.parse(link.linkUrl)
            when (uri?.host) {
                "docs.google.com" -> return getDrawableResIdForGoogleFileUrl(
                        uri, whiteVariant
                )
                "drive.google.com" -> return getDrawableForFileName(link.title, whiteVariant)
            }
        }
        return R.drawable.ic_svg_library_link
    }

    /**
     * Same as getLinkDrawable, except that non-Google links get the new-UI link icon.
     */
    private fun getLinkDrawable2(link: Link?, whiteVariant: Boolean): Int {
        if (link?.linkUrl != null) {
            val uri = Uri.parse(link.linkUrl)
            when (uri?.host) {
                "docs.google.com" -> return getDrawableResIdForGoogleFileUrl(
                        uri, whiteVariant
                )
                "drive.google.com" -> return getDrawableForFileName(link.title, whiteVariant)
            }
        }
        return R.drawable.ic_svg_library_type_link
    }

    private fun getGoogleDriveDrawableResId(googleDriveItem: GoogleDriveLibraryItem): Int {
        // Type 1 uses the title's extension, type 0 a folder, type 2 the Google mime type and type
        // 10 the form icon. Other types return 0.
        return when (googleDriveItem.type) {
            1 -> getDrawableForFileName(googleDriveItem.title, false)
            0 -> R.drawable.ic_svg_library_folder
            2 -> getDrawableResIdForMimeType(googleDriveItem)
            10 -> R.drawable.edm_svg_ic_google_form_source
            else -> 0
        }
    }

    private fun getDrawableResIdForMimeType(googleDriveItem: GoogleDriveLibraryItem): Int {
        // Only the four Google Apps mime types listed get their own icons. Any other mime type,
        // including null, gets the generic file icon.
        when(googleDriveItem.mimeType){
            "application/vnd.google-apps.spreadsheet"
                ->return R.drawable.edm_svg_ic_google_sheets_source

            "application/vnd.google-apps.presentation"
                ->return R.drawable.edm_svg_ic_google_slides_source

            "application/vnd.google-apps.drawing"
                ->return R.drawable.edm_svg_ic_google_drawing_source

            "application/vnd.google-apps.document"
                ->return R.drawable.edm_svg_ic_google_doc_source
        }
        return R.drawable.ic_svg_library_file
    }

    private fun getDrawableResIdForGoogleFileUrl(
            googleFileUrl: Uri, whiteVariant: Boolean
    ): Int {
        // contains checks whole path segments, not substrings. A path like /spreadsheets/d/x
        // matches spreadsheets, but /spreadsheetsx would not. Unmatched paths are logged with
        // their segments and get the file icon.
        val pathSegments = googleFileUrl
                .pathSegments
        return when {
            pathSegments.contains("document") -> {
                R.drawable.edm_svg_ic_google_doc_source
            }
            pathSegments.contains("spreadsheets") -> {
                R.drawable.edm_svg_ic_google_sheets_source
            }
            pathSegments.contains("presentation") -> {
                R.drawable.edm_svg_ic_google_slides_source
            }
            pathSegments.contains("drawings") -> {
                R.drawable.edm_svg_ic_google_drawing_source
            }
            pathSegments.contains("forms") -> {
                R.drawable.edm_svg_ic_google_form_source
            }
            else -> {
                LogUtil.e(
                    UnexpectedPathMessage(pathSegments)
                )
                R.drawable.ic_svg_library_file
            }
        }
    }

    /**
     * Sorts each attachable into one of eight typed parameter lists for an upload request. Null
     * elements and unlisted types are skipped. An empty list is returned as null, so
     * AttachmentParams only carries the kinds that are present.
     */
    fun createAttachmentParams(
        attachments: List<Attachable?>?,
        libraryFileWithId: Boolean = false
    ): AttachmentParams {
        val fileList: MutableList<AttachmentParams.AttachmentParam> = ArrayList()
        val linkList: MutableList<AttachmentParams.LinkParam> = ArrayList()
        val embedList: MutableList<AttachmentParams.EmbedParam> = ArrayList()
        val quizList: MutableList<AttachmentParams.IdParam> = ArrayList()
        val assignmentList: MutableList<AttachmentParams.IdParam> = ArrayList()
        val worksheetList: MutableList<AttachmentParams.WorkSheetParam> = ArrayList()
        val eventInvityParamList: MutableList<AttachmentParams.IdParam> = ArrayList()
        val multiMediaParamList: MutableList<AttachmentParams.IdParam> = ArrayList()
        for (attachable in attachments ?: emptyList()) {
            if (attachable is com.edmodo.app.model.datastructure.File) {
                val jsonFile = attachable
                // An attachment id of 0 is sent as null. For example, a file with id 55 gives
                // FileParam with 55 and neither name nor size, while an id of 0 gives null, its
                // title and its size.
                val hasId = jsonFile.id != 0L
                // A file that already has an id is sent by id only,
                // otherwise its name and size are sent.
                val idParam = if (hasId) jsonFile.id else null
                val fileNameParam = if (hasId) null else jsonFile.title
                val fileSizeParam = if (hasId) null else jsonFile.size
                val jsonFileId = if (jsonFile.attachmentId != 0L) jsonFile.attachmentId else null
                fileList.add(
                    AttachmentParams.FileParam(
                        idParam,
                        fileNameParam,
                        fileSizeParam,
                        null, null, jsonFileId
                    )
                )
            } else if (attachable is LocalFile) {
                // A local upload always sends its full metadata, including the s3 name produced by
                // the upload and the thumbnail url set during preparation.
                fileList.add(
                    AttachmentParams.LocalFileParam(
                        attachable.originalFilename,
                        attachable.fileType,
                        attachable.s3Filename,
                        attachable.size,
                        attachable.thumbUrl
                    )
                )
            } else if (attachable is Link) {
                val link = attachable
                // A link that already has an id is sent only as its id and attachment id. A new
                // link sends its title, its url in both url slots, and its thumbnail.
                val hasId = link.id != 0L
                linkList.add(
                    AttachmentParams.LinkParam(
                        if (hasId) link.id else null,
                        if (hasId) link.attachmentId else null,
                        if (hasId) null else link.title,
                        if (hasId) null else link.linkUrl, // link url
                        if (hasId) null else link.linkUrl,  // web url
                        if (hasId) null else link.thumbUrl
                    )
                )
            } else if (attachable is Embed) {
                val embed = attachable
                val hasId = embed.id != 0L
                embedList.add(
                    AttachmentParams.EmbedParam(
                        if (hasId) embed.id else null,
                        if (hasId) null else embed.title,
                        if (hasId) null else embed.content,
                        if (hasId) null else embed.thumbUrl
                    )
                )
            } else if (attachable is QuizContent) {
                quizList.add(AttachmentParams.IdParam(attachable.id))
            } else if (attachable is Assignment) {
                assignmentList.add(AttachmentParams.IdParam(attachable.id))
            } else if (attachable is Worksheet) {
                val worksheet = attachable
                // Each field is sent only if it applies to the resource type. Ids and sizes of 0
                // or less become null, so a link worksheet sends only its ids, its type and its
                // url.
                val resourceType = worksheet.resourceType
                worksheetList.add(
                    AttachmentParams.WorkSheetParam(
                        if (worksheet.id > 0) worksheet.id else null,
                        if (worksheet.assignmentId > 0) worksheet.assignmentId else null,
                        resourceType,
                        if ("file" == resourceType) worksheet.resourceName else null,
                        if ("file" == resourceType && worksheet.originalResourceId > 0) worksheet.originalResourceId else null,
                        if ("link" == resourceType) worksheet.linkUrl else null,
                        if ("file" == resourceType) worksheet.originalFileS3Name else null,
                        if ("file" == resourceType && worksheet.originalFileSize > 0) worksheet.originalFileSize else null
                    )
                )
            } else if (attachable is OneDriveLibraryItem) {
                val item = attachable
                //Microsoft file share link
                val oneDriveLink = item.shareLink
                linkList.add(
                    AttachmentParams.LinkParam(
                        null,
                        null,
                        item.title,
                        null,
                        oneDriveLink?.linkWebUrl,
                        oneDriveLink?.linkWebUrl
                    )
                )
            } else if (attachable is GoogleDriveLibraryItem) {
                val item = attachable
                // Types 2 and 10 use the alternate link for both url slots; every other type uses
                // the web content link. Both cases send the item's own thumbnail.
                val hasId = item.type == 2 ||
                    item.type == 10
                linkList.add(
                        AttachmentParams.LinkParam(
                                null,
                                null,
                                item.title,
                                if (hasId) item.alternateLink else item.webContentLink,  // link url
                                if (hasId) item.alternateLink else item.webContentLink,  // web url
                                item.thumbUrl
                        )
                )
            } else if (attachable is Message) {
                val item = attachable
                // Messages are sent by id in the event invite list.
                eventInvityParamList.add(AttachmentParams.IdParam(item.id))
            } else if (attachable is MultiMedia) {
                val item = attachable
                multiMediaParamList.add(AttachmentParams.IdParam(item.id))
            }else if (attachable is EdmodoLibraryItem) {
                // Exactly one level of nesting is unwrapped. An item wrapped two deep stays a
                // library item and matches none of the branches below, so it is dropped.
                var item: Attachable? = null
                item = if (attachable.item is EdmodoLibraryItem) {
                    (attachable.item as EdmodoLibraryItem).item
                } else {
                    attachable.item
                }
                if (item is com.edmodo.app.model.datastructure.File) {
                    // The library file's own id is sent only when libraryFileWithId is true. The
                    // last argument carries the library item's creator id.
                    val id = if (libraryFileWithId) item.id else null
                    fileList.add(
                        AttachmentParams.FileParam(
                            id,
                            item.fileName,
                            item.size,
                            item.fileType,
                            item.s3Name,
                            null,
                            attachable.creator?.id
                        )
                    )
                } else if (item is Link) {
                    linkList.add(
                        AttachmentParams.LinkParam(
                            item.id,
                            null,
                            item.title,
                            item.linkUrl,
                            item.linkUrl,
                            item.thumbUrl
                        )
                    )
                } else if (item is Embed) {
                    embedList.add(AttachmentParams.EmbedParam(item.id))
                } else if (item is QuizContent) {
                    quizList.add(AttachmentParams.IdParam(item.id))
                } else if (item is Assignment) {
                    assignmentList.add(AttachmentParams.IdParam(item.id))
                }
            } else if (attachable is IDiscoverCard) {
                // Discover cards are first converted into a shareable attachable. Only Link and
                // Embed results are added, using the same id-or-details rule as direct links and
                // embeds.
                val itemAttachable = DiscoverShareHelper.getShareAttachable(
                    attachable,
                    true
                )
                if (itemAttachable is Link) {
                    val link = itemAttachable
                    val hasId = link.id != 0L
                    linkList.add(
                        AttachmentParams.LinkParam(
                            if (hasId) link.id else null,
                            if (hasId) link.attachmentId else null,
                            if (hasId) null else link.title,
                            if (hasId) null else link.linkUrl, // link url
                            if (hasId) null else link.linkUrl,  // web url
                            if (hasId) null else link.thumbUrl
                        )
                    )
                } else if (itemAttachable is Embed) {
                    val embed = itemAttachable
                    val hasId = embed.id != 0L
                    embedList.add(
                        AttachmentParams.EmbedParam(
                            if (hasId) embed.id else null,
                            if (hasId) null else embed.title,
                            if (hasId) null else embed.content,
                            if (hasId) null else embed.thumbUrl
                        )
                    )
                }
            }
        }
        // The argument order is files, links, embeds, quizzes, assignments, worksheets, event
        // invites and multimedia.
        return AttachmentParams(
            if (fileList.isEmpty()) null else fileList,
            if (linkList.isEmpty()) null else linkList,
            if (embedList.isEmpty()) null else embedList,
            if (quizList.isEmpty()) null else quizList,
            if (assignmentList.isEmpty()) null else assignmentList,
            if (worksheetList.isEmpty()) null else worksheetList,
            if (eventInvityParamList.isEmpty()) null else eventInvityParamList,
            if (multiMediaParamList.isEmpty()) null else multiMediaParamList
        )
    }

    /**
     * Return attachment drawable for new ui
     */
    fun getAttachmentDrawable2(attachment: Attachable?, useWhiteVariant: Boolean): Int {
        // Same dispatch as getAttachmentDrawable, but with the new-UI icons and fallback. Files go
        // through getDrawableForFileName2.
        if (attachment == null){
            return R.drawable.ic_svg_library_file_new
        }
        var attachmentDrawable: Int = when (attachment) {
            is Folder -> R.drawable.ic_svg_library_type_folder
            is Assignment -> R.drawable.ic_svg_library_type_assignment
            is QuizContent -> R.drawable.ic_svg_library_type_quiz
            is EdmodoLibraryItem -> getAttachmentDrawable2(attachment.item, useWhiteVariant)
            is OneDriveLibraryItem -> getOneDriveDrawable(attachment)
            is GoogleDriveLibraryItem -> getGoogleDriveDrawableResId(attachment)
            is Link -> getLinkDrawable2(attachment, useWhiteVariant)
            is ZoomRecordingFile -> R.drawable.ic_svg_zoom_40
            is Embed -> R.drawable.ic_svg_library_link
            is com.edmodo.app.model.datastructure.File -> getDrawableForFileName2(
                attachment.title
            )
            is LocalFile -> getDrawableForFileName2(
                attachment.title
            )
            is Worksheet -> getWorksheetDrawable(attachment)
            else -> R.drawable.ic_svg_library_file_new
        }
        if (attachmentDrawable == 0) {
            attachmentDrawable =
                R.drawable.ic_svg_library_file_new
        }
        return attachmentDrawable
    }

    /**
     * Picks an icon from the wrapped item. Folders use their special folder type, files fall back
     * to the library item's name when the title is null, and nested library items recurse.
     */
    fun getEdmodoLibraryItemDrawable(edmodoLibraryItem: EdmodoLibraryItem): Int {
        val file: Attachable? = edmodoLibraryItem.item
        var attachmentDrawable: Int = when (file) {
            is Folder -> {
                when (file.specialFolderType) {
                    "quiz" -> R.drawable.ic_svg_library_type_quiz
                    "discover" -> R.drawable.ic_svg_library_type_discover
                    "media" -> R.drawable.ic_svg_library_type_media
                    "assignment" -> R.drawable.ic_svg_library_type_assignment
                    else -> R.drawable.ic_svg_library_type_folder
                }
            }
            is Assignment -> R.drawable.ic_svg_library_type_assignment
            is QuizContent -> R.drawable.ic_svg_library_type_quiz
            is Link -> R.drawable.ic_svg_library_type_link
            is ZoomRecordingFile -> R.drawable.ic_svg_zoom_40
            is Embed -> R.drawable.ic_svg_library_type_link
            is com.edmodo.app.model.datastructure.File -> getDrawableForFileName2(
                file.title ?: edmodoLibraryItem.name
            )
            is LocalFile -> getDrawableForFileName2(
                file.title
            )
            is Worksheet -> getWorksheetDrawable(file)
            is EdmodoLibraryItem -> getEdmodoLibraryItemDrawable(file)
            else -> R.drawable.ic_svg_library_file_new
        }
        if (attachmentDrawable == 0) {
            attachmentDrawable =  R.drawable.ic_svg_library_file_new
        }
        return attachmentDrawable
    }

    /**
     * The same media-type table as getDrawableForFileName, except that images, videos, plain files
     * and links use the new-UI icons.
     */
    private fun getDrawableForFileName2(fileName: String?): Int {
        return when (FileUtil.getMediaTypeFromFileExtension(fileName)) {
            3 -> R.drawable.ic_svg_library_type_image
            5 -> R.drawable.ic_svg_library_type_video
            4 -> R.drawable.ic_svg_library_file_new
            2 -> R.drawable.ic_svg_library_type_link
            6 -> R.drawable.edm_svg_ic_pdf_source
            7, 14 -> R.drawable.edm_svg_ic_ms_ppt_source
            8, 13 -> R.drawable.edm_svg_ic_ms_word_source
            9, 15 -> R.drawable.edm_svg_ic_ms_excel_source
            else ->
                return R.drawable.ic_svg_library_file_new
        }
    }

    /**
     * Implemented per app to build the intents that show and the link routing need. Any method may
     * return null, and ActivityUtil then receives a null intent.
     */
    interface ActivityIntentCallback {
        val discoverTabIntent: Intent?

        fun getMessageDetailIntent(message: Message, replyButtonClicked: Boolean): Intent?
        fun getMessageDetailIntent(messageId: Long): Intent?
        fun getTimelinePreviewIntent(attachment: Attachable?): Intent?
        fun getResourceDetailIntent(deepLink: String?): Intent?
        fun getAnnouncementDetailIntent(announcementId: Long): Intent?

    }
}
