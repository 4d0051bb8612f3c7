/*
 * Sends an event reported by the JumpStart web page, its value under jumpstart_event.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.JUMPSTART_EVENT

interface DiscoverJumpStartEventSender : ITrackingData {
    fun send(propertyValue: String) {
        send(this) {
            putString(JUMPSTART_EVENT, propertyValue)
        }
    }
}
