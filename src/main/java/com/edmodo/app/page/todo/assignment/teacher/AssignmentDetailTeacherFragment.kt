/*
 * Shows one assignment to a teacher, one submitter at a time, with a submissions tab and a
 * comments tab, and lets the teacher grade the submitter, request a resubmission and step through
 * every submitter in every group. All submitters live in assignmentGroups, and groupPosition plus
 * submitterPositionInGroup pick the current one; every derived property reads through those two
 * indexes, so moving them changes what the child pages see. The child pages call back through the
 * implemented interfaces to read submitter data and to report grade, comment and resubmission
 * changes. Each user whose state changes is collected in changedUsers and handed back as the
 * activity result on exit.
 */
package com.edmodo.app.page.todo.assignment.teacher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.todo.assignment.comments.AssignmentCommentsFragment
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.page.todo.assignment.data.distinctUsers
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionsFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.fadeIn
import com.edmodo.app.util.fadeOut
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.isNegative
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.fragment_teacher_assignment_detail.*
import kotlinx.android.synthetic.main.fragment_teacher_assignment_detail.view.*
import kotlinx.coroutines.Job

/**
 * Acts as the data source for its two child pages. The submitter-dependent overrides hold no
 * copies and are read live from the current indexes.
 */
class AssignmentDetailTeacherFragment : BaseFragment(),
    OnKeyDownListener,
    AssignmentUserInfoGetter,
    AssignmentCommentsFragment.Callback, AssignmentSubmissionsFragment.Callback
{

    // Stays null until initializeEvents runs, which only happens when a current submitter exists,
    // so every later adapter?. call does nothing before that.
    private var adapter: AssignmentDetailTeacherPagerAdapter? = null

    // Last vertical offset reported by the app bar, which is zero or negative as it collapses; it
    // is kept even while the submissions tab is shown so that switching to comments can post the
    // latest value.
    private var appbarOffset = 0


    // Read only from arguments in onCreate and never written to saved state.
    var assignmentId: Long = 0L

    // Index into assignmentGroups; together with submitterPositionInGroup it names the current
    // submitter, and an out-of-range pair makes every getter below return null.
    private var groupPosition = 0
    private var selectedTab = 0

    private var submitterPositionInGroup = 0
    // When true the screen opens with the grade editor shown and the keyboard on the score field.
    private var wantToGrade = false

    // Passed through to the pager adapter for the comments page and kept across recreation.
    private var mFromPage: String? = null

    // Only one comment-count load runs at a time; reloadTabCommentCount cancels the previous one.
    private var loadCommentCountJob: Job? = null
    // Ids of users who currently have a resubmission request, seeded from loaded grades and kept
    // in step with every grade change made here.
    private val alreadyRequestedSubmitterIds: MutableSet<Long> = LinkedHashSet()

    // group position to group size
    private val groupSizeMap = TreeMap<Int, Int>()
    // Keyed by user id, so changing the same user twice keeps one entry holding the latest object,
    // and the order of first change is kept.
    private val changedUsers = LinkedHashMap<Long, AssignmentUser>()

    // Filled once in onCreate and never reassigned, so positions stay valid for the life of the
    // fragment.
    private val assignmentGroups = ArrayList<AssignmentGroup>()
    // getOrNull turns a bad index into null instead of an exception.
    private val assignmentGroup: AssignmentGroup?
        get() = assignmentGroups.getOrNull(groupPosition)

    private val assignmentUser: AssignmentUser?
        get() = assignmentGroup?.users?.getOrNull(submitterPositionInGroup)

    private val grade: Grade?
        get() = assignmentUser?.grade


    // Falls back to 0L when there is no current submitter.
    override val submitterId: Long
        get() = assignmentUser?.user?.id ?: 0L

    override val submitterName: String?
        get() = assignmentUser?.user?.formalName

    override val submitterAvatar: String?
        get() = assignmentUser?.user?.largeAvatar

    // A null value is ignored; otherwise the current user's own list is emptied and refilled in
    // place, so holders of that list see the new contents. Nothing happens when there is no
    // current user or the user's list is null.
    override var submissions: List<AssignmentSubmission>?
        get() = assignmentUser?.submissions
        set(value) {
            if (value == null) {
                return
            }

            assignmentUser?.submissions?.clear()
            assignmentUser?.submissions?.addAll(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id always comes from arguments, while the rest below prefers saved state over
        // arguments.
        assignmentId = arguments.orEmpty().getLong("assignment_id")

        (savedInstanceState
            ?: arguments).orEmpty().run {

                // Null entries are dropped before distinctUsers runs, and the result is appended
                // to the still-empty list.
                assignmentGroups += CacheHelper.getParcelListCache<AssignmentGroup>(
                    this,
                    "assignment_groups"
                ).orEmpty()
                    .filterNotNull()
                    .distinctUsers()

                groupPosition =
                    getInt("selected_group_position", 0)
                submitterPositionInGroup = getInt(
                    "selected_submitter_position_in_group",
                    0
                )
                selectedTab = getInt("selected_tab", 0)
                // Saved state never stores this key, so a recreated screen reads false and starts
                // with the grade editor closed.
                wantToGrade = getBoolean("want_to_grade", false)

                mFromPage = getString("from_page")

                // Seeds the set with users whose loaded grade already carries a resubmission
                // request.
                alreadyRequestedSubmitterIds.addAll(
                    assignmentGroups.flatMap { it.users }
                        .mapNotNull { user ->
                            if (user.grade?.isRequestResubmission == true) {
                                user.id
                            } else null
                        }
                )

                // Only non-empty groups get an entry, so navigation skips empty ones; sizes [3, 0,
                // 2] give {0=3, 2=2}, and moving past group 0's last submitter lands on group 2.
                with(groupSizeMap) {
                    clear()
                    assignmentGroups.forEachIndexed { index, assignmentGroup ->
                        if (!assignmentGroup.users.isNullOrEmpty()) {
                            groupSizeMap[index] = assignmentGroup.users.size
                        }
                    }
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_assignment_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views and listeners are wired only when both the group and the submitter at the restored
        // positions exist.
        assignmentGroup
            ?.takeIf { assignmentGroup -> assignmentUser != null }
            ?.let { assignmentGroup ->
                initializeEvents(assignmentGroup, assignmentUser as AssignmentUser)
            }
    }

    // Stores the groups and positions so onCreate can restore the same submitter; text typed in
    // the grade fields is not stored here.
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelListCache(outState, outState, "assignment_groups", assignmentGroups)

        outState.putInt("selected_group_position", groupPosition)
        outState.putInt("selected_submitter_position_in_group", submitterPositionInGroup)
        outState.putInt("selected_tab", selectedTab)
        outState.putString("from_page", mFromPage)

        super.onSaveInstanceState(outState)
    }

    override fun reloadTabCommentCount(forceRequest: Boolean) {
        // An earlier load still running is cancelled so it stops before the new submitter's count
        // is loaded.
        loadCommentCountJob?.let { job ->
            if (job.isActive) {
                job.cancel(CancellationException("Another submitter's comments count  will load!"))
            }
        }
        // Returns after the cancel, so with no current submitter no count is loaded at all.
        val user = assignmentUser ?: return
        loadCommentCountJob = launchIO {
            reloadTabCommentCount(forceRequest, this@AssignmentDetailTeacherFragment, user)
        }
    }

    override fun syncUnreadCommentStatus() {
        assignmentUser
            ?.apply {
                // Collects ids of the current user's unread notifications and stops when there are
                // none.
                val commentIds = notifications
                    ?.mapNotNull { it.id }
                    .orEmpty()

                if (commentIds.isEmpty()) {
                    return
                }

                // The local unread state is cleared and the user recorded as changed before the
                // read request is sent, and the request's outcome is never checked.
                notifications?.clear()

                changedUsers[id] = this

                com.edmodo.library.core.kotlin.launchIO {
                    com.edmodo.app.page.todo.assignment.teacher.syncUnreadCommentStatus(commentIds)
                }
            }
    }

    override fun hasBeenRequested(userId: Long): Boolean {
        return alreadyRequestedSubmitterIds.any { aId -> aId == userId }
    }

    // The user is captured first, so a reply that arrives after the teacher moves on still updates
    // the submitter it was asked for.
    override suspend fun syncSubmitterGrade() {
        withUI {
            val user = assignmentUser ?: return@withUI
            val userId = user.user.id

            try {
                val newGrade = withIO {
                    OneAPI.service.getSubmitterGrades(
                        "assignment",
                        assignmentId,
                        userId,
                        1
                    )?.data?.getOrNull(0)
                }

                // The first returned grade replaces the stored one, even with null when the reply
                // holds no data.
                user.grade = newGrade
                changedUsers[user.id] = user

                // Keeps the resubmission set matching the fresh grade, adding or removing the id.
                if (newGrade?.isRequestResubmission == true) {
                    alreadyRequestedSubmitterIds += userId
                } else {
                    alreadyRequestedSubmitterIds -= userId
                }
            } catch (error: NetworkError) {
                // Network errors are only logged, leaving the previous grade in place.
                LogUtil.e(error) { submitterGradeSyncErrorLog() }
            }
        }
    }

    // Captures the user and grade before launching, so the result belongs to the submitter shown
    // at the time of the click.
    override fun onRequestResubmissionClick(submission: AssignmentSubmission?) {
        val user = assignmentUser ?: return
        val userId = user.user.id

        val currentGrade = user.grade
        launchUI {

            showWaitIndicator(false)

            try {
                val newGrade = withIO {
                    createOrUpdateResubmissionResult(
                        currentGrade,
                        this@AssignmentDetailTeacherFragment,
                        userId
                    )
                }

                user.grade = newGrade
                changedUsers[user.id] = user
                alreadyRequestedSubmitterIds += userId

                // The submissions page is told only once it is resumed, so an update that arrives
                // while it is paused waits until then.
                adapter?.assignmentSubmissionsFragment?.let { fragment ->
                    LifecycleUtil.runOnResume(fragment) {
                        fragment.updateResubmissionStatus(userId, submission)
                    }
                }
            } catch (e: NetworkError) {
                LogUtil.e { requestResubmissionErrorLog(e) }
            } finally {
                // Runs on success and on a caught network error alike, so the indicator never
                // stays up after those.
                hideWaitIndicator()
            }
        }
    }

    // The back key is always consumed; with a comment draft or edited grade fields, exit runs only
    // from the dialog's confirm callback. Other keys return false.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasDraftOrGrade()) {
                AlertDialogFactory.showLeaveAssignmentGradingDialog(activity) { _, _ -> exit() }
            } else {
                exit()
            }

            return true
        }

        return false
    }

    private fun initializeEvents(
        assignmentGroup: AssignmentGroup,
        assignmentUser: AssignmentUser
    ) {

        val fm = childFragmentManager
        // The adapter must be set before setupWithViewPager so the tabs take their titles from it.
        adapter = AssignmentDetailTeacherPagerAdapter(fm, assignmentId, mFromPage)
        requireView().viewPager.adapter = adapter
        requireView().tabLayout.setupWithViewPager(requireView().viewPager)
        requireView().tabLayout.doOnTabSelected { tab ->
            // Update selected tab
            selectedTab = tab.position
            // The grade bottom bar belongs to the submissions tab only.
            llBottomContainer?.isVisible = tab.position == 0

            if (tab.position == 1) {
                val toolbarHeight = requireView().collapsingToolbarLayout?.height ?: 0
                // Sends the visible app bar height: with toolbar height 300 and offset -120, 180
                // is posted.
                EventBusUtil.postSticky(SubscribeEvent.AppBarOffsetChanged(appbarOffset + toolbarHeight))
            }
        }

        requireView().appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val hasOffSetChanged = appbarOffset != verticalOffset
            appbarOffset = verticalOffset
            // Posts only while comments are shown and only when the offset really moved, avoiding
            // repeat events for the same position.
            if (selectedTab == 1 && hasOffSetChanged) {
                val toolbarHeight = requireView().collapsingToolbarLayout?.height ?: 0
                EventBusUtil.postSticky(SubscribeEvent.AppBarOffsetChanged(verticalOffset + toolbarHeight))
            }
        })

        // Sets the starting visibility because no selection event has fired yet for the restored
        // tab.
        llBottomContainer.isGone = selectedTab != 0

        // Initialize event
        requireView().ivArrowLeft.setOnClickListener {
            switchToPreviousSubmitter()
        }
        requireView().ivArrowRight.setOnClickListener {
            switchToNextSubmitter()
        }
        // Loads the stored grade into the fields before opening the editor, so it starts from
        // saved values.
        requireView().btnGrade.setOnClickListener(2000L) {
            setGradeViews(grade)
            exchangeBottomController(true)
        }
        requireView().btnSave.setOnClickListener(2000L) {
            makeGrade()
        }
        requireView().tvGroupName.setOnClickListener(2000L) {
            showGroupDetail()
        }

        // initializeViews forces the normal controls on, so the two lines after it must follow to
        // honor wantToGrade.
        initializeViews(assignmentGroup, assignmentUser)

        llBottomController.isVisible = !wantToGrade
        llGradeController.isGone = !wantToGrade

        if (wantToGrade) {
            requireView().etScore.also {
                ViewUtil.setFocusAndShowKeyboard(context, it)
            }
        }

        // Deferred with post so the restored page is chosen after the views are laid out.
        requireView().collapsingToolbarLayout.post {
            requireView().viewPager.currentItem =
                selectedTab
        }
    }


    // Runs on first setup and on every submitter switch, refreshing header, comment count and
    // arrows and always closing the grade editor with fields reset to the stored grade.
    private fun initializeViews(assignmentGroup: AssignmentGroup, assignmentUser: AssignmentUser) {
        // Initialize UI
        ImageUtil.loadUserAvatarImage(context, assignmentUser.smallAvatar, tvImageView, false)
        requireView().tvSubmitterName.text = assignmentUser.name

        // A group whose id is Long.MIN_VALUE shows no name or color.
        if (assignmentGroup.group.id != Long.MIN_VALUE) {
            requireView().tvGroupName.isVisible = true
            requireView().vGroupColor.isVisible = true
            requireView().tvGroupName.text = assignmentGroup.groupName
            ClassColorUtil.setColor(requireView().vGroupColor, assignmentGroup.groupColor)
        } else {
            requireView().tvGroupName.isVisible = false
            requireView().vGroupColor.isVisible = false
        }
        reloadTabCommentCount(false)

        // Going back is possible from an earlier position or an earlier non-empty group: at group
        // 2 position 0 with {0=3, 2=2}, the left arrow is on.
        val groupHasPrevious = groupSizeMap.lowerEntry(groupPosition) != null
        val userHasPrevious = submitterPositionInGroup > 0

        val groupHasNext = groupSizeMap.higherEntry(groupPosition) != null
        val userHasNext = submitterPositionInGroup < assignmentGroup.users.size - 1
        val hasPrevious = groupHasPrevious || userHasPrevious
        val hasNext = groupHasNext || userHasNext
        // isInvisible keeps the arrow's space so the header does not shift.
        ivArrowLeft.isEnabled = hasPrevious
        ivArrowLeft.isInvisible = !hasPrevious

        ivArrowRight.isEnabled = hasNext
        ivArrowRight.isInvisible = !hasNext

        llBottomController.isVisible = true
        llGradeController.isGone = true

        setGradeViews(grade)
    }

    private fun showGroupDetail() {
        // Opens the detail screen for the current submitter's group; nothing happens without one.
        val group = assignmentGroup?.group ?: return
        val groupId = group.id

        ActivityUtil.startActivity(
            this, dispatchGroupClassDetailIntent(context, group.obtainMainType(), groupId)
        )
    }

    private fun setGradeViews(grade: Grade?) {
        requireView().btnGrade?.let {
            // The check is true when the grade or its score is null or blank, so the button then
            // reads just the grade label.
            it.text = if (grade?.gradeScore?.isBlank() != false) {
                getString(R.string.grade)
            } else {
                if (grade.gradeTotal.isNullOrBlank()) {
                    getString(R.string.grade)
                } else {
                    // A score of 8 out of 10 fills the two-value label with 8 and 10.
                    getString(
                        R.string.x_by_y,
                        grade.gradeScore, grade.gradeTotal
                    )
                }
            }
        }

        // The fields mirror the stored grade, which makes hasDraftOrGrade start out false.
        requireView().etScore?.run {
            setText(grade?.gradeScore)
        }
        requireView().etTotalScore?.run {
            setText(grade?.gradeTotal)
        }
    }

    // Crossfades the two control bars over 200 ms in opposite directions.
    private fun exchangeBottomController(showGradeController: Boolean) {
        if (showGradeController) {
            llGradeController.fadeIn(200L)
            llBottomController.fadeOut(200L)
        } else {
            llGradeController.fadeOut(200L)
            llBottomController.fadeIn(200L)
        }
    }

    private fun makeGrade() {
        val user = assignmentUser ?: return
        val userId: Long = user.user.id
        val currentGrade = user.grade
        val newGradeScore: String? = (requireView().etScore.text)?.toString()
        val newGradeTotal: String? = requireView().etTotalScore.text?.toString()

        // Checks run in order: an empty field gives a short toast, then a negative value gives a
        // long toast, and neither sends anything.
        if (newGradeScore.isNullOrBlank() || newGradeTotal.isNullOrBlank()) {
            ToastUtil.showShort(R.string.grade_empty_message)

            return
        } else {
            if (newGradeScore.isNegative() || newGradeTotal.isNegative()) {
                ToastUtil.showLong(R.string.grade_cannot_be_negative)

                return
            }
        }

        // Unchanged values only close the editor; with no stored grade the first comparison is
        // already false, so a request is sent.
        if (newGradeScore == currentGrade?.gradeScore && newGradeTotal == currentGrade.gradeTotal) {
            setGradeViews(currentGrade)
            exchangeBottomController(false)

            return
        }

        launchUI {
            requireView().btnSave?.showProgressIndicator(true)

            try {
                // The captured user and id receive the result even if the teacher switches
                // submitters meanwhile.
                val newGrade = withIO {
                    createGradeResult(
                        this@AssignmentDetailTeacherFragment,
                        userId,
                        newGradeScore,
                        newGradeTotal
                    )
                }

                user.grade = newGrade
                changedUsers[user.id] = user
                setGradeViews(newGrade)
                exchangeBottomController(false)

            } catch (e: NetworkError) {
                LogUtil.e { makeGradeErrorLog(e) }

                // Only a 400 reply is inspected for the score or total limit messages; any other
                // failure shows the generic grading error.
                @StringRes val messageId: Int =
                    if (e.statusCode == 400) {

                        val errors = NetworkErrorUtil.getErrors(e)

                        when {
                            errors?.contains("Grade score over limit") == true -> R.string.grade_score_over_limit
                            errors?.contains("Grade total over limit") == true -> R.string.grade_total_over_limit
                            else -> R.string.grading_error
                        }
                    } else R.string.grading_error

                ToastUtil.showShort(messageId)
            } finally {
                // Clears the button's progress state after success and after a caught network
                // error.
                requireView().btnSave?.showProgressIndicator(false)
            }
        }
    }

    private fun switchToPreviousSubmitter() {
        // With unsaved input, confirming resets the fields, clears comment data and calls this
        // method again, which repeats the check.
        if (hasDraftOrGrade()) {
            AlertDialogFactory.showLeaveAssignmentGradingDialog(activity) { dialog, which ->
                setGradeViews(grade)
                adapter?.assignmentCommentsFragment?.clearCommentData()
                switchToPreviousSubmitter()
            }

            return
        }

        // Nearest earlier non-empty group, or null when this is the first one.
        val entry = groupSizeMap.lowerEntry(groupPosition)

        if (submitterPositionInGroup == 0 && entry == null) {
            return
        }

        // From the first submitter of a group, go to the last submitter of the previous group: at
        // group 2 position 0 with {0=3, 2=2}, the target is group 0 position 2.
        if (submitterPositionInGroup == 0 && entry != null) {
            val key = entry.key
            val value = entry.value
            setAssignmentSubmitter(key, value - 1)
        } else {
            // maxOf keeps the index at zero or above.
            setAssignmentSubmitter(groupPosition, maxOf(submitterPositionInGroup - 1, 0))
        }
    }

    private fun switchToNextSubmitter() {
        // Same confirm-and-retry flow as switchToPreviousSubmitter.
        if (hasDraftOrGrade()) {
            AlertDialogFactory.showLeaveAssignmentGradingDialog(activity) { dialog, which ->
                setGradeViews(grade)
                adapter?.assignmentCommentsFragment?.clearCommentData()
                switchToNextSubmitter()
            }

            return
        }

        val entry = groupSizeMap.higherEntry(groupPosition)
        // Last valid index in the current group; a group of 3 gives 2.
        val maxValue = assignmentGroups[groupPosition].users.size - 1
        if (submitterPositionInGroup >= maxValue && entry == null) {
            return
        }

        // From the last submitter of a group, go to the first submitter of the next non-empty
        // group: group 0 position 2 with {0=3, 2=2} moves to group 2 position 0.
        if (submitterPositionInGroup >= maxValue && entry != null) {
            setAssignmentSubmitter(entry.key, 0)
        } else {
            setAssignmentSubmitter(
                groupPosition,
                minOf(submitterPositionInGroup + 1, maxValue)
            )
        }
    }

    // Targets outside the lists are ignored; otherwise the indexes are updated before views and
    // child pages refresh, so every getter already points at the new submitter.
    private fun setAssignmentSubmitter(
        selectedGroupPosition: Int,
        selectedSubmitterPositionInGroup: Int
    ) {
        val group = assignmentGroups.getOrNull(selectedGroupPosition) ?: return
        val user = group.users.getOrNull(selectedSubmitterPositionInGroup) ?: return

        launchUI {
            // Keep group, submitter position
            groupPosition = selectedGroupPosition
            submitterPositionInGroup = selectedSubmitterPositionInGroup
            initializeViews(group, user)

            val fragments = childFragmentManager.fragments

            // Each child fragment reloads only once it is resumed, and reads the new submitter
            // through this fragment's properties.
            fragments.filterIsInstance<BaseFragment>().forEach { fragment ->
                LifecycleUtil.runOnResume(fragment) {
                    fragment.refreshData()
                }
            }
        }
    }

    // True when the comments page reports a draft or either grade field differs from the stored
    // grade, with a missing stored value compared as blank.
    private fun hasDraftOrGrade(): Boolean {
        val grade = grade
        val hasDraft =
            adapter?.assignmentCommentsFragment?.hasDraft() == true
                    || (grade?.gradeScore ?: "") != requireView()?.etScore?.text?.toString()
                    || (grade?.gradeTotal ?: "") != requireView()?.etTotalScore?.text?.toString()

        return hasDraft
    }

    // Returns every changed user to the caller under a fixed key, then closes the screen.
    private fun exit() {
        val data = Intent()
        CacheHelper.putParcelListCache(data, data, "changed_users", changedUsers.values.toMutableList())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    // Also needs the fragment to be attached, so a detached fragment never counts as on the
    // comments tab.
    fun isCommentTab(): Boolean {
        return isAdded && selectedTab == 1
    }

    // Turns the three-method listener into one callback for selection only; unselect and reselect
    // do nothing.
    private fun TabLayout.doOnTabSelected(callback: (TabLayout.Tab) -> Unit) {
        addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    callback(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
        )
    }

    // Serves exactly two pages, submissions first and comments second, matching the tab indexes
    // used above.
    private class AssignmentDetailTeacherPagerAdapter constructor(
        fm: FragmentManager,
        private val assignmentId: Long,
        fromPage: String?
    ) : RegisteredFragmentPagerAdapter(fm, 1) {
        private val titles: Array<String> = arrayOf(
            Edmodo.getStringById(R.string.submissions),
            Edmodo.getStringById(R.string.comments)
        )

        /**
         * Lazy, so getItem and this fragment always get the same child instance for the adapter's
         * lifetime.
         */
        val assignmentSubmissionsFragment by lazy {
            AssignmentSubmissionsFragment.makeGrade(assignmentId)
        }

        val assignmentCommentsFragment by lazy {
            AssignmentCommentsFragment.newInstance(assignmentId, fromPage = fromPage)
        }

        override fun getItem(position: Int): Fragment =
            if (position == 0) {
                assignmentSubmissionsFragment
            } else {
                // position == 1
                assignmentCommentsFragment
            }

        /**
         * Safe only for positions 0 and 1, which getCount limits the pager to.
         */
        override fun getPageTitle(position: Int): CharSequence = titles[position]
        override fun getCount(): Int = 2
    }

    companion object {

        /**
         * Packs all inputs into arguments that onCreate reads back; by default the screen opens on
         * the submissions tab with the grade editor closed.
         */
        fun newInstance(
            assignmentId: Long,
            assignmentGroups: List<AssignmentGroup>,
            selectedAssignmentGroupIndex: Int,
            selectedSubmitterIndexInGroup: Int,
            selectedTab: Int = 0,
            wantToGrade: Boolean = false,
            fromPage: String? = null
        ): AssignmentDetailTeacherFragment {

            return AssignmentDetailTeacherFragment().applyArguments(
                NewInstanceArguments(
                    assignmentId,
                    assignmentGroups,
                    selectedAssignmentGroupIndex,
                    selectedSubmitterIndexInGroup,
                    selectedTab,
                    wantToGrade,
                    fromPage
                )
            )
        }

    }
}
