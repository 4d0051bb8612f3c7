/*
 * A no-argument callback for the what's new tour. It starts the app's web view screen on the
 * what's new URL from the current settings, titled with the what_s_new string, and then sends a
 * LearnMoreClick event.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackAnnouncementModal
import com.edmodo.app.util.ActivityUtil

/**
 * @Class WhatsNewLearnMoreAction
 *
 * @Desc
 *  Learn more in the what's new tour
 *
 */
internal class WhatsNewLearnMoreAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        ActivityUtil.startActivity(
            context,
            EdmodoWebViewActivity.createIntent(
                ActionHelper.getString(R.string.what_s_new),
                AppSettings.current.whatsNewUrl,
                null
            )
        )
        // The event is sent only after startActivity returns, so an exception thrown while
        // starting the screen also skips it.
        TrackAnnouncementModal.LearnMoreClick().send()
    }
}
