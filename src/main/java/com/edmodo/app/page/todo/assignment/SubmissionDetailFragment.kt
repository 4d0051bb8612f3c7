/*
 * Shows one assignment's submission screen: the user either composes and sends a new submission or
 * views an existing one with its content, grade and attachments. The assignment comes from
 * arguments or saved state in onCreate. onViewCreated then chooses between a locked view and the
 * normal view, and fills the normal view through setSubmittedAssignment. Most methods branch on
 * whether mAssignment.submission is null, which is compose mode. They share the inherited
 * attachment lists and mAdapter. submitAssignment sends the post in the background, broadcasts the
 * new submission, sets a result and finishes, while onResubmitAssignmentClick clears the
 * submission to return to compose mode.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.stream.composer.BaseComposerFragment
import com.edmodo.app.page.stream.composer.ComposerAdapter
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * 1.create assignment submission
 * 2.submit updates for submitted assignment.
 */
open class SubmissionDetailFragment : BaseComposerFragment<Parcelable>(),
    AttachmentLoadingCallback {

    /**
     * View ids handed to ViewStateManager, which shows one at a time; the locked state reuses the
     * no-data view.
     */
    companion object {
        private val ID_NORMAL_VIEW = R.id.normalView
        private val ID_LOCKED_AFTER_DUE_VIEW = R.id.noDataView

        @JvmStatic
        fun newInstance(assignment: Assignment?): SubmissionDetailFragment {
            return SubmissionDetailFragment().applyArguments { fragment ->
                CacheHelper.putParcelCache(this, fragment, "assignment", assignment)
            }
        }
    }


    /**
     * Its submission field is set to null by onResubmitAssignmentClick, which switches every
     * submission == null check in this class to compose mode.
     */
    var mAssignment: Assignment? = null

    /**
     * Set before the request starts and reset in the finally block, so repeated taps while a
     * request is running are ignored.
     */
    private var isCreatingSubmission = false

    override fun getLayoutId() = R.layout.fragment_submission_detail

    /**
     * No initial data is fetched; the screen is built only from mAssignment.
     */
    override suspend fun getInitData(): Parcelable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewStateManager = ViewStateManager(this@SubmissionDetailFragment,
            ID_NORMAL_VIEW, ID_LOCKED_AFTER_DUE_VIEW
        )
        // Locked UI
        NoDataViewHolder(view.findViewById(R.id.noDataView)).setEmptyState(
            getString(R.string.locked),
            getString(R.string.assignment_locked_message), null, null
        )

        // The layout manager is set before the adapter is attached below; a RecyclerView without
        // one lays out no items.
        requireView().findViewById<RecyclerView>(R.id.attachmentsView)?.let {
            it.layoutManager = LinearLayoutManager(activity)
        }

        requireView().findViewById<RecyclerView>(R.id.attachmentsView)?.adapter = mAdapter

        requireView().findViewById<Button>(R.id.buttonAttach)?.setOnClickListener {
            showAttachmentOptions()
        }

        viewStateManager.apply {
            // assignment is locked
            if (mAssignment?.isLockAfterDue == true && mAssignment?.isLate == true) {
                // Show locked UI
                show(ID_LOCKED_AFTER_DUE_VIEW)
            } else {
                // Show normal UI
                mAdapter.setFileDeletionAllowed( mAssignment?.submission == null)
                // Runs after the adapter is attached, because it calls notifyDataSetChanged and
                // looks up views through requireView.
                setSubmittedAssignment()
                show(ID_NORMAL_VIEW)
            }
        }
    }

    /**
     * Message body is shown only while the assignment has no submission.
     */
    override fun showMessageBody() = mAssignment?.submission == null

    override fun getMessageBodyHint(): String = getString(R.string.type_your_response_here)

    override val postType: String get() = "assignment_submission"

    /**
     * Returns null when the host is not a BaseActivity; otherwise this fragment is passed as the
     * result target and as the loading callback.
     */
    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        return if (activity is BaseActivity<*>) {
            EdmodoAttachmentManager(
                activity as BaseActivity<*>, this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT, this,
                true, this
            )
        } else {
            null
        }
    }

    /**
     * Check if sending a submission is possible.
     */
    fun hasContent(): Boolean {
        // Example: an assignment with no submission, a blank body and one media file gives true;
        // any existing submission gives false whatever is typed.
        return mAssignment != null && mAssignment?.submission == null &&
                (!mMessageBodyText.isNullOrBlank() || mMediaAttachments.isNotEmpty() || mNonMediaAttachments.isNotEmpty())
    }

    /**
     * Submit assignment only when has {@link #mAssignment} and no submission is being created.
     */
    fun submitAssignment() {
        if (mAssignment == null || isCreatingSubmission) {
            return
        }
        isCreatingSubmission = true

        // Worksheets are left out of the request params, so only user-added media and
        // non-worksheet files are sent.
        val fullAttachmentList = ArrayList<Attachable>()
        fullAttachmentList.addAll(mMediaAttachments)
        fullAttachmentList.addAll(mNonMediaAttachments.filter {
            !(it is Worksheet)
        })

        launchUI {
            showWaitIndicator(true)
            try {
                // Runs on the IO dispatcher; the 0L id is used only if mAssignment became null
                // after the check above.
                val submission = withIO {
                    OneAPI.service.createAssignmentSubmission(
                        mAssignment?.id ?: 0L, mMessageBodyText,
                        AttachmentsUtil.createAttachmentParams(fullAttachmentList)
                    )
                }

                // Sends one tracking event per returned attachment; a null submission or one with
                // no attachments sends none.
                submission?.attachments?.allAttachments?.forEach {
                    TrackSketch.SketchOnItemPosted().send(
                        "assignment_submission",
                        submission.id,
                        it
                    )
                }

                // Broadcasts the assignment id and the returned submission so subscribers can
                // refresh without reloading.
                EventBusUtil.post(
                    SubscribeEvent.AssignmentSubmissionChange(
                        mAssignment?.id ?: 0L,
                        submission
                    )
                )
                // Reached only on success: result code 900 is reported to the host before the
                // screen closes.
                setResult(Code.ASSIGNMENT_SUBMISSION)
                finish()
            } catch (error: NetworkError) {
                // Only NetworkError shows this toast, and the screen stays open so the user can
                // try again.
                ToastUtil.showLong(R.string.error_turn_in_assignment_message);
            } finally {
                // Runs on success and on failure, so the guard flag and the wait indicator are
                // always reset.
                isCreatingSubmission = false
                hideWaitIndicator()
            }
        }
    }

    fun onResubmitAssignmentClick() {
        mAssignment ?: return
        // Clearing the submission makes showMessageBody, hasContent and onNeedShowDeleteIcon all
        // treat the screen as compose mode again.
        mAssignment?.submission = null

        // Now takes the no-submission branch, which clears the lists and reloads worksheets and
        // the passed attachments.
        setSubmittedAssignment()
        mAdapter.setFileDeletionAllowed(true)
        mAdapter.notifyDataSetChanged()
        requireView().findViewById<Button>(R.id.buttonAttach)?.visibility = View.VISIBLE
    }

    /**
     * Fill the submission views from {@link #mAssignment}'s submission state.
     */
    private fun setSubmittedAssignment() {
        mAssignment ?: return
        // Inside run the receiver is the submission, so this.content and this.attachments belong
        // to it; the elvis branch handles a null submission.
        mAssignment?.submission?.run {
            val submissionLayout = requireView().findViewById<LinearLayout>(R.id.linearLayoutSubmittedAssignment)
            submissionLayout?.visibility = View.VISIBLE

            // Web URLs in the content are colored and made clickable, and each click is forwarded
            // to onWebLinkClick.
            val rule = LinkifiedRule(Patterns.WEB_URL, R.color.core_blue, false, true,
                object : LinkifiedRule.OnTextClickClickListener {
                    override fun onTextClick(v: View, url: String) {
                        onWebLinkClick(v, url)
                    }
                })
            val spannableContent = LinkUtil.linkifyString(this.content, rule)
            requireView().findViewById<TextView>(R.id.textViewSubmissionContent)?.text = spannableContent
            // Without LinkMovementMethod the clickable spans would not react to taps.
            requireView().findViewById<TextView>(R.id.textViewSubmissionContent)?.movementMethod = LinkMovementMethod.getInstance()

            val grade = mAssignment?.grade
            requireView().findViewById<TextView>(R.id.textViewSubmissionGrade)?.let {
                // Example: score "8" and total "10" format score_x_of_x with 8 and 10; a null
                // grade or either blank value shows not graded.
                if (grade != null && !grade.gradeScore.isNullOrBlank()&& !grade.gradeTotal.isNullOrBlank()) {
                    it.text = getString(
                        R.string.score_x_of_x,
                        grade.gradeScore, grade.gradeTotal
                    )
                } else {
                    it.setText(R.string.not_graded)
                }
            }

            val submittedAttachments = this.attachments
            // Skip attachments whose id has already been added
            val processedAttIds = HashSet<Long>()
            // HashSet.add returns false for an id it already holds, so repeated ids are dropped,
            // and items without a long id are always kept; ids 5, 5, 7 give 5, 7.
            val savedAttachments = submittedAttachments?.allAttachments?.filter {
                if (it is LongIdentifiable) processedAttIds.add(
                    (it as LongIdentifiable).id
                ) else true
            } ?: emptyList()
            // Added to the inherited lists without clearing them first.
            addAttachments(savedAttachments)
            mAdapter.notifyDataSetChanged()
            // Visibility is decided from the unfiltered submitted list, not from the deduplicated
            // one.
            requireView().findViewById<RecyclerView>(R.id.attachmentsView)?.visibility =
                if (submittedAttachments != null && submittedAttachments.allAttachments.isNotEmpty()) View.VISIBLE else View.GONE
            // Attaching is hidden once a submission exists; onResubmitAssignmentClick shows it
            // again.
            requireView().findViewById<Button>(R.id.buttonAttach)?.visibility = View.GONE
        } ?: kotlin.run {
            // Parents get a read-only placeholder: worksheets and passed attachments are loaded,
            // but the list and the attach button stay hidden.
            if (AppSession.isParent()) {
                val submissionLayout = requireView().findViewById<LinearLayout>(R.id.linearLayoutSubmittedAssignment)
                submissionLayout?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textViewSubmissionContent)?.setText(R.string.no_submissions_yet)
                requireView().findViewById<TextView>(R.id.textViewSubmissionGrade)?.setText(R.string.not_graded)

                clearAndAddWorksheets()
                addSentAttachments()
                mAdapter.notifyDataSetChanged()

                requireView().findViewById<RecyclerView>(R.id.attachmentsView)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.buttonAttach)?.visibility = View.GONE
            } else {
                // Compose mode: the submitted panel is hidden and its texts cleared, and the lists
                // are rebuilt so the user can add files.
                val submissionLayout = requireView().findViewById<LinearLayout>(R.id.linearLayoutSubmittedAssignment)
                submissionLayout?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.textViewSubmissionContent)?.text = null
                requireView().findViewById<TextView>(R.id.textViewSubmissionGrade)?.text = null

                clearAndAddWorksheets()
                addSentAttachments()
                mAdapter.notifyDataSetChanged()

                requireView().findViewById<RecyclerView>(R.id.attachmentsView)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.buttonAttach)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens a web link clicked in the submission content.
     */
    open fun onWebLinkClick(v: View?, url: String?) {
        // A click with no view opens nothing, since its context is needed to launch the tab.
        v ?: return
        BrowserUtil.launchEdmodoCustomTab(v.context, url)
    }

    /**
     * Clear all media and non-media files, then add {@link #mAssignment}'s worksheets.
     */
    private fun clearAndAddWorksheets() {
        // Clearing first keeps a repeated call, such as one after a resubmit, from listing the
        // same files twice.
        mMediaAttachments.clear()
        mNonMediaAttachments.clear()
        addAttachments(mAssignment?.attachments?.worksheets)
    }

    /**
     * Adds the attachments passed in the arguments.
     */
    private fun addSentAttachments() {
        // Null when there are no arguments or nothing is stored under "attachments"; in that case
        // nothing is added.
        val attachments = arguments?.run { CacheHelper.getParcelListCache<Attachable>(this, "attachments") }
        if (attachments != null) {
            addAttachments(attachments)
        }
    }

    private fun showAttachmentOptions() {
        // Shows the sheet only while the fragment is attached to its activity.
        if (isAdded) {
            AddAttachmentBottomSheetFragment
                .newInstance(activity)
                .setAttachOperationCallback(this)
                .showOnResume(activity)
        }
    }

    override fun onNeedShowDeleteIcon(attachment: Attachable?): Boolean {
        // The delete icon appears only in compose mode, never for parents and never on worksheets.
        return mAssignment?.submission == null && !AppSession.isParent() && (attachment !is Worksheet)
    }

    override fun onInterceptNonMediaItemSelected(
        attachment: Attachable,
        previewAbility: Int
    ): Boolean {
        if (attachment is Worksheet) {
            val submission = mAssignment?.submission
            val recipient = submission?.creator
            // Recipient id: the submission creator's id if known, otherwise 0 for a parent,
            // otherwise the current user's id; the argument after previewAbility is true only in
            // compose mode.
            AttachmentsUtil.showMakeCopyWorksheet(
                this, attachment,
                mAssignment?.timelineItemId, recipient?.id ?: if (AppSession.isParent()) 0L else AppSession.getCurrentUserId(),
                previewAbility, submission == null, this
            )
            return true
        } else if (attachment is Link) {
            AttachmentsUtil.determineIfLinkIsMakeCopied(this, attachment, previewAbility)
            return true
        }
        // Returning false leaves the selection to the default handling.
        return false
    }

    override fun createAdapter(): ComposerAdapter {
        // The composer adapter is told not to take focus when it is created.
        return super.createAdapter().setFocusOnCreate(false)
    }

    override suspend fun onLoadDataFail(e: Exception): Boolean {
        super.onLoadDataFail(e)
        // Always returns false after the base handling, whatever the base returned.
        return false
    }

    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments, so a submission cleared by a resubmit stays
        // cleared after the fragment is recreated.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            mAssignment = CacheHelper.getParcelCache(args, "assignment") as Assignment?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same key that onCreate reads.
        CacheHelper.putParcelCache(outState, this, "assignment", mAssignment)
        super.onSaveInstanceState(outState)
    }

}
