/*
 * Shows one assignment to the student who submits it, or to a parent viewing their child. The
 * screen has a header with the creator, title and due date, a status line with the grade, a
 * submit/resubmit bar, and pager tabs for instructions and submissions. onCreate reads the
 * timeline item and any pre-picked attachments from the arguments. getInitData then fetches a
 * fresh timeline item and the submitter's submissions in parallel, and onInitDataAvailable builds
 * the pager and redraws the header and state views. Unread comment notifications for this timeline
 * item collect in a shared list that drives the comments menu icon. A new submission returned by
 * the submission screen goes to the front of the list, after which the grade is resynced and the
 * submissions tab refreshed.
 */
package com.edmodo.app.page.todo.assignment.student

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.todo.assignment.comments.AssignmentCommentsTabActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsFragment
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionOpActivity
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionsFragment
import com.edmodo.app.page.todo.assignment.widget.TopSnackBar
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

/**
 * @see [BaseDataFragment]
 */
class AssignmentDetailStudentFragment : BaseDataFragment<AssignmentDetailStudentData>(),
        AssignmentUserInfoGetter, AssignmentSubmissionsFragment.Callback {
    companion object {
        private const val EXTRA_TIMELINE_ITEM = "timeline_item"
        private const val EXTRA_ATTACHMENTS = "attachments"
        private const val FROM_PAGE = "from_page"
        private const val KEY_SELECTED_TAB = "selected_tab"
        private const val EXTRA_SUBMISSION = "assignment_submission"

        /**
         * Request code for the submission screen; onActivityResult handles only this code itself
         * and passes every other code to the superclass.
         */
        private const val REQUEST_ADD_SUBMISSION = 900
        /**
         * Compared against the result code, never the request code, so sharing the value 900 with
         * REQUEST_ADD_SUBMISSION causes no clash.
         */
        private const val RESULT_ASSIGNMENT_SUBMITTED = 900

        /**
         * Tab indices are also ViewPager positions: the pager adapter returns the submissions
         * fragment only for TAB_SUBMISSIONS and the instructions fragment for any other position.
         */
        const val TAB_INSTRUCTION = 0
        const val TAB_SUBMISSIONS = 1

        /**
         * The timeline item and attachments go through CacheHelper instead of straight into the
         * bundle, and onCreate reads them back under the same keys; fromPage is later handed to
         * the comments screen.
         */
        @JvmStatic
        fun viewResult(timelineItem: TimelineItem, attachments: List<Attachment>?, fromPage: String? = null): AssignmentDetailStudentFragment =
                AssignmentDetailStudentFragment().applyArguments {
                    CacheHelper.putParcelCache(this, it, EXTRA_TIMELINE_ITEM, timelineItem)
                    CacheHelper.putParcelListCache(this, it, EXTRA_ATTACHMENTS, attachments)
                    putString(FROM_PAGE, fromPage)
                }
    }

    // Parents see their child's submission; otherwise the submitter id is the third part of the timeline item id.
    override val submitterId: Long by lazy {
        if (AppSession.isParent()) {
            AppSession.currentChildUserId
        } else {
            timelineItem?.id?.split(":")?.getOrNull(2)?.toLongOrNull() ?: 0L
        }
    }
    /**
     * This screen supplies no submitter name or avatar; both stay null.
     */
    override val submitterName: String? = null
    override val submitterAvatar: String? = null

    private var timelineItem: TimelineItem? = null

    /**
     * Attachments chosen before the screen opened. After a fresh load they open the submission
     * screen automatically, and they are cleared once that screen returns.
     */
    private var attachments = mutableListOf<Attachable>()

    private var mFromPage: String? = null

    /**
     * Unread assignment-comment notifications for this timeline item. refreshUnreadComments fetches
     * them on an IO coroutine and fills it on the UI thread, and opening the comments screen clears
     * it after passing their ids along.
     */
    internal val notifications = mutableListOf<Notification>()

    /**
     * Mirrors the pager position through the tab listener; it decides whether the bottom bar shows
     * and which tab is restored after recreation.
     */
    private var selectedTab = TAB_INSTRUCTION

    private var adapter: AssignmentDetailStudentPagerAdapter? = null

    /**
     * Kept so refreshUnreadComments and onOptionsItemSelected can swap between the read and unread
     * icons; null until the options menu is created.
     */
    internal var commentMenu: MenuItem? = null
    private var messageTeacherMenu: MenuItem? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_student_assignment_detail

    override fun getTitle(): CharSequence =
        getString(R.string.assignment)

    /**
     * Example: assignment id 7 gives "assignment/turnin/7"; null when the timeline item's content
     * is not an Assignment.
     */
    override fun getPath(): String? {
        val assignment = timelineItem?.content as? Assignment
        return assignment?.let { "assignment/turnin/${it.id}" }
    }

    /**
     * Setting null does nothing, and a list set while initData is still null is dropped. Otherwise
     * the list replaces the stored contents in place and its first element becomes
     * latestSubmission, so newest-first order is expected. The status line and bottom bar are then
     * redrawn on the UI thread.
     */
    override var submissions: List<AssignmentSubmission>?
        get() = initData?.submissions
        set(submissions) {
            if (submissions != null) {
                val data = initData ?: return

                data.submissions.clear()
                data.submissions.addAll(submissions)
                data.latestSubmission = submissions.firstOrNull()
                fragment.launchUI {
                    setSubmissionState()
                    setAssignmentState()
                }
            }
        }

    /**
     * True only for a non-parent viewing their own submissions; every submit control in
     * setAssignmentState depends on it.
     */
    private val isSubmitter: Boolean by lazy {
        !AppSession.isParent() && submitterId == AppSession.getCurrentUserId()
    }

    /**
     * @see [Fragment.onActivityResult]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Attachments are dropped whether or not anything was submitted, so a later load does not
        // reopen the submission screen with them.
        if (requestCode == REQUEST_ADD_SUBMISSION) {
            // clear the attachments in local and argument
            attachments.clear()
            arguments?.let { CacheHelper.putParcelListCache(it, fragment, EXTRA_ATTACHMENTS, null as List<Attachment>?) }
            if (resultCode == RESULT_ASSIGNMENT_SUBMITTED) {
                // The new submission comes back through CacheHelper under EXTRA_SUBMISSION; when
                // it is absent the screen is left unchanged.
                val submission = resultData?.let { CacheHelper.getParcelCache<AssignmentSubmission>(it, EXTRA_SUBMISSION) }
                if (submission != null) {
                    val fragment = fragment as AssignmentDetailStudentFragment
                    val data = fragment.initData ?: return

                    // The grade sync suspends first, then the snackbar and bottom bar update. The
                    // setter inserts the submission at index 0, which makes it latestSubmission
                    // and redraws the status line.
                    fragment.launchUI {
                        syncSubmitterGrade()
                        showAssignmentSubmittedSnackBar()
                        setAssignmentState()

                        submissions = data.submissions.toMutableList().apply {
                            add(0, submission)
                        }

                        // A visible submissions tab reloads now; otherwise it is only flagged so
                        // it can reload later.
                        if (selectedTab == TAB_SUBMISSIONS) {
                            fragment.adapter?.assignmentSubmissionsFragment?.refreshData()
                        } else {
                            fragment.adapter?.assignmentSubmissionsFragment?.needToRefresh = true
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, resultData)
        }
    }

    /**
     * @see [BaseDataFragment.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments.orEmpty()
        timelineItem = CacheHelper.getParcelCache(arguments, EXTRA_TIMELINE_ITEM)

        // Cleared before adding, so running onCreate again does not append the same attachments
        // twice.
        attachments.clear()
        // Null entries are dropped and a missing list becomes empty.
        val attachments = CacheHelper.getParcelListCache<Attachable>(arguments, EXTRA_ATTACHMENTS)?.filterNotNull().orEmpty()
        attachments.let { this.attachments.addAll(it) }
        mFromPage = arguments.getString(FROM_PAGE)

        // Restores the tab chosen before recreation; onInitDataAvailable moves the pager to it
        // once the adapter exists.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB, TAB_INSTRUCTION)
        }

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * @see [BaseDataFragment.onCreateOptionsMenu]
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_assignment_comment, menu)

        commentMenu = menu.findItem(R.id.menuComments)

        // The parent check runs on an IO coroutine, so the message-teacher item is adjusted after
        // the menu is built. Parents keep it, visible only when the creator is a teacher, and all
        // other users have it removed. onInitDataAvailable sets its visibility again once data
        // arrives.
        fragment.launchUI {
            val isParent = withIO {
                AppSession.isParent()
            }

            if (isParent) {
                messageTeacherMenu = menu.findItem(R.id.actionMessageTeacher)
                messageTeacherMenu?.isVisible = initData?.creator?.isTeacher ?: false
            } else {
                menu.removeItem(R.id.actionMessageTeacher)
            }
        }
    }

    /**
     * @see [BaseDataFragment.onOptionsItemSelected]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opening comments needs loaded data that is not being refreshed; otherwise a "still
        // fetching" toast is shown instead.
        if (item.itemId == R.id.menuComments) {
            val data = initData

            if (data != null && !isRefreshingData) {
                // The ids are joined before the list is cleared, so the comments screen still
                // receives them; ids "n1" and "n2" become "n1, n2" with joinToString's default
                // separator.
                val notifications = notifications.joinToString { it.id.orEmpty() }

                // Opening the comments counts as reading them, so the menu goes back to the plain
                // icon.
                if (this.notifications.isNotEmpty()) {
                    this.notifications.clear()
                    commentMenu?.setIcon(R.drawable.svg_ic_comments_menu)
                }

                ActivityUtil.startActivity(fragment, AssignmentCommentsTabActivity.createIntent(data.submitterId, data.timelineItem, notifications, mFromPage))
            } else {
                ToastUtil.showShort(R.string.still_fetching_data)
            }
        } else if (item.itemId == R.id.actionMessageTeacher) {
            val creator = initData?.creator

            // Only a teacher creator can be messaged. The assignment title is passed along with a
            // stock reply message when the content is Attachable, and null otherwise.
            if (creator != null && creator.isTeacher) {
                val title = ((timelineItem?.content as? Attachable)?.title)
                ChatUtil.messageTeacher(activity, creator.id, R.string.assignment_reply_message, title)

            } else {
                ToastUtil.showShort(R.string.still_fetching_data)
            }
        } else {
            // Unhandled items go to the superclass, while both handled items consume the event by
            // returning true.
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * @see [BaseDataFragment.onViewCreated]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tab changes update selectedTab and redraw the bottom bar, which only ever shows on the
        // instructions tab.
        view.findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        selectedTab = tab.position
                        setAssignmentState()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })

        val timelineItem = timelineItem

        // Fills the header from the argument's timeline item at once so it is not blank while
        // getInitData runs; onInitDataAvailable fills it again with the fetched data.
        setAssignmentInformation(timelineItem?.content as? Assignment?, timelineItem?.creator)
    }

    /**
     * @see [BaseDataFragment.onSaveInstanceState]
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_SELECTED_TAB, selectedTab)
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns null, so nothing loads, when the timeline item, its id or its Assignment id is
     * missing. The item and the submissions are fetched in parallel. A NetworkError on the item
     * falls back to the argument item, and one on the submissions gives an empty list, so a single
     * failed call does not fail the whole load.
     */
    override suspend fun getInitData(): AssignmentDetailStudentData? {
        val timelineItem = timelineItem
        val timelineItemId = timelineItem?.id
        val assignmentId = (timelineItem?.content as? Assignment?)?.id

        if (timelineItem == null || timelineItemId == null || assignmentId == null) {
            return null
        }

        // Launches its own IO coroutine and does not delay the data returned here.
        refreshUnreadComments()

        val timelineItemDef = asyncIO {
            OneAPI.service.getTimelineItemById(timelineItemId)
        }

        val submissionsDef = asyncIO {
            OneAPI.service.getUserAllSubmissions(assignmentId, submitterId)
        }

        // A null response is also replaced with the argument item by the elvis after the try.
        val updatedTimelineItem = try {
            timelineItemDef.await()
        } catch (e: NetworkError) {
            LogUtil.e(e)
            null
        } ?: timelineItem

        val submissions = try {
            submissionsDef.await()?.data.orEmpty().filterNotNull().toMutableList()
        } catch (e: NetworkError) {
            LogUtil.e(e)
            mutableListOf<AssignmentSubmission>()
        }

        return AssignmentDetailStudentData(submitterId, updatedTimelineItem, submissions)
    }

    /**
     * Runs for cached and fresh data alike; each call creates a new pager adapter and moves the
     * pager back to selectedTab.
     */
    override suspend fun onInitDataAvailable(initData: AssignmentDetailStudentData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        messageTeacherMenu?.isVisible = initData.creator?.isTeacher ?: false

        setAssignmentInformation(initData.assignment, initData.creator)
        setAssignmentState()
        setSubmissionState()

        val timelineItem = initData.timelineItem
        val adapter = AssignmentDetailStudentPagerAdapter(childFragmentManager, timelineItem)
        this.adapter = adapter
        val viewPager = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)
        viewPager.adapter = adapter

        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)

        viewPager.currentItem = selectedTab

        // Only fresh, non-cache data opens the submission screen with the pre-picked attachments.
        if (!isCache && attachments.isNotEmpty()) {
            showAssignmentSubmissionOpActivity()
        }
    }

    /**
     * Fetches every page of unread assignment-comment notifications and keeps those whose Reply
     * target belongs to this timeline item. It replaces the contents of notifications with them and
     * sets the menu icon on the UI thread. A NetworkError changes nothing, so the icon reflects what
     * the list already held.
     */
    private fun refreshUnreadComments() {
        fragment.launchIO {
            val fetched = try {
                fetchAllPageResult { page, pageSize ->
                    OneAPI.service.getNotifications("assignment_comment", true, page, pageSize)
                }.filterNotNull().filter {
                    ((it.target as? Reply?)?.timeline?.id == timelineItem?.id)
                }.toMutableList()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                null
            }

            withUI {
                if (fetched != null) {
                    notifications.clear()
                    notifications.addAll(fetched)
                }
                commentMenu?.setIcon(if (notifications.isNotEmpty()) R.drawable.svg_ic_unread_comments_menu else R.drawable.svg_ic_comments_menu)
            }
        }
    }

    /**
     * Stores the first grade record for this submitter and assignment in initData.grade, fetched
     * on IO. An empty result sets the grade to null, a missing assignment id skips the call, and a
     * NetworkError keeps the previous grade.
     */
    override suspend fun syncSubmitterGrade() {
        withIO {
            val submitterId = this@AssignmentDetailStudentFragment.submitterId
            val assignmentId = initData?.assignment?.id

            if (assignmentId != null) {
                try {
                    initData?.grade = OneAPI.service.getSubmitterGrades("assignment", assignmentId, submitterId, 1)?.data?.getOrNull(0)
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Failed to sync the submitter grade" }
                }
            }
        }
    }

    /**
     * Calls fetch for pages 1, 2, 3 and so on at 1000 items per page, collecting each page's data
     * until checkEndOfPage reports the end. A null page adds nothing and ends the loop.
     */
    private fun <T : Parcelable> fetchAllPageResult(fetch: (Int, Int) -> PageResult<T>?): List<T> {
        val result = mutableListOf<T>()
        var page = 0

        do {
            val pageData = fetch(++page, 1000)

            if (pageData != null) {
                result.addAll(pageData.data.orEmpty())
            }
        } while (!pageData.checkEndOfPage(page))

        return result
    }

    /**
     * Paging stops when the result is null, when a positive pageCount has been reached, or when a
     * page holds fewer than 1000 items. Example: pageCount 3 with a full page 2 continues, and
     * page 3 stops. With pageCount 0, only a short page stops it.
     */
    private fun PageResult<out Parcelable>?.checkEndOfPage(currentPage: Int): Boolean {
        var result = true

        if (this != null) {
            val pageCount = this.pageCount
            val hasNecessaryPageInfo = pageCount in 1..currentPage
            val pageSize = this.data?.size ?: 0
            val isLastPage = (pageSize < 1000)

            result = hasNecessaryPageInfo || isLastPage
        }

        return result
    }

    private fun setAssignmentInformation(assignment: Assignment?, creator: User?) {
        ImageUtil.loadUserAvatarImage(context, creator?.avatarUrl, requireView().findViewById<ImageView>(R.id.tvImageView), true)

        requireView().findViewById<TextView>(R.id.tvAssignmentTitle)?.text = assignment?.title
        requireView().findViewById<TextView>(R.id.tvCreatorName).text = creator?.formalName
        requireView().findViewById<TextView>(R.id.tvDueDate).text = getString(R.string.due_date_x, DateUtil.getDateForPlanner(assignment?.dueAt))

        requireView().findViewById<ProgressTextButton>(R.id.btnSubmit).setOnClickListener(2000L) {
            showAssignmentSubmissionOpActivity()
        }
    }

    /**
     * Shows or hides the bottom bar and the submit button for the current data and tab, and
     * returns early before initData exists. For anyone but the submitter the bar is hidden and the
     * button and state label are left untouched.
     */
    private fun setAssignmentState() {
        val data = initData ?: return
        val isSubmitted = data.isSubmitted
        val isLocked = data.isLocked
        val isRequestResubmission = data.isRequestResubmission
        val statusGraded = (data.status == AssignmentStatus.GRADED)
        // For the submitter on the instructions tab, the bar shows in any of these cases: the
        // assignment is locked, a resubmission is requested, nothing has been submitted, or the
        // work is ungraded with resubmitting enabled. Because && binds tighter than ||, the last
        // case reads (!statusGraded && enable).
        val enableAllowResubmitAssignment = ABTestUtils.isEnableAllowResubmitAssignment()

        // if current selected tab and page is in submissions then hide the bottom bars and buttons
        requireView().findViewById<FrameLayout>(R.id.llBottomController).visibility =
                if (isSubmitter && (selectedTab == TAB_INSTRUCTION) && (isLocked || isRequestResubmission || !isSubmitted || !statusGraded && enableAllowResubmitAssignment)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        // The button hides when the assignment is locked, or when it has been submitted with no
        // resubmission requested and is either graded or has resubmitting disabled. Example:
        // submitted, ungraded, flag on gives a visible resubmit button.
        if (isSubmitter) {
            requireView().findViewById<TextView>(R.id.tvAssignmentState).visibility =
                    if (isLocked) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            requireView().findViewById<ProgressTextButton>(R.id.btnSubmit).visibility =
                    if (isLocked || isSubmitted && !isRequestResubmission && (statusGraded || !enableAllowResubmitAssignment)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

            // The label switches to resubmit as soon as any submission exists, even when a
            // resubmission was requested.
            requireView().findViewById<ProgressTextButton>(R.id.btnSubmit).text = if (isSubmitted) {
                getString(R.string.resubmit_assignment)
            } else {
                getString(R.string.start_assignment)
            }
        }
    }

    /**
     * Builds a coloured status span, then adds a black " score/total" span when the grade has a
     * score, such as the submitted label followed by " 8/10". Late submissions show the same label
     * as on-time ones, and a null or unlisted status shows "not submitted".
     */
    private fun setSubmissionState() {
        val status = initData?.status
        val grade = initData?.grade

        val builder = SpannableStringBuilder()

        when (status) {
            AssignmentStatus.SUBMITTED_LATE, AssignmentStatus.SUBMITTED -> {
                val span = ForegroundColorSpan(Edmodo.getColorById(R.color.color_assignment_submitted_state))
                val length = builder.length
                builder.append(AssignmentStatus.SUBMITTED.getLabel())
                // Each span covers exactly the text just appended, from the length before the
                // append to the length after it.
                builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            AssignmentStatus.RESUBMISSION -> {
                val span = ForegroundColorSpan(Edmodo.getColorById(R.color.color_assignment_request_submission_state))
                val length = builder.length
                builder.append(getString(R.string.resubmission_requested))
                builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            AssignmentStatus.MARK_COMPLETED, AssignmentStatus.GRADED -> {
                val span = ForegroundColorSpan(Edmodo.getColorById(R.color.black))
                val length = builder.length
                builder.append(status?.getLabel())
                builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            else -> {
                val span = ForegroundColorSpan(Edmodo.getColorById(R.color.color_assignment_not_submitted_state))
                val length = builder.length
                builder.append(getString(R.string.not_submitted))
                builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        if (grade != null && grade.hasScore) {
            val span = ForegroundColorSpan(Edmodo.getColorById(R.color.black))
            val length = builder.length
            builder.append(" " + grade.gradeScore + "/" + grade.gradeTotal.toString())
            builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        requireView().findViewById<TextView>(R.id.tvSubmissionState).text = builder
    }

    private fun showAssignmentSubmittedSnackBar() {
        // Starts the snackbar host search from the parent of the fragment's view when there is
        // one, and stops quietly when there is no view or no suitable parent.
        val view = view?.parent as? View ?: view ?: return
        val parent = TopSnackBar.findSuitableParent(view) ?: return
        val snackBarLayout = parent.inflate(R.layout.snackbar_assignment_submitted)
        TopSnackBar.make(parent, snackBarLayout, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Nothing opens before initData is loaded. The pre-picked attachments come first, followed by
     * the assignment's non-null worksheets, and the result returns to onActivityResult under
     * REQUEST_ADD_SUBMISSION.
     */
    private fun showAssignmentSubmissionOpActivity() {
        val assignment = initData?.assignment ?: return
        val localAttachments = attachments + assignment.attachments?.worksheets.orEmpty().filterNotNull()

        val intent = AssignmentSubmissionOpActivity.createIntent(assignment, localAttachments)
        ActivityUtil.startActivityForResult(fragment, intent, REQUEST_ADD_SUBMISSION)
    }

    /**
     * @see [BaseDataFragment.onResume]
     */
    override fun onResume() {
        super.onResume()
        // Reports entry into the "AssignmentViewMain" module to the time-spent tracker, keyed by
        // this instance's hash code.
        Edmodo.getTimeSpentManager().dispatchEvent(ModuleEvent.moduleIn("AssignmentViewMain", hashCode()))
    }

    /**
     * The student view does not handle resubmission requests: the click does nothing and no user
     * counts as requested.
     */
    override fun onRequestResubmissionClick(submission: AssignmentSubmission?) {}

    override fun hasBeenRequested(userId: Long) = false

    /**
     * Has two fixed pages. Each child fragment is created lazily, once per adapter instance, and
     * then reused. A missing Assignment makes the submissions page load for id 0.
     */
    private class AssignmentDetailStudentPagerAdapter(
            fragmentManager: FragmentManager,
            private val timelineItem: TimelineItem?
    ) : RegisteredFragmentPagerAdapter(fragmentManager, 1) {
        val assignmentSubmissionsFragment: AssignmentSubmissionsFragment by lazy {
            val content = timelineItem?.content as? Assignment?
            AssignmentSubmissionsFragment.viewSubmissions(content?.id ?: 0L)
        }

        private val assignmentInstructionsFragment: AssignmentInstructionsFragment by lazy {
            AssignmentInstructionsFragment.newInstance(timelineItem?.content as? Assignment?)
        }

        /**
         * Titles are in tab order, so index 0 matches TAB_INSTRUCTION and 1 matches
         * TAB_SUBMISSIONS, and the array size gives the page count.
         */
        private val titles = arrayOf(Edmodo.getStringById(R.string.instructions), Edmodo.getStringById(R.string.submissions))

        override fun getItem(position: Int): Fragment {
            return if (position == TAB_SUBMISSIONS) assignmentSubmissionsFragment else assignmentInstructionsFragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }
    }
}
