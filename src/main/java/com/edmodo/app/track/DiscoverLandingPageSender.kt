/*
 * Sends a landing-page tracking event carrying the utm_source, utm_medium, utm_campaign,
 * utm_content and utm_term query parameters taken from a deep-link URL.
 */
package com.edmodo.app.track

import android.net.Uri

interface DiscoverLandingPageSender : ITrackingData {
    fun send(deepLinkUrl: String?) {
        send(this) {
            if (deepLinkUrl != null) {
                // Parse errors are printed and not rethrown, so a malformed link only yields fewer
                // or no utm properties.
                try {
                    val uri = Uri.parse(deepLinkUrl).buildUpon().build()
                    if (uri != null) {
                        // Missing parameters are skipped; for example, "?utm_source=mail" adds
                        // only utm_source.
                        uri.getQueryParameter("utm_source")?.let {
                            putString("utm_source", it)
                        }
                        uri.getQueryParameter("utm_medium")?.let {
                            putString("utm_medium", it)
                        }
                        uri.getQueryParameter("utm_campaign")?.let {
                            putString("utm_campaign", it)
                        }
                        uri.getQueryParameter("utm_content")?.let {
                            putString("utm_content", it)
                        }
                        uri.getQueryParameter("utm_term")?.let {
                            putString("utm_term", it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
