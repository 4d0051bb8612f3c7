/*
 * Stand-in for Google Sign-In of Google Play services (not served here): the outcome of a sign-in.
 */
package com.google.android.gms.auth.api.signin

class GoogleSignInResult(val signInAccount: GoogleSignInAccount?, val isSuccess: Boolean)
