package com.edmodo.app.page.todo.calendar

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.page.todo.PlannerAddClassDialogActivity
import com.edmodo.app.util.DateUtil
import com.edmodo.app.model.pref.SharedPref
import android.app.Activity
import android.graphics.Rect
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.todo.calendar.adapter.PlannerCalendarAdapter
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.toUTCDate
import com.edmodo.app.page.group.GroupDetailActivity
import com.google.android.material.shape.MaterialShapeDrawable
import org.junit.Assert.assertNull
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.page.todo.task.PlannerDialogActivity
import com.edmodo.app.page.todo.task.PlannerDialogClassSelectionActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.box
import com.edmodo.app.testing.Role
import com.edmodo.ui.spinner.EdmSpinner
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

// A phone-sized screen: the month grid takes about 300 px, and the day list sits below it.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class PlannerJobsTest {
    @get:Rule val app = AppRule()

    @Before fun noLaunchPrompts() = app.promptsOff()

    /** Signs in as [role], starts the app and opens the planner tab (106, third for teachers and students). */
    private fun openPlanner(role: Role, arrange: () -> Unit = {}): NavigationTabActivity = openPlanner(app.register(role), arrange)

    private fun openPlanner(account: Account, arrange: () -> Unit = {}): NavigationTabActivity {
        app.signIn(account)
        arrange()
        val tabs = app.launch() as NavigationTabActivity
        app.view<TabLayout>(tabs, R.id.tabLayout).getTabAt(2)!!.select()
        app.idle()
        return tabs
    }

    /**
     * Opens the full planner calendar from the class [classTitle] as the app offers it: the classes
     * tab, the class page's calendar, then View full calendar.
     */
    private fun openFullCalendar(tabs: Activity, classTitle: String): PlannerCalendarActivity {
        app.selectTab(tabs, tabs.getString(R.string.classes))
        app.click(tabs, classTitle)
        val page = app.next<GroupDetailActivity>()
        val calendarButton = app.view<View>(page, R.id.newCountViewGroupUpcoming)
        app.waitUntil("the class page's calendar button") { calendarButton.hasOnClickListeners() }
        app.click(calendarButton)
        app.click(app.view<View>(app.next<ClassCalendarActivity>(), R.id.tvViewFullCalendar))
        return app.next()
    }

    /** A student of the class Biology (with [arrange] done as the student) starts the app and opens the full calendar. */
    private fun studentOpensFullCalendar(arrange: () -> Unit = {}): PlannerCalendarActivity {
        app.signIn(app.register(Role.TEACHER))
        val group = app.call { OneAPI.service.createGroup("student", title = "Biology", startLevel = "9th", endLevel = "9th", subject = "Science") }
        app.signIn(app.register(Role.STUDENT, groupCode = group.code))
        arrange()
        return openFullCalendar(app.launch(), "Biology")
    }

    /**
     * Switches the full calendar to the student's planner list with the app bar's switch action
     * until the list shows [text] (the A/B tests arriving after the start put a student's planner
     * back on the calendar once, so the switch is repeated while the calendar shows).
     */
    private fun showPlannerList(full: PlannerCalendarActivity, text: String) {
        val planner = full.supportFragmentManager.fragments.first { it is PlannerContainerTabFragment } as PlannerContainerTabFragment
        app.waitUntil("'$text' in the planner list") {
            val isList = planner.childFragmentManager.findFragmentById(R.id.contentFrame) is StudentPlannerTabFragment
            if (!isList) app.clickMenu(full, R.id.actionSwitch)
            isList && app.findText(full, text) != null
        }
    }

    /** The app bar (the toolbar) of [activity]. */
    private fun bar(activity: Activity): Toolbar = app.view(activity, R.id.toolbar)

    private fun tasksOnServer() = app.server.table("tasks").map { it["title"] }

    /** Today at [hour] o'clock, local time. */
    private fun todayAt(hour: Int): Date = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, hour); set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
    }.time

    /**
     * The planner's calendar with the newer day list (A/B test new-calendar-feature: at most three
     * rows a day, then a "+N more" row). The calendar reads the A/B state once, when the main tabs
     * are built at start, so it is stored as an earlier session left it.
     */
    private fun openNewCalendar(account: Account, arrange: () -> Unit): NavigationTabActivity {
        app.server.abTests["new-calendar-feature"] = "enabled"
        app.signIn(account)
        SharedPref.setAbTest("new-calendar-feature", "enabled")
        arrange()
        val tabs = app.launch() as NavigationTabActivity
        app.view<TabLayout>(tabs, R.id.tabLayout).getTabAt(2)!!.select()
        app.idle()
        return tabs
    }

    /** A day with four class events shows three and "+1 more", which opens all the day's events. */
    @Test fun dayWithMoreEventsOpensAllItsEvents() {
        val teacher = app.register(Role.TEACHER)
        val tabs = openNewCalendar(teacher) {
            val group = app.call { OneAPI.service.createGroup("student", title = "Biology", startLevel = "9th", endLevel = "9th", subject = "Science") }
            val to = RecipientParams(groups = listOf(RecipientParams.IdParam(group.id)))
            listOf("Assembly", "Lab tour", "Guest talk", "Parent evening").forEachIndexed { i, title ->
                app.call { OneAPI.service.createEvent(title, null, todayAt(8 + 2 * i), todayAt(9 + 2 * i), to, false, null, null, null, null) }
            }
        }
        app.waitForText(tabs, "Guest talk")
        app.click(tabs, "+1 more")
        val more = app.next<MorePlannerActivity>()
        app.waitForText(more, "Parent evening")
        app.waitForText(more, "Assembly")
    }

    /** A day's "+N more" row, Others tab: all the tasks due that day, as the server lists them. */
    @Test fun dayWithMoreItemsListsAllItsTasks() {
        val tabs = openNewCalendar(app.register(Role.STUDENT)) {
            listOf("Read chapter 3", "Lab report", "Flash cards", "Essay outline").forEachIndexed { i, title ->
                app.call { OneAPI.service.createTask(title, null, todayAt(8 + 2 * i), null, null, null, null) }
            }
        }
        app.waitForText(tabs, "Flash cards")
        app.click(tabs, "+1 more")
        val more = app.next<MorePlannerActivity>()
        app.click(more, "Others")
        app.waitForText(more, "Essay outline")
        app.waitForText(more, "Read chapter 3")
    }

    /** Planner tab, calendar view: today's items are listed under the month's title, each row its type icon, time, then title. */
    @Test fun plannerCalendarShowsTodaysTask() {
        val tabs = openPlanner(Role.STUDENT) {
            app.call { OneAPI.service.createTask("Revise for the quiz", null, Date(), null, null, null, null) }
        }
        val title = app.waitForText(tabs, "Revise for the quiz")
        val row = title.parent as View
        val time = box(row.findViewById(R.id.tvTime))
        assertTrue(box(row.findViewById(R.id.ivType)).right <= time.left && time.right <= box(title).left)
        // due now, so it reads "Late", the words readable on the badge's red
        val status = row.findViewById<TextView>(R.id.tvStatus)
        assertEquals(tabs.getString(R.string.calendar_timeline_late), status.text.toString())
        val badge = (status.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        assertTrue(ColorUtils.calculateContrast(status.currentTextColor, badge) >= 4.5)
    }

    /**
     * Planner tab, calendar view: a day after today with nothing planned reads "No items" under
     * its date, in a row a finger can tap; the tap opens a new task, and the task saved is due
     * that day.
     */
    @Test fun studentAddsTaskOnAnEmptyDay() {
        val tabs = openPlanner(Role.STUDENT)
        app.waitForText(tabs, "No items")
        val list = app.findText(tabs, "No items")!!.parent.parent as RecyclerView
        val adapter = list.adapter as PlannerCalendarAdapter
        val today = UTCDate.now().dayOfZero
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            val position = list.getChildAdapterPosition(row)
            adapter.getItem(position).second.dayOfZero > today && app.hasText(row, "No items") && row.getGlobalVisibleRect(Rect())
        }
        val position = list.getChildAdapterPosition(row)
        val day = adapter.getItem(position).second
        val date = list.findViewHolderForAdapterPosition(position - 1)!!.itemView
        val add = (row as android.view.ViewGroup).getChildAt(0)
        assertTrue(box(row).height() >= 48 * row.resources.displayMetrics.density && box(date).bottom <= box(add).top)
        app.click(add)
        val create = app.next<TaskCreationActivity>()
        app.type(create, R.id.editTextTaskTitle, "Water the plants")
        app.click(app.view(create, R.id.textViewSave))
        app.waitUntil("task kept") { "Water the plants" in tasksOnServer() }
        assertEquals(day, DateUtil.getDateFromUTCString(app.server.table("tasks").single()["due_at"] as String)!!.toUTCDate())
    }

    /** Planner tab, no-due-date view (the top bar's spinner): tasks without a due date. */
    @Test fun noDueDateViewListsUndatedTasks() {
        val tabs = openPlanner(Role.STUDENT)
        app.call { OneAPI.service.createTask("Tidy the classroom", null, null, null, null, null, null) }
        app.view<EdmSpinner>(tabs, R.id.toolbarSpinner).setSelection(1)
        app.waitForText(tabs, "Tidy the classroom")
    }

    /**
     * A class page's calendar opens the full planner calendar, whose top bar (the month readable on
     * it, Today, no switch for a teacher) has a spinner that switches it to the no-due-date view.
     */
    @Test fun fullCalendarFromAClassSwitchesToNoDueDateView() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        app.call { OneAPI.service.createGroup("student", title = "Biology", startLevel = "9th", endLevel = "9th", subject = "Science") }
        app.call { OneAPI.service.createTask("Order microscopes", null, null, null, null, null, null) }
        val full = openFullCalendar(app.launch(), "Biology")
        // The month stands on the app bar in the dark grey the code gives it, on a light bar.
        val month = app.view<EdmSpinner>(full, R.id.toolbarSpinner)
        app.waitUntil("the month on the bar") { month.text.isNotEmpty() }
        assertTrue(box(bar(full)).contains(box(month)))
        val barColour = (app.view<View>(full, R.id.appBarLayout).background as MaterialShapeDrawable).fillColor!!.defaultColor
        assertTrue(ColorUtils.calculateContrast(month.currentTextColor, barColour) >= 4.5)
        // An empty day reads what it holds (no offer a teacher's tap can't take), in a row a finger can find.
        val none = app.waitForText(full, "No items")
        assertTrue(none.width > 0 && (none.parent as View).height >= 48 * none.resources.displayMetrics.density)
        // A teacher's calendar offers Today, and no switch to the student planner.
        app.clickMenu(full, R.id.actionCurrentDay)
        assertNull(bar(full).menu.findItem(R.id.actionSwitch))
        month.setSelection(1)
        app.waitForText(full, "Order microscopes")
    }

    /**
     * The full calendar's app bar offers a student Today, the calendar settings, Add and the
     * switch; the settings open the student's classes; the switch shows the to-do list with an
     * upcoming task, whose bar opens the planner settings.
     */
    @Test fun studentSwitchesToPlannerList() {
        val full = studentOpensFullCalendar {
            app.call { OneAPI.service.createTask("Read chapter 3", null, Date(System.currentTimeMillis() + 86_400_000L), null, null, null, null) }
        }
        app.waitUntil("the calendar's actions") { bar(full).menu.size() > 0 }
        for (id in listOf(R.id.actionCurrentDay, R.id.actionCalendarSettings, R.id.actionCalendarAdd, R.id.actionSwitch))
            assertEquals(full.resources.getResourceEntryName(id), true, bar(full).menu.findItem(id)?.isVisible)
        app.clickMenu(full, R.id.actionCurrentDay)
        app.clickMenu(full, R.id.actionCalendarSettings)
        val settings = app.next<PlannerSettingsActivity>()
        app.waitForText(settings, "Biology")
        settings.onBackPressed()
        showPlannerList(full, "Read chapter 3")
        app.clickMenu(full, R.id.actionPlannerSettings)
        app.waitForText(app.next<PlannerSettingsActivity>(), "Biology")
    }

    /**
     * Student creates a personal task from the planner's add button: title, one of their classes,
     * a category, notes and a due date picked from the quick options (each reads its radio button,
     * its label, then its own date, on one line); the server keeps all five.
     */
    @Test fun studentCreatesTask() {
        app.signIn(app.register(Role.TEACHER))
        val group = app.call { OneAPI.service.createGroup("student", title = "Chemistry", startLevel = "9th", endLevel = "9th", subject = "Science") }
        val tabs = openPlanner(app.register(Role.STUDENT, groupCode = group.code))
        app.click(app.view(tabs, R.id.toolbarCalendarAdd))
        val create = app.next<TaskCreationActivity>()
        app.type(create, R.id.editTextTaskTitle, "Bring lab notebook")
        app.click(app.view(create, R.id.textViewClass))
        app.click(app.next<PlannerDialogClassSelectionActivity>(), "Chemistry")
        app.click(app.view(create, R.id.textViewCategory))
        app.click(app.next<PlannerDialogActivity>(), "Quiz")
        app.click(app.view(create, R.id.textViewNotes))
        app.type(create, R.id.editTextNotes, "Pages 12 to 15")
        app.click(app.view(create, R.id.textViewDueDate))
        val options = app.view<android.widget.RadioGroup>(create, R.id.radioContainer)
        for (row in (0 until options.childCount).map { options.getChildAt(it) }) {
            val (radio, label, date) = listOf(R.id.dueDateItemRadio, R.id.dueDateItemTitle, R.id.dueDateItemDate).map { box(row.findViewById(it)) }
            assertTrue(!radio.isEmpty && !label.isEmpty && radio.right <= label.left && label.right <= date.left)
            assertTrue(listOf(radio, date).all { it.top < label.bottom && label.top < it.bottom })
        }
        val tomorrow = Date(System.currentTimeMillis() + 86_400_000L)
        val tomorrowRow = app.findText(create, "Tomorrow")!!.parent as View
        assertEquals(DateUtil.formatDate(tomorrow.time), tomorrowRow.findViewById<TextView>(R.id.dueDateItemDate).text.toString())
        app.click(create, "Tomorrow")
        app.click(app.view(create, R.id.textViewSave))
        app.waitUntil("task kept") { "Bring lab notebook" in tasksOnServer() }
        val task = app.server.table("tasks").single()
        assertEquals(group.id, task["class_id"])
        assertEquals("quiz", task["tag_list"])
        assertEquals("Pages 12 to 15", task["description"])
        assertEquals(tomorrow.toUTCDate(), DateUtil.getDateFromUTCString(task["due_at"] as String)!!.toUTCDate())
        app.waitUntil("creation screen closed") { create.isFinishing }
    }

    /**
     * Planner settings from the top bar: the student's classes, each row its icon, name and edit
     * action (which offers Edit), and a daily reminder kept on the server.
     */
    @Test fun studentOpensPlannerSettings() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val group = app.call { OneAPI.service.createGroup("student", title = "Chemistry", startLevel = "9th", endLevel = "9th", subject = "Science") }
        val student = app.register(Role.STUDENT, groupCode = group.code)
        val tabs = openPlanner(student)
        app.click(app.view(tabs, R.id.toolbarCalendarSettings))
        val settings = app.next<PlannerSettingsActivity>()
        // The class's row reads its icon, its name, then its edit action at the end, on one line.
        val name = app.waitForText(settings, "Chemistry")
        val row = name.parent as View
        val (icon, edit) = listOf(R.id.imageViewGroup, R.id.imageViewEditClass).map { box(row.findViewById(it)) }
        assertTrue(!icon.isEmpty && !edit.isEmpty && icon.right <= box(name).left && box(name).right <= edit.left && edit.right <= box(row).right)
        assertTrue(icon.top < box(name).bottom && box(name).top < icon.bottom && edit.top < box(name).bottom && box(name).top < edit.bottom)
        app.click(row.findViewById<View>(R.id.imageViewEditClass))
        app.waitForText(settings, "Edit")
        app.waitUntil("reminder kept") { app.server.table("todo_notifications").any { (it["user_id"] as Number).toLong() == student.id } }
    }

    /**
     * Planner settings: a custom class added with a colour (Add class, name, colour, OK) is kept on
     * the server and listed; a new daily reminder time is kept once the screen is left.
     */
    @Test fun studentAddsCustomClassAndSetsReminderTime() {
        val tabs = openPlanner(Role.STUDENT)
        app.click(app.view(tabs, R.id.toolbarCalendarSettings))
        val settings = app.next<PlannerSettingsActivity>()
        app.waitUntil("the reminder time shown") { !app.view<TextView>(settings, R.id.textViewTime).text.isNullOrEmpty() }
        app.click(settings, "Add class")
        val add = app.next<PlannerAddClassDialogActivity>()
        // The dialog reads its title, the name, the colours, then Cancel and OK.
        val order = listOf(R.id.textViewTitle, R.id.editTextName, R.id.upperColorContainer, R.id.lowerColorContainer, R.id.textViewOk)
            .map { box(app.view(add, it)) }
        assertTrue(order.zipWithNext().all { (a, b) -> a.bottom <= b.top })
        app.type(add, R.id.editTextName, "Chess club")
        app.click(app.view<View>(add, R.id.circle43).findViewById<View>(R.id.imageViewCircle))
        app.click(add, "OK")
        app.returnResult(settings, add)
        app.waitForText(settings, "Chess club")
        assertEquals("#3583e5", app.server.table("custom_classes").single()["hex_color"])

        app.click(app.view(settings, R.id.timeContainer))
        val picker = app.dialog() as TimePickerDialog
        picker.updateTime(7, 30)
        app.click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        app.waitForText(settings, "7:30 AM")
        settings.onBackPressed()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings)
        app.waitUntil("reminder time kept") {
            val kept = app.server.table("todo_notifications").single()["due_time"] as String?
            DateUtil.getPlannerReminderTime(DateUtil.getDateFromUTCString(kept)) == "7:30 AM"
        }
    }

    /** A custom class needs a name and a colour: OK without either shows the error, keeps the dialog open and sends nothing. */
    @Test fun customClassNeedsNameAndColour() {
        val tabs = openPlanner(Role.STUDENT)
        app.click(app.view(tabs, R.id.toolbarCalendarSettings))
        val settings = app.next<PlannerSettingsActivity>()
        app.click(settings, "Add class")
        val add = app.next<PlannerAddClassDialogActivity>()
        app.type(add, R.id.editTextName, "Chess club")
        app.click(add, "OK")
        app.waitUntil("the error for a class without a colour") { ShadowToast.shownToastCount() == 1 }
        app.type(add, R.id.editTextName, "")
        app.click(app.view<View>(add, R.id.circle43).findViewById<View>(R.id.imageViewCircle))
        app.click(add, "OK")
        app.waitUntil("the error for a class without a name") { ShadowToast.shownToastCount() == 2 }
        assertEquals("Couldn't add the class. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(false, add.isFinishing)
        assertEquals(0, app.server.table("custom_classes").count())
    }

    /**
     * A task needs a title: saving one added from the full calendar's no-due-date view (the bar's
     * Add) without one shows the empty-title dialog and sends nothing.
     */
    @Test fun taskWithoutTitleIsRefused() {
        val full = studentOpensFullCalendar()
        app.view<EdmSpinner>(full, R.id.toolbarSpinner).setSelection(1)
        app.clickMenu(full, R.id.actionCalendarAdd)
        val create = app.next<TaskCreationActivity>()
        app.click(app.view(create, R.id.textViewSave))
        app.waitForText(create, "Please add a title")
        assertTrue(tasksOnServer().isEmpty())
        assertEquals(false, create.isFinishing)
    }

    /**
     * Student planner list: the Due header counts its items in a round badge, each row reads its
     * name, type and due date beside its icon, and the footer ("1 completed item", See all) opens
     * the finished list with the done task.
     */
    @Test fun studentOpensFinishedListFromToDoList() {
        val full = studentOpensFullCalendar {
            app.call {
                OneAPI.service.createTask("Read chapter 3", null, Date(System.currentTimeMillis() + 86_400_000L), null, null, null, null)
                val done = OneAPI.service.createTask("Hand in permission slip", null, Date(System.currentTimeMillis() + 3_600_000L), null, null, null, null)
                OneAPI.service.updateTaskStatus(done.id, "complete")
            }
        }
        app.waitForText(full, "Read chapter 3")
        showPlannerList(full, "1 completed item")
        val count = app.view<TextView>(full, R.id.textViewNumberOfItems)
        assertEquals(count.height, count.width)
        val name = app.waitForText(full, "Read chapter 3")
        val row = name.parent.parent as View
        val type = row.findViewById<View>(R.id.tvContentTypeAndGroup)
        val due = row.findViewById<View>(R.id.textViewDueDate)
        assertTrue(box(name).bottom <= box(type).top && box(type).bottom <= box(due).top)
        assertTrue(box(row.findViewById(R.id.imageViewThumbnail)).right <= box(name).left)
        app.click(full, "See all")
        app.waitForText(full, "Hand in permission slip")
    }
}
