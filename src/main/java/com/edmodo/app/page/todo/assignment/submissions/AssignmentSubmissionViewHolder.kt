/*
 * Binds one submission row, showing its submit date, its Markdown content, and its media and
 * non-media attachments. Graders also get a request-resubmission button, which is shown only on
 * the latest submission. Whether the content container is expanded comes from the visibility
 * listener, which the adapter supplies. Attachment selections are forwarded to Callback, and the
 * removal and upload hooks do nothing. setSubmission must run before a resubmission click can
 * report a non-null submission.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AssignmentSubmissionItemBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.setupMarkwon
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class AssignmentSubmissionViewHolder(
    private val binding: AssignmentSubmissionItemBinding,
    private val isGrader: Boolean,
    private val callback: Callback,
    /** Can be null when not using as Grader role. */
    private val resubmissionCallback: RequestResubmissionCallback?,
    private val visibilityCallback: OnSubmissionVisibilityChangedListener,
): BaseViewHolder(binding), MediaItemViewHolder.MediaItemViewHolderListener, AttachmentViewHolder.AttachmentViewHolderListener {

    // =========================================
    // Members
    // =========================================

    private val nonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder
    private val mediaAttachmentsViewHolder: MediaAttachmentsViewHolder
    /**
     * Holds the last bound submission so that the click listener, set once in init, reports the
     * row's current submission rather than whichever one was bound when the holder was created.
     */
    private var assignmentSubmission: AssignmentSubmission? = null

    // =========================================
    // Constructors
    // =========================================


    init {
        // Both attachment holders share itemView and receive this holder as listener, so their
        // selection events arrive at the intercept methods below.
        nonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder(itemView, this, true)
        mediaAttachmentsViewHolder = MediaAttachmentsViewHolder(
            itemView, this, true, false
        )

        // Sets the initial visibility from the role alone; setSubmission later narrows it to the
        // latest submission.
        binding.tvRequestResubmission.visibility = if (isGrader) View.VISIBLE else View.GONE
        if (isGrader) {
            binding.tvRequestResubmission.setOnClickListener(2000L) {
                resubmissionCallback?.onRequestResubmissionClick(assignmentSubmission)
            }
        }
    }


    // =========================================
    // Public Methods
    // =========================================

    fun setSubmission(submissionIndex: Int, submission: AssignmentSubmission?) {
        assignmentSubmission = submission

        if (isGrader) {
            // Index 0 counts as the newest submission, so only that row offers resubmission. For
            // example, binding index 2 hides the button.
            val isLatestSubmission = submissionIndex == 0
            // A missing creator or id looks up 0L. Without a resubmission callback, the submission
            // counts as not requested, so the button stays enabled.
            val hasBeenRequested = resubmissionCallback?.hasBeenRequested(
                assignmentSubmission?.creator?.id ?: 0L
            ) ?: false
            // Once a request has been made for this creator, the button stays visible but
            // disabled.
            binding.tvRequestResubmission.isEnabled = !hasBeenRequested
            // isGrader is already true inside this block, so visibility here depends only on the
            // index.
            binding.tvRequestResubmission.visibility =
                if (isLatestSubmission && isGrader) View.VISIBLE else View.GONE
        }

        // Submission collapse/expand.
        val isExpand = visibilityCallback.isSubmissionExpand(submissionIndex)
        // Collapsing sets the container height to 0 and expanding sets it to WRAP_CONTENT. The
        // state comes from the adapter, keyed by the same index.
        binding.llSubmissionContainer.layoutParams.height = if (isExpand) ViewGroup.LayoutParams.WRAP_CONTENT else 0

        // The pattern yields the full month name, the day, and 12-hour time with an am/pm marker.
        // A null submittedAt is passed straight to DateUtil.
        binding.tvSubmitDate.text = itemView.context.getString(R.string.submission_date,
            DateUtil.getDateByFormat(submission?.submittedAt, "MMMM dd, h:mm aaa"))

        binding.tbSubmissionContent.setupMarkwon(submission?.content)

        // A null submission or null attachments become empty lists, so a recycled row drops the
        // attachments of the submission it showed before.
        mediaAttachmentsViewHolder.setAttachments(submission?.attachments?.mediaAttachments ?: emptyList())
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(submission?.attachments?.nonMediaAttachments ?: emptyList())
    }


    /**
     * Always reports the media selection as handled once it is forwarded, because Callback's
     * method returns nothing.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        callback.onInterceptMediaItemSelected(position, attachments)
        return true
    }

    /**
     * Unlike the media path, the handled flag here comes from Callback's answer.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        return callback.onInterceptNonMediaItemSelected(attachable, previewAbility)
    }


    // =========================================
    // Getters/Setters
    // =========================================

    override fun getBinding(): AssignmentSubmissionItemBinding {
        return binding
    }


    // =========================================
    // Inner and Anonymous Classes
    // =========================================
    interface RequestResubmissionCallback {
        fun onRequestResubmissionClick(submission: AssignmentSubmission?)
        /**
         * Queried on every bind with the creator id, or 0L when the creator is unknown.
         */
        fun hasBeenRequested(userId: Long): Boolean
    }

    interface Callback {

        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>)

        fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean
    }

    /**
     * The removal hooks are no-ops, and isMediaItemUploading always answers false.
     */
    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
        // no-op
    }
    override fun onMediaItemRemoved(file: File?) {}
    override fun onMediaItemRemoved(localFile: LocalFile?) {}
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }
}
