/*
 * Shows a group's assignments and quizzes dated from seven days before to two days after the start
 * of today, as a paged list run by BasePagedFragment. The group is read in onCreate and kept
 * across recreation by onSaveInstanceState, and getPageResult uses its id as a filter.
 * onDataAvailable tells GroupUpcomingAdapter to show a count header or its own empty state.
 * Results from the detail and composer screens trigger refreshData.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentCenterActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

class GroupUpcomingFragment : BasePagedFragment<Parcelable, TimelineItem, GroupUpcomingAdapter>(), GroupUpcomingAdapter.ViewAllUpcomingItemsClickListener, TimelineItemViewHolder.TimelineItemViewHolderListener {

  private var mGroup: Group? = null

  /**
   * Falls back to 0 when no group was supplied, so requests then send "0" as the group filter.
   */
  private val groupId: Long
    get() = if (mGroup != null) mGroup!!.id else 0

  override fun getLayoutId(): Int {
    return R.layout.fragment_group_upcoming
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The menu is in the layout for every user. It is wired up only when the current user type is
    // 1 and hidden otherwise.
    if (shouldShowFloatingActionMenu()) {
      initFloatingActionMenu()
    } else {
      requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).visibility = View.GONE
    }
  }

  override fun createAdapter(): GroupUpcomingAdapter {
    return GroupUpcomingAdapter(this, this)
  }

  /**
   * Both branches ask for the same window, from today's start minus 7 days to plus 2 days.
   * Teachers use the timeline endpoint with UTC strings, while others use the to-do endpoint with
   * Date values. Both filter on the group id and "assignment,quiz".
   */
  override suspend fun getPageResult(page: Int): PageResult<TimelineItem> {
    val today = DateUtil.getBeginOfDay()
    val result = if (AppSession.isTeacher) {
      OneAPI.getService().getTimelineList(
              page,
              "assignment,quiz",
              groupId.toString(), null, null, true, null, null, null,
              DateUtil.getUTCFormattedStringWithZone(DateUtil.addDays(today, -7)),
              DateUtil.getUTCFormattedStringWithZone(DateUtil.addDays(today, 2)))
    } else {
      OneAPI.getService().getTodoItems(
              page,
              DateUtil.addDays(today, -7),
              DateUtil.addDays(today, 2),
              null, null, null,
              groupId.toString(), "assignment,quiz")
    }
    return result
  }

  override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
    super.onDataAvailable(data, preData, isCache, page)
    // The count header comes from totalCount and is refreshed only from network data, never from
    // cache. An empty page shows the empty state only on page 1, so an empty later page leaves
    // earlier items shown.
    if (data.isNotEmpty()) {
      if (!isCache) {
        (adapter as GroupUpcomingAdapter).showUpcomingCountHeader(totalCount)
      }
      (adapter as GroupUpcomingAdapter).hideEmptyState()
    } else if (page == 1) {
      (adapter as GroupUpcomingAdapter).showEmptyState()
    }
  }

  /**
   * Shows the normal view instead, because the adapter shows its own empty state.
   */
  override fun showNoDataView() {
    showNormalView()
  }

  // region TimelineItemViewHolder.TimelineItemViewHolderListener

  override fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?) {
    // Request code 1800 matches the branch in onActivityResult that refreshes when this screen
    // returns result code 900.
    ActivityUtil.startActivityForResult(this, TimelineItemDetailActivity.createIntent(timelineItem), Code.TIMELINE_ITEM_VIEW)
  }

  // endregion

  // region ViewAllUpcomingItemsClickListener

  override fun onViewAllClick() {
    ActivityUtil.startActivity(this, AssignmentCenterActivity.createIntent(mGroup))
  }

  // endregion

  private fun initFloatingActionMenu() {
    val menu: FloatingActionMenu? = requireView().findViewById(R.id.floatingActionMenu)
    menu?.setClosedOnTouchOutside(true)
    val button: FloatingActionButton? = requireView().findViewById(R.id.fabNewAssignment)
    // The menu is closed with animation before the composer is launched.
    button?.setOnClickListener {
      val menuInner: FloatingActionMenu? = requireView().findViewById(R.id.floatingActionMenu)
      menuInner?.close(true)
      createAnAssignment()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only the two request codes started here are handled. For 1801, from the composer, the list
    // refreshes on RESULT_OK, and any other code goes to the base class.
    when (requestCode) {
      Code.TIMELINE_ITEM_VIEW -> if (resultCode == Code.ASSIGNMENT_SUBMISSION) {
        refreshData()
      }
      Code.TIMELINE_ITEM_CREATE -> if (resultCode == Activity.RESULT_OK) {
        refreshData()
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  private fun createAnAssignment() {
    ActivityUtil.startActivityForResult(this, AssignmentComposerActivity.createIntent(listOfNotNull(mGroup), null), Code.TIMELINE_ITEM_CREATE)
  }

  private fun shouldShowFloatingActionMenu(): Boolean {
    return AppSession.currentUserType == 1
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Saved state takes priority over arguments. Both use the key "group", as does newInstance.
    val bundle = savedInstanceState ?: arguments
    if (bundle != null) {
      mGroup = bundle.getParcelable("group")
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable("group", mGroup)
    super.onSaveInstanceState(outState)
  }

  companion object {

    @JvmStatic
    fun newInstance(group: Group?) = GroupUpcomingFragment().applyArguments {
      putParcelable("group", group)
    }
  }
}
