/*
 * Measures how long the app runs between a start event and an end event and stores that duration
 * as a database record. A start replaces any timer with a freshly started one. An end stops it,
 * reads the elapsed time, saves it if positive, and clears the timer. Each end therefore needs its
 * own start before it.
 */
package com.edmodo.app.timespent.handler

import androidx.lifecycle.ProcessLifecycleOwner
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.timespent.entity.ModuleTrackingMeta
import com.edmodo.app.timespent.timer.ITimer
import com.edmodo.app.timespent.timer.Timer
import com.edmodo.db.EdmDatabase
import com.edmodo.db.entity.ModuleTrackingRecord
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO

/**
 * Application time spent event handler. To handle the 'app_start_page'
 * and 'app_end_page'
 *
 */
class ApplicationTimeSpentHandler: ITimeSpentHandler {

    var timer: ITimer? = null

    override fun handle(event: ModuleEvent) {
        when (event.page) {
            "app_start_page" -> {
                timer = Timer().apply {
                    start()
                }
            }
            "app_end_page" -> {
                timer?.stop()
                // With no start before it, timer is null and timeSpent becomes -1, which the check
                // below skips; a zero reading is skipped too.
                val timeSpent = timer?.timeSpent() ?: -1L
                LogUtil.d { "application time spent $timeSpent" }

                if (timeSpent > 0) {
                    ProcessLifecycleOwner.get().launchIO {
                        buildModuleTrackingRecord(timeSpent, buildTrackingMeta()).let {
                            EdmDatabase.getDatabase(AppCore.getInstance()).moduleTrackingDao().insert(it)
                        }
                    }
                }
                timer = null
            }
            else -> {
                // Any other page also throws away a running timer, so that measurement is lost.
                timer = null
                LogUtil.e { "Application time spent handler cannot recognize page!" }
            }
        }
    }

    private fun buildTrackingMeta(): ModuleTrackingMeta {
        // Every application record carries these same fixed meta values.
        return ModuleTrackingMeta("total", "total", "route", "time_spent")
    }

    private fun buildModuleTrackingRecord(timeSpent: Long, meta: ModuleTrackingMeta):
            ModuleTrackingRecord {
        return ModuleTrackingRecord(timeSpent, meta.context, meta.group, meta.visualElement,
                meta.trackingAction)
    }
}
