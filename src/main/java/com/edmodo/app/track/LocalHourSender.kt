/*
 * Sends the event with the hour of day on the device, 0 to 23.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.LOCAL_HOUR
import com.edmodo.app.util.DateUtil

interface LocalHourSender : ITrackingData {
    fun send() {
        send(this) {
            putInt(LOCAL_HOUR, DateUtil.currentHour)
        }
    }
}
