/*
 * Sends an event reported by the Schulte web page, its value under schulte_event.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.SCHULTE_EVENT

interface DiscoverSchulteEventSender : ITrackingData {
    fun send(propertyValue: String) {
        send(this) {
            putString(SCHULTE_EVENT, propertyValue)
        }
    }
}
