/*
 * Receives the callback that the system share chooser sends after the user picks a target app for
 * an HNP "vibe" share (HnpJsInterface.externalShare), and reports that share as an HNP page event
 * named after the share type. Any exception while tracking is printed and swallowed, so the
 * receiver never throws.
 */
package com.edmodo.app.page.discover.hnp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.edmodo.app.track.TrackDiscover

class HnpExternalShareReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Without a share type there is nothing to report.
        val shareType = intent.getStringExtra(EXTRA_SHARE_TYPE)
        if (shareType.isNullOrEmpty()) {
            return
        }
        try {
            TrackDiscover.HnpPageEvent().send("${shareType}_external_share")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val EXTRA_SHARE_TYPE = "hnp_share_type"
    }
}
