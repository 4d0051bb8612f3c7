/*
 * Shows web content in a WebView from one of three sources: an Attachable taken from the parcel
 * cache, a URL, or embed markup wrapped in HTML. onCreate turns the source into mTitle, mUrl and
 * mEmbedCode. It then sets up the toolbar, pull-to-refresh and a WebViewClient, and loads either
 * the URL with a JavaScript bridge or the markup. Every navigation and finished page passes
 * through handleRedirect. That method may hand off to native sign-in, another app or the store,
 * and otherwise passes the URL to handleSetupPassword. The progress callback also calls
 * handleSetupPassword at 100, so the setup-password check sees URLs from both paths.
 */
package com.edmodo.app.page.common

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.WebviewActivityBinding
import com.edmodo.androidlibrary.databinding.WebviewActivityHeaderContentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.activity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.util.cache.getParcelCache
import com.edmodo.app.util.cache.putParcelCache
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.ToastUtil
import com.edmodo.network.http.Guest

/**
 * Shows a web page, an embed code or an [Attachable] in a WebView.
 */
@Guest
open class EdmodoWebViewActivity : BasePreviewActivity<WebviewActivityBinding>(),
    BaseWebView.BaseWebViewListener {

    private var mTitle: String? = null
    private var mUrl: String? = null
    private var mEmbedCode: String? = null
    /**
     * These flags are read from extras only when no attachment is given; an attachment keeps these
     * defaults.
     */
    private var mRefreshEnable = true
    private var mAdditionalMenuEnable = true
    private var mAutoFillTitle = false
    private var mAutoAddAcceptLanguageHeader = true
    /**
     * Three states: null until the first URL has been inspected, true when that first URL was a
     * setup-password or activate-account page, and false once that is ruled out or after the login
     * dialog has been shown.
     */
    private var mIsSetupPassword: Boolean? = null

    /**
     * Lazy, so the header is bound on first use in onCreate, after super.onCreate has run.
     */
    private val headerContentBinding by lazy {
        WebviewActivityHeaderContentBinding.bind(binding.toolbar)
    }

    override fun createBinding(): WebviewActivityBinding =
        WebviewActivityBinding.inflate(layoutInflater)


    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate.
        window.requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)
        val data = intent

        // A cached attachment takes priority; when one is present, the title, URL, markup and flag
        // extras are all ignored.
        mAttachment = intent.getParcelCache("attachment") as Attachable?

        if (mAttachment != null) {
            handleAttachment()
        } else {
            mTitle = data.getStringExtra(EXTRA_TITLE)
            mUrl = data.getStringExtra(EXTRA_URL)
            mEmbedCode = data.getStringExtra(EXTRA_EMBEDED_CODE)
            mRefreshEnable = data.getBooleanExtra(EXTRA_REFRESH_ENABLE, true)
            mAdditionalMenuEnable = data.getBooleanExtra(EXTRA_ADDITIONAL_MENU_ENABLE, true)
            mAutoFillTitle = data.getBooleanExtra(EXTRA_AUTO_FILL_TITLE, false)
            mAutoAddAcceptLanguageHeader =
                data.getBooleanExtra(EXTRA_AUTO_ADD_ACCEPT_LANGUAGE_HEADER, true)
        }

        // A URL that contains the configured activity-studio domain locks the screen to portrait;
        // a null URL skips the check.
        mUrl?.let {
            if (it.contains(AppSettings.current.activityStudioDomain)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }

        title = ""
        headerContentBinding.toolClose.setOnClickListener {
            finish()
        }
        headerContentBinding.toolTitle.text = mTitle
        binding.swipeRefreshWebview.isEnabled = mRefreshEnable
        binding.swipeRefreshWebview.setOnRefreshListener {
            binding.webView.reload()
        }

        binding.webView.autoLanguageHeader = mAutoAddAcceptLanguageHeader
        binding.webView.setBaseWebViewListener(this)

        // Both callbacks run handleRedirect only for its side effects. Returning false lets the
        // WebView load every URL itself, so navigation is never cancelled here.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                handleRedirect(url)
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handleRedirect(url)
                view?.let {
                    this@EdmodoWebViewActivity.onReceivedTitle(it.title ?: "")
                }

                // The check is against mUrl, the URL the activity was opened with, not the page
                // that just finished, so it holds for every page finish in that session.
                mUrl?.let {
                    if (it.contains("emails/verify_email")) {
                        ToastUtil.showLong(R.string.verified_email_successfully_title)
                        startEdmodoApp()
                    }
                }
            }
        }

        binding.progressBar.max = 100
        with(binding.webView.settings) {
            // The WebView's default user agent is passed through AppSettings, which extends it
            // instead of replacing it.
            userAgentString = AppSettings.current.webViewUserAgent(userAgentString)
            domStorageEnabled = true
        }

        // With a URL, the page gets the JavaScript bridge under the name NativeInterface before
        // loading. With no URL, the embed markup is loaded as inline HTML and has no bridge.
        mUrl?.let {
            binding.webView.addJavascriptInterface(
                EdmodoWebViwJsInterface(this),
                "NativeInterface"
            )
            binding.webView.loadUrl(mUrl.orEmpty())
        } ?: run {
            binding.webView.loadData("<HTML>$mEmbedCode</HTML>", "text/html", "utf-8")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        // When the 4 bit is set in mPreviewAbility, the save-to-device item is removed from the
        // menu that super built.
        if (mPreviewAbility and 4 != 0) {
            menu?.removeItem(R.id.mnuSaveToDevice)
        }

        // onOptionsItemSelected checks the same flag, so these two ids are handled only when they
        // were added here.
        if (mAdditionalMenuEnable) {
            menu?.add(Menu.NONE, R.id.mnuCopyLink, Menu.NONE, getString(R.string.webview_copy_link))
            menu?.add(
                Menu.NONE,
                R.id.mnuOpenInBrowsers,
                Menu.NONE,
                getString(R.string.webview_open_in_browsers)
            )
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (mAdditionalMenuEnable) {
            when (item.itemId) {
                R.id.mnuCopyLink -> {
                    // Both actions use the WebView's current URL, not mUrl, so they follow
                    // navigation. With no loaded URL they do nothing, but they still consume the
                    // click.
                    if (!binding.webView.url.isNullOrEmpty()) {
                        DeviceUtil.copyToClipboard(binding.webView.url)
                        // From Android 13 the system shows its own clipboard confirmation, so the
                        // toast appears only on older versions.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            ToastUtil.showLong(R.string.webview_copy_link_done)
                        }
                    }
                    return true
                }
                R.id.mnuOpenInBrowsers -> {
                    if (!binding.webView.url.isNullOrEmpty()) {
                        BrowserUtil.launchToExternalBrowser(this, binding.webView.url)
                    }
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun handleRedirect(url: String?) {
        val uri = UrlUtil.parse(url)

        if (mUrl != null
            && PrivacyPolicyHelper.getUrl(4) == mUrl
            && url != null && Regex("https?://[^/]*/login(\\?.*)?").matches(url)
        ) {
            redirectToNativeSignInPage()
            return
        }
        // The store host alone is not enough; the id query parameter must equal the fixed package
        // name.
        if (uri != null && "play.google.com" == uri.host) {
            val queryParams = uri.getQueryParameter("id")
            if ("com.edmodo.study.askmo" == queryParams) {
                val askMoPackage = uri.getQueryParameter("id").orEmpty()
                if (AppUtil.checkPackInfo(askMoPackage)) {
                    launchAskMoApp(askMoPackage)
                } else {
                    launchAppStore(uri, askMoPackage)
                }
                return
            }
        }
        handleSetupPassword(url)
    }

    private fun launchAskMoApp(askMoPackage: String) {
        ActivityUtil.startActivity(activity, activity.packageManager.getLaunchIntentForPackage(askMoPackage))
        finish()
    }

    private fun launchAppStore(uri: Uri, askMoPackage: String) {
        // If starting the store intent throws, the original link is opened with ACTION_VIEW
        // instead.
        try {
            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(askMoPackage))
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            ActivityUtil.startActivity(activity, intent)
        }
    }

    private fun redirectToNativeSignInPage() {
        binding.webView.goBack()

        startActivity(AuthActivity.createIntent(1))
    }

    private fun handleSetupPassword(url: String?) {
        if (mIsSetupPassword == null) {
            mIsSetupPassword = false
            val uri = Uri.parse(url)
            // A URL with no host leaves the flag false for the rest of the activity's life.
            if (uri != null && uri.host != null) {
                val path = uri.encodedPath
                if ("/setup-password" == path || "/activate-account" == path) {
                    mIsSetupPassword = true
                }
            }
        } else if (mIsSetupPassword == true) {
            // A login page reached after setting up the password offers to log in natively
            if (url != null && Regex("https?://[^/]*/login(\\?.*)?").matches(url)) {
                mIsSetupPassword = false
                AlertDialogFactory.showLoginNowDialog(this)
            }
        }
    }

    private fun startEdmodoApp() {
        // If an AuthActivity is still on the stack, it is relaunched with its original extras and
        // CLEAR_TOP|SINGLE_TOP, which clears the activities above it. Otherwise the app restarts
        // from SplashActivity as a launcher entry. Either way this activity finishes.
        val authActivity: AuthActivity? =
            ActivityStackUtil.findActivity(AuthActivity::class.java)
        val intent = if (authActivity != null && authActivity.intent != null) {
            val newIntent = AuthActivity.createIntent()
            newIntent.putExtras(authActivity.intent)
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            newIntent
        } else {
            Intent(this, SplashActivity::class.java).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                action = Intent.ACTION_MAIN
                flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result also goes to the WebView, after the base class has handled it.
        binding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when no history
        // remains.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onProgressChanged(progress: Int) {
        // Progress 100 hides the bar, stops the refresh spinner and checks the current URL for the
        // setup-password flow. Any lower value shows the bar.
        binding.progressBar.visibility = if (progress == 100) View.GONE else View.VISIBLE
        binding.progressBar.progress = progress
        if (progress == 100) {
            binding.swipeRefreshWebview.isRefreshing = false
            handleSetupPassword(binding.webView.url)
        }
    }

    override fun onReceivedTitle(title: String) {
        // Page titles replace the toolbar title only when auto-fill was requested; otherwise the
        // title from the extras or the attachment stays.
        if (mAutoFillTitle) {
            headerContentBinding.toolTitle.text = title ?: ""
        }
    }

    override fun onLoadResource(url: String?) {
        super<BaseWebView.BaseWebViewListener>.onLoadResource(url)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the WebView's own resume and pause state in step with the activity.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    /**
     * A Link or a GoogleDriveLibraryItem gives its title and URL. An Embed prefers its originating
     * link. Without one, it keeps its raw content as markup and also derives mUrl from that
     * content, so the URL path is used whenever that extraction returns a value. Any other
     * Attachable leaves all three fields unset.
     */
    private fun handleAttachment() = mAttachment?.let {
        when (it) {
            is Link -> {
                mTitle = it.title
                mUrl = it.linkUrl
            }
            is Embed -> {
                mTitle = it.title
                if (!it.originatingLinkUrl.isNullOrEmpty()) {
                    mUrl = it.originatingLinkUrl
                } else {
                    mEmbedCode = it.content
                    mUrl = BrowserUtil.getUrlFromEmbedlyCode(mEmbedCode)
                }
            }
            is GoogleDriveLibraryItem -> {
                mTitle = it.title
                mUrl = it.alternateLink
            }
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"

        private const val EXTRA_URL = "url"

        private const val EXTRA_EMBEDED_CODE = "embeded_code"

        private const val EXTRA_REFRESH_ENABLE = "refresh"

        private const val EXTRA_ADDITIONAL_MENU_ENABLE = "additional_webview_menu"

        private const val EXTRA_AUTO_FILL_TITLE = "auto_fill_webview_title"

        private const val EXTRA_AUTO_ADD_ACCEPT_LANGUAGE_HEADER = "auto_add_accept_language_header"

        /**
         * The "type" extra is 0 here; the attachment overload stores previewAbility under the same
         * key.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(title: String?, url: String?, embedCode: String?,
                         refreshEnable: Boolean = true, additionalMenuEnable: Boolean = true): Intent {
            return Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_EMBEDED_CODE, embedCode)
                putExtra("type", 0)
                putExtra(EXTRA_REFRESH_ENABLE, refreshEnable)
                putExtra(EXTRA_ADDITIONAL_MENU_ENABLE, additionalMenuEnable)
            }
        }

        /**
         * Only the URL is set, so onCreate falls back to its defaults: refresh and extra menu on,
         * title auto-fill off, language header on.
         */
        @JvmStatic
        fun createIntent(url: String?): Intent {
            return Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
        }

        @JvmStatic
        fun createIntent(url: String?, autoFillTitle: Boolean, autoAddAcceptLanguageHeader: Boolean): Intent {
            return Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java).apply {
                putExtra(EXTRA_AUTO_FILL_TITLE, autoFillTitle)
                putExtra(EXTRA_AUTO_ADD_ACCEPT_LANGUAGE_HEADER, autoAddAcceptLanguageHeader)
                putExtra(EXTRA_URL, url)
            }
        }

        /**
         * The attachment travels through the parcel cache under "attachment", the key onCreate
         * reads back. The cast throws if the Attachable is not Parcelable.
         */
        @JvmStatic
        fun createIntent(attachment: Attachable, previewAbility: Int): Intent {
            return Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java).apply {
                putParcelCache(this, "attachment", attachment as Parcelable)
                putExtra("type", previewAbility)
            }
        }
    }
}
