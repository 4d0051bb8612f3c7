/*
 * Time-spent tracking through the app's dispatcher: page events of a module and of the app are
 * timed and the spans land as module_tracking_record rows in the Room database.
 */
package com.edmodo.app.timespent

import com.edmodo.app.timespent.dispatch.ModuleEventDispatcher
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.db.EdmDatabase
import com.edmodo.db.entity.ModuleTrackingRecord
import com.edmodo.library.core.AppCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimeSpentRecordTest {
    private val dao get() = EdmDatabase.getDatabase(AppCore.getInstance()).moduleTrackingDao()

    @Before
    fun setUp() {
        AppCore.init(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) { EdmDatabase.getDatabase(AppCore.getInstance()).clearAllTables() }
    }

    /** The handlers insert on an IO coroutine; waits until [count] rows are there. */
    private fun records(count: Int): List<ModuleTrackingRecord> = runBlocking {
        var rows = dao.getByPage(20).first()
        val end = System.currentTimeMillis() + 5000
        while (rows.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            rows = dao.getByPage(20).first()
        }
        rows.sortedBy { it.id }
    }

    @Test
    fun moduleSpansAreRecordedPerModuleAndAttachmentPagesDoNotSplitThem() {
        val dispatcher = ModuleEventDispatcher()
        dispatcher.dispatch(ModuleEvent.moduleIn("ChatActivity", 1))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4))
        // An attachment page opened from the chat keeps the chat's span running.
        dispatcher.dispatch(ModuleEvent.moduleIn("SketchpadActivity", 2))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        dispatcher.dispatch(ModuleEvent.moduleIn("HomeStream", 3))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        dispatcher.dispatch(ModuleEvent.moduleOut("HomeStream", 3))
        // A span shorter than a second is not written.
        dispatcher.dispatch(ModuleEvent.moduleIn("ChatActivity", 4))
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        dispatcher.dispatch(ModuleEvent.moduleOut("ChatActivity", 4))

        // Each span is inserted on its own IO coroutine, so the rows may land in either order.
        val rows = records(2)
        assertEquals(listOf("chat" to 7L, "home" to 5L), rows.map { it.context to it.timeSpent }.sortedBy { it.first })
        rows.forEach {
            assertEquals(it.context, it.group)
            assertEquals("route", it.visualElement)
            assertEquals("time_spent", it.trackingAction)
        }
    }

    @Test
    fun appForegroundTimeIsRecordedAsTotal() {
        val dispatcher = ModuleEventDispatcher()
        dispatcher.dispatch(ModuleEvent.appIn(1))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(42))
        dispatcher.dispatch(ModuleEvent.appOut(1))

        val row = records(1).single()
        assertEquals("total" to 42L, row.context to row.timeSpent)
    }
}
