/*
 * Stand-in for Firebase Cloud Messaging (not served here): there is no push service, so asking
 * for the device's push token fails with "not available".
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }

    val token: Task<String>
        get() = Tasks.forException(IllegalStateException("Push messaging is not available"))
}
