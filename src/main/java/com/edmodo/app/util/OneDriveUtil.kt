/*
 * Treats a URL as SharePoint when its parsed host contains the SharePoint domain, and builds a
 * download variant of such URLs.
 */
package com.edmodo.app.util

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object OneDriveUtil {

    /**
     * Null for strings OkHttp cannot parse, which both public functions then treat as not
     * SharePoint.
     */
    private fun getHost(url: String): String? = url.toHttpUrlOrNull()?.toUrl()?.host

    // Append "?download=1" to Microsoft OneDrive SharePoint links.
    @JvmStatic
    fun getFixedUrl(url: String?): String? =
        if (url?.let { getHost(it)?.contains("sharepoint.com") } == true) "$url?download=1" else url

    /**
     * False for a null URL or one that does not parse.
     */
    @JvmStatic
    fun hasSharePointUrl(url: String?): Boolean =
        url?.let {
            return getHost(it)?.contains("sharepoint.com") == true
        } == true
}
