/*
 * Returns a lambda that builds a Google SSO failure message from the platform domain and the flow.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.application.env.AppSettings

fun googleSsoFailure(base: GoogleLogin.GoogleLoginBase) = {
    AppSettings.current.platformDomain +
            ": Google SSO failed " + base.flow
}
