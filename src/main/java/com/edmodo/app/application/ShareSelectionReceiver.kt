/*
 * Receives the callback that the share chooser sends after the user picks a target app, and
 * records an analytics event for that choice. onReceive routes by extras: a non-zero resource_id
 * means a resource share, and anything else is treated as a message share. Both paths read the
 * chosen component from EXTRA_CHOSEN_COMPONENT and match its package name by substring against the
 * FACEBOOK, TWITTER and PINTEREST constants. Any exception while tracking is printed and
 * swallowed, so the receiver never throws.
 */
package com.edmodo.app.application

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.edmodo.app.track.TrackDiscoverResourceDetailsPage
import com.edmodo.app.track.TrackShare
import java.util.Locale

class ShareSelectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.extras == null) {
            return
        }

        // A missing resource_id reads as 0, so such intents go to trackMessage.
        if (intent.getLongExtra("resource_id", 0) != 0L) {
            trackResource(intent)
        } else {
            trackMessage(intent)
        }
    }

    private fun trackResource(intent: Intent) {
        var socialNetwork = ""

        if (intent.extras != null) {
            val resourceId = intent.getLongExtra("resource_id", 0)
            val resourceType = intent.getStringExtra("resource_type")
            val isPrivate = intent.getBooleanExtra("is_private", false)

            try {
                // Get the name of the application that received the share
                val selectedApp = intent.extras?.get(KEY_EXTERNAL_APP) as? ComponentName
                val appPackage = selectedApp?.packageName.orEmpty()

                // Matching is by substring, and the first match in this order wins. An unmatched
                // or missing app still sends the event, with an empty network.
                socialNetwork = if (appPackage.contains(FACEBOOK)) {
                    "facebook"
                } else if (appPackage.contains(TWITTER)) {
                    "twitter"
                } else if (appPackage.contains(PINTEREST)) {
                    "pinterest"
                } else {
                    ""
                }

                val track = TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsShareSocialMediaClick()
                // Upper-casing with Locale.US keeps the label the same whatever the device locale
                // is.
                track.send(isPrivate, resourceId, resourceType, socialNetwork.uppercase(Locale.US))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun trackMessage(intent: Intent) {
        if (intent.extras != null) {
            val messageId =
                if (intent.hasExtra("message_id")) intent.getLongExtra("message_id", 0) else 0L

            // A share without a non-zero message_id records nothing.
            if (messageId == 0L)
                return

            // May be null; it is passed to the tracker as is.
            val hashtags =
                if (intent.hasExtra("hashtags")) intent.getStringArrayListExtra("hashtags") else null

            try {
                // Get the name of the application that received the share
                val selectedApp = intent.extras?.get(KEY_EXTERNAL_APP) as? ComponentName
                val appPackage = selectedApp?.packageName.orEmpty()
                // Only two networks are tracked for posts. A PINTEREST match or any other app
                // sends no event.
                if (appPackage.contains(FACEBOOK)) {
                    TrackShare.SharePostToFacebookButtonClick().send(messageId, hashtags)
                } else if (appPackage.contains(TWITTER)) {
                    TrackShare.SharePostToTwitterButtonClick().send(messageId, hashtags)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * The platform puts the chosen component under this key on the intent it delivers after a
         * chooser selection.
         */
        private const val KEY_EXTERNAL_APP = Intent.EXTRA_CHOSEN_COMPONENT
        private const val FACEBOOK = "facebook"
        private const val TWITTER = "twitter"
        private const val PINTEREST = "pinterest"
    }
}
