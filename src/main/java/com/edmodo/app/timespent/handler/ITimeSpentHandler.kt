/*
 * Common contract letting the dispatcher pass any event to a type-specific handler.
 */
package com.edmodo.app.timespent.handler

import com.edmodo.app.timespent.entity.ModuleEvent

/**
 * Time spent handler for all kinds of module time tracking.
 *
 */
interface ITimeSpentHandler {

    fun handle(event: ModuleEvent)
}
