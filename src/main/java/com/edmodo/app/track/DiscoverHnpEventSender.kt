/*
 * Sends an event reported by the Hnp web page, its value under hnp_event.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.HNP_EVENT

interface DiscoverHnpEventSender : ITrackingData {
    fun send(propertyValue: String) {
        send(this) {
            putString(HNP_EVENT, propertyValue)
        }
    }
}
