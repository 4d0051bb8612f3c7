/*
 * Stand-in for Firebase Cloud Messaging (not served here): one push message, read from the extras
 * it is delivered with. Keys starting with "google." or "gcm." are the message's own fields (the
 * notification part under "gcm.notification."); every other key is data.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    companion object {
        const val PRIORITY_UNKNOWN = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_NORMAL = 2
    }

    val data: Map<String, String> by lazy {
        bundle.keySet()
            .filter { !it.startsWith("google.") && !it.startsWith("gcm.") && it != "from" && it != "collapse_key" }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()
    }

    /**
     * Null when the message has no notification part.
     */
    val notification: Notification? by lazy {
        if (bundle.keySet().any { it.startsWith("gcm.notification.") }) Notification(bundle) else null
    }

    val priority: Int
        get() = priorityOf(bundle.getString("google.delivered_priority") ?: bundle.getString("google.priority"))

    val originalPriority: Int
        get() = priorityOf(bundle.getString("google.original_priority") ?: bundle.getString("google.priority"))

    private fun priorityOf(value: String?): Int = when (value) {
        "high" -> PRIORITY_HIGH
        "normal" -> PRIORITY_NORMAL
        else -> PRIORITY_UNKNOWN
    }

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString("gcm.notification.title")
        val body: String? = bundle.getString("gcm.notification.body")
        val clickAction: String? = bundle.getString("gcm.notification.click_action")
    }
}
