/*
 * Lets the user enter a link title and URL, previews the URL in a WebView, and returns a Link as
 * the activity result. Each URL edit cancels the previous preview job and starts a new one. That
 * job shows either the invalid view, or the loading view followed by a one-second delayed load.
 * The WebViewClient then switches the view state when the page finishes or fails, and may copy the
 * page title into the title field. The title watcher and onPageFinished share mAutoFillTitle and
 * mIsAutoAutoFillTitle, so a title the app filled in can be replaced later but one the user typed
 * is kept.
 */
package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NewCreateLinkFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class NewCreateLinkFragment : BaseFragment2<NewCreateLinkFragmentBinding>() {

    /**
     * True only while the title field is non-empty and equals mAutoFillTitle, so onPageFinished
     * may overwrite it.
     */
    private var mIsAutoAutoFillTitle = false
    /**
     * The last page title written into the field; null once the user has a title of their own.
     */
    private var mAutoFillTitle: String? = null
    var mViewStateManager: ViewStateManager? = null
    private var linkUrl: String? = null
    /**
     * The pending preview job; it is cancelled on every URL edit, so only the latest text is
     * loaded.
     */
    private var loadingJob: Job? = null

    companion object {
        @JvmStatic
        fun newInstance(linkUrl: String?) = NewCreateLinkFragment().applyArguments {
            putString("link_url", linkUrl)
        }
        private val ID_WEB_VIEW = R.id.webView
        val ID_LOADING_VIEW: Int = R.id.loadingIndicator
        val ID_INVALID_URL_VIEW: Int = R.id.textViewNoData
        private const val BAIDU_BOX_SCHEME = "baiduboxapp"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewStateManager = ViewStateManager(this, ID_WEB_VIEW, ID_LOADING_VIEW, ID_INVALID_URL_VIEW)
        binding.editTextTitle.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(editable: Editable?) {
                val title = editable?.toString()
                // Example: a page titled "News" is auto-filled, so the text equals mAutoFillTitle
                // and the flag is true. If the user then types "News!", the flag turns false and
                // later pages leave the title alone.
                mIsAutoAutoFillTitle = !title.isNullOrEmpty() && title == mAutoFillTitle
                checkMenuEnable()
            }
        })
        binding.editTextUrl.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(editable: Editable?) {
                val url = editable?.toString() ?: ""
                // Typing "a", "ab", "abc" quickly cancels each earlier job during its delay, so
                // only "abc" reaches loadUrl. This acts as a 1000 ms debounce.
                loadingJob?.cancel()
                     loadingJob = launchUI(fragment) {
                        if (!Patterns.WEB_URL.matcher(url).matches()) {
                            mViewStateManager?.show(ID_INVALID_URL_VIEW)
                            // Stops any in-flight page, whose callbacks would otherwise switch the
                            // view state away from invalid.
                            binding.webView.stopLoading()
                        } else {
                            mViewStateManager?.show(ID_LOADING_VIEW)
                            binding.webView.stopLoading()
                            delay(1000)
                            binding.webView.loadUrl(UrlUtil.guessUrl(url.toString())?:"")
                        }
                    }
                // Runs at once on every edit, not after the delay.
                checkMenuEnable()
            }
        })
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val scheme = request?.url?.scheme
                // Matches any scheme containing the substring. Returning true keeps the WebView
                // from loading it.
                if (scheme?.contains(BAIDU_BOX_SCHEME) == true) {
                    // links with the baiduboxapp scheme are not loaded
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Callbacks can arrive when the fragment is not visible; they are ignored then.
                if(!isVisible) return
                super.onPageFinished(view, url)
                mViewStateManager?.show(ID_WEB_VIEW)

                // automatically fill title with url's title, if title had not been inputted
                val title = binding.editTextTitle.text?.toString()
                if (title.isNullOrEmpty() || mIsAutoAutoFillTitle) {
                    // Assigned before setText so that the title watcher, fired by setText, sees a
                    // match and sets mIsAutoAutoFillTitle to true.
                    mAutoFillTitle = view.title
                    binding.editTextTitle.setText(view.title)
                } else {
                    // The user typed a title, so nothing counts as auto-filled.
                    mAutoFillTitle = null
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if(!isVisible) return
                super.onReceivedError(view, request, error)

                // show no data view only if input url and return url are the same
                val inputUrl = UrlUtil.guessUrl(binding.editTextUrl.text?.toString()) ?: ""
                // Only an error on the page matching the guessed input URL shows the invalid view;
                // failures on other URLs are ignored.
                if (inputUrl == view.url) {
                    mViewStateManager?.show(ID_INVALID_URL_VIEW)
                }
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                if(!isVisible) return
                super.onReceivedHttpError(view, request, errorResponse)
                // show no data view only if input url and return url are the same
                val inputUrl = UrlUtil.guessUrl(binding.editTextUrl.text?.toString()) ?: ""
                if (inputUrl == view.url) {
                    mViewStateManager?.show(ID_INVALID_URL_VIEW)
                }
            }
        }
        // start with the invalid url view until a url is loaded
        mViewStateManager?.show(ID_INVALID_URL_VIEW)
        // On first creation only; a restored EditText keeps its own text. setText fires the URL
        // watcher, which starts the preview.
        if (savedInstanceState == null) {
            if (arguments != null) {
                // linkUrl was read in onCreate, which runs before onViewCreated.
                binding.editTextUrl.setText(linkUrl)
            }
        }
        binding.btnDone.setOnClickListener {
            attachLink()
        }
        binding.btnCancel.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        DeviceUtil.hideVirtualKeyboard(activity)
        super.onPause()
    }

    private fun attachLink() {
        val title = binding.editTextTitle.text?.toString()
        // The title and URL checks are repeated here instead of relying on the Done button's
        // enabled state.
        if (title.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.invalid_link_name)
            return
        }
        val url = binding.editTextUrl.text?.toString()
        if (url.isNullOrEmpty() || !Patterns.WEB_URL.matcher(url).matches()) {
            ToastUtil.showShort(R.string.invalid_link_url)
            return
        }
        val intent = Intent()
        // Stores the guessed URL, not the raw text, under the "link" key returned with RESULT_OK.
        intent.putExtra("link", Link(title, UrlUtil.guessUrl(url)))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        linkUrl = arguments?.getString("link_url")
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NewCreateLinkFragmentBinding {
        return  NewCreateLinkFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Enables Done only when the title is non-empty and the URL matches Patterns.WEB_URL, the same
     * checks attachLink applies.
     */
    private fun checkMenuEnable() {
        val title = binding.editTextTitle.text?.toString()
        val url = binding.editTextUrl.text?.toString()
        var isChecked = true
        if (title.isNullOrEmpty()
                || url.isNullOrEmpty()
                || !Patterns.WEB_URL.matcher(url).matches()) {
            isChecked = false
        }
        binding.btnDone.isEnabled = isChecked
    }
}
