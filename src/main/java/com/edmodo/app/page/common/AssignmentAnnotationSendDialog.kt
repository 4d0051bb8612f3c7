/*
 * Shows a non-cancelable prompt that sends a comment plus one local file as a reply on an
 * assignment submission. newInstance stores the ids, recipient name, avatar and file as fragment
 * arguments, and onCreateDialog reads them back, builds the views and creates the attachment
 * manager. Pressing send disables input, shows progress and starts the file upload. The manager
 * reports progress and outcome through the listener callbacks, and only upload success calls
 * sendReply. sendReply dismisses the dialog when the network call succeeds, or re-enables input so
 * the user can try again.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

class AssignmentAnnotationSendDialog : ShowOnResumeDialogFragment(), AttachmentManager.AttachmentManagerListener,
    SketchTrackingUtil.SketchInitiator, MediaItemViewHolder.MediaItemViewHolderListener {

    private var etCommentContent: AppCompatEditText? = null
    private var btnSend: ProgressTextButton? = null
    private var mediaItemViewHolder: MediaItemViewHolder? = null

    /**
     * Filled from the fragment arguments in onCreateDialog; a missing argument reads as zero or
     * null.
     */
    private var assignmentId: Long = 0
    private var recipientId: Long = 0
    private var recipientName: String? = null
    private var recipientAvatar: String? = null
    private var attachment: LocalFile? = null
    /**
     * Stays null unless the host activity is a BaseActivity, so every use goes through a safe
     * call.
     */
    private var attachmentManager: AttachmentManager? = null


    override val postType: String
        get() = "assignment_comment"

    /**
     * True only when a manager exists and reports the file's id as uploading; a null file passes a
     * null id, and a missing manager yields false.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return attachmentManager?.isAttachmentUploading(localFile?.id) == true
    }

    override fun onMediaItemRemoved(attachable: File?) {}

    override fun onMediaItemRemoved(localFile: LocalFile?) {}

    /**
     * This is the only path to sendReply. The bar is hidden at 100, and the comment text is read
     * now rather than at the click, which is safe because the field stays disabled during the
     * upload.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        mediaItemViewHolder?.setLoadingProgressBarVisibility(false, 100)
        sendReply(assignmentId, recipientId, etCommentContent?.text?.toString(), localFile)
    }

    /**
     * Undoes what the send click set up, so pressing send again restarts the upload.
     */
    override fun onS3UploadFailure(localFile: LocalFile) {
        mediaItemViewHolder?.setLoadingProgressBarVisibility(false, 0)
        etCommentContent?.isEnabled = true
        btnSend?.showProgressIndicator(false)
        ToastUtil.showShort(R.string.error_uploading_file)
    }

    /**
     * Keeps the bar visible only while the manager still counts the file as uploading, showing the
     * file's current percentage.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        //update PercentageProgress
        mediaItemViewHolder?.setLoadingProgressBarVisibility(
            isMediaItemUploading(localFile),
            localFile.uploadPercentage
        )
    }

    override fun onLocalFileCreated(localFile: LocalFile) {}

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {}

    /**
     * Arguments are read first because both the attachment holder and the manager below depend on
     * them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments.orEmpty()
        assignmentId = arguments.getLong(ARGUMENT_ASSIGNMENT_ID)
        recipientId = arguments.getLong(ARGUMENT_RECIPIENT_ID)
        recipientName = arguments.getString(ARGUMENT_RECIPIENT_NAME)
        recipientAvatar = arguments.getString(ARGUMENT_RECIPIENT_AVATAR)
        attachment = arguments.getParcelable(ARGUMENT_ATTACHMENT)

        // The manager gets this dialog as both its attachment listener and its sketch initiator,
        // with results routed to the activity.
        activity.let {
            if (it is BaseActivity<*>) {
                attachmentManager = ClassroomAttachmentManager(
                    it,
                    null,
                    AttachmentManager.OnActivityResultTarget.ACTIVITY,
                    this,
                    true,
                    this
                )
            }
        }

        // The parent is null because AlertDialog.Builder.setView attaches the view later.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_assignment_comments_send, null)

        val ivRecipientAvatar = view.findViewById<AppCompatImageView>(R.id.ivRecipientAvatar)
        val tvRecipientName = view.findViewById<AppCompatTextView>(R.id.tvRecipientName)
        etCommentContent = view.findViewById(R.id.etCommentContent)
        btnSend = view.findViewById(R.id.btnSend)
        // The holder wraps the layout's rootView and reports back to this dialog. The attachment
        // is set once here, before any upload starts.
        mediaItemViewHolder = MediaItemViewHolder(view.findViewById<View>(R.id.rootView), false, this)
        mediaItemViewHolder?.setItem(attachment, false, false, false)

        tvRecipientName.text = recipientName
        ImageUtil.loadImage(context, recipientAvatar, ivRecipientAvatar)

        // The keyboard is hidden before dismissing so it does not stay open after the dialog is
        // gone.
        view.findViewById<ProgressTextButton>(R.id.btnCancel).setOnClickListener {
            DeviceUtil.hideVirtualKeyboard(context, this.etCommentContent)
            this.dismiss()
        }

        // Send only starts the upload; the reply goes out later from onS3UploadSuccess. Disabling
        // the field keeps the comment fixed while the upload runs.
        btnSend?.setOnClickListener {
            DeviceUtil.hideVirtualKeyboard(context, this.etCommentContent)
            etCommentContent?.isEnabled = false
            btnSend?.showProgressIndicator(true)
            mediaItemViewHolder?.setLoadingProgressBarVisibility(true, 0)
            attachmentManager?.uploadLocalFile(attachment)
        }

        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only the cancel button or a successful send dismisses it.
        return AlertDialog.Builder(
            context,
            R.style.EdmodoAlertDialog_Prompt
        )
            .setView(view)
            .setCancelable(false)
            .create()
    }

    /**
     * Runs in a UI coroutine and moves only the API call onto the IO dispatcher, so view updates
     * after it happen on the UI side. A NetworkError keeps the dialog open and restores the
     * controls.
     */
    private fun sendReply(
        assignmentId: Long,
        submitterId: Long,
        reply: String?,
        attachment: Attachable
    ) {
        val attachments = listOf(attachment)

        launchUI {
            try {
                withIO {
                    // The submitter id comes first, then the assignment id, which is the reverse
                    // of sendReply's parameter order; reply is null if the text field is missing.
                    OneAPI.service.createSubmissionReply(
                        submitterId,
                        assignmentId,
                        reply,
                        AttachmentsUtil.createAttachmentParams(attachments)
                    )
                }
                btnSend?.showProgressIndicator(false)
                ToastUtil.showShort(R.string.send_successfully)
                this@AssignmentAnnotationSendDialog.dismiss()
            } catch (e: NetworkError) {
                etCommentContent?.isEnabled = true
                btnSend?.showProgressIndicator(false)
                ToastUtil.showShort(R.string.error_comment_assignment)
            }
        }
    }

    companion object {
        private const val ARGUMENT_ASSIGNMENT_ID = "assignment_id"
        private const val ARGUMENT_RECIPIENT_ID = "recipient_id"
        private const val ARGUMENT_RECIPIENT_NAME = "recipient_name"
        private const val ARGUMENT_RECIPIENT_AVATAR = "recipient_avatar"
        private const val ARGUMENT_ATTACHMENT = "attachment"

        /**
         * Each key written here must match one read in onCreateDialog, and LocalFile must be
         * Parcelable to be stored.
         */
        fun newInstance(
            assignmentId: Long,
            recipientId: Long,
            recipientName: String?,
            recipientAvatar: String?,
            attachment: LocalFile
        ): AssignmentAnnotationSendDialog =
            AssignmentAnnotationSendDialog().applyArguments {
                putLong(ARGUMENT_ASSIGNMENT_ID, assignmentId)
                putLong(ARGUMENT_RECIPIENT_ID, recipientId)
                putString(ARGUMENT_RECIPIENT_NAME, recipientName)
                putString(ARGUMENT_RECIPIENT_AVATAR, recipientAvatar)
                putParcelable(ARGUMENT_ATTACHMENT, attachment)
            }
    }
}
