/*
 * Defines the contract for an OAuth login helper that a host screen drives. The host forwards
 * instance state and activity results, starts login, sign-up, single-sign-on checks or drive
 * linking, and gets outcomes through the callback types bound by the two type parameters. Shared
 * constants name the OAuth providers, error codes, linkable account kinds and flows.
 */
package com.edmodo.app.page.auth.login

import android.content.Intent
import android.os.Bundle
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.recipients.User

interface OAuthLogin<LoginCallback : OAuthLogin.OAuthLoginCallback, DriveCallback : OAuthLogin.OAuthDriveCallback> {

    companion object {
        const val OAUTH_TYPE_GOOGLE = "oauth_type_google"
        const val OAUTH_TYPE_OFFICE = "oauth_type_office"

        /**
         * Error codes for the error callbacks below. CODE_UNKNOWN_ERROR is also the default code
         * of onSingleSignOnError.
         */
        const val CODE_UNKNOWN_ERROR = 101
        const val CODE_ACCOUNT_NOT_EXISTS = 103

        const val CODE_ACCOUNT_ALREADY_MERGED = 102
        const val CODE_LAST_SSO_CANNOT_DISCONNECT = 104

        const val LINK_GOOGLE_ACCOUNT = 1
        const val LINK_OFFICE_ACCOUNT = 2

        const val FLOW_LOGIN = "flow_login"
        const val FLOW_SIGN_UP = "flow_sign_up"
        const val FLOW_SSO = "flow_sso"
    }

    fun onSaveInstanceState(outState: Bundle)
    fun onRestoreInstanceState(savedInstanceState: Bundle?)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    /**
     * Every callback parameter is nullable and defaults to null, so a caller may start an
     * operation without listening for its outcome.
     */
    fun login(callback: LoginCallback? = null)
    fun signUp(userData: OAuthUserData, callback: LoginCallback? = null)
    fun checkSingleSignOn(callback: DriveCallback? = null)
    fun linkDrive(callback: DriveCallback? = null)
    fun unlinkDrive(callback: DriveCallback? = null)
    fun linkOAuthAccount(user: User)

    interface FlowResultCallback {
        // These handlers are suspend functions, so callers must invoke them from a coroutine.
        suspend fun onFlowLoginResult(response: GoogleLoginResponse?, errorCode: Int, errorMessage: String?)
        suspend fun onFlowSignUpResult(response: GoogleLoginResponse?)
        suspend fun onFlowSsoResult(response: GoogleLoginResponse?)
    }

    interface OAuthLoginCallback {
        fun onTryToLogin(username: String, password: String)
        fun onTryToSignUp(userData: OAuthUserData)
        fun onOAuthLoginSuccess(isNewUser: Boolean, user: User)
        fun onOAuthLoginError(code: Int, errorMessage: String? = null)
        fun onRequirePasswordForLinkAccount(username: String, accountType: Int)
    }

    interface OAuthDriveCallback {
        fun onSingleSignOnStatus(isExists: Boolean)
        fun onSingleSignOnError(code: Int = CODE_UNKNOWN_ERROR)

        // Optional for implementers; does nothing by default.
        fun onLinkDriveSuccess(account: String? = null) {}
        /**
         * In Kotlin, a call with no argument resolves to this overload rather than the defaulted
         * one above. That default body therefore runs only when an account argument is passed.
         */
        fun onLinkDriveSuccess()
        fun onLinkDriveError(code: Int)

        fun onUnlinkDriveSuccess()
        fun onUnlinkDriveError(code: Int)
    }
}
