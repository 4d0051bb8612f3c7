/*
 * Opens attachments and plain URLs either in the in-app web view activity or in an external
 * browser. Each in-app launch first resolves a URL, either from the attachment's type through
 * checkAttachmentUrl or by normalising a string with UrlUtil.guessUrl, and then starts
 * EdmodoWebViewActivity in simple mode. If that throws, it starts the same activity again, built
 * from the attachment or the raw URL instead.
 */
package com.edmodo.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.common.EdmodoWebViewActivity
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.JvmStatic

object BrowserUtil {

    /**
     * Open an attachment in the Edmodo Custom Tabs from the given [context].
     *
     * @param context [Context] context to run the Custom Tab in.
     * @param attachment The [Attachable] who's url we should load.
     */
    fun launchEdmodoCustomTab(context: Context, attachment: Attachable, previewAbility: Int) {
        try {
            // Any exception while resolving or starting falls back to the web view intent built
            // from the attachment itself and the caller's preview ability.
            buildCustomTab(context, checkAttachmentUrl(attachment))
        } catch (e: Exception) {
            ActivityUtil.startActivity(
                context,
                EdmodoWebViewActivity.createIntent(
                    attachment,
                    previewAbility
                )
            )
        }
    }

    /**
     * Open the given [url] in the Edmodo Custom Tabs.
     */
    @JvmStatic
    fun launchEdmodoCustomTab(context: Context, url: String?) {
        try {
            // The normalised URL is tried first, while the fallback passes the raw, unnormalised
            // url.
            buildCustomTab(context, UrlUtil.guessUrl(url))
        } catch (e: Exception) {
            ActivityUtil.startActivity(
                context,
                EdmodoWebViewActivity.createIntent(
                    null,
                    url,
                    null
                )
            )
        }
    }

    /**
     * Open an [url] in an external browser application.
     *
     * @param context [Context] to fire the intent off
     * @param url The URL to open
     */
    fun launchToExternalBrowser(context: Context?, url: String?) {
        val webIntent = Intent(Intent.ACTION_VIEW)
        // ACTION_VIEW with the normalised URL lets the system choose which installed app handles
        // it.
        val contentUrlStr = UrlUtil.guessUrl(url)
        webIntent.data = Uri.parse(contentUrlStr)
        ActivityUtil.startActivity(context, webIntent)
    }

    /**
     * Builds and launches a Custom Tab for the given [attachment].
     */
    fun launchParentsCustomTab(
        context: Context,
        attachment: Attachable
    ) {
        try {
            buildCustomTab(context, checkAttachmentUrl(attachment))
        } catch (e: Exception) {
            // Unlike the other attachment launcher, this fallback always passes preview ability 0.
            ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(attachment, 0))
        }
    }

    fun getUrlFromEmbedlyCode(code: String?): String? {
        // Null or empty code yields null without any decoding.
        if (Check.isNullOrEmpty(code)) {
            return null
        }
        var url: String? = null
        try {
            // Percent-encoded text is decoded first so the scheme and the ? can be found
            // literally.
            val decodedCode = URLDecoder.decode(code, "UTF-8")
            // https is tried before http. The URL runs up to the first ? after its start, so no
            // scheme, or no ? after it, yields null.
            var startIndex = decodedCode.indexOf("https://")
            if (startIndex == -1) {
                startIndex = decodedCode.indexOf("http://")
            }
            val endIndex = decodedCode.indexOf("?", startIndex)
            if (startIndex != -1 && endIndex != -1) {
                url = decodedCode.substring(startIndex, endIndex)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return url
    }

    private fun checkAttachmentUrl(attachment: Attachable): String? {
        // Types not listed below resolve to an empty string rather than null.
        return when (attachment) {
            is Link -> {
                attachment.linkUrl
            }
            is Embed -> {
                // An empty originating link counts as missing, and the URL is then extracted from
                // the embed code.
                attachment.originatingLinkUrl?.takeIf { it.isNotEmpty() }
                    ?: getUrlFromEmbedlyCode(attachment.content)
            }
            is GoogleDriveLibraryItem -> {
                attachment.alternateLink
            }
            is Worksheet -> {
                attachment.linkUrl
            }
            else -> ""
        }
    }

    private fun buildCustomTab(context: Context, url: String?) {
        // Opens the URL-only EdmodoWebViewActivity (no preview or attachment actions); no separate
        // tab component is built here.
        ActivityUtil.startActivity(
            context,
            EdmodoWebViewActivity.createIntent(url)
        )
    }
}
