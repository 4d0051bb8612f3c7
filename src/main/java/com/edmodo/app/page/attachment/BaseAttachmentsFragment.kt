/*
 * Keeps a fragment's attachments in two lists, one for media items and one for everything else,
 * and sends uploads, picker actions and activity results through an attachment manager that
 * subclasses supply. onCreate builds the manager and restores both lists from the saved Bundle.
 * onSaveInstanceState writes them back under the companion keys, so the lists survive recreation.
 * Items arrive through addAttachment, the manager's callbacks for created local files and picked
 * non-media items, and the upload result callbacks, and most of these paths end in
 * onAttachmentChange, which subclasses override to react. The bottom-sheet click handlers only
 * forward to the manager.
 */
package com.edmodo.app.page.attachment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CallSuper

import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.PublisherLinkUtil
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment

/**
 * A base fragment which provides attachment management, media separation, and related UI
 * actions.
 */
abstract class BaseAttachmentsFragment<T : Parcelable> : BaseDataFragment<T>(), AttachmentManager.AttachmentManagerListener,
    SketchTrackingUtil.SketchInitiator, AttachOperationCallback {

    /** The attachment manager, we use this to handle adding and uploading attachments */
    protected var mAttachmentManager: EdmodoAttachmentManager? = null

    /** The currently attached media items. */
    protected val mMediaAttachments = ArrayList<Attachable>()

    /** The currently attached items, minus the media items. */
    protected val mNonMediaAttachments = ArrayList<Attachable>()

    /**
     * createAttachmentManager runs inside this method, so a subclass's override is called before
     * any subclass code that follows its own super.onCreate call.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First create the attachment mAttachmentManager
        mAttachmentManager = createAttachmentManager()
        // The manager reads its state from the same Bundle as the two lists; on a fresh start the
        // Bundle is null and both lists stay empty.
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)

        // Read back our media and non-media attachments from the saved instance
        savedInstanceState?.getParcelableArrayList<Attachable>(SAVED_STATE_MEDIA_ATTACHMENTS)?.let {
            // Restored items are appended, keeping the order they had when saved.
            mMediaAttachments.addAll(it)
        }

        savedInstanceState?.getParcelableArrayList<Attachable>(SAVED_STATE_ATTACHMENTS)?.let {
            mNonMediaAttachments.addAll(it)
        }
    }

    /**
     * Creates the [EdmodoAttachmentManager] instance used by the extending classes.
     */
    protected abstract fun createAttachmentManager(): EdmodoAttachmentManager?

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        // The manager's state and both lists go into the same outState, which is where onCreate
        // looks for them.
        mAttachmentManager?.onSaveInstanceState(outState)

        outState.putParcelableArrayList(SAVED_STATE_MEDIA_ATTACHMENTS, mMediaAttachments)
        outState.putParcelableArrayList(SAVED_STATE_ATTACHMENTS, mNonMediaAttachments)
        super.onSaveInstanceState(outState)
    }

    /**
     * The manager gets the first look at every result; a true return consumes it, while false or a
     * null manager passes the result on to super.
     */
    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the AttachmentManager returns true, then
        // we can stop processing the result
        if (mAttachmentManager?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }

        // Otherwise continue
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected open fun onAttachmentChange() {}

    /**
     * Setting isUploaded keeps addAttachment from starting a second upload of this file, and the
     * options menu is rebuilt because the upload state has changed.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        localFile.isUploaded = true
        onAttachmentChange()
        activity?.invalidateOptionsMenu()
    }

    /**
     * The failed file is matched by id and removed from the first list that holds it, media list
     * first; if neither list holds it, nothing is removed and onAttachmentChange is not called.
     */
    override fun onS3UploadFailure(localFile: LocalFile) {
        activity?.invalidateOptionsMenu()

        // Check if it is a media attachable which failed
        var attachable = mMediaAttachments.find {
            it is LocalFile && it.id == localFile.id
        }

        if (attachable != null) {
            mMediaAttachments.remove(attachable)
            onAttachmentChange()
            // Returning here means at most one entry is removed for a single failure.
            return
        }

        // Check if it is a non-media attachable which failed
        attachable = mNonMediaAttachments.find {
            it is LocalFile && it.id == localFile.id
        }

        if (attachable != null) {
            mNonMediaAttachments.remove(attachable)
            onAttachmentChange()
        }
    }

    /**
     * The upload starts before the file is listed, and the extension of its uri path picks the
     * list; a file without a uri passes a null path to FileUtil.
     */
    override fun onLocalFileCreated(localFile: LocalFile) {        // Stage the file for attachment upload
        mAttachmentManager?.uploadLocalFile(localFile)
        // Refresh the options menu
        activity?.invalidateOptionsMenu()

        // Media types 3 and 5 go into the media list, everything else into the non-media list
        val mediaType = FileUtil.getMediaTypeFromFileExtension(localFile.uri?.path)
        if (mediaType == 3 || mediaType == 5) {
            mMediaAttachments.add(localFile)
        } else {
            mNonMediaAttachments.add(localFile)
        }

        // Trigger change update
        onAttachmentChange()
    }

    /**
     * Each item goes through addNonMediaAttachment so the MultiMedia rule applies, and
     * onAttachmentChange fires once per batch, even when the batch is empty.
     */
    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        for (attachable in attachableList) {
            addNonMediaAttachment(attachable)
        }
        // Trigger attachment change update
        onAttachmentChange()
    }

    /**
     * Does the actual attachment adding. A MultiMedia item replaces any existing one and
     * is put at the top of our non-media attachment list.
     */
    private fun addNonMediaAttachment(attachable: Attachable) {
        // Example: with [Link A, MultiMedia M1], adding MultiMedia M2 gives [M2, Link A].
        if (attachable is MultiMedia) {
            // Remove any existing MultiMedia item first
            mNonMediaAttachments.removeAll { it is MultiMedia }
            mNonMediaAttachments.add(0, attachable)
        } else {
            mNonMediaAttachments.add(attachable)
        }
    }

    /**
     * Handles attachable addition, this will sort the attachables by type and handle processing
     * of things such as [LocalFile] uploads.
     */
    fun addAttachment(attachable: Attachable?) {
        // A null attachable or a type not listed here matches no branch and is ignored. Only the
        // LocalFile branch reaches onAttachmentChange, through onLocalFileCreated, so the other
        // branches leave the refresh to the caller.
        when (attachable) {

            // Check which attachments just get added directly
            is Link, is Embed, is QuizContent, is Assignment, is EdmodoLibraryItem,
            is OneDriveLibraryItem, is GoogleDriveLibraryItem, is Worksheet, is MultiMedia,
            is Message, is IDiscoverCard -> {
                addNonMediaAttachment(attachable)
            }

            // For files, we need to check if they are media files
            is File -> {
                // The first non-null of fileType, title and downloadUrl supplies the extension;
                // for example, a null fileType and a title of "notes.pdf" uses the title.
                val fileType = attachable.fileType ?: attachable.title ?: attachable.downloadUrl

                val mediaType = FileUtil.getMediaTypeFromFileExtension(fileType)

                // Unlike a LocalFile, a File is only listed here and no upload is started.
                if (mediaType == 3 || mediaType == 5) {
                    mMediaAttachments.add(attachable)
                } else {
                    mNonMediaAttachments.add(attachable)
                }
            }

            // If it is a local file, we make sure it hasn't already been uploaded
            // before we call onLocalFileCreated() again
            is LocalFile -> {
                // The file is passed on only if it is not yet uploaded and the manager reports no
                // upload running for its id; with a null manager the comparison with false fails,
                // so the file is skipped.
                if (!attachable.isUploaded && mAttachmentManager?.isAttachmentUploading(attachable.id) == false) {
                    onLocalFileCreated(attachable)
                }
            }
        }
    }

    /**
     * Handles adding multiple attachables at once.
     */
    fun addAttachments(attachments: List<Attachable>?) {
        (attachments ?: emptyList()).forEach {
            // A null list is treated as empty, so nothing is added.
            addAttachment(it)
        }
    }

    /**
     * Checks if we are currently attaching an item.
     */
    fun isAttaching(): Boolean {
        // A null manager counts as not uploading.
        return mAttachmentManager?.isUploading == true
    }

    /**
     * Shows the bottom sheet for taking new media.
     */
    fun showTakeNewMediaSelectionBottomSheet() {
        // Registering this fragment as the callback routes the sheet's choices back to the click
        // handlers below.
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
            .setAttachOperationCallback(this)
            .showOnResume(this)
    }

    /**
     * Shows the bottom sheet for selecting existing media from the gallery.
     */
    fun showGallerySelectionBottomSheet() {
        // Same as the take-new sheet, but opened with the gallery selection type.
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
            .setAttachOperationCallback(this)
            .showOnResume(this)
    }

    /**
     * Selects an image from the gallery.
     */
    override fun onOpenImageGalleryClick() {
        // Each click handler only forwards to the manager, and does nothing when the manager is
        // null.
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    /**
     * Selects a video from the gallery.
     */
    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    /**
     * Takes a new photo attachment.
     */
    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    /**
     * Takes a new video attachment.
     */
    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    /**
     * Adds a file from the library.
     */
    override fun onAddFileFromLibraryClick(isSingleSelect: Boolean) {
        // isSingleSelect is passed through unchanged.
        mAttachmentManager?.onAddFileFromLibraryClick(isSingleSelect)
    }

    /**
     * Adds a file from the device.
     */
    override fun onAddFileFromDeviceClick() {
        mAttachmentManager?.onAddFileFromDeviceClick()
    }

    /**
     * Adds a link attachment.
     */
    override fun onAddLinkClick() {
        mAttachmentManager?.onAddLinkClick()
    }

    /**
     * Adds a drawn sketch attachment.
     */
    override fun onDrawSketchClick() {
        mAttachmentManager?.onDrawSketchClick()
    }

    /**
     * Utility that determines whether or not we have any publisher links
     * currently in the attachments list at the time of checking.
     */
    open fun isPublisherLink(): Boolean {
        // Only the non-media list is checked, so media items never make this true.
        return PublisherLinkUtil.isPublisherLink(mNonMediaAttachments)
    }

    /**
     * These keys are shared by onSaveInstanceState and onCreate, so changing one would stop lists
     * saved under the old key from being restored.
     */
    companion object {

        /**
         * The two keys must differ from each other and from any key the manager writes into the
         * same Bundle.
         */
        private const val SAVED_STATE_ATTACHMENTS = "attachments"
        private const val SAVED_STATE_MEDIA_ATTACHMENTS = "media_attachments"
    }
}
