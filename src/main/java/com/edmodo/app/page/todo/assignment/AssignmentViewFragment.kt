/*
 * Shows a teacher's view of one assignment: a header with title, due date, recipients and average
 * score, a grouped list of assignees that can be sorted and filtered, a send-reminder banner and
 * an options menu. The timeline item arrives through arguments or saved state, and getInitData
 * fetches the full assignment and then its groups. onInitDataAvailable stores the result, and
 * refreshView pushes it into the adapter and the header views. Child activities report back
 * through onActivityResult by request code, which patches the loaded data in place and rewrites
 * the cache. A separate permission fetch decides whether the options menu item is shown.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setCache
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Permission
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.page.todo.assignment.adapter.AssignmentGroupAdapter
import com.edmodo.app.page.todo.assignment.data.AssignmentCombine
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.app.page.todo.assignment.source.AssignmentDataSource
import com.edmodo.app.page.todo.assignment.teacher.AssignmentDetailTeacherActivity
import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.tool.Sort
import com.edmodo.app.page.todo.assignment.tool.StatusFilter
import com.edmodo.app.page.todo.assignment.tool.GroupFilter
import com.edmodo.app.page.todo.assignment.widget.AssignmentOptionsFragment
import com.edmodo.app.page.todo.assignment.widget.ISelectItem
import com.edmodo.app.page.todo.assignment.widget.MultiSelectFragment
import com.edmodo.app.page.todo.assignment.widget.TopSnackBar
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.clearSortStatus
import com.edmodo.app.widget.setSortDown
import com.edmodo.app.widget.setSortUp
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.util.constant.Code
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_assignment_view.*

/**
 * Assignment View
 */
class AssignmentViewFragment : BaseDataFragment<AssignmentCombine>(), AssignmentOptionsFragment.IOptionsCallback,
    MultiSelectFragment.ISelectCallback, AssignmentGroupAdapter.IGroupUserCallback {

    // Keys for the two reminder flags, written in onSaveInstanceState and read back in onCreate.
    companion object {
        private const val HAS_CLOSE_REMINDER = "has_close_reminder"
        private const val HAS_SEND_REMINDER = "has_send_reminder"

        /**
         * The timeline item goes through CacheHelper under "timeline_item", the same key onCreate
         * reads and onSaveInstanceState writes; fromPage may be null.
         */
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?, fromPage: String? = null): AssignmentViewFragment
            = AssignmentViewFragment().applyArguments { fragment ->
                CacheHelper.putParcelCache(this, fragment, "timeline_item", timelineItem)
                putString("from_page", fromPage)
            }
    }

    //Data
    private var timelineItem: TimelineItem? = null

    // Only passed through to the grading detail activity in startGradingDetail.
    private var mFromPage: String? = null

    internal var hasLoadedOnceData = false // Set once data has been loaded, reset when the assignment is not found

    //UI
    internal val adapter = AssignmentGroupAdapter(this)

    // Starts as NAME_ASC and is not written to saved state, so a recreated fragment starts again
    // from NAME_ASC.
    private var sort = Sort.NAME_ASC
    // Both reminder flags survive recreation; either one being true keeps the banner hidden in
    // syncSendReminder.
    private var hasCloseReminder = false
    private var hasSendReminder = false

    // Set only when the host context implements Callback; otherwise it stays null and onResume
    // skips the call.
    private var callback : Callback? = null

    // Both stay false until fetchUserPermission finds a granted "update" or "destroy" permission;
    // they are then handed to the options sheet.
    private var canEdit = false
    private var canDelete = false

    // Captured in onPrepareOptionsMenu, so it is null before the menu is prepared and every ?.
    // call on it does nothing until then.
    private var moreMenuItem: MenuItem? = null

    // Because it is lazy, the span is built once and reused on every syncSendReminder call; a tap
    // runs startSendReminder through AntiShakeClickListener with 2000L.
    private val sendReminderSpan: LinkifiedRule by lazy { //must stay in lazy init block, getString() needs the fragment to be attached
        LinkifiedText(getString(R.string.assignment_send_a_reminder),
            AntiShakeClickListener(2000L) { startSendReminder() }
        )
    }


    //--------------------------------- Override ---------------------------

    override fun onAttach(context: Context) {
        // The safe cast leaves callback null for hosts that do not implement Callback, instead of
        // throwing.
        callback = context as? Callback
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; both sources store the item under the same
        // "timeline_item" key, so restored and fresh starts read it the same way.
        timelineItem = (savedInstanceState ?: arguments)?.let {
            CacheHelper.getParcelCache<TimelineItem>(it, "timeline_item")
        }
        mFromPage = (savedInstanceState ?: arguments)?.getString("from_page")
        // The reminder flags come only from saved state, so a fresh start always begins with both
        // false.
        hasCloseReminder = savedInstanceState?.getBoolean(HAS_CLOSE_REMINDER) ?: false
        hasSendReminder = savedInstanceState?.getBoolean(HAS_SEND_REMINDER) ?: false
        // Needed so the menu callbacks below are called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun getLayoutId(): Int = R.layout.fragment_assignment_view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs timelineItem, which onCreate has already set; without an assignment messageId it
        // returns early.
        fetchUserPermission()
        // Always allow dragging the app bar
        appBarLayout.post {
            // Runs inside post, after the current layout pass; the type checks skip the drag
            // override when the app bar has no AppBarLayout.Behavior.
            val layoutParams: ViewGroup.LayoutParams = appBarLayout.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior = layoutParams.behavior
                if (behavior is AppBarLayout.Behavior) {
                    behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBar: AppBarLayout) = true
                    })
                }
            }
        }
        // The adapter is a field created with the fragment, so the same instance keeps its sort
        // and filters across view recreation.
        rvGroupList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvGroupList.adapter = adapter

        // Toggles only between the two name orders; from either grade order a tap goes to
        // NAME_ASC, e.g. GRADE_DESC -> NAME_ASC -> NAME_DESC.
        tvNameSort.setOnClickListener {
            sort = if (sort == Sort.NAME_ASC) {
                Sort.NAME_DESC
            } else {
                Sort.NAME_ASC
            }
            applySort()
        }

        // Same toggle for grades: from either name order a tap gives GRADE_ASC, and a second tap
        // gives GRADE_DESC.
        tvGradeSort.setOnClickListener {
            sort = if (sort == Sort.GRADE_ASC) {
                Sort.GRADE_DESC
            } else {
                Sort.GRADE_ASC
            }
            applySort()
        }

        btnFilter.setOnClickListener {
            showSelectFilter()
        }

        // Setting the flag, not just hiding the view, keeps the banner hidden on later refreshView
        // calls and after recreation.
        ivReminderClose.setOnClickListener {
            hasCloseReminder = true
            llSendReminder.visibility = View.GONE
        }

        // Sets the header arrows and the adapter's sort before any data is submitted.
        applySort()
        // Hidden until syncSendReminder has counted unviewed users from loaded data.
        llSendReminder.visibility = View.GONE

        //show whatever assignment info is already available
        syncAssignmentInfo(timelineItem)
    }

    override fun onResume() {
        super.onResume()

        // Prefers the timeline item from loaded data and falls back to the argument item before
        // the first load finishes.
        callback?.setAssignmentInstructionsEntrance((initData?.timelineItem ?: timelineItem)?.content as? Assignment,
            getString(R.string.assignment),
            getString(R.string.view_instructions),
            R.color.core_blue2_dark)

        // The event is keyed by this fragment's hashCode.
        Edmodo.getTimeSpentManager().dispatchEvent(ModuleEvent.moduleIn("AssignmentViewMain", hashCode()))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Looked up again each time the menu is prepared, so the reference follows menu
        // re-inflation.
        moreMenuItem = menu.findItem(R.id.actionMoreInfo)
        moreMenuItem?.isVisible = canEdit || canDelete
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionMoreInfo -> {
                // Returns true, consuming the click, even when there is no assignment to show
                // options for.
                val assignment = timelineItem?.content as? Assignment ?: return true
                // The sheet reports back through the IOptionsCallback methods below:
                // lockStatusChange, viewableStatusChange, optionEdit and optionDelete.
                AssignmentOptionsFragment.newInstance(assignment, canEdit, canDelete, this).showOnResume(this)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys onCreate reads, so a restored instance gets the latest item,
        // including edits applied by updateDataFromEdit.
        CacheHelper.putParcelCache(outState, fragment, "timeline_item", timelineItem)
        outState.putString("from_page", mFromPage)
        outState.putBoolean(HAS_CLOSE_REMINDER, hasCloseReminder)
        outState.putBoolean(HAS_SEND_REMINDER, hasSendReminder)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 905 comes from optionEdit; the edited item replaces the current one.
            Code.ASSIGNMENT_EDIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    val resultItem = data?.getParcelableExtra<Parcelable>("timeline_item") as? TimelineItem
                    updateDataFromEdit(resultItem)
                }
            }
            // Request code 907 comes from startSendReminder. The flag and hidden banner stop the
            // prompt from returning, and the top message is shown before the sends start.
            Code.ASSIGNMENT_REMINDER -> {
                if (resultCode == Activity.RESULT_OK) {
                    hasSendReminder = true
                    llSendReminder.visibility = View.GONE
                    showMessageAtTop()
                    sendReminderAtBackground(data?.getLongArrayExtra("reminder_selected"),
                        data?.getStringExtra("reminder_text"))
                }
            }
            // Request code 904 comes from startGradingDetail; null entries in the cached
            // "changed_users" list are dropped before merging.
            Code.ASSIGNMENT_GRADING -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateDataFromGrading(data?.let { CacheHelper.getParcelListCache<AssignmentUser>(it, "changed_users") }?.filterNotNull())
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //--------------------------------- Data Logic ---------------------------

    override fun showLoadingView() {
        // keep the current content visible and only show the refresh indicator
        showNormalView()
        // Replaces the base loading view, so existing content stays on screen during a reload.
        setRefreshing(true)
    }

    // Cached data is keyed by the timeline item id, so edits and grading results rewrite the same
    // entry.
    override suspend fun getCacheKey(initData: AssignmentCombine?): String? = timelineItem?.id

    // Loads in two steps: the full assignment, then its groups. It returns null with no timeline
    // item, or when a 5xx error arrives after data has already been shown.
    override suspend fun getInitData(): AssignmentCombine? {
        val timelineItem = timelineItem ?: return null
        val fullTimelineItem = try {
            AssignmentDataSource.fetchFullAssignment(timelineItem)
        } catch (e: ServerNetworkError) {
            //5xx error after data was loaded once: keep the loaded data
            if (checkNeedShowPreLoad(e)) {
                // checkNeedShowPreLoad is true only for status 500..599 with hasLoadedOnceData
                // set. The error is toasted and null is returned, so the previous content stays on
                // screen.
                withUI { ToastUtil.showShort(e.message.orEmpty()) }
                return null
            }
            // A 404 switches to the not-found state on the UI thread, then the error is still
            // rethrown; createErrorStateView turns that 404 into the assignment_unavailable
            // message.
            if (e.statusCode == 404) {
                withUI { setupNotFoundView() }
            }
            throw e
        }
        return try {
            AssignmentDataSource.fetchAssignmentGroups(fullTimelineItem)
        } catch (e: ServerNetworkError) {
            // The group fetch follows the same 5xx rule but has no special 404 handling.
            if (!checkNeedShowPreLoad(e)) {
                throw e
            }
            withUI { ToastUtil.showShort(e.message.orEmpty()) }
            null
        }
    }

    override suspend fun onInitDataAvailable(initData: AssignmentCombine, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // Marks the first successful load, which lets later 5xx errors keep this content.
        hasLoadedOnceData = true
        // The fetched full item replaces the argument item, so the menu, edits and reminders use
        // the server's content from here on.
        timelineItem = initData.timelineItem
        refreshView()
    }

    override fun onSelect(selected: List<ISelectItem>) {
        // Only FilterItem selections become filters; an empty selection passes an empty list to
        // the adapter.
        applyFilters(selected.filterIsInstance<FilterItem>().map { it.filter })
    }

    //--------------------------------- Option Callback Methods ---------------------------

    override fun lockStatusChange(value: Boolean) {
        (timelineItem?.content as? Assignment)?.apply {
            // Changes only the in-memory assignment object.
            isLockAfterDue = value
        }
    }

    override fun viewableStatusChange(value: Boolean) {
        (timelineItem?.content as? Assignment)?.apply {
            isViewableInGradebook = value
        }
    }

    // The result comes back as request code 905 in onActivityResult.
    override fun optionEdit() {
        ActivityUtil.startActivityForResult(this,
                AssignmentComposerActivity.createIntent(timelineItem), Code.ASSIGNMENT_EDIT)
    }

    override fun optionDelete() {
        (timelineItem?.content as? Assignment)?.apply {
            // Scoped to this fragment through launchUI(fragment).
            launchUI(fragment) {
                showWaitIndicator()
                val result = AssignmentDataSource.deleteAssignment(id)
                if (result) {
                    //delete successfully and send event to list page to update then finish this page
                    ToastUtil.showShort(getString(R.string.delete_assignment_successfully))
                    // On success, list pages are notified by an event carrying the deleted
                    // assignment, result 906 is set, and the page finishes.
                    EventBusUtil.post(SubscribeEvent.AssignmentOpr(0, this@apply))
                    fragment.setResult(Code.ASSIGNMENT_DELETE)
                    fragment.finish()
                } else {
                    ToastUtil.showShort(R.string.fail_to_delete_assignment)
                }
                // Runs on both branches, including after finish on success.
                hideWaitIndicator()
            }
        }
    }

    //--------------------------------- adapter part ---------------------------

    override fun onGradeClick(groupPosition: Int, userPosition: Int) {
        LogUtil.d { "onGradeClick: groupPosition=$groupPosition, userPosition=$userPosition" }
        // The three click handlers differ only in the action code passed to
        // AssignmentDetailTeacherActivity: 4, 2 or 1.
        startGradingDetail(groupPosition, userPosition, 4)
    }

    override fun onUnreadClick(groupPosition: Int, userPosition: Int) {
        LogUtil.d { "onUnreadClick: groupPosition=$groupPosition, userPosition=$userPosition" }
        startGradingDetail(groupPosition, userPosition, 2)
    }

    override fun onItemClick(groupPosition: Int, userPosition: Int) {
        LogUtil.d { "onItemClick: groupPosition=$groupPosition, userPosition=$userPosition" }
        startGradingDetail(groupPosition, userPosition, 1)
    }

    override fun getTitle(): String {
        // An empty title.
        return ""
    }

    //--------------------------------- override end ---------------------------

    private fun checkNeedShowPreLoad(exception: ServerNetworkError)
        = exception.statusCode in 500..599 && hasLoadedOnceData

    // Hides the item first and shows it again only after a permission is granted. For example, a
    // list with only a granted "update" entry gives canEdit true, canDelete false and a visible
    // item. A null list leaves both false, and a NetworkError is only logged.
    private fun fetchUserPermission() {
        moreMenuItem?.isVisible = false
        val messageId = (timelineItem?.content as? Assignment)?.messageId ?: return
        launchUI {
            try {
                val permissions: List<Permission?>? = withIO { fetchMessagePermission(messageId) }
                canDelete = permissions?.any {
                    it != null && it.action == "destroy" && it.isGranted
                } ?: false
                canEdit = permissions?.any {
                    it != null && it.action == "update" && it.isGranted
                } ?: false
                moreMenuItem?.isVisible = canEdit || canDelete
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Fail to fetch user permission." }
            }
        }
    }

    // Clearing hasLoadedOnceData means later 5xx errors are rethrown instead of silently keeping
    // the content.
    internal fun setupNotFoundView() {
        hasLoadedOnceData = false
        llSendReminder.visibility = View.GONE
        tvGraded.visibility = View.GONE
        btnFilter.visibility = View.GONE
        canEdit = false
        canDelete = false
        moreMenuItem?.isVisible = false
    }

    // A null error is shown as status 500; only a 404 gets the assignment-specific message.
    override fun createErrorStateView(e: NetworkError?): Fragment = GeneralErrorFragment.newInstance(
        e?.statusCode ?: 500,
        null, null,
        if (e?.statusCode == 404) getString(R.string.assignment_unavailable) else null,
        null,
        false)

    // A null result is ignored. Result 905 is set as soon as an item arrives, even when no data
    // has loaded yet. A changed due date is copied to every user and the whole view is refreshed;
    // otherwise only the header is synced. The cache is then rewritten in the background.
    private fun updateDataFromEdit(timelineItem: TimelineItem?) {
        if (timelineItem == null) {
            return
        }

        fragment.timelineItem = timelineItem
        setResult(Code.ASSIGNMENT_EDIT)

        val initData = fragment.initData ?: return

        //if dueDate changed, all users due date need change
        val newData = initData.copy(timelineItem = timelineItem)
        // initData is replaced by a copy that holds the new item; the user objects are shared with
        // the old data.
        fragment.initData = newData

        val oldDueDate = (initData.timelineItem.content as? Assignment)?.dueAt
        val newDueDate = (newData.timelineItem.content as? Assignment)?.dueAt
        if (newDueDate != oldDueDate) {
            // For example, if dueAt moves from one value to another, every user in newData.users
            // gets the new dueAt before refreshView redraws the list.
            for (user in newData.users) {
                user.dueAt = newDueDate
            }
            refreshView()
        } else {
            syncAssignmentInfo(timelineItem)
        }
        launchIO {
            setCache(getCacheKey(newData), newData)
        }
    }

    private fun updateDataFromGrading(changeUsers: List<AssignmentUser>?) {
        if (changeUsers == null) {
            return
        }

        val initData = fragment.initData ?: return

        // associateBy keeps the last entry when ids repeat.
        val map = changeUsers.associateBy { it.id }

        var changed = false
        for (user in initData.users) {
            val newUser = map[user.id]
            // Users are updated in place, and only when they differ by equals, so unchanged
            // results cause no refresh or cache write.
            if (newUser != null && user != newUser) {
                user.updateWith(newUser)
                changed = true
            }
        }

        if (changed) {
            LogUtil.d { "updateDataFromGrading: changed." }
            refreshView()
            launchIO {
                setCache(getCacheKey(initData), initData)
            }
        } else {
            LogUtil.d { "updateDataFromGrading: there is no changed." }
        }
    }

    private fun startGradingDetail(groupPosition: Int, userPosition: Int, action: Int) {
        // The positions index into adapter.filterGroups, so they refer to the currently filtered
        // groups, not the full list.
        val timelineItem = timelineItem ?: return

        val intent = AssignmentDetailTeacherActivity.createIntent(timelineItem,
                adapter.filterGroups, groupPosition, userPosition, action, mFromPage)
        ActivityUtil.startActivityForResult(this, intent, Code.ASSIGNMENT_GRADING)
    }

    // The header always syncs; the list and counters update only when initData exists.
    private fun refreshView() {
        syncAssignmentInfo(timelineItem)
        initData?.let {
            adapter.submit(it.groups)
            syncGraded(it)
            syncSendReminder(it)
        }
    }

    private fun showSelectFilter() {
        // Rebuilt on every open, so the preselected items reflect the adapter's current filters.
        val selectItems = buildFilterSelectItems()
        MultiSelectFragment.newInstance(getString(R.string.filter_type_group_filter_by), selectItems, this).showOnResume(this)
    }

    private fun buildFilterSelectItems(): List<FilterItem> {
        // Six status filters always come first, then one group filter per adapter group, all
        // unselected to start.
        val filterItems = mutableListOf(
            FilterItem(StatusFilter(AssignmentStatus.GRADED), false),
            FilterItem(StatusFilter(AssignmentStatus.VIEWED), false),
            FilterItem(StatusFilter(AssignmentStatus.NOT_VIEW), false),
            FilterItem(StatusFilter(AssignmentStatus.SUBMITTED), false),
            FilterItem(StatusFilter(AssignmentStatus.SUBMITTED_LATE), false),
            FilterItem(StatusFilter(AssignmentStatus.RESUBMISSION), false)
        )

        filterItems.addAll(adapter.groups.map { FilterItem(GroupFilter(it), false) })

        val filters = adapter.filters

        for (item in filterItems) {
            // contains relies on equals, so a freshly built filter matches an active one with the
            // same status or group.
            if (filters.contains(item.filter)) {
                item.selected = true
            }
        }

        return filterItems
    }

    // Only one header shows a direction arrow at a time; the other is cleared.
    private fun applySort() {
        when (sort) {
            Sort.NAME_ASC -> {
                tvNameSort.setSortUp()
                tvGradeSort.clearSortStatus()
            }
            Sort.NAME_DESC -> {
                tvNameSort.setSortDown()
                tvGradeSort.clearSortStatus()
            }
            Sort.GRADE_ASC -> {
                tvNameSort.clearSortStatus()
                tvGradeSort.setSortUp()
            }
            Sort.GRADE_DESC -> {
                tvNameSort.clearSortStatus()
                tvGradeSort.setSortDown()
            }
            else -> {
                //do nothing
            }
        }

        adapter.doSort(sort)
    }

    private fun applyFilters(filters: List<IAssignmentFilter<*>>) {
        adapter.doFilter(filters)
    }

    /**
     * Shows the assignment's title, due date, recipients and average score.
     */
    private fun syncAssignmentInfo(timelineItem: TimelineItem?) {
        // Does nothing while no timeline item is known, e.g. when arguments were empty.
        if (timelineItem == null) {
            return
        }
        (timelineItem.content as? Assignment)?.let {
            tvAssignmentTitle.text = it.title
            tvAssignmentDue.text = getString(R.string.assignment_due_to, DateUtil.getFullUSDateTimeString(it.dueAt))
            // The assignment's own recipients are preferred over the timeline item's; a null name
            // string hides the line.
            val assignReceiverStr = MessageHeaderViewHolder.getTimelineMessageShowingRecipientNames(tvAssignmentTitle.context, it.recipients ?: timelineItem.recipients)
            if (assignReceiverStr != null) {
                tvAssignmentAssign.visibility = View.VISIBLE
                tvAssignmentAssign.text = getString(R.string.assignment_assign_to, assignReceiverStr)
            } else {
                tvAssignmentAssign.visibility = View.GONE
            }
            // A null or empty percentage shows the no-score text in the same template.
            if (!it.gradePercentage.isNullOrEmpty()) {
                tvAssignmentAverage.text = getString(R.string.assignment_average_score_colon_percent, it.gradePercentage)
            } else {
                tvAssignmentAverage.text = getString(R.string.assignment_average_score_colon_percent, getString(R.string.assignment_no_score))
            }
        }
    }

    private fun syncGraded(assignmentCombine: AssignmentCombine) {
        val userCount = assignmentCombine.users.size
        // For example, 3 users with status GRADED out of 10 gives the values 3 and 10 for the
        // template.
        val gradeCount = assignmentCombine.users.count { it.status == AssignmentStatus.GRADED }
        tvGraded.text = getString(R.string.assignment_graded_x_of_y, gradeCount, userCount)
    }

    private fun syncSendReminder(assignmentCombine: AssignmentCombine)  {
        val unViewedCount = assignmentCombine.users.count { it.status == AssignmentStatus.NOT_VIEW }
        // The banner shows only when neither flag is set and at least one user is NOT_VIEW; e.g. 4
        // unviewed users and no flags makes it visible, while 0 unviewed hides it.
        llSendReminder.visibility = if ((hasCloseReminder || hasSendReminder || unViewedCount == 0)) View.GONE else View.VISIBLE
        // The plural count text and the link text are joined, and the lazy span makes the link
        // text clickable; the movement method is needed for that click to be delivered.
        tvReminderTip.text = LinkUtil.linkifyString("${Edmodo.getQuantityString(R.plurals.x_assignees_not_viewed, unViewedCount)} " +
                getString(R.string.assignment_send_a_reminder), sendReminderSpan)
        tvReminderTip.movementMethod = LinkMovementMethod.getInstance()
    }

    internal fun startSendReminder() {
        val initData = initData ?: return
        val fromId = timelineItem?.id ?: return
        val assignment = timelineItem?.content as? Assignment ?: return
        val classes = adapter.groups
        // Only users still in NOT_VIEW are preselected as reminder recipients.
        val selectedSender = initData.users.filter { it.status == AssignmentStatus.NOT_VIEW }.map { it.id }.toLongArray()
        val intent = SendReminderActivity.createIntent(fromId, assignment, classes, selectedSender)
        // The result comes back as request code 907.
        ActivityUtil.startActivityForResult(this, intent, Code.ASSIGNMENT_REMINDER)
    }

    private fun showMessageAtTop() {
        // Uses the fragment view's parent when it is a View, otherwise the view itself, and stops
        // if neither exists.
        val parentView = view?.parent as? View ?: view ?: return
        val snackbarParent = TopSnackBar.findSuitableParent(parentView) ?: return
        val content = snackbarParent.inflate(R.layout.assignment_message_sent)
        // The duration argument is -1.
        TopSnackBar.make(snackbarParent, content, -1).show()
    }

    private fun sendReminderAtBackground(selectedSender: LongArray?, reminderText: String?) {
        val assignment = timelineItem?.content as? Assignment ?: return
        // The message is the reminder text, followed by the web path and the assignment id.
        val message = "$reminderText ${AppSettings.current.newWebPath}/turnin/assignment:${assignment.id}:"
        // One send per selected id; a null array sends nothing.
        selectedSender?.forEach {
            // not bound to the fragment's lifecycle
            Unit.launchIO {
                sendToReminder(prefixUrl = message, id = it)
            }
        }
    }

    // Implemented by the host activity, which onAttach picks up.
    interface Callback {
        fun setAssignmentInstructionsEntrance(assignment: Assignment?, title: CharSequence, subtitle: CharSequence, @ColorRes subtitleFontColorResId: Int)
    }

}
