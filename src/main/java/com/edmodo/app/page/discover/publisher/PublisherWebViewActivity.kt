/*
 * Hosts a discover resource's web content in a WebView after signing the user in through a
 * one-time token. onCreate restores the resource id, deep link and recipients, then getResource
 * fetches the resource, loadContent(resource) fetches a token, and loadResource picks a
 * per-resource route that builds the login URL in getUrl and loads it. The resource id chosen at
 * start also drives full-screen mode, the rotated layout and which JavaScript bridge is attached.
 * Share results come back through onActivityResult or an EventBus event and are passed to the page
 * by calling its shareSuccess function.
 */
package com.edmodo.app.page.discover.publisher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityDiscoverPublisherWebviewBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.getPublisherLink
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover.DiscoverResourceJsInterface
import com.edmodo.app.page.discover.MoreInfoBottomSheetFragment
import com.edmodo.app.page.discover.hnp.HnpJsInterface
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toArrayList
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PublisherWebViewActivity :
    BaseActivity<ActivityDiscoverPublisherWebviewBinding>(),
    MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener,
    HnpJsInterface.HnpJsInterfaceListener,
    CardMoreActionSheetFragment.CardMoreActionListener {

    /**
     * Stays null until getResource succeeds; loadContent, loadHnp and the more-info menu all do
     * nothing while it is null.
     */
    private var mResource: DiscoverSingleResource? = null
    private var mResourceId: Long = 0L
    /**
     * Deep link whose query parameters are copied into the Hnp redirect and sent with landing-page
     * tracking; may be null.
     */
    var mDeepLinkUrl: String? = null
    /**
     * Recipients handed to the share flow in onShareTo; kept in saved state so they survive
     * recreation.
     */
    internal var mRecipients: ArrayList<BaseRecipient>? = null

    companion object {
        fun openAppAndGameContentPage(context: Context, resourceId: Long) {
            val intent = createIntent(resourceId)
            ActivityUtil.startActivity(context, intent)
        }

        /**
         * JvmOverloads lets Java callers omit the trailing deep link and recipients, which then go
         * into the extras as null.
         */
        @JvmOverloads
        fun createIntent(
            resourceId: Long,
            deepLinkUrl: String? = null,
            recipients: List<BaseRecipient>? = null
        ): Intent {
            // Built on the application context, so the intent does not hold a reference to the
            // calling screen.
            val intent = Intent(Edmodo.getInstance(), PublisherWebViewActivity::class.java)
            intent.apply {
                putExtra("resource_id", resourceId)
                putExtra("deep_link_url", deepLinkUrl)
                putParcelableArrayListExtra("recipients", recipients?.toArrayList())
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh launch reads the extras, while a recreated activity reads the copies written in
        // onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            mResourceId = intent.getLongExtra("resource_id", 0)
            mDeepLinkUrl = intent.getStringExtra("deep_link_url")
            mRecipients = intent.getParcelableArrayListExtra("recipients")
        } else {
            mResourceId = savedInstanceState.getLong("resource_id")
            mDeepLinkUrl = savedInstanceState.getString("deep_link_url")
            mRecipients = savedInstanceState.getParcelableArrayList("recipients")
        }
        // The fields are filled before super.onCreate, so any override the base class reaches
        // during its setup, such as setStatusBarStyle, already sees the right resource id.
        super.onCreate(savedInstanceState)

        // initView must run after mResourceId is set, because the rotated layout depends on it.
        initView()
        getResource(mResourceId)
        // Registration pairs with the unregister call in onDestroy; hnpShareSuccess only receives
        // events between the two.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putLong("resource_id", mResourceId)
            putString("deep_link_url", mDeepLinkUrl)
            putParcelableArrayList("recipients", mRecipients)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onBackPressed() {
        // Back first walks the WebView's own history and only closes the screen once there is no
        // page left to return to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the dismissal is tracked, and EventBus is unregistered
        // last.
        TrackDiscover.sendDismissPage(mResourceId)
        binding.webView.destroy()
        EventBusUtil.unregister(this)
    }

    override fun createBinding(): ActivityDiscoverPublisherWebviewBinding {
        return ActivityDiscoverPublisherWebviewBinding.inflate(layoutInflater)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_right_close_and_more, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionMoreInfo -> {
                showMoreInfoFragment()
                return true
            }

            R.id.actionRightClose -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showMoreInfoFragment() {
        // Before the resource has loaded, the more-info item does nothing.
        mResource?.let { resource ->
            val fragment = CardMoreActionSheetFragment.newInstance(resource)
            fragment.setListener(this)
            fragment.showOnResume(this)
        }
    }

    private fun getResource(resourceId: Long) {
        launchUI {
            // The request runs on the IO dispatcher and the result is handled back on the UI
            // thread; a null resource leaves the screen unchanged.
            val resource = withIO {
                OneAPI.service.getDiscoverSingleResourceById(resourceId)
            }
            if (resource != null) {
                mResource = resource
                loadContent(resource)
                // Apps and other resources are tracked as different start actions.
                if (resource.isApp()) {
                    TrackDiscover.ActionDiscoverStartNowClick().send()
                } else {
                    TrackDiscover.ActionDiscoverPlayNowClick().send()
                }
            }
        }
    }

    private fun loadContent(resource: DiscoverSingleResource) {
        launchUI {
            try {
                val result = withIO {
                    OneAPI.service.getOneTimeToken()
                }
                // The page is only loaded when both the token and the resource content exist.
                if (result != null && resource.content != null) {
                    loadResource(resource.id, result.token, resource.content?.url, mDeepLinkUrl)
                }
            } catch (throwable: NetworkError) {
                NetworkErrorHandler.showToast(throwable)
                // The loading indicator is hidden here because no page will load to hide it in
                // onPageFinished.
                binding.loadingIndicator.root.visibility = View.GONE
            }
        }
    }

    internal fun loadResource(resourceId: Long, oneTimeToken: String?, rawUrl: String?, deepLinkUrl: String?) {
        // An unparseable URL aborts with nothing loaded.
        val url = UrlUtil.parse(rawUrl) ?: return
        // Each listed id has its own tracking event; 23 and 24 also rebuild the redirect URI, and
        // every other id falls through to remote config.
        when (resourceId) {
            23L -> {
                // The redirect_uri already present in the content URL is extended with parameters
                // taken from the deep link.
                loadHnp(oneTimeToken, url, getHnpRedirectUrl(url.getQueryParameter("redirect_uri"), deepLinkUrl))
                TrackDiscover.HnpLandingPage().send(deepLinkUrl)
            }

            24L -> {
                loadContent(oneTimeToken, url, getSchulteRedirectUrl(url.getQueryParameter("redirect_uri")))
                TrackDiscover.SchulteLandingPage().send(deepLinkUrl)
            }

            35L -> {
                loadContent(oneTimeToken, url)
                TrackDiscover.SurvivorLandingPage().send(deepLinkUrl)
            }

            47L -> {
                loadContent(oneTimeToken, url)
                TrackDiscover.JumpStartLandingPage().send(deepLinkUrl)
            }

            53L -> {
                loadContent(oneTimeToken, url)
                TrackDiscover.FirewordsLandingPage().send(deepLinkUrl)
            }

            else -> {
                val config = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId)
                if (config != null) {
                    loadContent(oneTimeToken, url)
                    // Landing-page tracking is sent only when the config gives a non-empty product
                    // group.
                    config.getProductGroup().let { productGroup ->
                        if (!productGroup.isNullOrEmpty()) {
                            TrackDiscover.ResourceContentLandingPage(
                                productGroup
                            ).send(deepLinkUrl)
                        }
                    }
                } else {
                    // Ids without remote config load through the same token login, but with no
                    // JavaScript bridge and no landing-page tracking.
                    val targetUrl = getUrl(oneTimeToken, url, null)
                    binding.webView.loadUrl(targetUrl ?: "")
                }
            }
        }
    }

    /**
     * Shared by every route except Hnp. It attaches a DiscoverResourceJsInterface to the page as
     * "NativeInterface", then loads the token login URL.
     */
    private fun loadContent(oneTimeToken: String?, rawUri: Uri, redirectUri: String? = null) {
        val resource = mResource ?: return
        binding.webView.addJavascriptInterface(
            DiscoverResourceJsInterface(this, resource.title, mResourceId, resource.creatorId),
            "NativeInterface"
        )
        val targetUrl = getUrl(oneTimeToken, rawUri, redirectUri)
        binding.webView.loadUrl(targetUrl ?: "")
    }

    private fun loadHnp(oneTimeToken: String?, rawUri: Uri, redirectUri: String?) {
        // The Hnp bridge is registered under the same "NativeInterface" name as the generic one,
        // but also gets this activity as its listener so the page can call onHnpFullScreen.
        val resource = mResource ?: return
        binding.webView.addJavascriptInterface(
            HnpJsInterface(this, resource.title, mResourceId, resource.creatorId, this),
            "NativeInterface"
        )
        val targetUrl = getUrl(oneTimeToken, rawUri, redirectUri)
        binding.webView.loadUrl(targetUrl ?: "")
    }

    /**
     * Returns null when there is no base redirect, and getUrl then keeps the raw URL. For example,
     * a deep link carrying pack=7 and refresh=true yields the base redirect plus pack=7 and
     * refresh=true; meditation is skipped when it is empty.
     */
    private fun getHnpRedirectUrl(baseRedirectUrl: String?, deepLinkUrl: String?): String? {
        if (Check.isNullOrEmpty(baseRedirectUrl)) {
            return null
        }
        return try {
            val uriBuilder = Uri.parse(baseRedirectUrl).buildUpon()
            val meditation = UrlUtil.queryParamString(deepLinkUrl, "meditation")
            val pack = UrlUtil.queryParamString(deepLinkUrl, "pack")
            val refresh = UrlUtil.queryParamBoolean(deepLinkUrl, "refresh")

            if (!Check.isNullOrEmpty(meditation)) {
                uriBuilder.appendQueryParameter("meditation", meditation)
            }
            if (!Check.isNullOrEmpty(pack)) {
                uriBuilder.appendQueryParameter("pack", pack)
            }
            if (refresh) {
                uriBuilder.appendQueryParameter("refresh", "true")
            }
            uriBuilder.build().toString()
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
            baseRedirectUrl
        }
    }

    /**
     * Adds the fixed third_party_parakey parameter to the redirect; with no base redirect it
     * returns null.
     */
    private fun getSchulteRedirectUrl(baseRedirectUrl: String?): String? {
        if (Check.isNullOrEmpty(baseRedirectUrl)) {
            return null
        }
        val uriBuilder = Uri.parse(baseRedirectUrl).buildUpon().apply {
            appendQueryParameter("third_party_parakey", "schulte_challenge")
        }
        return uriBuilder.build().toString()
    }

    /**
     * With a redirect, the URL is rebuilt as https on the raw host and path, keeping
     * response_type, client_id and scope from the raw query and putting in the encoded redirect;
     * without one, the raw URL is kept as it is. Either way the result is URL-encoded as return_to
     * on the server's login endpoint next to the token. For example, redirect r becomes a
     * return_to that decodes to host/path?response_type=…&redirect_uri=enc(r)&scope=….
     */
    private fun getUrl(oneTimeToken: String?, rawUri: Uri, redirectUri: String?): String? {
        return try {
            val redirectUrl: String = if (!Check.isNullOrEmpty(redirectUri)) {
                "https://" + rawUri.host + rawUri.path + "?response_type=" + rawUri.getQueryParameter("response_type") + "&client_id=" + rawUri.getQueryParameter("client_id") + "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8") + "&scope=" + rawUri.getQueryParameter("scope")
            } else {
                rawUri.toString()
            }
            AppSettings.current.serverPath + "/login?one_time_token=" + oneTimeToken + "&return_to=" + URLEncoder.encode(redirectUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
    }

    fun getRecipients(): List<BaseRecipient>? {
        return mRecipients
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 806 is handled entirely here; any other code goes to the base class and
        // then to the WebView.
        if (requestCode == Code.MESSAGE_COMPOSE) {
            if (resultCode == Activity.RESULT_OK) {
                val message = data?.getParcelableExtra<Message>("message")
                MessageUtil.showShareSuccessSnackBar(this, binding.webView, message)

                // Only resource 23 passes the share type back to the page.
                if (mResourceId == 23L && message != null) {
                    var type: String? = null
                    val link = message.getPublisherLink()
                    if (link != null) {
                        val linkUrl = link.linkUrl
                        // The type is chosen in priority order: refresh, then meditation, then
                        // pack. Only pack sends share tracking, using the pack id.
                        if (!Check.isNullOrEmpty(UrlUtil.queryParamString(linkUrl, "refresh"))) {
                            type = "refresh"
                        } else if (!Check.isNullOrEmpty(UrlUtil.queryParamString(linkUrl, "meditation"))) {
                            type = "meditation"
                        } else if (!Check.isNullOrEmpty(UrlUtil.queryParamString(linkUrl, "pack"))) {
                            type = "pack"
                            val packId = UrlUtil.queryParamString(linkUrl, "pack")
                            TrackDiscover.ActionHnpMeditationShareClick().send(packId)
                        }
                        // With a link but none of the three parameters, the type stays null and
                        // invokeHnpShareSuccess does nothing.
                        invokeHnpShareSuccess(type)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            binding.webView.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hnpShareSuccess(event: SubscribeEvent.HnpShareSuccess?) {
        event?.apply {
            invokeHnpShareSuccess(type)
        }
    }

    private fun invokeHnpShareSuccess(type: String?) {
        // A null type sends nothing to the page.
        if (type == null) {
            return
        }

        // Escape backslashes and quotes so the value stays inside the JS string literal
        val arg = String.format("shareSuccess(true, \"%1\$s\")", type.replace("\\", "\\\\").replace("\"", "\\\""))

        LogUtil.d { arg }
        // For type pack, the page receives shareSuccess(true, "pack").
        binding.webView.evaluateJavascript("javascript: $arg", null)
    }

    private fun initView() {
        setToolbarColor(ContextCompat.getColor(this, R.color.true_black))
        setTitle("")
        // The indicator stays visible until the WebViewClient below reports that the page finished
        // or failed.
        binding.loadingIndicator.root.visibility = View.VISIBLE

        // Show the JumpStart WebView rotated to landscape
        setJumpStartWebViewOrientation()
        with(binding.webView.settings) {
            // Adds the app version and a discover marker to the WebView's default user agent
            // string.
            userAgentString = "$userAgentString [EdmodoAndroid ${VersionUtil.getVersionName()}] EdmodoDiscoverAndroid"
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                binding.loadingIndicator.root.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // The indicator is hidden on any load error, so a failed page does not leave the
                // spinner showing.
                binding.loadingIndicator.root.visibility = View.GONE
            }
        }
    }

    private fun setJumpStartWebViewOrientation() {
        // Only resource 47 is rotated; every other resource keeps the layout from the XML.
        if (mResourceId == 47L) {
            binding.webView.apply {
                val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this@PublisherWebViewActivity)
                val width = metrics.bounds.width()
                // The space available is the window size minus the toolbar height.
                val height = metrics.bounds.height() - toolbarHeight
                val params = layoutParams
                // Width and height are swapped so that, after the 90-degree turn, the view fills
                // the space available.
                params.height = width
                params.width = height
                layoutParams = params
                rotation = 90f
                // Moves the swapped box so its centre matches the centre of the space available.
                // For a 1080-wide by 1800-high space, the view is 1800 by 1080 with x = -360 and y
                // = 360, which puts its centre at (540, 900).
                x = (width - height) / 2f
                y = (height - width) / 2f
            }
        }
    }

    override fun setStatusBarStyle() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.true_black)
        setFullScreenIfNeed()
    }

    private fun setFullScreenIfNeed() {
        // These ids always open full screen; the Hnp page instead switches full screen at runtime
        // through onHnpFullScreen.
        if (mResourceId == 53L
            || mResourceId == 47L
            || mResourceId == 24L
            || mResourceId == 35L
        ) {
            DeviceUtil.setFullScreen(window, true)
        }
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(this, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        // Save tracking is not fired from this page
    }

    override fun onShareTo(attachable: Attachable?) {
        // Shares using the recipients passed in the intent, which may be null.
        MessageUtil.shareResource(attachable, null, this, getRecipients(), null)
    }

    override fun onViewCollection(collection: DiscoverCollection?) {
        // Collections are not opened from this page
    }

    override fun onHnpFullScreen(isFullscreen: String?) {
        // Window and toolbar changes are posted to the main thread, whatever thread calls this
        // listener.
        runOnUiThread {
            // The check ignores case, so "TRUE" also enters full screen; null or any other value
            // leaves full screen and shows the toolbar.
            if ("true".equals(isFullscreen, true)) {
                toolbarVisible = false
                DeviceUtil.setFullScreen(window, true)
            } else {
                toolbarVisible = true
                DeviceUtil.setFullScreen(window, false)
            }
        }
    }
}
