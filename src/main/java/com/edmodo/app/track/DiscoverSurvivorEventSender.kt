/*
 * Sends an event reported by the Survivor web page, its value under survivor_event.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.SURVIVOR_EVENT

interface DiscoverSurvivorEventSender : ITrackingData {
    fun send(propertyValue: String) {
        send(this) {
            putString(SURVIVOR_EVENT, propertyValue)
        }
    }
}
