/*
 * Sends a request-timing event with the request name, the time rounded to whole seconds, and a 0/1
 * flag for whether that rounded time reached 30 seconds.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.REQUEST_NAME
import com.edmodo.app.track.PROPERTY.SECONDS_UNTIL_ACTION
import com.edmodo.app.track.PROPERTY.VALUE

interface NetworkTimeSender : ITrackingData {
    fun send(requestName: String?, time: Long) {
        send(this) {
            // milliseconds rounded to the nearest second
            val roundedSeconds = (time + 500) / 1000
            // Adding 500 before integer division rounds half up: 29499 ms gives 29 and VALUE 0,
            // while 29500 ms gives 30 and VALUE 1.
            if (roundedSeconds >= 30) {
                putLong(VALUE, 1)
            } else {
                putLong(VALUE, 0)
            }
            putString(REQUEST_NAME, requestName)
            putLong(SECONDS_UNTIL_ACTION, roundedSeconds)
        }
    }
}
