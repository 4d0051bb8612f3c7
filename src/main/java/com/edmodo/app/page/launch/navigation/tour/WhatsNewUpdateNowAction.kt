/*
 * A callback that opens the app market listing for this app's own package name. Any exception is
 * logged rather than passed to the caller.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.library.core.LogUtil

/**
 * @Class WhatsNewUpdateNowAction
 *
 * @Desc
 *  Update app now in the what's new tour
 *
 */
internal class WhatsNewUpdateNowAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The FragmentActivity cast is also inside this try, so a context of another type throws a
        // ClassCastException that is caught and only logged, like a failed market launch.
        try {
            ActivityUtil.startActivity(
                context,
                AppUtil.getIntentForMarket((context as FragmentActivity).packageName)
            )
        } catch (e: Exception) {
            LogUtil.e(e) { "Failed to open the app market" }
        }
    }
}
