/*
 * Shows a web page in an embedded WebView after getting a one-time token, either from the
 * launching intent or from the network. The token, the target URL and the server path are then
 * handed to the view to load. onCreate reads the intent extras and resolves the target URL. It
 * then sets up a WebViewClient that drives the refresh spinner as a loading indicator and catches
 * redirects to the app store, and finally starts loading. A store redirect for one specific
 * package opens that app directly if it is installed, or its store listing otherwise. createIntent
 * builds the launching intent, and the activity forwards lifecycle calls to the WebView.
 */
package com.edmodo.app.page.common

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient

import com.edmodo.androidlibrary.databinding.WebviewOnetimetokenActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.activity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class OneTimeTokenWebViewActivity : BaseActivity<WebviewOnetimetokenActivityBinding>() {

    /**
     * Filled from the path extra in onCreate, and stays null when the intent carried none.
     */
    private var path: String? = null

    override fun getPath(): String? = path

    override fun createBinding(): WebviewOnetimetokenActivityBinding {
        return WebviewOnetimetokenActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This comes before super.onCreate because a window feature cannot be requested once
        // content has been added to the window.
        window.requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)

        showBackButton()

        val bundle = intent
        val title = bundle.getStringExtra(BUNDLE_EXTRA_TITLE)
        path = bundle.getStringExtra(BUNDLE_EXTRA_PATH)

        if(!title.isNullOrEmpty()) {
            setTitle(title)
        }

        // Resolved once here and captured by the token coroutine below, so both loading branches
        // use the same URL.
        val targetUrl = getReturnToUrl()

        ViewUtil.setSwipeRefreshLayoutColorScheme(binding.swipeRefreshWebview)
        // The layout only serves as a spinner: manual pull-to-refresh is off, and isRefreshing is
        // toggled by page start and finish and by the token request.
        binding.swipeRefreshWebview.isEnabled = false

        binding.webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Every navigation is checked for the store redirect before loading continues.
                handleRedirect(url)

                // Returning false lets the WebView load the URL itself, even when an app or store
                // intent was just launched.
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.swipeRefreshWebview.isRefreshing = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                binding.swipeRefreshWebview.isRefreshing = false

            }

        }

        with(binding.webView.settings) {
            userAgentString = AppSettings.current.userAgent
            this.domStorageEnabled = true
        }

        // With no token extra, one is fetched off the main thread before loading. With one, the
        // page loads at once.
        if(!bundle.hasExtra(param_one_time_token)){
            launchUI {
                binding.swipeRefreshWebview.isRefreshing = true

                try {
                    val entity = withIO {
                        OneAPI.service.getOneTimeToken()
                    }

                    // A null response gives a null token, which is passed on unchanged.
                    binding.webView.goToTargetUrl(entity?.token, targetUrl, AppSettings.current.serverPath)
                } catch (e: NetworkError) {
                    binding.swipeRefreshWebview.isRefreshing = false
                    NetworkErrorHandler.showToast(e)
                    LogUtil.e(e) { "Failed to get one time token" }
                    finish()
                }
            }
        } else {
            val token = bundle.getStringExtra(param_one_time_token)
            binding.webView.goToTargetUrl(token, targetUrl, AppSettings.current.serverPath)
        }

    }

    /**
     * Acts only on URLs whose host is play.google.com and whose id query parameter equals the one
     * package it checks for. Any other URL, including one UrlUtil.parse returns null for, is
     * ignored.
     */
    private fun handleRedirect(url: String) {
        val redirectUri = UrlUtil.parse(url)

        if (redirectUri != null && redirectUri.host == "play.google.com") {
            val id = redirectUri.getQueryParameter("id")

            if (id == "com.edmodo.study.askmo") {

                val askMoPackage = redirectUri.getQueryParameter("id") ?: ""
                // If AppUtil.checkPackInfo accepts the package, the app is launched directly.
                // Otherwise the store path is taken.
                if (AppUtil.checkPackInfo(askMoPackage)) {
                    launchAskMoApp(askMoPackage)
                } else {
                    launchAppStore(redirectUri, askMoPackage)
                }
            }
        }
    }

    private fun launchAskMoApp(askMoPackage: String) {
        ActivityUtil.startActivity(
            activity,
            activity.packageManager.getLaunchIntentForPackage(askMoPackage)
        )
        // The activity closes after handing off to the other app.
        finish()
    }

    private fun launchAppStore(redirectUri: Uri, askMoPackage: String) {
        // A market intent for the package is tried first. Any exception falls back to viewing the
        // original redirect URI.
        try {
            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(askMoPackage))
        } catch (e: Exception) {
            ActivityUtil.startActivity(
                activity,
                Intent(Intent.ACTION_VIEW, redirectUri)
            )
        }
    }

    /**
     * An explicit target URL extra takes priority. Otherwise the web_path extra is appended as a
     * segment to the configured web path. createIntent stores a non-empty url as that extra, so
     * this second branch is used only when url was null or empty.
     */
    private fun getReturnToUrl(): String? {
        return if (intent.hasExtra(BUNDLE_EXTRA_WEB_VIEW_TARGET_URL)) {
            intent.getStringExtra(BUNDLE_EXTRA_WEB_VIEW_TARGET_URL)
        } else {
            APIBuilder(AppSettings.current.webPath)
                .addSegment(intent.getStringExtra(BUNDLE_EXTRA_WEB_PATH))
                .build()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded to the WebView after the base class has handled the result.
        binding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the WebView's own state in step with the activity resuming.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity.
        binding.webView.onPause()
    }

    companion object {
        const val BUNDLE_EXTRA_TITLE = "title"
        const val BUNDLE_EXTRA_PATH = "path"
        const val BUNDLE_EXTRA_WEB_PATH = "web_path"
        const val BUNDLE_EXTRA_WEB_VIEW_TARGET_URL = "webview_target_url"

        /**
         * Extra key for a token supplied by the caller. Whether it is present decides if onCreate
         * fetches a token.
         */
        const val param_one_time_token = "one_time_token"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            url: String?,
            title: String? = null,
            titleResId: Int = 0,
            path: String? = null,
            oneTimeToken: String? = null
        ): Intent {
            val intent = Intent(Edmodo.instance, OneTimeTokenWebViewActivity::class.java)

            if (!url.isNullOrEmpty()) {
                intent.putExtra(BUNDLE_EXTRA_WEB_VIEW_TARGET_URL, url)
            }

            if (!title.isNullOrEmpty()) {
                intent.putExtra(BUNDLE_EXTRA_TITLE, title)
            } else if (titleResId > 0) {
                intent.putExtra(BUNDLE_EXTRA_TITLE, Edmodo.getStringById(titleResId))
            }

            if (!oneTimeToken.isNullOrEmpty()) {
                intent.putExtra(param_one_time_token, oneTimeToken)
            }

            if (!path.isNullOrEmpty()) {
                intent.putExtra(BUNDLE_EXTRA_PATH, path)
            }

            return intent
        }
    }
}
