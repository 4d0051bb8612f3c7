/*
 * Sends the event with no properties beyond the ones its class puts itself.
 */
package com.edmodo.app.track

interface EmptySender : ITrackingData {
    fun send() {
        send(this) {}
    }
}
