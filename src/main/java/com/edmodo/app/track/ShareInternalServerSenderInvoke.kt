/*
 * A callable that fills a ShareInternalServerSender with the share context, message id, optional
 * hashtags and recipient ids, and the share type, then calls putValueListForCount. Null or empty
 * lists are skipped rather than written as empty.
 */
package com.edmodo.app.track

internal class ShareInternalServerSenderInvoke(
    private val sender: ShareInternalServerSender,
    private val context: String,
    private val messageId: Long,
    private val hashtags: List<String>?,
    private val recipientIdList: List<Long>?,
    private val shareType: Int,
) : () -> Unit {
    override fun invoke() {
        sender.run {
            putString("context", context)
            putLong("message_id", messageId)
            if (!hashtags.isNullOrEmpty()) {
                putStringList("hashtags", hashtags)
            }
            if (!recipientIdList.isNullOrEmpty()) {
                putLongList("recipient_id", recipientIdList)
            }
            // share_type is written as a one-element list of Long. For example, 3 becomes [3L].
            putLongList("share_type", listOf(shareType.toLong()))
            putValueListForCount()
        }
    }
}
