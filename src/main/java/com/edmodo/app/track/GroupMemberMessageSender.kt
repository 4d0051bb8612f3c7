/*
 * Sends a message-a-member click with the group, the member written to, and the roles of that
 * member and of the sender in the group.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.GROUP_ID
import com.edmodo.app.track.PROPERTY.RECIPIENT_ID
import com.edmodo.app.track.PROPERTY.RECIPIENT_ROLE
import com.edmodo.app.track.PROPERTY.SENDER_ROLE

interface GroupMemberMessageSender : ITrackingData {
    fun send(groupId: Long, recipientId: Long, recipientRole: String, senderRole: String) {
        send(this) {
            putLong(GROUP_ID, groupId)
            putLong(RECIPIENT_ID, recipientId)
            putString(RECIPIENT_ROLE, recipientRole)
            putString(SENDER_ROLE, senderRole)
        }
    }
}
