/*
 * Shows a sponsored template message in a stream list as a sender header, an embedded web page and
 * an action label. Construction wires the web view once: the spinner and the page swap while it
 * loads, touches on the page are swallowed, and taps on the whole card go to the callback. Each
 * setItem stores the message and fills the header. It then fetches a one-time token and loads the
 * action's page with it. A NetworkError during that fetch collapses the card through hideView
 * instead.
 */
package com.edmodo.app.page.stream.list.views

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.stream.Sponsor
import com.edmodo.app.model.datastructure.stream.TemplateAction
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

class TemplateMessageViewHolder(itemView: View, private val mCallback: MessageCallback?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by setItem and read by the root click listener; it stays null until the first bind, so
     * taps before then do nothing.
     */
    private var mTemplateMessage: TemplateMessage? = null

    private val mRootView: View
    private val mHeaderRootView: View
    private val mAvatarImageView: ImageView
    private val mSenderTextView: TextView
    private val mBodyRootView: View
    private val mQOTDWebView: BaseWebView
    private val mActionButton: Button
    private val mFooter: View
    private val mProgressBar: ProgressBar
    private var mDefaultTopMargin: Int? = null

    init {
        mRootView = itemView.findViewById(R.id.rootView)
        mHeaderRootView = itemView.findViewById(R.id.headerRootView)
        mAvatarImageView = itemView.findViewById(R.id.imageViewAvatar)
        mSenderTextView = itemView.findViewById(R.id.textviewSenderRecipient)
        mBodyRootView = itemView.findViewById(R.id.bodyRootView)
        mQOTDWebView = itemView.findViewById(R.id.qotdWebView)
        mActionButton = itemView.findViewById(R.id.buttonAction)
        mFooter = itemView.findViewById(R.id.footer)
        mProgressBar = itemView.findViewById(R.id.qotdProgressBar)
        // Ties the spinner to load state: a page start hides the web view and shows the spinner,
        // and a finish reverses it, including for pages loaded after later navigation.
        mQOTDWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mProgressBar.visibility = View.VISIBLE
                mQOTDWebView.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mProgressBar.visibility = View.GONE
                mQOTDWebView.visibility = View.VISIBLE
            }

            // Returning false lets this web view load every navigated link itself, inside the
            // card, rather than handing it elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
        val webSettings = mQOTDWebView.settings
        webSettings.userAgentString = AppSettings.current.userAgent
        webSettings.domStorageEnabled = true
        // Consume all touches so the embedded page is not interactive
        mQOTDWebView.setOnTouchListener { v: View?, event: MotionEvent? -> true }
        // The whole card is the tap target, and the message must be bound and a callback given for
        // anything to happen; mActionButton gets no listener of its own here.
        mRootView.setOnClickListener { v: View ->
            if (mTemplateMessage != null && mCallback != null) {
                mCallback.onTemplateMessageActionButtonClick(mTemplateMessage!!)
            }
        }
    }

    fun setItem(templateMessage: TemplateMessage) {
        mTemplateMessage = templateMessage
        val templateSponsor: Sponsor? = templateMessage.templateSponsor
        val templateAction: TemplateAction? = templateMessage.templateAction
        ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), templateSponsor?.avatarUrl, mAvatarImageView)
        mSenderTextView.text = templateSponsor?.name
        // Reset to the loading state first, since a recycled holder may still show the previous
        // message's page.
        mProgressBar.visibility = View.VISIBLE
        mQOTDWebView.visibility = View.GONE
        mHeaderRootView.visibility = View.VISIBLE
        mBodyRootView.visibility = View.VISIBLE
        mFooter.visibility = View.VISIBLE
        mDefaultTopMargin?.let { top ->
            val layoutParams = mRootView.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, layoutParams.bottomMargin)
            mRootView.layoutParams = layoutParams
        }
        launchUI {
            try {
                // If the token comes back null no page load starts, so the spinner set above stays
                // visible and the web view stays hidden.
                val token = withIO { OneAPI.service.getOneTimeToken() }
                if (token != null && mTemplateMessage === templateMessage) {
                    mQOTDWebView.goToTargetUrl(token.token, templateAction?.url, AppSettings.current.serverPath)
                }
            } catch (e: NetworkError) {
                if (mTemplateMessage === templateMessage) {
                    hideView()
                }
            }
        }
        mActionButton.text = templateAction?.label
    }

    /**
     * Collapses the card without removing it from the adapter by zeroing its top margin and hiding
     * header, body and footer. The cast requires mRootView's layout params to be
     * RecyclerView.LayoutParams, so it must be the item's root view.
     */
    fun hideView() {
        val layoutParams = mRootView.layoutParams as RecyclerView.LayoutParams
        if (mDefaultTopMargin == null) {
            mDefaultTopMargin = layoutParams.topMargin
        }
        // Only the top margin changes; left, right and bottom margins are written back unchanged.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin)
        mRootView.layoutParams = layoutParams
        mHeaderRootView.visibility = View.GONE
        mBodyRootView.visibility = View.GONE
        mFooter.visibility = View.GONE
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.stream_layout_template_message
    }
}
