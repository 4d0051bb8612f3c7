package com.edmodo.app.timespent

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.edmodo.app.timespent.dispatch.ModuleEventDispatcher
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.timespent.lifecycle.ApplicationLifeObserver
import com.edmodo.app.timespent.lifecycle.ModuleLifeObserver
import com.edmodo.app.track.TrackTimeSpent
import com.edmodo.app.util.DateUtil
import com.edmodo.db.EdmDatabase
import com.edmodo.db.entity.ModuleTrackingRecord
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlin.math.max
import kotlin.math.min

/**
 * Manage module time spent page lifecycle.
 */
class TimeSpentManager(val context: Context) {

    /**
     * Opened lazily, so the database is first touched when the sender starts.
     */
    private val database: EdmDatabase by lazy { EdmDatabase.getDatabase(context) }

    private val dispatcher: ModuleEventDispatcher by lazy { ModuleEventDispatcher() }

    /**
     * Stays null until startSendModuleTracking runs, and a non-null value stops a second collector
     * from being launched.
     */
    private var moduleTrackingSenderJob: Job? = null

    /**
     * Internal variable, used to keep the maximum record id of elements already sent and deleted
     */
    private var maxId = Int.MIN_VALUE

    /**
     * Internal variable, used to keep the minimum record id of elements already sent and deleted
     */
    private var minId = Int.MAX_VALUE

    /**
     * Both lifecycle observers feed the same dispatcher that dispatchEvent uses, so app and
     * activity events arrive in one place; the sender starts only after both are registered.
     */
    fun handleModuleTracking() {
        // Receive App lifecycle
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(ApplicationLifeObserver(dispatcher))

        // Receive activity lifecycle
        AppCore.getInstance().registerActivityLifecycleCallbacks(ModuleLifeObserver(dispatcher))

        startSendModuleTracking()
    }

    /**
     * Lets callers push their own events into the same dispatcher the lifecycle observers use.
     */
    fun dispatchEvent(event: ModuleEvent) {
        dispatcher.dispatch(event)
    }

    private fun startSendModuleTracking() {
        // Repeated calls keep a single collector, because the job is stored once and never cleared
        // here.
        if (moduleTrackingSenderJob == null) {
            val dao = database.moduleTrackingDao()
            moduleTrackingSenderJob = ProcessLifecycleOwner.get().launchIO {
                // An emission equal to the one before it is dropped, so the same list is not
                // processed twice in a row.
                dao.getByPage(5)
                    .distinctUntilChanged { old, new ->
                        old.size == new.size && old == new
                    }
                    .flowOn(Dispatchers.IO)
                    .onCompletion {
                        LogUtil.d { "handle record completed" }
                    }
                    .collect {
                        LogUtil.d { "handle record size ${it.size}" }
                        val deleteList = mutableListOf<ModuleTrackingRecord>()
                        // These working copies are written back in finally, so the sent-id range
                        // grows even when a send fails partway through.
                        var currentMaxId = maxId
                        var currentMinId = minId
                        try {
                            for (item in it) {
                                // Skip records whose id lies in the range already sent
                                if (item.id !in minId..maxId) {
                                    val trackingJSON =
                                        TrackTimeSpent.TrackModuleTimeSpent(item.context,
                                            item.group,
                                            item.visualElement,
                                            item.trackingAction,
                                            "time_spent_total_app",
                                            DateUtil.getTimeInSeconds(item.update),
                                            item.timeSpent)
                                    // If this throws, the remaining items are left unsent, and
                                    // only records already in deleteList are removed.
                                    trackingJSON.send()
                                    deleteList += item

                                    // During the processing list, we need to retain minimum and maximum values.
                                    currentMaxId = max(item.id, currentMaxId)
                                    currentMinId = min(item.id, currentMinId)
                                }
                            }
                        } catch (e: Exception) {
                            // The exception is only logged, so the collector keeps running for
                            // later emissions.
                            LogUtil.d { "send record failed, ${e.message}" }
                        } finally {
                            LogUtil.d { "handle record delete size ${it.size}" }
                            maxId = currentMaxId
                            minId = currentMinId
                            // Removes just the records sent in this pass; skipped records stay in
                            // the table.
                            dao.deleteAll(deleteList)
                        }
                    }
            }
        }
    }
}
