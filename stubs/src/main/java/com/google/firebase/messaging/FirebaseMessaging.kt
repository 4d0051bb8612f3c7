/*
 * Stand-in for Firebase Cloud Messaging (not served here): there is no push service behind it.
 * The device's push token is a local one, made once per install (process), so the app's push
 * registration with its own server runs; messages reach the app only when handed to its
 * FirebaseMessagingService as the service's MESSAGING_EVENT intent.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }

    private val localToken = "local-push-" + UUID.randomUUID()

    val token: Task<String>
        get() = Tasks.forResult(localToken)
}
