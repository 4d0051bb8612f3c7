/*
 * Host side of the terms, privacy and help links on the auth pages: each link passes one of
 * PrivacyPolicyHelper's page codes, and the host opens the page that the helper names for it.
 */
package com.edmodo.app.page.auth.step

interface GoPrivacyPolicyListener {
    fun onLoadWebView(pageToLoad: Int)
}
