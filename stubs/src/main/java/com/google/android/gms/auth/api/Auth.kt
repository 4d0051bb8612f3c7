/*
 * Stand-in for Google Sign-In of Google Play services (not served here): the sign-in API and its entry points.
 */
package com.google.android.gms.auth.api

import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Api

object Auth {
    @JvmField
    val GOOGLE_SIGN_IN_API: Api<GoogleSignInOptions> = Api("Auth.GOOGLE_SIGN_IN_API")

    @JvmField
    val GoogleSignInApi: GoogleSignInApi = GoogleSignInApi()
}
