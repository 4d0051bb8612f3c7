/*
 * Keeps a fragment's attachments in two lists, one for items whose file type maps to media type 3
 * or 5 and one for everything else. Picking, uploading and activity results are handed to an
 * EdmodoAttachmentManager that each subclass creates. Picker clicks from the bottom sheets are
 * forwarded to that manager. It calls back with new local files, upload success or failure, or
 * non-media selections, and each callback updates the lists, calls onAttachmentChange and often
 * rebuilds the options menu. The lists and the manager's state survive recreation through the
 * saved-instance Bundle.
 */
package com.edmodo.app.page.attachment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import com.edmodo.app.base.BaseDataFragment2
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

abstract class BaseAttachmentsFragment2<T : Parcelable, Binding : ViewBinding> : BaseDataFragment2<T, Binding>(),
    AttachmentManager.AttachmentManagerListener, SketchTrackingUtil.SketchInitiator, AttachOperationCallback {

    /**
     * Null until onCreate runs createAttachmentManager; every use goes through a null-safe call,
     * so calls made before then do nothing.
     */
    protected var mAttachmentManager: EdmodoAttachmentManager? = null
    /**
     * Holds only items whose type maps to media type 3 or 5; saved and restored under
     * "media_attachments".
     */
    protected val mMediaAttachments: ArrayList<Attachable> = ArrayList()
    /**
     * Holds everything else, including links, library items and MultiMedia; saved under
     * "attachments" and the only list isPublisherLink inspects.
     */
    protected val mNonMediaAttachments: ArrayList<Attachable> = ArrayList()

    /**
     * Called once, from onCreate, before any saved state is restored into the manager.
     */
    protected abstract fun createAttachmentManager(): EdmodoAttachmentManager?

    /**
     * Hook run after either list changes; the base does nothing, so subclasses override it to
     * refresh their UI.
     */
    protected open fun onAttachmentChange() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAttachmentManager = createAttachmentManager()
        // The manager reads back the state it wrote in onSaveInstanceState; on first creation the
        // Bundle is null.
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)

        // Restored items are appended with addAll, so this relies on both lists still being empty
        // at this point.
        savedInstanceState?.apply {
            getParcelableArrayList<Attachable>("media_attachments")?.let {
                mMediaAttachments.addAll(it)
            }

            getParcelableArrayList<Attachable>("attachments")?.let {
                mNonMediaAttachments.addAll(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys written here must match the ones read in onCreate, or restored lists come back
        // empty.
        mAttachmentManager?.onSaveInstanceState(outState)

        with(outState) {
            putParcelableArrayList("media_attachments", mMediaAttachments)
            putParcelableArrayList("attachments", mNonMediaAttachments)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager gets the first chance; if it returns false or no manager exists, the result
        // goes to super.
        val isHandled = mAttachmentManager?.onActivityResult(requestCode, resultCode, data) ?: false
        if (!isHandled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // This attachment was uploaded successfully, remember it here
        localFile.isUploaded = true
        onAttachmentChange()
        // Rebuilds the options menu so it reflects the finished upload.
        activity?.invalidateOptionsMenu()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        activity?.invalidateOptionsMenu()
        // This attachment could not be uplaoded successfully, remove it from the attachments list
        var failedMediaAttachment: Attachable? =
            mMediaAttachments.firstOrNull { it is LocalFile && it.id == localFile.id }
        if (failedMediaAttachment != null) {
            mMediaAttachments.remove(failedMediaAttachment)
            // Notify the activity that attachments have changed
            onAttachmentChange()
        } else {
            // If neither list holds that id, nothing is removed and onAttachmentChange is not
            // called, though the menu was already invalidated.
            failedMediaAttachment =
                mNonMediaAttachments.firstOrNull { it is LocalFile && it.id == localFile.id }
            if (failedMediaAttachment != null) {
                mNonMediaAttachments.remove(failedMediaAttachment)
                onAttachmentChange()
            }
        }
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // The upload starts before the file joins a list; its outcome comes back through
        // onS3UploadSuccess or onS3UploadFailure, which look the file up by id.
        mAttachmentManager?.uploadLocalFile(localFile)
        activity?.invalidateOptionsMenu()

        // Media types 3 and 5 go with the media attachments
        when (FileUtil.getMediaTypeFromFileExtension(localFile.uri?.path)) {
            3, 5 ->
                mMediaAttachments.add(localFile)
            else -> mNonMediaAttachments.add(localFile)
        }
        onAttachmentChange()
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        // onAttachmentChange fires once after the whole batch, and also for an empty list.
        attachableList.forEach { addNonMediaAttachment(it) }
        onAttachmentChange()
    }

    private fun addNonMediaAttachment(attachable: Attachable) {
        when {
            attachable is MultiMedia -> {
                // MultiMedia items are selected from the media selection page (photo/video picker)
                // There should only be one such selected item, and we should replace any previous
                // MultiMedia item that we may have
                mNonMediaAttachments.removeAll { it is MultiMedia }
                // Inserting at index 0 keeps the picker item first; for example, [Link, MultiMedia
                // A] plus MultiMedia B becomes [B, Link].
                mNonMediaAttachments.add(0, attachable)
            }
            attachable is EdmodoLibraryItem -> {
                // Duplicates are caught by id only among EdmodoLibraryItem entries; OneDrive,
                // Google Drive and other items take the else branch and can be added twice.
                val alreadyAdded = mNonMediaAttachments.any {
                    (it is EdmodoLibraryItem && it.id == attachable.id)
                }
                if (!alreadyAdded) {
                    mNonMediaAttachments.add(attachable)
                }
            }
            else -> mNonMediaAttachments.add(attachable)
        }
    }

    /**
     * Null input and types not matched below are ignored. Only the LocalFile branch reaches
     * onAttachmentChange, through onLocalFileCreated; the other branches leave notifying to the
     * caller.
     */
    fun addAttachment(attachable: Attachable?) {
        if (attachable == null) return
        when {
            // These types always take the non-media path, so MultiMedia replacement and
            // library-item dedup apply here too.
            attachable is Link ||
                    attachable is Embed ||
                    attachable is QuizContent ||
                    attachable is Assignment ||
                    attachable is EdmodoLibraryItem ||
                    attachable is OneDriveLibraryItem ||
                    attachable is GoogleDriveLibraryItem ||
                    attachable is Worksheet ||
                    attachable is MultiMedia ||
                    attachable is Message ||
                    attachable is IDiscoverCard -> addNonMediaAttachment(attachable)
            attachable is File -> {
                // Uses the first non-null of fileType, title and downloadUrl; with fileType null
                // and title "notes.pdf", the title decides the type.
                val type = FileUtil.getMediaTypeFromFileExtension(
                    attachable.fileType
                        ?: attachable.title
                        ?: attachable.downloadUrl
                )
                // Media types 3 and 5 go with the media attachments
                when (type) {
                    3, 5 ->
                        mMediaAttachments.add(attachable)
                    else -> mNonMediaAttachments.add(attachable)
                }
            }
            attachable is LocalFile -> {
                // A LocalFile already marked uploaded is dropped here and is not added to either
                // list.
                if (!attachable.isUploaded) {
                    // Make sure we're not uploading this file already before we upload it
                    val isAttachmentUploading =
                        mAttachmentManager?.isAttachmentUploading(attachable.id) ?: true
                    if (!isAttachmentUploading) onLocalFileCreated(attachable)
                }
            }
        }
    }

    /**
     * A null list does nothing; each item is routed separately through addAttachment.
     */
    fun addAttachments(attachments: List<Attachable>?) {
        attachments?.forEach { addAttachment(it) }
    }

    fun isAttaching(): Boolean {
        // Reports false when no manager exists.
        return mAttachmentManager?.isUploading ?: false
    }

    fun showTakeNewMediaSelectionBottomSheet() {
        // Passing this as the callback makes the sheet's choices arrive in the on...Click
        // overrides below, which forward them to the manager.
        MediaSelectionBottomSheetFragment.newInstance(
            context,
            MediaSelectionBottomSheetFragment.Type.TAKE_NEW
        ).setAttachOperationCallback(this).showOnResume(this)
    }

    fun showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(
            context,
            MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY
        ).setAttachOperationCallback(this).showOnResume(this)
    }

    override fun onOpenImageGalleryClick() {
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    override fun onAddFileFromLibraryClick(isSingleSelect: Boolean) {
        mAttachmentManager?.onAddFileFromLibraryClick(isSingleSelect)
    }

    override fun onAddFileFromDeviceClick() {
        mAttachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddLinkClick() {
        mAttachmentManager?.onAddLinkClick()
    }

    override fun onDrawSketchClick() {
        mAttachmentManager?.onDrawSketchClick()
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Calls the AttachmentManagerListener default explicitly through a qualified super, so
        // upload progress is handled as that interface defines it.
        super<AttachmentManager.AttachmentManagerListener>.onS3UploadPercentageUpdated(localFile)
    }

    open fun isPublisherLink(): Boolean {
        // Looks only at non-media attachments; media-list items never count.
        return PublisherLinkUtil.isPublisherLink(mNonMediaAttachments)
    }
}
