/*
 * Stand-in for Google Sign-In of Google Play services (not served here): there is no sign-in screen to open and
 * no result to read, since Play services are not available in this build.
 */
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.common.api.GoogleApiClient

class GoogleSignInApi internal constructor() {
    fun getSignInIntent(client: GoogleApiClient): Intent? = null

    fun getSignInResultFromIntent(data: Intent?): GoogleSignInResult? = null

    fun signOut(client: GoogleApiClient) {}
}
