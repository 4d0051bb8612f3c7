/*
 * The comments tab of an assignment in the older detail pages: lists the replies on one student's
 * submission page by page and has a response bar for writing a new one with at most one
 * attachment. newInstance stores the assignment id and the submitter id, which onCreate reads back;
 * the list and new replies use both. Attachments go through the attachment manager that
 * subclasses supply (none by default): a picked local file is uploaded at once and the reply waits
 * until the upload is done. Parents (user type 3) only read.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.app.widget.bottomsheet.NewAddAttachmentBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * Replies are fetched page by page through getPageResult, using the two ids that onCreate takes
 * from the saved state or the arguments. The attachments list holds the reply's attachment and the
 * response bar is told to show the same item. The attachment manager is made in onCreate, before
 * onViewCreated checks it to decide whether the bar offers attaching. Its pick, upload and failure
 * callbacks fill, flag or empty that list. A send checks the list, runs CommentReplyRequest with
 * this fragment off the main thread, and on success empties the list and resets the bar.
 */
open class CommentsDetailFragment : BasePagedFragment<Parcelable, Reply, CommentsDetailAdapter>(),
    CommentsDetailAdapter.CommentsDetailAdapterListener,
    ComposeResponseView.ComposeResponseViewListener,
    AttachmentManager.AttachmentManagerListener,
    AttachOperationCallback,
    SketchTrackingUtil.SketchInitiator {

    internal var mAssignmentId: Long = 0
    internal var mAssignmentSubmitterId: Long = 0

    /**
     * Null unless a subclass overrides createAttachmentManager; every attach entry point below
     * returns or does nothing when it is null.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null

    /**
     * The one attachment of the reply being written, empty when there is none.
     */
    internal val attachments: MutableList<Attachable> = mutableListOf()

    override val postType: String get() = "assignment_comment"

    override fun getLayoutId() = R.layout.old_fragment_assignment_comments

    /**
     * Subclasses whose host can pick and upload files return a manager; without one the attach
     * button opens nothing.
     */
    protected open fun createAttachmentManager(): EdmodoAttachmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes first because onSaveInstanceState writes the same keys; a key missing
        // from both reads as 0.
        val bundle = savedInstanceState ?: arguments
        mAssignmentId = bundle?.getLong("assignment_id") ?: 0
        mAssignmentSubmitterId = bundle?.getLong("submitter_id") ?: 0
        // Only saved state can hold an attachment; onSaveInstanceState stores null when there is
        // none, so nothing is added then.
        savedInstanceState?.getParcelable<Attachable>("attachment")?.let { attachments.add(it) }
        // Created here, before onViewCreated, because setAttachmentsAllowed below reads whether a
        // manager exists.
        mAttachmentManager = createAttachmentManager()
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.apply {
            setListener(this@CommentsDetailFragment)
            val canWrite = !AppSession.isParent()
            setAttachmentsAllowed(canWrite && mAttachmentManager != null)
            setEditingEnabled(canWrite,
                if (AppSession.getCurrentUserId() == mAssignmentSubmitterId) {
                    R.string.write_a_comment_for_teacher
                } else {
                    R.string.give_feedback_or_leave_comments
                })
            visibility = if (canWrite) View.VISIBLE else View.GONE
            // Puts an attachment restored in onCreate back into the bar after recreation.
            setAttachment(attachments.firstOrNull())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("assignment_id", mAssignmentId)
        outState.putLong("submitter_id", mAssignmentSubmitterId)
        outState.putParcelable("attachment", attachments.firstOrNull())
        mAttachmentManager?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager sees each result first; the result goes to super only when the manager is
        // null or returns false.
        if (mAttachmentManager?.onActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createAdapter() = CommentsDetailAdapter(this)

    override suspend fun getPageResult(page: Int): PageResult<Reply> =
        OneAPI.getService().getSubmissionReplies(mAssignmentId, mAssignmentSubmitterId, page)

    override fun getNoDataString(): CharSequence? = getString(R.string.no_comments_yet)

    /**
     * Comments list
     */

    override fun onMediaItemSelected(position: Int, attachment: File?) {
        // Media taps are handled by onInterceptMediaItemSelected.
    }

    override fun onInterceptMediaItemSelected(position: Int, attachableArrayList: List<Attachable>): Boolean {
        // Returns true even when nothing opens, so a tap never reaches onMediaItemSelected.
        if (isAdded && attachableArrayList.isNotEmpty()) {
            ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(attachableArrayList, position, 6))
        }
        return true
    }

    override fun onAvatarClick(user: User?) {
        // No profile page from the comments by default.
    }

    /**
     * Response bar
     */

    override fun onAttachmentButtonClick() {
        if (mAttachmentManager == null) return
        // The sheet's choices come back through the AttachOperationCallback methods at the end of
        // this class.
        NewAddAttachmentBottomSheetFragment.newInstance(context)
            .setAttachOperationCallback(this)
            .showOnResume(this)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    override fun onAttachmentGifButtonClick() {
        if (mAttachmentManager == null) return
        // The picked GIF returns through onActivityResult, which hands it to the manager first.
        ActivityUtil.startActivityForResult(this, GifStreamActivity.createIntent(null, "comment"), Code.ATTACHMENT_NEW_SELECT_GIF)
    }

    override fun onAttachmentRemoved(attachment: Attachable) {
        // Clearing the whole list is enough because it never holds more than one item.
        attachments.clear()
    }

    /**
     * An upload still running blocks the reply, and a reply needs text or an attachment.
     */
    override fun onPostInputButtonClick(input: String) {
        val comment = input
        // Only a LocalFile whose isUploaded flag is still false blocks; onS3UploadSuccess sets
        // that flag. For example, a photo still uploading shows the still-attaching toast and
        // sends nothing.
        val uploading = attachments.any { it is LocalFile && !it.isUploaded }
        when {
            uploading -> ToastUtil.showShort(R.string.still_attaching_file)
            // The upload check comes first, so blank text with an unfinished upload gets the
            // upload toast, not the empty-reply one.
            comment.isBlank() && attachments.isEmpty() -> ToastUtil.showShort(R.string.reply_message_empty)
            else -> sendReply(comment)
        }
    }

    private fun sendReply(comment: String) {
        val composeView = view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)
        // Loading stays on until reset() after success or setLoading(false) after a NetworkError.
        composeView?.setLoading(true)
        DeviceUtil.hideVirtualKeyboard(activity)
        launchUI {
            try {
                // Only NetworkError is caught below; any other exception from the request is not
                // handled here.
                val reply = withIO { CommentReplyRequest(this@CommentsDetailFragment, comment).reply() }
                // The attachment is cleared only after success, so a failed send keeps it and the
                // user can send again.
                attachments.clear()
                composeView?.reset()
                // A reply shows at the end only when no later page is still to come.
                if (isAllDataLoaded || adapter.listSize == 0) {
                    adapter.add(reply)
                    adapter.notifyDataSetChanged()
                }
                showNormalView()
            } catch (e: NetworkError) {
                composeView?.setLoading(false)
                ToastUtil.showShort(R.string.error_comment_assignment)
            }
        }
    }

    /**
     * Attachment manager
     */

    override fun onLocalFileCreated(localFile: LocalFile) {
        // Replaces any earlier attachment to keep the one-item limit, and shows it in the bar
        // before the upload starts.
        attachments.clear()
        attachments.add(localFile)
        view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.setAttachment(localFile)
        // Progress, success and failure for this upload come back through the onS3Upload callbacks
        // below, matched by the file's id.
        mAttachmentManager?.uploadLocalFile(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        // Only the first item of the list is kept; an empty list changes nothing.
        val attachable = attachableList.firstOrNull() ?: return
        attachments.clear()
        attachments.add(attachable)
        view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.setAttachment(attachable)
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Every progress update only marks the file as uploading; no percentage is shown here.
        view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.setAttachmentUploading(localFile.id, true)
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // This flag is what onPostInputButtonClick checks before it lets a reply be sent.
        localFile.isUploaded = true
        view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.setAttachmentUploading(localFile.id, false)
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        ToastUtil.showShort(R.string.error_uploading_file)
        // Only the LocalFile with the failed id is dropped from the list, but the bar loses all
        // its attachments.
        attachments.removeAll { it is LocalFile && it.id == localFile.id }
        view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.clearAttachments()
    }

    /**
     * Attach options sheet
     */

    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    override fun onOpenImageGalleryClick() {
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onAddFileFromLibraryClick(isSingleSelect: Boolean) {
        // The library is always opened with true, whatever the sheet passes, which keeps to the
        // one-attachment limit.
        mAttachmentManager?.onAddFileFromLibraryClick(true)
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

    companion object {
        /**
         * Comments of [assignmentSubmitterId]'s submission of the assignment [assignmentId].
         */
        @JvmStatic
        fun newInstance(assignmentId: Long, assignmentSubmitterId: Long): CommentsDetailFragment =
            CommentsDetailFragment().applyArguments(AssignmentArgumentsSetter(assignmentId, assignmentSubmitterId))
    }
}
