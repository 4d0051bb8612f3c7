/*
 * Fetches a link's content info to decide whether it points to a web page or a downloadable file.
 * Web pages open as a link or embed, and anything else is wrapped in a File and shown as a file.
 * Network errors end in a toast and a log entry instead of being rethrown.
 */
package com.edmodo.app.util

import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

internal suspend fun determineIfLinkIsFileInternal(
    context: Context?,
    link: Link,
    previewAbility: Int,
    intentCallback: AttachmentsUtil.ActivityIntentCallback?
) {
    try {
        val contentInfo = withIO {
            ThirdPartyAPI.service.getContentInfo(link.linkUrl.orEmpty())
        }
        // Drops parameters after the first semicolon, so "text/html; charset=utf-8" becomes
        // "text/html"; a null response gives an empty string, which goes down the file path.
        val contentType = contentInfo?.contentType.orEmpty().let {
            val index = it.indexOf(";")
            if (index != -1) it.substring(0, index) else it
        }
        // If the content type is "text/html", the link is a web page. If it's anything else, we
        // assume it's a downloadable file.
        if (contentType == "text/html") {
            AttachmentsUtil.showLinkOrEmbed(context, link, previewAbility, intentCallback)
        } else {
            val file = File(link.id, link.title, link.linkUrl, link.thumbUrl)
            AttachmentsUtil.showFile(context, file, previewAbility)
        }
    } catch (e: NetworkError) {
        // Status 1004 gets its own unsecure-URL message, and every other network error uses the
        // generic handler toast.
        if (e.statusCode == 1004) {
            ToastUtil.showShort(R.string.error_unsecure_url)
        } else {
            NetworkErrorHandler.showToast(e)
        }
        LogUtil.e { "Error getting content data" }
    }
}
