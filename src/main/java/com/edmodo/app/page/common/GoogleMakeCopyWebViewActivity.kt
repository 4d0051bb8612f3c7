/*
 * Loads a given URL in a WebView and watches its navigations for Play Store links. When a
 * navigation targets play.google.com with a non-empty id parameter, the WebView does not load it:
 * if that package is installed, the original target URL is opened through a view intent and the
 * activity finishes, otherwise the store page for the package is opened. The title and url extra
 * keys written by createIntent are the ones onCreate reads. The swipe-refresh spinner only shows
 * page progress and cannot be pulled.
 */
package com.edmodo.app.page.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.edmodo.androidlibrary.databinding.WebviewOnetimetokenActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.activity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.network.http.Guest

/**
 * Webview is used to make a copy of file from Google.
 * A play.google.com link opens the target URL in the related app if it is installed,
 * otherwise it opens the app's store page.
 */
@Guest
class GoogleMakeCopyWebViewActivity : BaseActivity<WebviewOnetimetokenActivityBinding>() {
    companion object {

        @JvmStatic
        fun createIntent(title: String?, url: String?): Intent {

            val intent = Intent(Edmodo.getInstance(), GoogleMakeCopyWebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            return intent
        }
    }

    private var title: String? = null
    private var targetUrl: String? = null

    override fun createBinding(): WebviewOnetimetokenActivityBinding {
        return WebviewOnetimetokenActivityBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.run {
            title = getStringExtra("title")
            targetUrl = getStringExtra("url")
        }
        setTitle(title)
        showBackButton()

        ViewUtil.setSwipeRefreshLayoutColorScheme(binding.swipeRefreshWebview)
        binding.swipeRefreshWebview.setEnabled(false)
        val settings = binding.webView.settings
        settings.userAgentString = DeviceUtil.getUserAgent()
        settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Older platform versions call only this string overload, so both overloads share the
            // same check before deferring to the default behaviour.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return checkIfNeedToOverrideUrlLoading(UrlUtil.parse(url))
                    || super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return checkIfNeedToOverrideUrlLoading(request?.url)
                    || super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.swipeRefreshWebview.isRefreshing = false
            }
        }

        // Shown before loading starts and cleared in onPageFinished.
        binding.swipeRefreshWebview.isRefreshing = true
        binding.webView.loadUrl(targetUrl ?: "")
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    private fun checkIfNeedToOverrideUrlLoading(uri: Uri?): Boolean {
        // A play.google.com link without an id, or with an empty one, falls through and returns
        // false, so the WebView loads it normally.
        if (uri?.host == "play.google.com") {
            uri?.getQueryParameter("id")?.takeIf { it.isNotEmpty() }?.let {
                if (AppUtil.checkPackInfo(it)) {
                    // The store link is not opened here; the original target URL is handed to the
                    // system instead, and the activity closes.
                    startGoogleApp(UrlUtil.parse(targetUrl))
                } else {
                    startAppStore(uri, it)
                }
                return true
            }
        }

        return false
    }

    private fun startAppStore(uri: Uri?, appId: String) {
        try {
            // open the app's page in the market app
            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(appId))
        } catch (e: Exception) {
            // fall back to opening the link itself
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            ActivityUtil.startActivity(activity, intent)
        }
    }


    private fun startGoogleApp(uri: Uri?) {
        // When the parsed target is null nothing starts and the activity stays open, though the
        // navigation is still consumed.
        uri?.let {
            ActivityUtil.startActivity(activity, Intent(Intent.ACTION_VIEW, it))
            finish()
        }
    }
}
