/*
 * Drives Google sign-in, Google sign-up and Google Drive single sign-on linking for a
 * FragmentActivity. login, signUp and linkDrive each set `flow` and call startOAuth. startOAuth
 * launches either the Play services sign-in intent or the web OAuth activity, and the host
 * activity must forward its results to onActivityResult. checkTokenSignIn then exchanges the auth
 * code with the server and dispatches to onFlowSignUpResult, onFlowLoginResult or onFlowSsoResult
 * by `flow`. The in-progress state (flow, userData, authId, isNewUser, avatarUrl) is written to
 * and read from the activity's Bundle, so a result that arrives after the activity is recreated
 * still reaches the right handler.
 */
package com.edmodo.app.page.auth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.pref.GOOGLE_ACCESS_TOKEN
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.auth.OAuthActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

/**
 * Layers build up in a chain: GoogleLoginBase holds the client and sign-in plumbing,
 * GoogleDriveImpl adds Drive linking, and GoogleLoginImpl adds login and sign-up, which is the
 * concrete type create returns.
 */
interface GoogleLogin : OAuthLogin<GoogleLogin.GoogleLoginCallback, GoogleLogin.GoogleDriveCallback> {
    companion object {
        /**
         * Sentinel stored in googleClientId when Play services are unavailable or the device is a
         * Kindle. Once it is set, getGoogleApiClient returns null for the lifetime of this object,
         * so every sign-in goes through the web page.
         */
        private const val NO_GOOGLE = "no_google"
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; renaming one side
         * alone silently loses that value on recreation.
         */
        private const val KEY_STATE_FLOW = "google_login_flow"
        private const val KEY_STATE_USER_DATA = "google_login_user_data"
        private const val KEY_STATE_AUTH_ID = "google_login_auth_id"
        private const val KEY_STATE_NEW_USER = "google_login_is_new_user"
        private const val KEY_STATE_USER_AVATAR_URL = "google_login_avatar_url"

        fun create(context: FragmentActivity): GoogleLogin {
            return GoogleLoginImpl(context)
        }
    }

    /**
     * Empty marker type; googleLoginCallback falls back to the host activity when the activity
     * implements it.
     */
    interface GoogleLoginCallback : OAuthLogin.OAuthLoginCallback {

    }

    /**
     * Empty marker type; googleDriveCallback falls back to the host activity when the activity
     * implements it.
     */
    interface GoogleDriveCallback : OAuthLogin.OAuthDriveCallback {

    }

    /**
     * Called after every native sign-in result, so the on-device Google session does not outlive
     * one exchange.
     */
    fun logoutGoogle()

    /**
     * Also acts as the auto-manage failure listener for the client, and as the FlowResultCallback
     * that checkTokenSignIn dispatches into.
     */
    abstract class GoogleLoginBase(protected val context: FragmentActivity) :
        GoogleLogin, GoogleApiClient.OnConnectionFailedListener, OAuthLogin.FlowResultCallback {

        // Web client id the current googleApiClient was built with. Empty means Play services
        // availability has not been checked yet.
        private var googleClientId = ""
        private var googleApiClient: GoogleApiClient? = null

        // Reuses the cached client while AppSettings still reports the same web client id, and
        // otherwise rebuilds it. For example, the first call sees an empty id, checks
        // availability, stores the current id and builds a client. A later call after the setting
        // has changed tears down the old client and builds a new one. Building happens lazily, so
        // even logoutGoogle can create a client.
        protected fun getGoogleApiClient(): GoogleApiClient? {
            if (googleApiClient != null && AppSettings.current.googleWebClientId == googleClientId) {
                return googleApiClient
            } else {
                // The availability check runs only while the id is still empty, i.e. before the
                // first build.
                if (googleClientId.isEmpty()) {
                    val googleApiAvail = GoogleApiAvailability.getInstance()
                    if (googleApiAvail.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
                        || DeviceUtil.isAmazonKindle()
                    ) {
                        googleClientId = NO_GOOGLE
                    }
                }

                if (googleClientId == NO_GOOGLE) {
                    return null
                }

                googleClientId = AppSettings.current.googleWebClientId

                // The classroom app also asks for the Drive scope. Both variants request an id
                // token and a server auth code without forcing a refresh token.
                val gso = if (Edmodo.isClassroomApp()) {
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(Scope("https://www.googleapis.com/auth/drive"))
                        .requestIdToken(googleClientId)
                        .requestServerAuthCode(googleClientId, false)
                        .build()
                } else {
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(googleClientId)
                        .requestServerAuthCode(googleClientId, false)
                        .build()
                }

                // A FragmentActivity can auto-manage only one client per client id, so the old one
                // must be released before enableAutoManage is called again, or the builder throws.
                googleApiClient?.stopAutoManage(context)
                googleApiClient?.disconnect()

                // Auto-manage ties connect and disconnect to the activity lifecycle and routes
                // unresolved connection failures to onConnectionFailed.
                googleApiClient = GoogleApiClient.Builder(context)
                    .enableAutoManage(context, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build()

                return googleApiClient
            }
        }

        // Selects the handler checkTokenSignIn calls. An empty or unknown value only hides the
        // wait indicator.
        internal var flow = ""

        // Written only from the server response in checkTokenSignIn or from a restored Bundle.
        protected var isNewUser = false
            private set
        protected var avatarUrl: String? = null
        protected var userData: OAuthUserData? = null
        internal var authId: Long = 0
            private set

        // A null Bundle keeps the current values; a missing key restores as empty, 0, false or
        // null.
        override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
            if (savedInstanceState != null) {
                flow = savedInstanceState.getString(KEY_STATE_FLOW) ?: ""
                userData = savedInstanceState.getParcelable(KEY_STATE_USER_DATA)
                authId = savedInstanceState.getLong(KEY_STATE_AUTH_ID)
                isNewUser = savedInstanceState.getBoolean(KEY_STATE_NEW_USER)
                avatarUrl = savedInstanceState.getString(KEY_STATE_USER_AVATAR_URL)
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            outState.putString(KEY_STATE_FLOW, flow)
            outState.putParcelable(KEY_STATE_USER_DATA, userData)
            outState.putLong(KEY_STATE_AUTH_ID, authId)
            outState.putBoolean(KEY_STATE_NEW_USER, isNewUser)
            outState.putString(KEY_STATE_USER_AVATAR_URL, avatarUrl)
        }

        // Prefers the native sign-in intent (request code 707) and falls back to OAuthActivity
        // (request code 704). The title and the userType taken from userData, or 0 without it, are
        // used only by the web page.
        protected fun startOAuth(title: String? = null) {
            val googleIntent = getGoogleApiClient()?.let {
                Auth.GoogleSignInApi.getSignInIntent(it)
            }

            if (googleIntent != null) {
                context.startActivityForResult(googleIntent, Code.OAUTH_NATIVE_GOOGLE_LOGIN)
            } else {
                // No Google Play services: fall back to the web OAuth page
                val intent = OAuthActivity.createIntent(
                    1,
                    userData?.userType ?: 0,
                    title,
                    "flow_sso_callback"
                )

                context.startActivityForResult(intent, Code.OAUTH_GOOGLE_LOGIN)
            }
        }

        // Returns true for either handled request code even when the result was cancelled, and
        // false otherwise so the host can handle the result itself.
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            when (requestCode) {
                Code.OAUTH_NATIVE_GOOGLE_LOGIN -> if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A failed or cancelled sign-in, or one without an account, stops here
                        // with no callback.
                        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                        result?.signInAccount?.let { acct ->
                            if (result.isSuccess) {
                                checkTokenSignIn(acct = acct)
                            }
                        }
                    } finally {
                        // Runs whatever the outcome. The code and account fields were already
                        // captured into the coroutine started by checkTokenSignIn, so signing out
                        // here does not affect the server exchange.
                        logoutGoogle()
                    }
                }

                // The web flow yields only an auth code, so the id token and email stay null and
                // personalInfo is not replaced later.
                Code.OAUTH_GOOGLE_LOGIN -> if (resultCode == Activity.RESULT_OK) {
                    val webResult = OAuthActivity.getSignInResultFromIntent(data)
                    webResult?.let {
                        checkTokenSignIn(webResult.callbackAuthCode)
                    }
                }

                else -> return false
            }
            return true
        }

        // Skipped on Kindle. Elsewhere it signs out only a connected client.
        override fun logoutGoogle() {
            if (!DeviceUtil.isAmazonKindle()) {
                getGoogleApiClient()?.let {
                    if (it.isConnected) {
                        Auth.GoogleSignInApi.signOut(it)
                    }
                }
            }
        }

        // Shows only a dialog; no login or Drive callback fires, so callers waiting on a result
        // receive none.
        override fun onConnectionFailed(connectionResult: ConnectionResult) {
            context.hideWaitIndicator()
            AlertDialogFactory.showNetworkErrorDialog(context)
        }

        // An explicit oauthCode from the web flow takes precedence over the account's
        // serverAuthCode. A null or blank code does nothing at all: there is no indicator and no
        // callback.
        private fun checkTokenSignIn(
            oauthCode: String? = null,
            acct: GoogleSignInAccount? = null
        ) {
            val googleOAuthCode = oauthCode ?: acct?.serverAuthCode
            val googleIdToken = acct?.idToken
            val googleEmail = acct?.email

            if (!googleOAuthCode.isNullOrBlank()) {
                launchUI(context) {
                    context.showWaitIndicator(false)

                    var loginResponse: GoogleLoginResponse? = null
                    // Stays 101 both when the request returns null and when it fails without a
                    // NetworkError's code being captured. Only NetworkError is caught; any other
                    // exception escapes the coroutine.
                    var loginErrorCode = OAuthLogin.CODE_UNKNOWN_ERROR
                    var loginErrorMessage: String? = null

                    try {
                        loginResponse =
                            withIO { checkTokenSignInResponse(googleOAuthCode, googleIdToken) }
                    } catch (e: NetworkError) {
                        loginErrorCode = e.statusCode
                        loginErrorMessage = e.message
                        LogUtil.e(e) { "Google token sign in failed, flow: $flow" }
                    }

                    // A failed exchange leaves authId at 0 and isNewUser false. isNewUser is true
                    // only for accountStatus "new".
                    authId = loginResponse?.authId ?: 0
                    isNewUser = loginResponse?.accountStatus == "new"

                    // For native sign-in, the server's personalInfo is replaced with the Google
                    // account's own details, which onAccountExists and onAccountNew read. A null
                    // response stays null.
                    if (acct != null) {
                        loginResponse =
                            loginResponse?.copy(personalInfo = GoogleLoginResponse.PersonalInfo(acct))
                    }

                    when (flow) {
                        "flow_sign_up" -> {
                            onFlowSignUpResult(loginResponse)
                        }
                        "flow_login" -> {
                            onFlowLoginResult(loginResponse, loginErrorCode, loginErrorMessage)
                        }
                        "flow_sso" -> {
                            onFlowSsoResult(loginResponse)
                        }
                        else -> context.hideWaitIndicator()
                    }
                }
            }
        }
    }

    /**
     * Login and sign-up flows; results reach googleLoginCallback.
     */
    class GoogleLoginImpl(context: FragmentActivity) : GoogleDriveImpl(context) {
        private var loginCallback: GoogleLoginCallback? = null

        /**
         * An explicit callback wins, then the activity if it implements the interface. When
         * neither applies, results are dropped.
         */
        private val googleLoginCallback: GoogleLoginCallback?
            get() {
                return loginCallback ?: context as? GoogleLoginCallback
            }

        /**
         * Unlike signUp, this posts startOAuth through a UI coroutine rather than calling it
         * directly.
         */
        override fun login(callback: GoogleLoginCallback?) {
            flow = "flow_login"
            loginCallback = callback

            launchUI(context) {
                startOAuth(context.getString(R.string.signin_with_google))
            }
        }

        override fun signUp(userData: OAuthUserData, callback: GoogleLoginCallback?) {
            flow = "flow_sign_up"
            this.userData = userData
            loginCallback = callback

            startOAuth(context.getString(R.string.signup_with_google))
        }

        /**
         * An existing account is treated as a login. A new one continues sign-up with the Google
         * details. Any other status, including a null response, reports the default error.
         */
        override suspend fun onFlowSignUpResult(response: GoogleLoginResponse?) {
            when (response?.accountStatus) {
                "exists" -> {
                    onAccountExists(response!!)
                }
                "new" -> {
                    onAccountNew(response?.personalInfo)
                }
                else -> onLoginError()
            }
        }

        /**
         * A "new" status means no account is linked to this Google identity, which is reported as
         * 103. Otherwise the captured error passes through; for example, a NetworkError with
         * statusCode 500 reaches the callback as 500 together with its message.
         */
        override suspend fun onFlowLoginResult(
            response: GoogleLoginResponse?,
            errorCode: Int,
            errorMessage: String?
        ) {
            when (response?.accountStatus) {
                "exists" -> {
                    onAccountExists(response!!)
                }
                "new" -> {
                    onLoginError(OAuthLogin.CODE_ACCOUNT_NOT_EXISTS)
                }
                else -> onLoginError(errorCode, errorMessage)
            }
        }

        /**
         * With a user, the tokens go into AppSession with expireInSecond -1 and the full profile
         * is fetched. Without one, the Google identity is known but not tied to a user, so the
         * callback asks for a password to link it by email. With no email at all, an error is
         * reported.
         */
        private fun onAccountExists(response: GoogleLoginResponse) {
            if (response.user != null) {
                AppSession.accessToken = response.accessToken
                AppSession.refreshToken = response.refreshToken
                AppSession.expireInSecond = -1
                fetchCompleteUserInfo()
            } else {
                val email = response.personalInfo?.email
                if (!email.isNullOrBlank()) {
                    context.hideWaitIndicator()
                    googleLoginCallback?.onRequirePasswordForLinkAccount(
                        email,
                        1
                    )
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Requires userData from signUp. The Google email and names are copied into it, and the
         * avatar is kept for uploadAvatars during linkOAuthAccount. A missing email or userData
         * reports the default error.
         */
        private fun onAccountNew(personalInfo: GoogleLoginResponse.PersonalInfo?) {
            val email = personalInfo?.email
            val firstName = personalInfo?.givenName
            val lastName = personalInfo?.familyName
            val avatar = personalInfo?.avatarUrl
            val userData = userData

            if (!email.isNullOrEmpty() && userData != null) {
                this.avatarUrl = avatar
                googleLoginCallback?.onTryToSignUp(
                    userData.copy(
                        email = email,
                        firstName = firstName,
                        lastName = lastName
                    )
                )
            } else {
                onLoginError()
            }
        }

        /**
         * Starts the avatar upload before the link request. Any exception or a null response
         * reports the default error; success returns the caller's user, not one from the response.
         */
        override fun linkOAuthAccount(user: User) {
            uploadAvatars()

            launchUI(context) {
                var response: GoogleLoginResponse? = null
                try {
                    response = withIO {
                        linkOAuthAccountResponse(this@GoogleLoginImpl, user)
                    }
                } catch (e: Exception) {
                    LogUtil.e(e)
                }

                if (response != null) {
                    onLoginSuccess(user)
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Only http(s) URLs are loaded. Glide is bound to the application instance, so the load is
         * not cancelled with the activity. Clearing the field means the same URL is sent at most
         * once.
         */
        private fun uploadAvatars() {
            if (avatarUrl?.startsWith("http") == true) {
                Glide.with(Edmodo.getInstance())
                    .asBitmap()
                    .load(avatarUrl)
                    .into(AvatarUploadTarget())

                avatarUrl = null
            }
        }

        /**
         * Depends on the tokens onAccountExists just stored in AppSession. A null user or a
         * NetworkError reports the default error.
         */
        private fun fetchCompleteUserInfo() {
            launchUI(context) {
                try {
                    val completeUser = withIO {
                        fetchMeWithoutSetSession()
                    }
                    if (completeUser != null) {
                        onLoginSuccess(completeUser)
                    } else {
                        onLoginError()
                    }
                } catch (e: NetworkError) {
                    onLoginError()
                }
            }
        }

        /**
         * isNewUser reflects the server's account status from the last token exchange.
         */
        private fun onLoginSuccess(user: User) {
            context.hideWaitIndicator()
            googleLoginCallback?.onOAuthLoginSuccess(isNewUser, user)
        }

        /**
         * Also signs out a connected client, so a retry does not reuse the failed Google session.
         */
        private fun onLoginError(errorCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR, errorMessage: String? = null) {
            context.hideWaitIndicator()
            getGoogleApiClient()?.let {
                if (it.isConnected) {
                    Auth.GoogleSignInApi.signOut(it)
                }
            }
            googleLoginCallback?.onOAuthLoginError(errorCode, errorMessage)
        }
    }

    /**
     * Drive single sign-on status, linking and unlinking. Linking reuses startOAuth with flow
     * "flow_sso", so its result arrives via onFlowSsoResult.
     */
    abstract class GoogleDriveImpl(context: FragmentActivity) : GoogleLoginBase(context) {
        private var driveCallback: GoogleDriveCallback? = null

        /**
         * Same fallback rule as googleLoginCallback: an explicit callback first, then the
         * activity.
         */
        private val googleDriveCallback: GoogleDriveCallback?
            get() {
                return driveCallback ?: context as? GoogleDriveCallback
            }

        /**
         * The first of two checks: the server must report an existing single sign-on before the
         * token and its scopes are examined. A NetworkError here is reported without logging.
         */
        override fun checkSingleSignOn(callback: GoogleDriveCallback?) {
            driveCallback = callback

            launchUI(context) {
                try {
                    val singleSignOn = withIO {
                        singleSignOnUserExists()
                    }

                    if (singleSignOn?.isExists == true) {
                        checkIfTokenHasCorrectScope()
                    } else {
                        googleDriveCallback?.onSingleSignOnStatus(false)
                    }

                } catch (e: NetworkError) {
                    googleDriveCallback?.onSingleSignOnError()
                }
            }
        }

        /**
         * Reports true only when a token exists and its scopes include Drive; every other outcome
         * reports false. Errors are logged and reported as an SSO error.
         */
        private fun checkIfTokenHasCorrectScope() {
            launchUI(context) {
                try {
                    if (withIO { hasToken() }) {
                        val scopes = withIO { fetchGoogleDriveScopes() }
                        if (scopes?.isContainsDrive() == true) {
                            googleDriveCallback?.onSingleSignOnStatus(true)
                        } else {
                            googleDriveCallback?.onSingleSignOnStatus(false)
                        }
                    } else {
                        googleDriveCallback?.onSingleSignOnStatus(false)
                    }
                } catch (e: NetworkError) {
                    LogUtil.e(e)
                    googleDriveCallback?.onSingleSignOnError()
                }
            }
        }

        /**
         * Sets the flow before startOAuth so that the later token exchange routes to
         * onFlowSsoResult.
         */
        override fun linkDrive(callback: GoogleDriveCallback?) {
            flow = "flow_sso"
            driveCallback = callback

            startOAuth(context.getString(R.string.signin_with_google))
        }

        /**
         * On success, the stored Google access token is cleared to an empty string. A false or
         * null result reports 101. A NetworkError whose message contains the localized
         * last-disconnect text, compared case-insensitively, reports 104; any other network error
         * reports an SSO error.
         */
        override fun unlinkDrive(callback: GoogleDriveCallback?) {
            driveCallback = callback

            launchUI(context) {
                try {
                    val response = withIO {
                        unlinkDriveResponse()
                    }

                    if (response?.result == true) {
                        SharedPref.set(GOOGLE_ACCESS_TOKEN, "")

                        googleDriveCallback?.onUnlinkDriveSuccess()
                    } else {
                        googleDriveCallback?.onUnlinkDriveError(OAuthLogin.CODE_UNKNOWN_ERROR)
                    }
                } catch (e: NetworkError) {
                    if (e.message?.contains(Edmodo.getStringById(R.string.last_sso_disconnect_error), ignoreCase = true) == true) {
                        googleDriveCallback?.onUnlinkDriveError(OAuthLogin.CODE_LAST_SSO_CANNOT_DISCONNECT)
                    } else {
                        googleDriveCallback?.onSingleSignOnError()
                    }
                }
            }
        }

        /**
         * The current user id is read off the main thread. If "exists" belongs to this user, it is
         * already linked and counts as success. If it belongs to another user, the result is 102.
         * If it has no user, or the status is "new", the returned authId is linked to the current
         * user. Any other status reports 101.
         */
        override suspend fun onFlowSsoResult(response: GoogleLoginResponse?) {
            val currentUserId = withIO { AppSession.getCurrentUserId() }

            when (response?.accountStatus) {
                "exists" -> {
                    if (response?.user?.id == currentUserId) {
                        onLinkDriveSuccess(response!!.personalInfo?.email)
                    } else if (response?.user != null) {
                        onLinkDriveError(OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED)
                    } else {
                        linkCurrentAccount(
                            currentUserId,
                            response!!.authId,
                            response.personalInfo?.email
                        )
                    }
                }

                "new" -> {
                    linkCurrentAccount(currentUserId, response!!.authId, response.personalInfo?.email)
                }

                else -> onLinkDriveError()
            }
        }

        /**
         * Any exception from the link request is logged and treated like a null response, which
         * reports the default error.
         */
        private suspend fun linkCurrentAccount(
            currentUserId: Long,
            authId: Long,
            account: String? = null
        ) {
            val loginResponse: GoogleLoginResponse? = try {
                withIO {
                    linkCurrentAccountResponse(authId, currentUserId)
                }
            } catch (e: Exception) {
                LogUtil.e(e)
                null
            }

            if (loginResponse != null) {
                onLinkDriveSuccess(account)
            } else {
                onLinkDriveError()
            }
        }

        /**
         * Hides the indicator, then notifies both the no-argument and the account-bearing success
         * overloads.
         */
        private fun onLinkDriveSuccess(account: String? = null) {
            context.hideWaitIndicator()
            googleDriveCallback?.onLinkDriveSuccess()
            googleDriveCallback?.onLinkDriveSuccess(account)

        }

        /**
         * The default 101 applies wherever a more specific code is not known.
         */
        private fun onLinkDriveError(errorCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR) {
            context.hideWaitIndicator()
            googleDriveCallback?.onLinkDriveError(errorCode)
        }
    }
}
