/*
 * Callback for failed logins, carrying a status code and optional message.
 */
package com.edmodo.app.page.auth.step

interface LoginFailedListener {
    fun onInvalidCredentials(statusCode: Int, errorMessage: String? = null)
}
