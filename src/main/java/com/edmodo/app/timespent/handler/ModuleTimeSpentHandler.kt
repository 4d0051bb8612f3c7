/*
 * Times how long the user stays in a module and saves each span as a module tracking row in the
 * database. An in event finds the modules its page belongs to. If the newest snapshot's module is
 * not among them, every open snapshot is recorded and a new timed Snapshot starts for the page's
 * first module. An out event records everything open. Records are flushed before each push, so the
 * deque holds at most one snapshot.
 */
package com.edmodo.app.timespent.handler

import androidx.lifecycle.ProcessLifecycleOwner
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.timespent.entity.ModuleTrackingMeta
import com.edmodo.app.timespent.module.IModule
import com.edmodo.app.timespent.module.page.ModulePageManager
import com.edmodo.app.timespent.module.page.Page
import com.edmodo.app.timespent.timer.ITimer
import com.edmodo.app.timespent.timer.Timer
import com.edmodo.db.EdmDatabase
import com.edmodo.db.entity.ModuleTrackingRecord
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO

class ModuleTimeSpentHandler : ITimeSpentHandler {

    private val modulePageManager = ModulePageManager()
    /**
     * Open snapshots; handle empties it through recordAll before adding, so it holds zero or one
     * entry.
     */
    private val deque = ArrayDeque<Snapshot>()

    override fun handle(event: ModuleEvent) {
        // Action 0 is an entry and 1 an exit; any other action value does nothing.
        if (event.action == 0) {
            LogUtil.d { "handle action in event, $event" }
            val modules = modulePageManager.getPageBelongModules(event.page)
            // if modules exists this module then ignore this event, otherwise record all modules first
            if (isContain(event, modules) != true) {
                // A null isContain result also lands here when the page belongs to no module: the
                // current snapshot is recorded and, with no first module, nothing new starts.
                recordAll()
                modules?.firstOrNull()?.also {
                    deque.addLast(Snapshot(it, Timer(), event.pageObj))
                    LogUtil.d { "add module ${it.name} to last of deque" }
                }
            }
        } else if (event.action == 1) {
            LogUtil.d { "handle action out event, $event" }
            recordAll()
        }
    }

    /**
     * 判断模块栈里是否包含了该事件所在模块
     */
    private fun isContain(event: ModuleEvent, modules: Set<IModule>?): Boolean? = when {
        // Attachment and general pages count as contained, so visiting them neither records nor
        // restarts the running module's timer.
        modulePageManager.isPageBelongModule(event.page, "attachment") -> true
        modulePageManager.isPageBelongModule(event.page, "general") -> true
        else -> modules?.contains(deque.lastOrNull()?.module)
    }

    private fun recordAll() {
        LogUtil.d { "record all from deque, size ${deque.size}" }
        // Drains front to back, so snapshots are recorded in the order they started.
        while (deque.firstOrNull() != null) {
            record(deque.removeFirstOrNull())
        }
    }

    private fun record(snapshot: Snapshot?) {
        LogUtil.d { "record snapshot ${snapshot?.page}" }
        if (snapshot != null) {
            snapshot.timer.stop()
            val timeSpent = snapshot.timer.timeSpent()
            // Zero-length spans are dropped, and the timer is stopped either way.
            if (timeSpent > 0) {
                // The insert runs on an IO coroutine tied to the process lifecycle, so handle
                // returns without waiting for the database.
                ProcessLifecycleOwner.get().launchIO {
                    val meta = buildTrackingMeta(snapshot.module.name)
                    val record = buildModuleTrackingRecord(timeSpent, meta)
                    EdmDatabase.getDatabase(AppCore.getInstance()).moduleTrackingDao().insert(record)
                }
            }
        }
    }

    private fun buildTrackingMeta(module: String) = ModuleTrackingMeta(
        context = module,
        group = module,
        visualElement = "route",
        trackingAction = "time_spent"
    )

    private fun buildModuleTrackingRecord(timeSpent: Long, meta: ModuleTrackingMeta) =
        ModuleTrackingRecord(
            timeSpent,
            context = meta.context,
            group = meta.group,
            visualElement = meta.visualElement,
            trackingAction = meta.trackingAction
        )

    /**
     * Creating a Snapshot starts its timer, so timing begins at construction and record later
     * stops it.
     */
    class Snapshot(internal val module: IModule, val timer: ITimer, val page: Page) {
        init {
            this.timer.start()
        }
    }

}
