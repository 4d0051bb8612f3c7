/*
 * Base screen for a student's timeline of assignments: it uses the student planner layout, binds
 * the inherited adapter to the table view, and runs a two-step intro overlay. The overlay's step
 * is kept in two SharedPref flags, so it resumes when the view is recreated: first the
 * task-creation step, then the settings step, then dismissed. Tapping a timeline item opens the
 * detail screen with request code 1800, and onActivityResult refreshes data when that screen
 * returns one of several result codes.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.util.constant.Code

abstract class StudentAssignmentCenterFragment: TimelineAssignmentCenterFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_student_planner
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scrim dismisses only during the settings step; while the task-creation step shows,
        // tapping it does nothing, so the user must press the intro button first.
        view.findViewById<View>(R.id.scrim)?.setOnClickListener {
            if (SharedPref.get(SharedPrefKey.SHOWING_SETTINGS_INTRO)) {
                dismissPlannerIntro()
            }
        }

        view.findViewById<Button>(R.id.buttonTaskCreationIntro)?.setOnClickListener {
            showSettingsIntro()
        }

        // The task-creation flag wins if both flags are set; with neither set, no overlay appears.
        if (SharedPref.get(SharedPrefKey.SHOWING_TASK_CREATION_INTRO)) {
            showTaskCreationIntro()
        } else if (SharedPref.get(SharedPrefKey.SHOWING_SETTINGS_INTRO)) {
            showSettingsIntro()
        }

        // Binds the adapter from the parent class; the ?. call skips binding if the layout has no
        // table view.
        view.findViewById<EdmUITableView>(R.id.uiTableView)?.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Task detail result: refresh when an item was changed there
        if (requestCode == Code.TIMELINE_ITEM_VIEW) {
            // Any other result code leaves the list unchanged.
            when (resultCode) {
                Code.ASSIGNMENT_SUBMISSION,
                Code.QUIZ_TAKING,
                Code.TIMELINE_EVENT_DISMISS,
                Code.TIMELINE_TASK_DONE,
                Code.TIMELINE_TASK_UPDATE -> refreshData()
            }
        } else {
            // Other request codes go to the parent's handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionNotifications) {
            ActivityUtil.startActivity(this, Intent(activity, NotificationsActivity::class.java))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?) {
        val items = timelineItemsForDetail
        // Passes the full list together with the clicked item's index; indexOf gives -1 if the
        // item is not in the list.
        val intent = TimelineDetailActivity.createIntent(items, items.indexOf(timelineItem), detailTitle)
        // The same request code that onActivityResult checks.
        ActivityUtil.startActivityForResult(this, intent,
            Code.TIMELINE_ITEM_VIEW)
    }

    private fun showTaskCreationIntro() {
        view?.findViewById<View>(R.id.scrim)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.taskCreationIntroContainer)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.viewArrowDown)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.settingsIntroContainer)?.visibility = View.GONE
    }

    private fun showSettingsIntro() {
        view?.findViewById<View>(R.id.scrim)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.taskCreationIntroContainer)?.visibility = View.GONE
        view?.findViewById<View>(R.id.viewArrowDown)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.settingsIntroContainer)?.visibility = View.VISIBLE
        // Advancing clears the task-creation flag and sets the settings flag, so a recreated view
        // reopens on the settings step.
        SharedPref.set(SharedPrefKey.SHOWING_TASK_CREATION_INTRO, false)
        SharedPref.set(SharedPrefKey.SHOWING_SETTINGS_INTRO, true)
    }

    fun dismissPlannerIntro() {
        view?.findViewById<View>(R.id.scrim)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.taskCreationIntroContainer)?.visibility = View.GONE
        view?.findViewById<View>(R.id.viewArrowDown)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.settingsIntroContainer)?.visibility = View.GONE
        // Only the settings flag is cleared; when dismissal comes through the scrim,
        // showSettingsIntro has already cleared the task-creation flag.
        SharedPref.set(SharedPrefKey.SHOWING_SETTINGS_INTRO, false)
    }
}
