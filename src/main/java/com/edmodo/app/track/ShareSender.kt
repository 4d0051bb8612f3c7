/*
 * Sends a share click with the post's id and the page it was shared from, counted once.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.FROM
import com.edmodo.app.track.PROPERTY.MESSAGE_ID

interface ShareSender : ITrackingData {
    fun send(messageId: Long, fromPage: String?) {
        send(this) {
            putLong(MESSAGE_ID, messageId)
            putString(FROM, fromPage)
            putValueListForCount()
        }
    }
}
