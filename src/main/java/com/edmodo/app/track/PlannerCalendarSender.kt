/*
 * Sends this event with a target type, which is omitted when null, the default, so a no-argument
 * call sends no extra properties.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.TARGET_TYPE

interface PlannerCalendarSender : ITrackingData {
    fun send(targetType: String? = null) {
        send(this) {
            targetType?.also { putString(TARGET_TYPE, it) }
        }
    }
}
