/*
 * Stand-in for Google Sign-In of Google Play services (not served here): the signed-in Google account.
 */
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount(
    val email: String?,
    val givenName: String?,
    val familyName: String?,
    val photoUrl: Uri?,
    val idToken: String?,
    val serverAuthCode: String?
)
