/*
 * Routes each time-spent event to one of two handlers picked by the event's type string. The
 * handlers are created once per dispatcher, so a timer a handler holds lasts across that
 * dispatcher's calls.
 */
package com.edmodo.app.timespent.dispatch

import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.timespent.handler.ApplicationTimeSpentHandler
import com.edmodo.app.timespent.handler.ITimeSpentHandler
import com.edmodo.app.timespent.handler.ModuleTimeSpentHandler
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil

/**
 * Module event dispatcher for our application. There are two types now:
 * 1. Module ("module")
 * 2. App ("app") --> start or end
 *
 * Each event is passed to the handler registered for its type; events of
 * an unknown type are ignored.
 *
 */
class ModuleEventDispatcher {

    private val handlers = HashMap<String, ITimeSpentHandler>(2)

    init {
        handlers["module"] = ModuleTimeSpentHandler()
        handlers["app"] = ApplicationTimeSpentHandler()
    }

    fun dispatch(event: ModuleEvent) {
        LogUtil.d { "dispatch event: ${JsonUtil.toJson(event)}" }
        // A type other than "module" or "app" finds no handler, so the event is dropped without
        // error.
        handlers[event.type]?.handle(event)
    }
}
