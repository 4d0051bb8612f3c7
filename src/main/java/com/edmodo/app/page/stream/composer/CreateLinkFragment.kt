/*
 * Lets the user type a URL and a title, previews the URL in a web view, and returns a Link to the
 * caller as an activity result. Each URL edit cancels the pending load job, shows the invalid or
 * loading state, then waits a second before loading the guessed URL. When a page finishes loading,
 * the view switches to the web view and the page title may be copied into the title field. Two
 * shared fields, the auto-fill flag and mAutoFillTitle, decide whether a later page load may
 * overwrite that title. The Add menu item is enabled only when both fields are filled and the URL
 * matches the web URL pattern.
 */
package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.widget.BaseWebView
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * A fragment to create an external link (URL) with a title.
 * After users fill the required form, this fragment will give details back to the
 * creation page via [Link] data structure.
 */
class CreateLinkFragment : BaseFragment() {

    private var addMenu: MenuItem? = null
    internal var mViewStateManager: ViewStateManager? = null
    private var tvAddAction: TextView? = null
    /**
     * Read from the arguments in onCreate and written into the URL field only on first creation.
     * That write fires the URL watcher and so starts the preview.
     */
    private var linkUrl: String? = null
    /**
     * Coroutine for the most recent URL edit. It is cancelled on every new edit, so only the last
     * edit's delayed load reaches the web view.
     */
    private var loadingJob: Job? = null

    // Auto fill title if the user hasn't manually enter or modify the title
    private var mIsAutoAutoFillTitle: Boolean = false
    /**
     * The title last written by onPageFinished, which the title watcher compares against the field
     * text. It is null after a load finished while the user's own title was kept.
     */
    private var mAutoFillTitle: String? = null

    override fun getLayoutId() = R.layout.create_link_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These three ids are the only states passed to show() later in this fragment.
        mViewStateManager = ViewStateManager(this, ID_WEB_VIEW,
                ID_LOADING_VIEW, ID_INVALID_URL_VIEW)

        requireView().findViewById<EditText>(R.id.editTextTitle)?.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(editable: Editable?) {
                val title = editable?.toString()
                if (title.isNullOrEmpty()) {
                    // An empty title gets auto filled anyway on the next page load.
                    mIsAutoAutoFillTitle = false
                } else {
                    // The flag stays true only while the field still equals the auto-filled title.
                    // Appending even one character makes it false, so the next page load keeps the
                    // user's text.
                    mIsAutoAutoFillTitle = title == mAutoFillTitle
                }
                checkMenuEnable()
            }
        })
        requireView().findViewById<EditText>(R.id.editTextUrl)?.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(editable: Editable?) {
                val targetUrl = editable?.toString() ?: ""

                loadingJob?.cancel()
                loadingJob = launchUI(this@CreateLinkFragment) {
                    if (!Patterns.WEB_URL.matcher(targetUrl).matches()) {
                        // If url is not to format, no need to check or load the url
                        mViewStateManager?.show(ID_INVALID_URL_VIEW)
                        requireView().findViewById<BaseWebView>(R.id.webView)?.stopLoading()
                        return@launchUI
                    }

                    mViewStateManager?.show(ID_LOADING_VIEW)
                    // When user is on typing, we just wait the user has done typing
                    // before starting loading it. This will prevent user from
                    // loading a endpoint url if it isn't expected at all.
                    requireView().findViewById<BaseWebView>(R.id.webView)?.stopLoading()
                    // Typing "a.co" and then "a.com" within a second cancels the first job during
                    // this suspension, so only the second URL is loaded.
                    delay(1000)
                    requireView().findViewById<BaseWebView>(R.id.webView)?.loadUrl(UrlUtil.guessUrl(targetUrl)
                            ?: "")
                }
                // This runs right away, not inside the coroutine, because it depends only on the
                // current field text.
                checkMenuEnable()
            }
        })
        requireView().findViewById<BaseWebView>(R.id.webView)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                mViewStateManager?.show(ID_WEB_VIEW)

                // Auto fill title into the editText if user has not entered it by its own. Overwise,
                // we should just not do anything.
                val titleEditText = requireView().findViewById<EditText>(R.id.editTextTitle)
                val editTextTitle = titleEditText?.text?.toString()
                // mAutoFillTitle is assigned before setText, because setText fires the title
                // watcher, which then sees the text equal to mAutoFillTitle and keeps the flag
                // true. An empty page title makes the watcher clear the flag instead.
                if (editTextTitle.isNullOrEmpty() || mIsAutoAutoFillTitle) {
                    mAutoFillTitle = view.title
                    requireView().findViewById<EditText>(R.id.editTextTitle)?.setText(view.title)
                } else {
                    mAutoFillTitle = null
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)

                val targetUrl = UrlUtil.guessUrl(requireView().findViewById<EditText>(R.id.editTextUrl)?.text?.toString()) ?: ""
                // The invalid state is shown only when the web view's current URL equals the
                // guessed form of the field text. Errors from a page the user has since typed away
                // from are ignored, and so are errors of the page's sub-resources.
                if (request.isForMainFrame && targetUrl == view.url) {
                    mViewStateManager?.show(ID_INVALID_URL_VIEW)
                }
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)

                val targetUrl = UrlUtil.guessUrl(requireView().findViewById<EditText>(R.id.editTextUrl)?.text?.toString()) ?: ""
                if (request.isForMainFrame && targetUrl == view.url) {
                    mViewStateManager?.show(ID_INVALID_URL_VIEW)
                }
            }
        }

        // This is the starting state before any URL has been entered or loaded.
        mViewStateManager?.show(ID_INVALID_URL_VIEW)

        // The argument URL is applied only on first creation, so it is not re-applied when the
        // fragment is recreated.
        if (savedInstanceState == null && arguments != null) {
            val editTextUrl = requireView().findViewById<EditText>(R.id.editTextUrl)
            editTextUrl?.setText(linkUrl)
        }
    }

    override fun onPause() {
        DeviceUtil.hideVirtualKeyboard(activity)
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_add_no_icon, menu)
        val item = menu.findItem(R.id.mnuAdd)
        if (item != null) {
            // A custom action view does not dispatch to onOptionsItemSelected by itself, so its
            // clicks are forwarded here by hand.
            item.actionView?.setOnClickListener {
                onOptionsItemSelected(item)
            }

            tvAddAction = item.actionView?.findViewById(R.id.tvMenuAction)
            tvAddAction?.text = item.title
            addMenu = item
        }

        // The menu may be inflated after the fields already hold text. Before inflation, addMenu
        // and tvAddAction are null and the enable check changes nothing.
        checkMenuEnable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mnuAdd -> {
                attachLink()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String = getString(R.string.add_link)

    /**
     * The title is checked first, then the URL, using the same rules as checkMenuEnable. On
     * failure a toast is shown and nothing is returned. On success a Link with the guessed URL is
     * put under "link" with RESULT_OK, and the screen finishes.
     */
    private fun attachLink() {
        // Check the link title validation, if the title is empty, ignore to attach the link
        val title = requireView().findViewById<EditText>(R.id.editTextTitle)?.text?.toString()
        if (title.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.invalid_link_name)
            return
        }

        // if the url is invalid, ignore to attach the link
        val urlText = requireView().findViewById<EditText>(R.id.editTextUrl)?.text?.toString()
        val isValidUrl = !urlText.isNullOrEmpty() && Patterns.WEB_URL.matcher(urlText).matches()
        if (!isValidUrl) {
            ToastUtil.showShort(R.string.invalid_link_url)
            return
        }

        // then the link has the valid link name and valid url, let's pass to the previous fragment
        val intent = Intent()
        val link = Link(title, UrlUtil.guessUrl(urlText))
        intent.putExtra("link", link)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the Add item never appears.
        setHasOptionsMenu(true)

        linkUrl = arguments?.getString("link_url")
    }

    /**
     * Reads both fields fresh each time. For example, a title "Docs" with an empty URL disables
     * the item, its action view and its label together.
     */
    private fun checkMenuEnable() {
        val editTextTitle = requireView().findViewById<EditText>(R.id.editTextTitle)?.text?.toString()
        val editTextUrl = requireView().findViewById<EditText>(R.id.editTextUrl)?.text?.toString()
        val isEnable = !(editTextTitle.isNullOrEmpty() || editTextUrl.isNullOrEmpty()
                || !Patterns.WEB_URL.matcher(editTextUrl).matches())

        addMenu?.isEnabled = isEnable
        addMenu?.actionView?.isEnabled = isEnable
        tvAddAction?.isEnabled = isEnable
    }

    companion object {
        private val ID_WEB_VIEW = R.id.webView

        internal val ID_LOADING_VIEW = R.id.loadingIndicator

        internal val ID_INVALID_URL_VIEW = R.id.textViewNoData

        @JvmStatic
        fun newInstance(linkUrl: String?) = CreateLinkFragment().applyArguments {
            putString("link_url", linkUrl)
        }
    }
}
