/*
 * Stand-in for Google Sign-In of Google Play services (not served here): names an API a GoogleApiClient is built
 * with, together with its options type.
 */
package com.google.android.gms.common.api

class Api<O>(val name: String)
