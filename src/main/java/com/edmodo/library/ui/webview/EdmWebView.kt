/*
 * Extends WebView so that page loads add an Accept-Language header built from the device locale,
 * unless autoLanguageHeader is false. Both loadUrl overloads go through the one that takes a
 * header map.
 */
package com.edmodo.library.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import com.edmodo.app.util.DeviceUtil

/**
 * EdmoWebView extended from [WebView], helping to modify commonly use cases in EdmoWebView
 *
 */
open class EdmWebView : WebView {
    var autoLanguageHeader: Boolean

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        autoLanguageHeader: Boolean = true
    ) : super(getFixedContext(context), attrs, defStyleAttr) {
        this.autoLanguageHeader = autoLanguageHeader
    }

    override fun loadUrl(url: String) {
        loadUrl(url, mutableMapOf())
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String?>) {
        if (autoLanguageHeader) {
            // The map is copied because the caller passes a read-only Map that is not changed
            // here.
            val headers = additionalHttpHeaders.toMutableMap()
            // A header the caller supplied is kept. The locale tag is added only when the key is
            // missing, and the key must match exactly, so a key written in lower case counts as
            // missing.
            if (!headers.containsKey(HEADER_LANGUAGE)) {
                val locale = DeviceUtil.getDeviceLocale(context)
                headers[HEADER_LANGUAGE] = DeviceUtil.toLanguageTag(locale)
            }
            super.loadUrl(url, headers)
        } else {
            super.loadUrl(url, additionalHttpHeaders)
        }
    }

    companion object {
        private const val HEADER_LANGUAGE = "Accept-Language"

        private fun getFixedContext(context: Context): Context {
            return context
        }
    }
}
