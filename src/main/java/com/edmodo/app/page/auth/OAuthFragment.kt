/*
 * Runs an OAuth sign-up or sign-in inside a single WebView and hands the resulting code back to
 * the host as an activity result. Provider, user type and flow come in as fragment arguments, or
 * from saved state after recreation. They choose the server URL the WebView starts on and decide
 * how the WebView client reads redirects. When a code is found in a redirect or a finished page,
 * it is wrapped in OAuthResult and set with RESULT_OK. Cookies and WebView cache and history are
 * then wiped, and the host is finished.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.recipients.UserType
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI

class OAuthFragment : BaseFragment() {
    /**
     * Provider selector: OAUTH_GOOGLE (1) takes the auth/google URLs, and every other value,
     * including the default 0, takes auth/office365.
     */
    private var provider = 0
    /**
     * Zero means no user_type parameter is sent; onCreate falls back to 1, not 0, when a present
     * bundle lacks the key.
     */
    private var userType = 0
    /**
     * Readable outside but only written from the bundle: FLOW_SSO and FLOW_SSO_CALLBACK choose
     * sign_in URLs, any other value sign_up, and only FLOW_SSO_CALLBACK turns on /callback
     * interception.
     */
    var flow: String = FLOW_SIGN_UP
        private set
    private var previousEnv: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments so values restored after recreation are used; with
        // neither bundle the field defaults stay.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            provider = bundle.getInt(PROVIDER, 0)
            userType = bundle.getInt(USER_TYPE, 1)
            flow = bundle.getString(FLOW, FLOW_SIGN_UP)
            previousEnv = bundle.getString(PREVIOUS_ENV)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(PROVIDER, provider)
        outState.putInt(USER_TYPE, userType)
        outState.putString(FLOW, flow)
        outState.putString(PREVIOUS_ENV, previousEnv)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.single_webview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchUI {
            val webViewClient =
                object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // Only in the callback flow: a URL containing /callback is consumed by
                        // returning true, so the WebView never loads it, and its code query
                        // parameter, when present, ends the fragment with callbackAuthCode.
                        if (flow == FLOW_SSO_CALLBACK && url?.contains("/callback") == true) {
                            val uri = Uri.parse(url)
                            val code = uri.getQueryParameter("code")
                            // Logs only whether a code exists, never the code itself.
                            LogUtil.d { "code received: ${code != null}" }
                            code?.also { finishWithResult(OAuthResult(callbackAuthCode = code)) }
                            return true
                        }

                        return super.shouldOverrideUrlLoading(view, url)
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        val uri = Uri.parse(url)
                        // Runs for every finished page in every flow, e.g. a page URL ending in
                        // ?authorization_code=abc ends the fragment with
                        // OAuthResult(edmodoAuthCode = "abc").
                        val authCode = uri.getQueryParameter("authorization_code")
                        authCode?.also { finishWithResult(OAuthResult(edmodoAuthCode = authCode)) }
                    }
                }

            // All settings and the client are applied before loadUrl at the end, so the very first
            // page already runs with JavaScript, the custom user agent and the redirect handling.
            requireView().findViewById<BaseWebView>(R.id.webView).settings.javaScriptEnabled = true
            var userAgent = DeviceUtil.getUserAgent()
            val versionName = VersionUtil.getVersionName()
            // The server sees the device user agent followed by a bracketed tag holding this app's
            // version name.
            userAgent += " [EdmodoAndroid $versionName]"
            requireView().findViewById<BaseWebView>(R.id.webView).settings.userAgentString = userAgent
            requireView().findViewById<BaseWebView>(R.id.webView).webViewClient = webViewClient
            requireView().findViewById<BaseWebView>(R.id.webView).loadUrl(getOriginalUrl())
        }
    }

    override fun onDestroy() {
        // Clears on destroy too, so cookies are wiped even when the user leaves without a code;
        // after finishWithResult this clearing runs a second time.
        clearData()
        super.onDestroy()
    }

    private fun getOriginalUrl(): String {
        // Example: provider 1 with FLOW_SIGN_UP yields getGoogleAuthUrl(), while provider 0 with
        // FLOW_SSO yields getOffice365SSOUrl().
        return if (provider == OAUTH_GOOGLE) {
            if ((flow == FLOW_SSO) || (flow == FLOW_SSO_CALLBACK)) {
                getGoogleSSOUrl()
            } else {
                getGoogleAuthUrl()
            }
        } else {
            if ((flow == FLOW_SSO) || (flow == FLOW_SSO_CALLBACK)) {
                getOffice365SSOUrl()
            } else {
                getOffice365AuthUrl()
            }
        }
    }

    private fun getOffice365AuthUrl(): String {
        val builder =
            APIBuilder(AppSettings.current.serverPath)
                .addSegment("auth/office365")
                .addParam("option", "sign_up")
        // user_type lands right after option and before device_type, format and client_id; the
        // sign_in URLs never carry it.
        addUserTypeIfNeeded(builder)

        return builder
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    private fun getOffice365SSOUrl(): String {
        return APIBuilder(AppSettings.current.serverPath)
            .addSegment("auth/office365")
            .addParam("option", "sign_in")
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    private fun getGoogleAuthUrl(): String {
        val builder =
            APIBuilder(AppSettings.current.serverPath)
                .addSegment("auth/google")
                .addParam("include_full_drive_scopes", "true")
                .addParam("option", "sign_up")
        addUserTypeIfNeeded(builder)

        return builder
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    private fun getGoogleSSOUrl(): String {
        return APIBuilder(AppSettings.current.serverPath)
            .addSegment("auth/google")
            .addParam("include_full_drive_scopes", "true")
            .addParam("option", "sign_in")
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    /**
     * Adds the string UserType maps the stored int to; a userType of zero skips the parameter
     * entirely.
     */
    private fun addUserTypeIfNeeded(builder: APIBuilder) {
        if (userType != 0) {
            builder.addParam("user_type", UserType.getUserTypeString(userType))
        }
    }

    /**
     * Puts the result under RESULT_DATA with RESULT_OK, wipes cookies and WebView state, and only
     * then finishes the host.
     */
    internal fun finishWithResult(result: OAuthResult) {
        val intent = Intent()
        intent.putExtra(RESULT_DATA, result)
        setResult(Activity.RESULT_OK, intent)
        clearData()
        finish()
    }

    /**
     * Clears cookies plus the WebView's cache, disk files included, and its back history; once the
     * view is gone, as by the time onDestroy runs, the null-safe lookups skip the WebView and only
     * cookies are cleared.
     */
    private fun clearData() {
        // Clear cookies
        AppSession.clearCookies()
        view?.findViewById<BaseWebView>(R.id.webView)?.clearCache(true)
        view?.findViewById<BaseWebView>(R.id.webView)?.clearHistory()
    }

    companion object {
        const val FLOW_SIGN_UP = "flow_sign_up"
        const val FLOW_SSO = "flow_sso"
        const val FLOW_SSO_CALLBACK = "flow_sso_callback"

        private const val OAUTH_GOOGLE = 1

        private const val PROVIDER = "provider"
        private const val USER_TYPE = "user_type"
        private const val PREVIOUS_ENV = "previous_env"
        const val FLOW = "flow"
        const val RESULT_DATA = "oauth_result"

        /**
         * previousEnv is not put in the arguments, so it stays null unless a saved-state bundle
         * holds it.
         */
        fun newInstance(provider: Int, userType: Int, flow: String): OAuthFragment {
            return OAuthFragment().applyArguments {
                putInt(PROVIDER, provider)
                putInt(USER_TYPE, userType)
                putString(FLOW, flow)
            }
        }
    }
}
