/*
 * Shows one submitter's submissions for an assignment in a paged table. It takes the list from a
 * host Callback when the host already holds one, and otherwise from the cache or the network. The
 * host is the activity or parent fragment, found in onAttach, and it also supplies the submitter
 * through AssignmentUserInfoGetter. A pull-to-refresh sets isForceRequest, so getPageResult skips
 * the host list and fetches from the service while syncing the grade. onDataAvailable then writes
 * the merged list back to the host and clears the flag. Tapping an attachment opens an annotation
 * preview for graders or a plain image preview for everyone else.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.page.todo.assignment.teacher.image.AssignmentImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter

class AssignmentSubmissionsFragment : BasePagedFragment<Parcelable, AssignmentSubmission, AssignmentSubmissionsAdapter>(), AssignmentSubmissionViewHolder.Callback {

    private var assignmentId: Long = 0
    private var isGrader = false
    /**
     * Set only by onRefresh and cleared in onDataAvailable. While it is false, host data
     * short-circuits network loads and the refresh spinner stays hidden.
     */
    private var isForceRequest = false
    private var callback: Callback? = null
    private var userInfoGetter: AssignmentUserInfoGetter? = null
    /**
     * Falls back to 0 when no host provides user info, so loads and resubmission matching then use
     * 0.
     */
    private val submitterId: Long
        get() = userInfoGetter?.submitterId ?: 0L
    /**
     * Rebuilt on every read from the host's current list, passed with its size and page 1. It is
     * null when there is no host or no list, which lets callers fall through to the cache or the
     * network.
     */
    private val submissionPageResult: PageResult<AssignmentSubmission>?
        get() {
            val submissions = callback?.submissions
            return if (submissions != null) {
                PageResult(submissions, submissions.size, 1)
            } else null
        }

    /**
     * Evaluated once per fragment instance, on first use, so a flag change only reaches fragments
     * created afterwards.
     */
    private val isAssignmentImageAnnotationEnable: Boolean by lazy {ABTestUtils.isAssignmentImageAnnotationEnable()}

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_submissions
    }

    /**
     * Implemented by the activity or the parent fragment. syncSubmitterGrade does nothing unless
     * the host overrides it.
     */
    interface Callback : AssignmentSubmissionViewHolder.RequestResubmissionCallback {

        var submissions: List<AssignmentSubmission>?

        suspend fun syncSubmitterGrade() {
        }
    }

    companion object {

        fun viewSubmissions(assignmentId: Long): AssignmentSubmissionsFragment {
            return AssignmentSubmissionsFragment().applyArguments {
                val args = this
                args.putLong("assignment_id", assignmentId)
                args.putBoolean("is_grader", false)
            }
        }

        /**
         * Differs from viewSubmissions only in storing is_grader as true, which the adapter and
         * the media preview choice both read.
         */
        fun makeGrade(assignmentId: Long): AssignmentSubmissionsFragment {
            return AssignmentSubmissionsFragment().applyArguments {
                val args = this
                args.putLong("assignment_id", assignmentId)
                args.putBoolean("is_grader", true)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Checks the activity first, then the parent fragment. The field stays null if neither
        // implements the interface.
        callback = context as? Callback ?: parentFragment as? Callback
        userInfoGetter = context as? AssignmentUserInfoGetter ?: parentFragment as? AssignmentUserInfoGetter
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments.orEmpty()
        assignmentId = args.getLong("assignment_id")
        isGrader = args.getBoolean("is_grader", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EdmUITableView>(R.id.uiTableView)
                .adapter = adapter as EdmUITableViewAdapter<*>
    }

    override fun getNoDataString(): CharSequence {
        return getString(R.string.no_submissions_yet)
    }

    fun updateResubmissionStatus(reSubmitterId: Long, submission: AssignmentSubmission?) {
        // Updates for other submitters are ignored, and the adapter replaces the matching entry by
        // id.
        if (reSubmitterId == submitterId) {
            (adapter as AssignmentSubmissionsAdapter).updateById(submission)
        }
    }

    override fun createAdapter(): AssignmentSubmissionsAdapter {
        return AssignmentSubmissionsAdapter(isGrader, this, callback)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<AssignmentSubmission>? {
        return submissionPageResult
                ?: return OneAPI.cache.getUserAllSubmissions(assignmentId, submitterId, page = page)
    }

    override suspend fun getPageResult(page: Int): PageResult<AssignmentSubmission>? {
        if (submissionPageResult != null && !isForceRequest) {
            return submissionPageResult
        }
        // The request starts before syncSubmitterGrade is called, so the two run at the same time.
        // await then returns the service result.
        val d = asyncIO {
            return@asyncIO OneAPI.service.getUserAllSubmissions(
                    assignmentId,
                    submitterId,
                    page = page
            )
        }
        callback?.syncSubmitterGrade()
        return d.await()
    }

    override suspend fun onDataAvailable(data: List<AssignmentSubmission>, preData: List<AssignmentSubmission>, isCache: Boolean, page: Int) {
        // Concatenates earlier pages with the new page. For example, 20 loaded plus 5 new gives
        // the adapter a list of 25.
        val submissions = arrayListOf<AssignmentSubmission>()
        submissions.addAll(preData)
        submissions.addAll(data)

        if (isForceRequest) {
            // Hands the fresh list to the host so later reads of submissionPageResult use it
            // instead of the stale one.
            callback?.submissions = submissions
            isForceRequest = false
        }
        (adapter as AssignmentSubmissionsAdapter).setList(submissions)
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>) {
        // Graders with the annotation flag get a preview that carries the assignment and submitter
        // details. Everyone else gets the generic image preview.
        if (isGrader && isAssignmentImageAnnotationEnable){
            ActivityUtil.startActivity(fragment, AssignmentImagePreviewActivity.createIntent(assignmentId,submitterId,userInfoGetter?.submitterName,userInfoGetter?.submitterAvatar,attachments,position))
        }else{
            ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(attachments, position, 6))
        }
    }

    override fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean {
        // Only links are consumed here and return true. Any other attachment returns false.
        if (attachable is Link) {
            AttachmentsUtil.determineIfLinkIsMakeCopied(fragment, attachable, previewAbility)
            return true
        }
        return false
    }

    override fun onRefresh() {
        isForceRequest = true
        super.onRefresh()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The spinner shows only while a user-started refresh is in progress, not for ordinary
        // page loads.
        super.setRefreshing(isForceRequest && isRefreshing)
    }
}
