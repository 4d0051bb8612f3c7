package com.edmodo.app.page.todo.task

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.ui.spinner.EdmSpinner
import com.google.android.material.tabs.TabLayout
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone-sized screen, so the planner's lists have room below the top bars.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    @get:Rule val app = AppRule()

    @Before fun noLaunchPrompts() = app.promptsOff()

    private var taskId = 0L

    /** A student with one undated task opens it from the planner's no-due-date view. */
    private fun openUndatedTask(title: String): TimelineDetailActivity {
        app.signIn(app.register(Role.STUDENT))
        taskId = app.call { OneAPI.service.createTask(title, "Before Friday", null, null, null, null, null) }.id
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

    /** Delete a personal task from its detail (edit button, Delete): the server drops it. */
    @Test fun studentDeletesTask() {
        val detail = openUndatedTask("Return library book")
        app.click(app.view(detail, R.id.imageViewEdit))
        app.click(detail, "Delete")
        app.waitUntil("task deleted on the server") { app.server.table("tasks")[taskId] == null }
    }
}
