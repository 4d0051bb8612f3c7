/*
 * Sends a share within the app with its context, the post's id, hashtags, recipients and share
 * type, filled in by ShareInternalServerSenderInvoke.
 */
package com.edmodo.app.track

interface ShareInternalServerSender : ITrackingData {
    fun send(context: String, messageId: Long, hashtags: List<String>?, recipientIdList: List<Long>?, shareType: Int) {
        send(this, ShareInternalServerSenderInvoke(this, context, messageId, hashtags, recipientIdList, shareType))
    }
}
