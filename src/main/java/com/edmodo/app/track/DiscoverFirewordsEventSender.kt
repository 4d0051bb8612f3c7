/*
 * Sends an event reported by the Firewords web page, its value under firewords_event.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.FIREWORDS_EVENT

interface DiscoverFirewordsEventSender : ITrackingData {
    fun send(propertyValue: String) {
        send(this) {
            putString(FIREWORDS_EVENT, propertyValue)
        }
    }
}
