/*
 * Records a post-send click with its context, target, origin and any attachment maps.
 */
package com.edmodo.app.track

interface ActionSendPostClickSender : ITrackingData {

    fun send(context: String, attachments: List<Map<String, String>>?,
             postTo: String, from: String, parentPostId: String? = null) {
        send(this) {
            putString("context", context)
            putMapList("attachment", attachments)
            putString("post_to", postTo)
            putString("from", from)
            // This is null whenever the caller gives no parent post ID.
            putString("parent_post_id", parentPostId)
        }
    }
}
