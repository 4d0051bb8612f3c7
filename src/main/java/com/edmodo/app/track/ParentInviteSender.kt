/*
 * Sends a parent invitation event with what opened the invitation screen and the invitation's id
 * (-1 before an invitation exists).
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.KEY_INVITATION_ID
import com.edmodo.app.track.PROPERTY.KEY_TRIGGER

interface ParentInviteSender : ITrackingData {
    fun send(trigger: String?, invitationId: Long) {
        send(this) {
            putString(KEY_TRIGGER, trigger)
            putLong(KEY_INVITATION_ID, invitationId)
        }
    }
}
