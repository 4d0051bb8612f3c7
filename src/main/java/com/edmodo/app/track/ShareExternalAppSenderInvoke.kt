/*
 * A callable that writes the message id into a ShareExternalAppSender, adds the hashtags only when
 * there are any, and then calls putValueListForCount.
 */
package com.edmodo.app.track

internal class ShareExternalAppSenderInvoke(
    private val sender: ShareExternalAppSender,
    private val messageId: Long,
    private val hashtags: List<String>?) : () -> Unit {
    override fun invoke() {
        sender.run {
            putLong("message_id", messageId)
            if (!hashtags.isNullOrEmpty()) {
                putStringList("hashtags", hashtags)
            }
            putValueListForCount()
        }
    }
}
