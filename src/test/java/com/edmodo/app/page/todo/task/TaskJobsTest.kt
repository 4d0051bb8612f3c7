package com.edmodo.app.page.todo.task

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.box
import com.edmodo.app.testing.Role
import com.edmodo.ui.spinner.EdmSpinner
import com.google.android.material.tabs.TabLayout
import android.view.View
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

// A phone-sized screen, so the planner's lists have room below the top bars.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    @get:Rule val app = AppRule()

    @Before fun noLaunchPrompts() = app.promptsOff()

    private var taskId = 0L

    /**
     * A student with one undated task (filed under their own class [className], kept without a
     * colour, when given) opens it from the planner's no-due-date view.
     */
    private fun openUndatedTask(title: String, className: String? = null): TimelineDetailActivity {
        val student = app.register(Role.STUDENT)
        app.signIn(student)
        val classId = className?.let {
            app.server.table("custom_classes").add(com.evleno.stubserver.doc("class_name" to it, "user_id" to student.id))["id"] as Long
        }
        taskId = app.call { OneAPI.service.createTask(title, "Before Friday", null, classId, classId?.let { "CustomClass" }, null, null) }.id
        val tabs = app.launch() as NavigationTabActivity
        app.view<TabLayout>(tabs, R.id.tabLayout).getTabAt(2)!!.select()
        app.idle()
        app.view<EdmSpinner>(tabs, R.id.toolbarSpinner).setSelection(1)
        app.click(tabs, title)
        return app.next()
    }

    /** Edit a personal task from its detail (edit button, Edit): the new title is kept. */
    @Test fun studentEditsTask() {
        val detail = openUndatedTask("Clean the lab bench")
        app.waitForText(detail, "Clean the lab bench")
        app.click(app.view(detail, R.id.imageViewEdit))
        app.click(detail, "Edit")
        val edit = app.next<TaskCreationActivity>()
        app.type(edit, R.id.editTextTaskTitle, "Clean and dry the lab bench")
        app.click(app.view(edit, R.id.textViewSave))
        app.waitUntil("task renamed on the server") {
            app.server.table("tasks")[taskId]?.get("title") == "Clean and dry the lab bench"
        }
    }

    /**
     * A student's new task, opened from the planner, offers "Mark as done" at a finger's height; the tap marks it
     * done on the server and closes the page; back on the planner its row reads "Completed", and so does the task.
     */
    @Test fun studentMarksNewTaskDone() {
        app.signIn(app.register(Role.STUDENT))
        app.call { OneAPI.service.createTask("Feed the fish", null, Date(System.currentTimeMillis() + 86_400_000L), null, null, null, null) }
        val tabs = app.launch()
        app.selectTab(tabs, tabs.getString(R.string.calendar))
        app.click(tabs, "Feed the fish")
        val detail = app.next<TimelineDetailActivity>()
        val done = app.waitForText(detail, "Mark as done")
        assertTrue(done.height >= 48 * done.resources.displayMetrics.density)
        app.click(done)
        app.waitUntil("task done on the server") { app.server.table("tasks").single()["status"] == "complete" }
        app.waitUntil("the task's page closed") { detail.isFinishing }
        // Back on the planner, which resumes as the system resumes it once the page above it closed.
        app.comeBack(tabs)
        val status = app.waitForText(tabs, "Completed")
        val title = app.findText(tabs, "Feed the fish")!!
        val (s, t) = listOf<View>(status, title).map(::box)
        assertTrue(status.width > 0 && s.top < t.bottom && t.top < s.bottom)
        // its words read on the badge's green
        val badge = (status.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(status.currentTextColor, badge) >= 4.5)
        app.click(title)
        val again = app.next<TimelineDetailActivity>()
        app.waitForText(again, "Completed")
        assertNull(app.findText(again, "Mark as done"))
    }

    /** A teacher deletes a personal task from its detail (More info, Delete): the server drops it. */
    @Test fun teacherDeletesTaskFromMoreInfo() {
        app.signIn(app.register(Role.TEACHER))
        taskId = app.call { OneAPI.service.createTask("Grade lab reports", null, null, null, null, null, null) }.id
        val tabs = app.launch() as NavigationTabActivity
        app.view<TabLayout>(tabs, R.id.tabLayout).getTabAt(2)!!.select()
        app.idle()
        app.view<EdmSpinner>(tabs, R.id.toolbarSpinner).setSelection(1)
        app.click(tabs, "Grade lab reports")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.waitForText(detail, "Grade lab reports")
        app.clickMenu(detail, R.id.actionMoreInfo)
        app.click(detail, "Delete")
        app.waitUntil("task deleted on the server") { app.server.table("tasks")[taskId] == null }
    }

    /** Editing a task of a class that has no colour outlives a turn of the device: the edit page still names the class. */
    @Test fun studentEditsTaskOfAColourlessClassAcrossATurn() {
        val detail = openUndatedTask("Label the beakers", className = "Chemistry lab")
        app.click(app.view(detail, R.id.imageViewEdit))
        app.click(detail, "Edit")
        val edit = app.turn(app.next<TaskCreationActivity>())
        app.waitForText(edit, "Chemistry lab")
    }

    /** Delete a personal task from its detail (edit button, Delete): the server drops it. */
    @Test fun studentDeletesTask() {
        val detail = openUndatedTask("Return library book")
        app.click(app.view(detail, R.id.imageViewEdit))
        app.click(detail, "Delete")
        app.waitUntil("task deleted on the server") { app.server.table("tasks")[taskId] == null }
    }
}
