/*
 * Keeps cookies in memory, keyed by host name only. Each response replaces that host's whole list,
 * and later requests to the host get the list back, or an empty list.
 */
package com.edmodo.network.internal

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

internal class TempCookieJarForRedirect : CookieJar {
    private val cookieMap = ConcurrentHashMap<String, List<Cookie>>()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieMap[url.host] ?: emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieMap[url.host] = cookies
    }
}
