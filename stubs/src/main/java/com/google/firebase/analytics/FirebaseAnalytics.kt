/*
 * Stand-in for Firebase Analytics (not served here). Nothing leaves the device: the user id, user
 * properties and logged events are kept in memory, events in the order they were logged.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }

    var userId: String? = null
        private set

    val userProperties: MutableMap<String, String?> = LinkedHashMap()

    val events: MutableList<Pair<String, Bundle>> = mutableListOf()

    fun setUserId(id: String?) {
        userId = id
    }

    @Synchronized
    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to Bundle(params ?: Bundle()))
    }
}
