/*
 * Reads the current Firebase Cloud Messaging token and shows it in a selectable-text dialog over
 * the settings fragment's activity.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.library.core.kotlin.launchUI
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope

internal class FcmTokenRegistration(private val fragment: SettingsFragment) {
    fun register(scope: CoroutineScope) {
        // Only a success listener is attached, so a failed token lookup shows nothing.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { fcmToken ->
                scope.launchUI {
                    AlertDialogFactory.showSelectableTextDialog(
                        fragment.activity,
                        fcmToken
                    )
                }
            }
    }
}
