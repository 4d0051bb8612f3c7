/*
 * Serves as a bridge that a WebView's page scripts call to share a Discover resource, close the
 * page, send analytics or open a link outside the app. Sharing is limited to teachers: it parses
 * the JSON share parameters, builds a Link attachable, and hands it with the publisher id to the
 * message share flow. Closing and sharing only act when the context is a FragmentActivity, and a
 * PublisherWebViewActivity context also supplies its recipients. The open class and protected
 * fields let subclasses reuse the share title, resource id and publisher id.
 */
package com.edmodo.app.page.discover

import android.content.Context
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.JsShareParam
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil

open class DiscoverResourceJsInterface(
    @JvmField protected var mContext: Context?,
    @JvmField protected var mShareTitle: String?,
    protected var mResourceId: Long,
    @JvmField protected var mPublisherId: Long,
) {
    @JavascriptInterface
    fun edmodo_mobile_share(shareParamJson: String?) {
        // Non-teachers get only a logged error, and JSON that parses to null is ignored without
        // notice.
        if (!AppSession.isTeacher()) {
            LogUtil.e { "Sharing is only available for teachers" }
            return
        }

        val jsShareParam = JsonUtil.fromJson(shareParamJson, JsShareParam::class.java)
        if (jsShareParam == null) {
            return
        }

        openShareSheet(jsShareParam)
    }

    @JavascriptInterface
    fun edmodo_mobile_close_web_view() {
        // Other kinds of context, or a null one, make this call do nothing.
        if (mContext is FragmentActivity) {
            (mContext as FragmentActivity).finish()
        }
    }

    @JavascriptInterface
    open fun sendAnalyticsEvent(event: String?) {
        // A resource id of 0 is treated as having no resource, so no event is sent; null or empty
        // event names are dropped as well.
        if (mResourceId != 0L) {
            if (!event.isNullOrEmpty()) {
                TrackDiscover.sendPageEvent(mResourceId, event)
            }
        }
    }

    @JavascriptInterface
    fun edmodo_mobile_open_external_browser(url: String?) {
        LogUtil.d { "Open external browser: $url" }
        // The URL is passed on as received, including null.
        BrowserUtil.launchToExternalBrowser(mContext, url)
    }

    private fun openShareSheet(jsShareParam: JsShareParam) {
        // Without a URL there is nothing to share, so the request is abandoned silently.
        if (jsShareParam.url.isNullOrEmpty()) {
            return
        }

        // The Link title is the share title given at construction, while the title from the script
        // becomes the description.
        val attachable = Link(mShareTitle, jsShareParam.url, jsShareParam.thumbnailUrl, false)
        attachable.description = jsShareParam.title

        if (mContext is FragmentActivity) {
            // Only a PublisherWebViewActivity provides recipients; any other activity shares with
            // null recipients.
            val recipients =
                if (mContext is PublisherWebViewActivity) {
                    (mContext as PublisherWebViewActivity).mRecipients
                } else {
                    null
                }
            MessageUtil.onAttachableShareButtonClick(
                mContext as FragmentActivity,
                attachable,
                mPublisherId,
                recipients,
            )
        }
    }
}
