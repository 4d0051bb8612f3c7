/*
 * Stand-in for Firebase Dynamic Links (not served here): there is no link service to resolve a
 * short link with, so every lookup fails with "not available".
 */
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }

    fun getDynamicLink(link: Uri): Task<PendingDynamicLinkData?> =
        Tasks.forException(IllegalStateException("Dynamic links are not available: $link"))
}
