/*
 * Exposes methods that a web page calls through the JavaScript bridge during an HNP session. It
 * forwards analytics events, closes the hosting activity and relays fullscreen changes to an
 * optional listener. A share request arrives as JSON, is parsed into JsShareParam and, after a
 * permission check, goes either to the system share chooser for the "vibe" type or to the in-app
 * attachable share flow built on a deep link. The context, share title and publisher id come from
 * DiscoverResourceJsInterface.
 */
package com.edmodo.app.page.discover.hnp

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.JsShareParam
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.page.discover.DiscoverResourceJsInterface
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil

class HnpJsInterface(
    context: Context?,
    shareTitle: String?,
    resourceId: Long,
    publisherId: Long,
    private val mListener: HnpJsInterfaceListener?
): DiscoverResourceJsInterface(context, shareTitle, resourceId, publisherId) {

    /**
     * Method called from JS when an extra analytics event needs to be sent.
     *
     * @param event - event name.
     */
    @JavascriptInterface
    override fun sendAnalyticsEvent(event: String?) {
        // Null or empty event names are dropped silently, so no page event is sent for them.
        if (event != null && event.isNotEmpty()) {
            TrackDiscover.sendPageEvent(
                23L,
                event
            )
        }
    }

    /**
     * Method called from JS when informed that HNP experience is being closed.
     */
    @JavascriptInterface
    fun closeExperience() {
        (mContext as Activity).finish()
    }

    /**
     * Method called from JS when user sets HNP iframe fullscreen or closed fullscreen.
     *
     * @param isFullscreen - fullscreen state passed from JS.
     */
    @JavascriptInterface
    fun setFullscreen(isFullscreen: String?) {
        // The raw string is passed on unparsed, and the listener decides how to read it. Nothing
        // happens when no listener was given.
        mListener?.onHnpFullScreen(isFullscreen)
    }

    /**
     * Method called from JS when user clicks share button.
     *
     * @param shareParamJson - param to be used for sharing.
     */
    @JavascriptInterface
    fun shareHNP(shareParamJson: String?) {
        if (!UserPermissionUtil.hasHnpShare()) {
            LogUtil.e { "No permission to share HNP" }
            return
        }

        // A null result ends the request without sharing.
        val shareParam = JsonUtil.fromJson(shareParamJson, JsShareParam::class.java)

        if (shareParam == null) {
            return
        }

        // The literal comes first, so the comparison is null-safe: a null type never matches and
        // falls through to internal sharing.
        if ("vibe" == shareParam.type) {
            externalShare(shareParam)
        } else {
            internalShare(shareParam)
        }
    }

    private fun internalShare(shareParam: JsShareParam) {
        val url = StringBuilder()
        url.append(AppSettings.current.hnpDeepLink)

        // For example, with type "x" and value "5" the link becomes hnpDeepLink?x=5. With no type,
        // the bare deep link is shared.
        if (!shareParam.type.isNullOrEmpty()) {
            url.append("?")
            url.append(shareParam.type)
            url.append("=")
            url.append(shareParam.getValue())
        }

        // Only a FragmentActivity can host the share flow; with any other context this method does
        // nothing.
        if (mContext is FragmentActivity) {
            val link = Link(
                mShareTitle,
                url.toString(),
                shareParam.thumbnailUrl,
                false
            )
            link.description = shareParam.title

            MessageUtil.onAttachableShareButtonClick(
                mContext as FragmentActivity, link, mPublisherId, null
            )
        }
    }

    private fun externalShare(shareParam: JsShareParam) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"

        sendIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            if (mContext != null) mContext!!.getString(R.string.share) else null
        )
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareParam.thumbnailUrl)

        val chooserTitle = if (mContext != null) mContext!!.getString(R.string.share_via) else null
        // The chooser's IntentSender fires this broadcast to HnpExternalShareReceiver, carrying
        // the share type, once the user picks a target. Because request code 0 is reused with
        // FLAG_UPDATE_CURRENT, each share replaces the extra on the pending intent.
        val broadcastIntent = Intent(mContext, HnpExternalShareReceiver::class.java)
        broadcastIntent.putExtra("hnp_share_type", shareParam.type)
        val pendingIntent = PendingIntent.getBroadcast(
            mContext, 0, broadcastIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        mContext?.startActivity(
            Intent.createChooser(
                sendIntent, chooserTitle, pendingIntent.intentSender
            )
        )
    }

    interface HnpJsInterfaceListener {
        fun onHnpFullScreen(isFullscreen: String?)
    }
}
