/*
 * Sends a share to another app with the post's id and hashtags, filled in by
 * ShareExternalAppSenderInvoke.
 */
package com.edmodo.app.track

interface ShareExternalAppSender : ITrackingData {
    fun send(messageId: Long, hashtags: List<String>?) {
        send(this, ShareExternalAppSenderInvoke(this, messageId, hashtags))
    }
}
