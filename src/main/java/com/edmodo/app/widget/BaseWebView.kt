/*
 * A WebView with JavaScript, DOM storage and pinch zoom turned on that reports load progress, page
 * titles and loaded resources to an optional BaseWebViewListener. A file input on a page launches
 * a picker through the hosting Activity. The pending ValueCallback is kept in a field until the
 * Activity's result is passed to onActivityResult, which answers it once and then clears it.
 * RC_SELECT_FILE belongs to the array-based onShowFileChooser path and RC_FILE_CHOOSER to the
 * single-Uri openFileChooser path. goToTargetUrl loads a login URL that carries a one-time token
 * and the destination URL.
 */
package com.edmodo.app.widget

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.ui.webview.EdmWebView

import java.util.Collections

class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : EdmWebView(context, attrs, defStyle) {

    /**
     * Each field holds a pending picker callback: mValueCallback for RC_FILE_CHOOSER and
     * mValueCallbackArray for RC_SELECT_FILE. Each is non-null only between launching its picker
     * and onActivityResult answering it.
     */
    private var mValueCallback: ValueCallback<Uri>? = null
    private var mValueCallbackArray: ValueCallback<Array<Uri>>? = null
    private var mCallback: BaseWebViewListener? = null

    fun setBaseWebViewListener(callback: BaseWebViewListener?) {
        mCallback = callback
    }

    init {
        setFocusable(true)
        setFocusableInTouchMode(true)

        // Enable debugging if debug is set.
        if (AppSettings.current.isDebugSettingEnabled) {
            // This switch applies to the whole process, so once any BaseWebView is built with the
            // debug setting on, every WebView in the app can be debugged.
            setWebContentsDebuggingEnabled(true)
        }

        // Setup appropriate WebView settings.
        val webSettings = getSettings()

        webSettings.setJavaScriptEnabled(true)
        webSettings.setAllowFileAccess(false)
        webSettings.setDomStorageEnabled(true)
        // Lets page audio and video start playing without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false)

        // Together these use the page's viewport width and start zoomed out, so the full page
        // width fits the view.
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)

        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setSupportZoom(true)

        setWebViewClient(object : WebViewClient() {
            // Returning false keeps every link navigation inside this view instead of handing it
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.let {
                    val title = it.title
                    // A missing or blank title is sent as an empty string, so listeners always get
                    // a non-null value.
                    mCallback?.onReceivedTitle(if (TextUtils.isEmpty(title)) "" else title!!)
                }

            }

            override fun onLoadResource(view: WebView?, url: String?) {
               // This is called for every subresource a page fetches, so listener work here runs
               // many times per page.
               mCallback?.onLoadResource(url)
            }
        })

        setWebChromeClient(object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                // Falls back to a 1x1 bitmap when the default poster is null, so a video element
                // always has some poster image.
                return super.getDefaultVideoPoster() ?: Bitmap.createBitmap(
                    1, 1, Bitmap.Config.RGB_565
                )
            }

            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A picker that is still waiting is answered with null first, so the page's
                // earlier request is released before the new callback replaces it.
                mValueCallbackArray?.onReceiveValue(null)
                mValueCallbackArray = null
                mValueCallbackArray = filePathCallback
                try {
                    val intent = fileChooserParams.createIntent()
                    val acceptTypes = fileChooserParams.acceptTypes
                    if (acceptTypes != null && acceptTypes.size > 1) {
                        var isImage: Boolean
                        isImage = true
                        for (type in acceptTypes) {
                            if (type == null || !type.startsWith("image/")) {
                                isImage = false
                                break
                            }
                        }
                        if (isImage) {
                            intent.type = "image/*"
                        } else {
                            intent.type = "*/*"
                        }
                    }
                    startActivityForResult(intent, RC_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    // When no app can handle the intent, the callback is dropped without being
                    // called, the user sees a toast, and false is returned to WebView.
                    mValueCallbackArray = null
                    ToastUtil.showShort(R.string.cannot_open_file_chooser)
                    return false
                }
                return true
            }

            /**
             * Single-file chooser callback, answered in onActivityResult with RC_FILE_CHOOSER.
             */
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                mValueCallback = uploadMsg
                startActivityForResult(getFileChooserIntent(), RC_FILE_CHOOSER)
            }

            /**
             * Single-file chooser callback, answered in onActivityResult with RC_FILE_CHOOSER.
             */
            protected fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
                mValueCallback = uploadMsg
                startActivityForResult(getFileChooserIntent(), RC_FILE_CHOOSER)
            }

            // Progress is the WebView's 0 to 100 load value, passed on unchanged.
            override fun onProgressChanged(view: WebView?, progress: Int) {
               mCallback?.onProgressChanged(progress)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // parseResult gives null for a cancelled pick. Afterwards the field is cleared, so a
            // later result with this code is ignored.
            RC_SELECT_FILE -> {
                if (mValueCallbackArray == null) {
                    return
                }
                val result: Array<Uri>? = WebChromeClient.FileChooserParams.parseResult(
                    resultCode, intent
                )
                mValueCallbackArray!!.onReceiveValue(result)
                mValueCallbackArray = null
            }
            RC_FILE_CHOOSER -> {
                if (mValueCallback == null) {
                    return
                }
                var result: Uri? = null
                // Only a successful result that has an intent yields a Uri. A cancel sends null,
                // so the page stops waiting.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.data
                }
                mValueCallback!!.onReceiveValue(result)
                mValueCallback = null
            }
        }
    }

    /**
     * Loads the login segment on serverPath, using an empty base when serverPath is null or empty.
     * The URL gets check_login=true and the one-time token, and url is passed as return_to with a
     * language parameter from the device language.
     */
    fun goToTargetUrl(oneTimeToken: String?, url: String?, serverPath: String?) {
        val loginUrl: String = APIBuilder(
            if (TextUtils.isEmpty(serverPath)) "" else serverPath!!
        )
            .addSegment("login")
            .addParam("check_login", "true")
            .addParam("one_time_token", oneTimeToken)
            .addParam(
                "return_to",
                UrlUtil.appendUrlParams(
                    url,
                    Collections.singletonMap("language", DeviceUtil.getDeviceLanguage())
                )
            )
            .build()
        loadUrl(loginUrl)
    }

    private fun getFileChooserIntent(): Intent {
        // Offers documents that can be opened as streams, limited to images, inside a chooser
        // titled with the file_chooser string.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.setType("image/*")
        val chooser: Intent = Intent.createChooser(
            intent,
            getContext().getString(R.string.file_chooser)
        )
        return chooser
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val context: Context? = getContext()
        // Only an Activity context can start an activity for a result. With any other context
        // nothing is started and no result arrives.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Some devices throw here when the WebView provider is missing or cannot be loaded.
     * Those errors are only logged; any other error is rethrown.
     */
    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (throwable: Throwable) {
            // The whole stack trace text, causes included, is searched, so a matching message
            // nested inside a wrapper exception also counts. View's constructor calls this method,
            // so it can run before this class's init block.
            val trace = Log.getStackTraceString(throwable)

            if (trace.contains("android.content.pm.PackageManager\$NameNotFoundException") ||
                trace.contains("java.lang.RuntimeException: Cannot load WebView") ||
                trace.contains("android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")
            ) {
                throwable.printStackTrace()
            } else {
                throw throwable
            }
        }
    }

    /**
     * Only onProgressChanged has to be implemented; the title and resource callbacks do nothing by
     * default.
     */
    interface BaseWebViewListener {
        fun onProgressChanged(progress: Int)
        fun onReceivedTitle(title: String) {

        }
        fun onLoadResource(url : String?) {

        }
    }

    companion object {
        /**
         * Request codes travel through the hosting Activity and pick the branch in
         * onActivityResult, so they must differ from the Activity's own codes.
         */
        const val RC_FILE_CHOOSER = 1
        const val RC_SELECT_FILE = 2
    }
}
