/*
 * Sends the event with the location shown to the user, put even when null.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.LOCATION

interface LocationSender : ITrackingData {
    fun send(location: String?) {
        send(this) {
            putString(LOCATION, location)
        }
    }
}
