/*
 * Supplies the to-do view of the student planner on top of StudentAssignmentCenterFragment by
 * overriding its queries, adapter, sort date and empty text. The first section lists items due in
 * a window around today and the second lists everything due later. Both go through getTodoItems,
 * with dates counted in days from DateUtil.beginOfDay. The fragment also listens on the event bus
 * for task creation and reloads its data when a task is made.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.github.clans.fab.FloatingActionButton

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Student To-dos fragment for planner tab page.
 */
class StudentToDoFragment : StudentAssignmentCenterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so task-creation events arrive even when the
        // fragment is not resumed.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fabCreatePlannerContent = view.findViewById<FloatingActionButton>(R.id.fab)
        fabCreatePlannerContent.setOnClickListener {
            // As in the completed list, the button only acts while the task-creation intro flag is
            // unset.
            if (!SharedPref.get(SharedPrefKey.SHOWING_TASK_CREATION_INTRO)) {
                ActivityUtil.startActivity(this, TaskCreationActivity.createIntent())
                // slide the new screen in from the bottom
                activity?.overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.stay_vertical)

                dismissPlannerIntro()
            }
        }
    }

    override fun createAdapter(): AssignmentCenterAdapter {
        return AssignmentCenterAdapter(this, true)
    }

    /**
     * Mirrors StudentFinishedFragment's first section, covering items completed since the start of
     * the previous day, but with perPage = 1, so at most one item comes back.
     */
    override suspend fun getOtherListItems(): PageResult<TimelineItem> {
        return OneAPI.getService().getTodoItems(
                page = 1,
                minCompletionTime = DateUtil.addDays(DateUtil.beginOfDay, -1),
                status = "complete",
                isStandardsRequired = true,
                sort = "completed_date",
                sortDirection = "descending",
                currentTime = Date(),
                perPage = 1)
    }

    /**
     * With today starting on day 20, this covers due dates from day 6 to day 22, and
     * getSecondSectionItems continues from day 22.
     */
    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem> {
        return OneAPI.getService().getTodoItems(
                page = page,
                minTime = DateUtil.addDays(DateUtil.beginOfDay, -14),
                maxTime = DateUtil.addDays(DateUtil.beginOfDay, 2),
                isStandardsRequired = true,
                currentTime = Date())
    }

    /**
     * Unlike the first section, no standards flag is sent and there is no upper bound on the due
     * date.
     */
    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem> {
        return OneAPI.getService().getTodoItems(
                page = page,
                minTime = DateUtil.addDays(DateUtil.beginOfDay, 2),
                currentTime = Date())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateTask(createTask: SubscribeEvent.CreateTask) {
        // Delivered on the main thread through ThreadMode.MAIN, and reloads the lists whatever the
        // event carries.
        refreshData()
    }

    /**
     * To-do items sort by their date field rather than by completeAt as in the completed list.
     */
    override fun getSortDate(timelineItem: TimelineItem?) = timelineItem?.date

    override fun getNoDataString() = getString(R.string.no_upcoming_items_yet)
}
