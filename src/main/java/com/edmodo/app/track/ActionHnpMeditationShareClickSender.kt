/*
 * Sends the share click of a meditation pack with the pack's id.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.ID

interface ActionHnpMeditationShareClickSender : ITrackingData {
    fun send(packId: String?) {
        send(this) {
            putString(ID, packId)
        }
    }
}
