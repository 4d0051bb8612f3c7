/*
 * Stand-in for Google Sign-In of Google Play services (not served here): what a sign-in asks for (email, scopes,
 * id token, server auth code).
 */
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

/**
 * Sign-in options built by copying a base set into Builder; unlike Play services, an id token or
 * auth code request keeps only the client id, and forceCodeForRefreshToken is ignored.
 */
class GoogleSignInOptions private constructor(
    val requestsEmail: Boolean,
    val scopes: List<Scope>,
    val serverClientId: String?
) {
    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, emptyList(), null)
    }

    class Builder(options: GoogleSignInOptions) {
        private var requestsEmail = options.requestsEmail
        private val scopes = options.scopes.toMutableList()
        private var serverClientId = options.serverClientId

        fun requestEmail(): Builder = apply { requestsEmail = true }

        fun requestScopes(scope: Scope, vararg scopes: Scope): Builder = apply {
            this.scopes.add(scope)
            this.scopes.addAll(scopes)
        }

        fun requestIdToken(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun requestServerAuthCode(serverClientId: String, forceCodeForRefreshToken: Boolean): Builder =
            apply { this.serverClientId = serverClientId }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(requestsEmail, scopes.toList(), serverClientId)
    }
}
