/*
 * Drives Microsoft Office sign-in, sign-up and OneDrive linking through an OAuth activity, then
 * asks the backend to check the returned auth code. A caller picks a flow (sign-up, login or drive
 * link), which records the flow name and callback and launches the OAuth activity. The host
 * activity must forward its result to onActivityResult, which posts the auth code and sends the
 * response to the handler for the stored flow. Flow name, user data, auth id and new-user flag
 * live on the shared base class and survive recreation through the save/restore pair. Each outcome
 * hides the wait indicator and notifies the explicit callback, or else the host activity if it
 * implements the callback interface.
 */
package com.edmodo.app.page.auth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.page.auth.OAuthActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

interface OfficeLogin :
    OAuthLogin<OfficeLogin.OfficeLoginCallback, OfficeLogin.OneDriveCallback> {
    interface OfficeLoginCallback : OAuthLogin.OAuthLoginCallback
    interface OneDriveCallback : OAuthLogin.OAuthDriveCallback

    companion object {
        fun create(context: FragmentActivity): OfficeLogin {
            return OfficeLoginImpl(context)
        }
    }

    /**
     * Keeps the state that spans the OAuth round trip and routes the backend answer to the
     * flow-specific handlers that subclasses implement.
     */
    abstract class OfficeLoginBase(protected val context: FragmentActivity) :
        OfficeLogin, OAuthLogin.FlowResultCallback {
        /**
         * Picks the result handler in checkTokenSignIn; any value other than the three known flow
         * names only hides the wait indicator.
         */
        protected var flow: String = ""
        protected var userData: OAuthUserData? = null
        /**
         * Set from the token check response and read later by linkOAuthAccount, so that call only
         * has a useful id after a login or sign-up check has finished.
         */
        protected var authId: Long = 0L
            private set
        protected var isNewUser: Boolean = false
            private set

        /**
         * Saves every field that checkTokenSignIn and the flow handlers read, because the host
         * activity may be recreated while the OAuth activity is in front.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            outState.putString("office_login_flow", flow)
            outState.putParcelable("office_login_user_data", userData)
            outState.putLong("office_login_auth_id", authId)
            outState.putBoolean("office_login_is_new_user", isNewUser)
        }

        override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
            savedInstanceState?.let {
                flow = it.getString("office_login_flow") ?: ""
                userData = it.getParcelable("office_login_user_data")
                // Falls back to the current value, so a bundle without this key leaves the auth id
                // unchanged.
                authId = it.getLong("office_login_auth_id", authId)
                isNewUser = it.getBoolean("office_login_is_new_user")
            }
        }

        /**
         * The user type comes from userData, which only signUp sets; login and drive linking pass
         * 0 unless earlier user data is still held.
         */
        protected fun startOAuth(title: String? = null) {
            val intent = OAuthActivity.createIntent(
                0,
                userData?.userType ?: 0,
                title,
                "flow_sso_callback"
            )
            // Request code 700 must match the branch in onActivityResult, or the result is never
            // handled.
            context.startActivityForResult(intent, Code.OAUTH_ONEDRIVE_LOGIN)
        }

        /**
         * Returns true for request code 700 even when the user cancelled, so the host knows the
         * result was consumed; other codes return false and are left to the host.
         */
        override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): Boolean = when (requestCode) {
            Code.OAUTH_ONEDRIVE_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or a missing auth code reaches checkTokenSignIn as null,
                    // and it returns without calling the backend.
                    checkTokenSignIn(OAuthActivity.getSignInResultFromIntent(data)?.callbackAuthCode)
                }
                true
            }

            else -> false
        }

        /**
         * Shows a wait indicator, posts the Office auth code, and hands the response (null on
         * failure) to the handler for the stored flow; each handler hides the indicator once it
         * reaches a final outcome.
         */
        private fun checkTokenSignIn(authCode: String?) {
            if (authCode.isNullOrBlank()) return
            context.launchUI {
                context.showWaitIndicator(false)
                // Default status reported to the login flow when the failure carries no network
                // status. For example, a NetworkError with status 401 gives
                // onFlowLoginResult(null, 401, message), which falls to its else branch and
                // reports onLoginError(401, message).
                var statusCode = OAuthLogin.CODE_UNKNOWN_ERROR
                var statusMessage: String? = null
                val response = try {
                    withIO {
                        OneAPI.getService<OmniauthCallbacksService>().checkTokenSignIn(
                            "office",
                            authCode
                        )
                    }
                } catch (exception: Exception) {
                    if (exception is NetworkError) {
                        statusCode = exception.statusCode
                        statusMessage = exception.message
                    }
                    LogUtil.e(exception) { "${AppSettings.current.platformDomain}: Office SSO failed $flow" }
                    null
                }
                // Both fields are reset on every check, so a failed call leaves authId at 0 and
                // isNewUser false.
                authId = response?.authId ?: 0L
                isNewUser = response?.accountStatus == "new"
                when (flow) {
                    "flow_sso" -> onFlowSsoResult(response)
                    "flow_login" -> onFlowLoginResult(response, statusCode, statusMessage)
                    "flow_sign_up" -> onFlowSignUpResult(response)
                    else -> context.hideWaitIndicator()
                }
            }
        }
    }

    /**
     * Adds OneDrive link, unlink and single-sign-on checks on top of the shared OAuth round trip.
     */
    abstract class OneDriveImpl(context: FragmentActivity) : OfficeLoginBase(context) {
        private var driveCallback: OneDriveCallback? = null

        /**
         * A callback passed to a call wins; without one, the host activity is used when it
         * implements OneDriveCallback.
         */
        private val currentDriveCallback: OneDriveCallback?
            get() = driveCallback ?: (context as? OneDriveCallback)

        /**
         * Reports whether an Office SSO account exists; a null response counts as false, and only
         * NetworkError maps to onSingleSignOnError.
         */
        override fun checkSingleSignOn(callback: OneDriveCallback?) {
            this.driveCallback = callback
            context.launchUI {
                try {
                    val response = withIO {
                        OneAPI.getService<OmniauthCallbacksService>().getSsoUserExists("office")
                    }
                    currentDriveCallback?.onSingleSignOnStatus(response?.isExists ?: false)
                } catch (exception: NetworkError) {
                    currentDriveCallback?.onSingleSignOnError()
                }
            }
        }

        /**
         * Sets the SSO flow before launching OAuth, so the later result is handled by
         * onFlowSsoResult.
         */
        override fun linkDrive(callback: OneDriveCallback?) {
            flow = "flow_sso"
            this.driveCallback = callback
            startOAuth(context.getString(R.string.signin_with_microsoft))
        }

        /**
         * Asks the backend to unlink Office from the current session; a response without result ==
         * true reports error 101.
         */
        override fun unlinkDrive(callback: OneDriveCallback?) {
            this.driveCallback = callback
            context.launchUI {
                try {
                    val response = withIO {
                        OneAPI.getService<OmniauthCallbacksService>().unlinkAccount(
                            AppSession.accessToken.orEmpty(),
                            "office"
                        )
                    }
                    // The stored Office 365 token is overwritten off the main thread before
                    // success is reported.
                    if (response?.result == true) {
                        withIO { AppSession.office365AccessToken = "" }
                        currentDriveCallback?.onUnlinkDriveSuccess()
                    } else {
                        currentDriveCallback?.onUnlinkDriveError(OAuthLogin.CODE_UNKNOWN_ERROR)
                    }
                } catch (exception: NetworkError) {
                    // A network error whose message contains the localized last-SSO-disconnect
                    // text maps to code 104; any other network error is reported through
                    // onSingleSignOnError.
                    if (exception.message?.contains(
                            Edmodo.getStringById(R.string.last_sso_disconnect_error),
                            ignoreCase = true
                        ) == true
                    ) {
                        currentDriveCallback?.onUnlinkDriveError(OAuthLogin.CODE_LAST_SSO_CANNOT_DISCONNECT)
                    } else {
                        currentDriveCallback?.onSingleSignOnError()
                    }
                }
            }
        }

        /**
         * Decides how to link based on account status: an existing account owned by the current
         * user is already linked, an existing account owned by another user fails with 102, and an
         * existing account with no user or a new account is linked to the current user. Any other
         * status, including a null response, fails with 101.
         */
        override suspend fun onFlowSsoResult(response: GoogleLoginResponse?) {
            val currentUserId = withIO { AppSession.currentUserId }
            when (response?.accountStatus) {
                "exists" -> {
                    when {
                        // The user id is compared with the session user id read on the IO
                        // dispatcher.
                        response.user?.id == currentUserId -> {
                            onLinkDriveSuccess(response.personalInfo?.email)
                        }

                        response.user != null -> {
                            onLinkDriveError(OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED)
                        }

                        else -> {
                            linkCurrentAccount(
                                currentUserId = currentUserId,
                                authId = response.authId,
                                account = response.personalInfo?.email
                            )
                        }
                    }
                }

                "new" -> {
                    linkCurrentAccount(
                        currentUserId = currentUserId,
                        authId = response.authId,
                        account = response.personalInfo?.email
                    )
                }

                else -> onLinkDriveError()
            }
        }

        /**
         * Links the auth id to the given user; any exception is logged and treated as a null
         * response, which reports error 101.
         */
        private suspend fun linkCurrentAccount(
            currentUserId: Long,
            authId: Long,
            account: String? = null
        ) {
            val response: GoogleLoginResponse? = try {
                withIO {
                    OneAPI.getService<OmniauthCallbacksService>().tokenAccountLink(
                        "office",
                        authId,
                        currentUserId
                    )
                }
            } catch (exception: Exception) {
                LogUtil.e(exception)
                null
            }
            if (response != null) {
                onLinkDriveSuccess(account)
            } else {
                onLinkDriveError()
            }
        }

        /**
         * Notifies both the no-argument and the account variants of onLinkDriveSuccess on the same
         * callback.
         */
        private fun onLinkDriveSuccess(account: String? = null) {
            context.hideWaitIndicator()
            currentDriveCallback?.onLinkDriveSuccess()
            currentDriveCallback?.onLinkDriveSuccess(account)
        }

        /**
         * Hides the wait indicator before notifying, so the callback runs with the indicator
         * already gone.
         */
        private fun onLinkDriveError(errorCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR) {
            context.hideWaitIndicator()
            currentDriveCallback?.onLinkDriveError(errorCode)
        }
    }

    /**
     * Handles login and sign-up on top of the drive flows, ending with a User or an error code for
     * the login callback.
     */
    class OfficeLoginImpl(context: FragmentActivity) : OneDriveImpl(context) {
        private var loginCallback: OfficeLoginCallback? = null

        /**
         * The same lookup as the drive callback: the explicit callback first, then the host
         * activity if it implements OfficeLoginCallback.
         */
        private val currentLoginCallback: OfficeLoginCallback?
            get() = loginCallback ?: (context as? OfficeLoginCallback)

        /**
         * Stores userData before launching OAuth, because onAccountNew needs it to build the
         * sign-up request and startOAuth reads its user type.
         */
        override fun signUp(
            userData: OAuthUserData,
            callback: OfficeLoginCallback?
        ) {
            flow = "flow_sign_up"
            this.userData = userData
            this.loginCallback = callback
            startOAuth(context.getString(R.string.signup_with_microsoft))
        }

        override fun login(callback: OfficeLoginCallback?) {
            flow = "flow_login"
            this.loginCallback = callback
            context.launchUI {
                startOAuth(context.getString(R.string.signin_with_microsoft))
            }
        }

        /**
         * An unknown account for login is reported as 103; a null response passes on the status
         * code and message from checkTokenSignIn.
         */
        override suspend fun onFlowLoginResult(
            response: GoogleLoginResponse?,
            errorCode: Int,
            errorMessage: String?
        ) {
            when (response?.accountStatus) {
                "exists" -> onAccountExists(response)
                "new" -> onLoginError(OAuthLogin.CODE_ACCOUNT_NOT_EXISTS)
                else -> {
                    onLoginError(errorCode, errorMessage)
                }
            }
        }

        /**
         * Unlike login, a new account continues to sign-up with the Office profile data, and
         * failures always report the default code 101.
         */
        override suspend fun onFlowSignUpResult(response: GoogleLoginResponse?) {
            when (response?.accountStatus) {
                "exists" -> onAccountExists(response)
                "new" -> onAccountNew(response.personalInfo)
                else -> onLoginError()
            }
        }

        /**
         * An account with a user signs in directly; one without a user needs the password for its
         * email (passed with mode 2) so the host can link it; with no email the flow fails.
         */
        private fun onAccountExists(response: GoogleLoginResponse) {
            if (response.user != null) {
                // Tokens are written to the session before fetching the profile, so the profile
                // call can use them.
                AppSession.accessToken = response.accessToken
                AppSession.refreshToken = response.refreshToken
                AppSession.expireInSecond = -1
                fetchCompleteUserInfo()
            } else {
                val email = response.personalInfo?.email
                if (!email.isNullOrBlank()) {
                    context.hideWaitIndicator()
                    currentLoginCallback?.onRequirePasswordForLinkAccount(email, 2)
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Copies email and names from the Office profile into the stored sign-up data; a missing
         * email or a missing signUp call reports error 101.
         */
        private fun onAccountNew(account: GoogleLoginResponse.PersonalInfo?) {
            val email = account?.email
            val firstname = account?.givenName
            val lastname = account?.familyName
            val userData = userData
            if (!email.isNullOrEmpty() && userData != null) {
                currentLoginCallback?.onTryToSignUp(
                    userData.copy(
                        email = email,
                        firstName = firstname,
                        lastName = lastname
                    )
                )
            } else {
                onLoginError()
            }
        }

        /**
         * Links the auth id saved by the last token check to the given user and reports that user
         * as the login result; any exception reports error 101.
         */
        override fun linkOAuthAccount(user: User) {
            context.launchUI {
                val response = try {
                    withIO {
                        OneAPI.getService<OmniauthCallbacksService>().tokenAccountLink(
                            "office",
                            authId,
                            user.id
                        )
                    }
                } catch (exception: Exception) {
                    LogUtil.e(exception)
                    null
                }
                if (response != null) {
                    onLoginSuccess(user)
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Loads the signed-in user's profile without changing the session user; a null user or a
         * NetworkError reports error 101.
         */
        private fun fetchCompleteUserInfo() {
            context.launchUI {
                try {
                    val user = withIO {
                        OneAPI.getService<ProfilesService>().getMeWithoutSetSession()
                    }
                    user?.let { onLoginSuccess(it) } ?: onLoginError()
                } catch (exception: NetworkError) {
                    onLoginError()
                }
            }
        }

        /**
         * Passes isNewUser, which was set from the last token check, together with the user.
         */
        private fun onLoginSuccess(user: User) {
            context.hideWaitIndicator()
            currentLoginCallback?.onOAuthLoginSuccess(isNewUser, user)
        }

        /**
         * Code 101 is the default when no specific status is known.
         */
        private fun onLoginError(
            code: Int = OAuthLogin.CODE_UNKNOWN_ERROR,
            errorMessage: String? = null
        ) {
            context.hideWaitIndicator()
            currentLoginCallback?.onOAuthLoginError(code, errorMessage)
        }
    }
}
