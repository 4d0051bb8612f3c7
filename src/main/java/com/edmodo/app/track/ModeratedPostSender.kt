/*
 * Sends a moderation event with the kind of item moderated: "message", "reply" or "sub_reply".
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.MODERATED_ITEM_TYPE

interface ModeratedPostSender : ITrackingData {
    fun send(moderatedItemType: String) {
        send(this) {
            putString(MODERATED_ITEM_TYPE, moderatedItemType)
        }
    }
}
