/*
 * Defines a login and sign-up contract and its implementation, which runs each network call on an
 * IO context and reports results to a callback from a coroutine launched on the lifecycle owner.
 * Sign-up, admin sign-up and both login variants store the callback, call the OneAPI service, and
 * turn failures into the integer codes in the companion object. Password login and callback-driven
 * sign-up both finish through onAuthenticationSuccess, which requests an OAuth token with the
 * authorization code and then fetches the current user. Only login keeps its Job, so cancel can
 * stop only a login request. Logout clears session state.
 */
package com.edmodo.app.page.auth.login

import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.authentication.RegistrationErrors
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.PlumberWebSocketClient
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.track.setAnonymousPropertiesIfNeeded
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

interface EdmodoLogin {

    /**
     * Registers a new user and, if a callback is given, logs the new user in.
     */
    fun signUp(userData: OAuthUserData, callback: EdmodoLoginCallback? = null)

    /**
     * Submits an admin registration; success is reported through onAdminSubmitSuccess, and no
     * login follows.
     */
    fun adminSignUp(userData: OAuthUserData, callback: EdmodoLoginCallback? = null)

    /**
     * login API using email/password
     * @param usernameOrEmail username or email
     * @param password password
     */
    fun login(
        usernameOrEmail: String? = null,
        password: String? = null,
        // a callback to be called after login success.
        callback: EdmodoLoginCallback? = null,
    )

    /**
     * login API using email/password without routing to specific page
     * @param usernameOrEmail username or email
     * @param password password
     * @param callback a callback to be called after login success.
     */
    fun loginWithoutRouting(
        usernameOrEmail: String? = null,
        password: String? = null,
        callback: EdmodoLoginCallback? = null,
    )

    /**
     * Only the coroutine started by login is tracked, so sign-up and loginWithoutRouting requests
     * are not stopped by this.
     */
    fun cancel()

    /**
     * Clear the session and all the user data.
     */
    fun logout()

    /**
     * Login result callback
     */
    interface EdmodoLoginCallback {
        /**
         * Called when login success. [isNewUser] indicates if it's a new registered user.
         */
        fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User)

        /**
         * Called when the admin sign up was submitted
         */
        fun onAdminSubmitSuccess() {}

        /**
         * Called when login fail
         */
        fun onEdmodoLoginError(errorCode: Int, error: NetworkError?)
    }

    class EdmodoLoginImpl(private val lifecycleOwner: LifecycleOwner) : EdmodoLogin {
        /**
         * Set only by login and cleared by cancel.
         */
        private var job: Job? = null

        /**
         * Overwritten by every sign-up or login call. The signUp error path and adminSignUp report
         * through this field rather than their own parameter, so a newer call's callback receives
         * those reports.
         */
        var loginCallback: EdmodoLoginCallback? = null
        override fun signUp(
            userData: OAuthUserData,
            callback: EdmodoLoginCallback?,
        ) {
            loginCallback = callback
            lifecycleOwner.launchUI {
                try {
                    // A NetworkError from registration falls to the outer catch and is mapped to a
                    // registration code.
                    val regCode = withIO { OneAPI.service.registerUser(userData) }
                    try {
                        // Without a callback the user is registered but not logged in.
                        if (callback != null) {
                            val user = onAuthenticationSuccess(regCode?.authorizationCode ?: "")
                            callback.onEdmodoLoginSuccess(true, user)
                        }
                    } catch (error: NetworkError) {
                        // Failures of the follow-up login are caught here, so they keep the status
                        // code set by onAuthenticationSuccess and never reach the registration
                        // mapping below.
                        callback?.onEdmodoLoginError(error.statusCode, error)
                    }
                } catch (error: NetworkError) {
                    val errorCode: Int
                    // When the error is not a ServerNetworkError, null is passed as the body.
                    val regErrors = JsonUtil.fromJson(
                        (error as? ServerNetworkError)?.body,
                        RegistrationErrors::class.java,
                    )
                    // A zero code is later replaced by CODE_UNKNOWN_ERROR.
                    if (regErrors == null) {
                        errorCode = 0
                    } else {
                        // later errors take precedence over earlier ones
                        var code = if (regErrors.groupCodeError.isNotEmpty()) CODE_INVALID_GROUP_ERROR else 0
                        // Example: a taken username plus an invalid email gives 506, because the
                        // email check runs after the username check.
                        if (regErrors.schoolCodeError.isNotEmpty()) {
                            code = CODE_INVALID_SCHOOL_ERROR
                        }
                        if (regErrors.usernameError.isNotEmpty()) {
                            code = if (regErrors.usernameError.contains("taken")) CODE_USERNAME_TAKEN_ERROR
                            else CODE_INVALID_USERNAME_ERROR
                        }
                        if (regErrors.emailError.isNotEmpty()) {
                            code = if (regErrors.emailError.contains("taken")) CODE_EMAIL_TAKEN_ERROR
                            else CODE_INVALID_EMAIL_ERROR
                        }
                        if (regErrors.parentPhoneNumberError.isNotEmpty()) {
                            code = CODE_INVALID_PARENT_PHONE_ERROR
                        }

                        // A licence hard-limit error overrides every field code with 605.
                        val hasExceededLimitation = regErrors.enterpriseLicenseHardLimitError.isNotEmpty()
                        errorCode = if (hasExceededLimitation) {
                            CODE_EXCEEDED_MAXIMUM_LIMITATION_ERROR
                        } else {
                            code
                        }
                    }
                    // An HTTP 409 overrides everything, including 605, with 507.
                    val finalErrorCode =
                        if (error.statusCode == 409) CODE_ACCOUNT_TAKEN_ERROR else errorCode
                    // No recognised field error gives 404 instead of 0.
                    loginCallback?.onEdmodoLoginError(
                        if (finalErrorCode == 0) CODE_UNKNOWN_ERROR else finalErrorCode,
                        error,
                    )
                }
            }
        }

        override fun adminSignUp(
            userData: OAuthUserData,
            callback: EdmodoLoginCallback?,
        ) {
            loginCallback = callback
            lifecycleOwner.launchUI {
                try {
                    // The response is discarded; success only means no NetworkError was thrown.
                    withIO { OneAPI.service.adminRegister(userData) }
                    loginCallback?.onAdminSubmitSuccess()
                } catch (error: NetworkError) {
                    // Only school and email errors are checked, and email wins when both are
                    // present. Unlike signUp, a zero code is passed to the callback unchanged.
                    var errorCode = 0
                    val regErrors = JsonUtil.fromJson(
                        (error as? ServerNetworkError)?.body,
                        RegistrationErrors::class.java,
                    )
                    if (regErrors != null) {
                        if (regErrors.schoolCodeError.isNotEmpty()) {
                            errorCode = CODE_INVALID_SCHOOL_ERROR
                        }
                        if (regErrors.emailError.isNotEmpty()) {
                            errorCode = if (regErrors.emailError.contains("taken")) CODE_EMAIL_TAKEN_ERROR
                            else CODE_INVALID_EMAIL_ERROR
                        }
                    }

                    loginCallback?.onEdmodoLoginError(errorCode, error)
                }
            }
        }

        override fun login(
            usernameOrEmail: String?,
            password: String?,
            callback: EdmodoLoginCallback?,
        ) {
            loginCallback = callback
            // Kept so cancel can stop it; a second login replaces the reference to the first job.
            job = lifecycleOwner.launchUI {
                try {
                    val user = doLogin(usernameOrEmail, password)
                    callback?.onEdmodoLoginSuccess(false, user)
                } catch (error: NetworkError) {
                    // Codes 602 and 603 from onAuthenticationSuccess pass through. Any other
                    // failure, including a rejected login request, becomes 601; for example, a
                    // server rejection with status 401 is reported as 601.
                    if (error.statusCode != CODE_OAUTH_FAILED_ERROR && error.statusCode != CODE_GET_USER_INFO_ERROR) {
                        callback?.onEdmodoLoginError(CODE_LOGIN_FAILED_ERROR, error)
                    } else {
                        callback?.onEdmodoLoginError(error.statusCode, error)
                    }
                }
            }
        }

        override fun loginWithoutRouting(
            usernameOrEmail: String?,
            password: String?,
            callback: EdmodoLoginCallback?,
        ) {
            loginCallback = callback
            // Not stored in job, so cancel does not affect it; otherwise it behaves exactly like
            // login.
            lifecycleOwner.launchUI {
                try {
                    val user = doLogin(usernameOrEmail, password)
                    callback?.onEdmodoLoginSuccess(false, user)
                } catch (error: NetworkError) {
                    if (error.statusCode != CODE_OAUTH_FAILED_ERROR && error.statusCode != CODE_GET_USER_INFO_ERROR) {
                        callback?.onEdmodoLoginError(CODE_LOGIN_FAILED_ERROR, error)
                    } else {
                        callback?.onEdmodoLoginError(error.statusCode, error)
                    }
                }
            }
        }

        override fun cancel() {
            // Clearing job afterwards makes a repeated cancel a no-op.
            job?.cancel(CancellationException("cancel request"))
            job = null
        }

        override fun logout() {
            // The access token is read before deleteSession runs, so the push registration is
            // removed for the current session; an empty string is passed when there is none.
            NotificationUtil.deleteExistingRegistration(AppSession.getAccessToken() ?: "")
            AppSession.deleteSession()
            setAnonymousPropertiesIfNeeded()
            PlumberWebSocketClient.close()
        }

        /**
         * A null username becomes an empty string and surrounding whitespace is trimmed; the
         * password is sent as given (a null one as an empty string), along with the device's
         * country code.
         */
        private suspend fun doLogin(usernameOrEmail: String?, password: String?): User {
            val authorizeResult = withIO {
                OneAPI.service.login(
                    (usernameOrEmail ?: "").trim(),
                    password ?: "",
                    DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale(),
                )
            }
            return onAuthenticationSuccess(authorizeResult?.authorizationCode ?: "")
        }

        /**
         * Wraps each step's failure in a distinct code, 602 for the token request and 603 for the
         * user fetch, so callers can tell which step failed. The token call's result is discarded.
         * A null authCode is sent as an empty string.
         */
        suspend fun onAuthenticationSuccess(authCode: String?): User {
            // step 1 get token
            try {
                withIO { OneAPI.service.getOAuthToken(authCode ?: "") }
            } catch (e: NetworkError) {
                throw ServerNetworkError(CODE_OAUTH_FAILED_ERROR, e.localizedMessage)
            }

            // step 2 get me
            try {
                val user =
                    withIO { OneAPI.service.getMeWithoutSetSession() }
                if (user != null) {
                    return user
                } else {
                    // This error is caught by the catch below and rethrown with the same code.
                    throw ServerNetworkError(CODE_GET_USER_INFO_ERROR, "Could not fetch the user info")
                }
            } catch (e: NetworkError) {
                throw ServerNetworkError(CODE_GET_USER_INFO_ERROR, e.localizedMessage)
            }
        }

    }

    companion object {
        /**
         * Field-level registration codes used by signUp and adminSignUp.
         */
        const val CODE_INVALID_SCHOOL_ERROR = 501
        const val CODE_INVALID_GROUP_ERROR = 502
        const val CODE_USERNAME_TAKEN_ERROR = 503
        const val CODE_INVALID_USERNAME_ERROR = 504
        const val CODE_EMAIL_TAKEN_ERROR = 505
        const val CODE_INVALID_EMAIL_ERROR = 506
        const val CODE_ACCOUNT_TAKEN_ERROR = 507
        const val CODE_INVALID_PARENT_PHONE_ERROR = 508

        /**
         * Used by signUp when no specific registration error is found.
         */
        const val CODE_UNKNOWN_ERROR = 404
        const val CODE_LOGIN_FAILED_ERROR = 601
        const val CODE_OAUTH_FAILED_ERROR = 602
        const val CODE_GET_USER_INFO_ERROR = 603
        const val CODE_BAHRAIN_LOGIN_FAILED_ERROR = 604
        const val CODE_SSO_SIGN_UP_EXCEEDED_MAXIMUM_LIMITATION_ERROR = 422
        const val CODE_EXCEEDED_MAXIMUM_LIMITATION_ERROR = 605
        /**
         * Returns an implementation bound to the given lifecycle owner.
         */
        fun create(lifecycleOwner: LifecycleOwner): EdmodoLogin = EdmodoLoginImpl(lifecycleOwner)

    }
}
