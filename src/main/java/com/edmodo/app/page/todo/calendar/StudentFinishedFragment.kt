/*
 * Supplies the completed-items view of the student planner on top of
 * StudentAssignmentCenterFragment, overriding only its queries, adapter, sort date and empty text.
 * Each query goes through OneAPI.getService().getTodoItems with dates counted in days from
 * DateUtil.beginOfDay, so the windows move at the start of each day. The first section holds items
 * completed since the start of the previous day and the second holds older completions, both
 * newest first by completion date.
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
import com.github.clans.fab.FloatingActionButton

import java.util.Date

/**
 * Student completed task fragment for planner tab page.
 */
class StudentFinishedFragment : StudentAssignmentCenterFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fabCreatePlannerContent = view.findViewById<FloatingActionButton>(R.id.fab)
        fabCreatePlannerContent.setOnClickListener {
            // The button does nothing while the task-creation intro flag is set in SharedPref.
            if (!SharedPref.get(SharedPrefKey.SHOWING_TASK_CREATION_INTRO)) {
                // This call must come right before overridePendingTransition, because the
                // transition applies to the activity start just made.
                ActivityUtil.startActivity(this, TaskCreationActivity.createIntent())
                // slide the new screen in from the bottom
                activity?.overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.stay_vertical)

                dismissPlannerIntro()
            }
        }
    }

    /**
     * Built without the extra true argument that StudentToDoFragment passes.
     */
    override fun createAdapter(): AssignmentCenterAdapter {
        return AssignmentCenterAdapter(this)
    }

    /**
     * Uses the same due window as StudentToDoFragment's first section, from 14 days before today's
     * start to 2 days after, but with perPage = 1, so at most one item comes back.
     */
    override suspend fun getOtherListItems(): PageResult<TimelineItem> {
        return OneAPI.getService().getTodoItems(
                page = 1,
                minTime = DateUtil.addDays(DateUtil.beginOfDay, -14),
                maxTime = DateUtil.addDays(DateUtil.beginOfDay, 2),
                isStandardsRequired = true,
                currentTime = Date(),
                perPage = 1)
    }

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem> {
        return OneAPI.getService().getTodoItems(
                page = page,
                minCompletionTime = DateUtil.addDays(DateUtil.beginOfDay, -1),
                status = "complete",
                isStandardsRequired = true,
                sort = "completed_date",
                sortDirection = "descending",
                currentTime = Date())
    }

    /**
     * Covers items completed from 730 days before today's start up to the start of the previous
     * day, which is where the first section's window begins. With today starting on day 20, this
     * section ends at day 19 and the first section starts there.
     */
    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem> {
        return OneAPI.getService().getTodoItems(
                page = page,
                minCompletionTime = DateUtil.addDays(DateUtil.beginOfDay, -730),
                maxCompletionTime = DateUtil.addDays(DateUtil.beginOfDay, -1),
                status = "complete",
                isStandardsRequired = true,
                sort = "completed_date",
                sortDirection = "descending",
                currentTime = Date())
    }

    /**
     * Completed items sort by completeAt, and a null item gives null.
     */
    override fun getSortDate(timelineItem: TimelineItem?) = timelineItem?.completeAt

    override fun getNoDataString() = getString(R.string.no_completed_items_yet)
}
