/*
 * Binds a search result message row through the shared BaseMessageViewHolder flow, swapping in
 * search-specific parts. It uses a SearchResultHeaderViewHolder when the layout has
 * headerRootView, and its factory overrides supply a StreamResultBody and a StreamResultFooter.
 * setItem pushes the message into header, body and footer. When the view status asks for it,
 * setItem also sends taps on the body and footer to the callback's message click. The contains
 * overrides tell the base class that this row shows body text only, with no image preview or
 * attachments.
 */
package com.edmodo.app.page.search.view

import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewStatus
import com.edmodo.app.page.stream.views.IMessageBody
import com.edmodo.app.page.stream.views.IMessageFooter

/**
 * Simple message view holder showing the header, simple body text and footer.
 */
class StreamResultViewHolder(
    view: View,
    callback: MessageCallback?,
    viewStatus: Int
) : BaseMessageViewHolder(view, callback, viewStatus) {

    init {
        val headerRootView = view.findViewById<ViewGroup>(R.id.headerRootView)
        // Without headerRootView in the layout, mHeaderViewHolder keeps the value it had after the
        // base constructor.
        if (headerRootView != null) {
            mHeaderViewHolder = SearchResultHeaderViewHolder(headerRootView, callback)
        }
    }

    override fun setItem(message: Message?) {
        mHeaderViewHolder.setMessage(
            message,
            BaseMessageViewStatus.isShowMenu(mViewStatus)
        )
        // The body holder may be null, so it is bound with a safe call, while the header and
        // footer are used directly.
        mBodyViewHolder?.setBody(message)
        mFooterViewHolder.setFooter(message)

        // Bind the message click to the footer and body views.
        if (BaseMessageViewStatus.isBindRootViewClickListener(mViewStatus)) {
            val footerRootView = mFooterViewHolder.rootView
            footerRootView?.setOnClickListener {
                // Taps are forwarded only when the callback is a MessageStreamCallback. Each
                // listener captures this bind's message and is replaced on the next bind.
                if (mCallback is MessageStreamCallback) {
                    (mCallback as MessageStreamCallback).onMessageClick(message)
                }
            }
            val bodyRootView = mBodyViewHolder?.rootView
            bodyRootView?.setOnClickListener {
                if (mCallback is MessageStreamCallback) {
                    (mCallback as MessageStreamCallback).onMessageClick(message)
                }
            }
        }
    }


    override fun containsImagePreview(): Boolean {
        return false
    }

    override fun containsAttachments(): Boolean {
        return false
    }

    override fun containsBodyText(): Boolean {
        return true
    }

    override fun getFooterViewHolder(
        view: View,
        type: Int,
        callback: MessageCallback?,
        showLikeButton: Boolean,
        showFooterMenu: Boolean
    ): IMessageFooter {
        // Ignores the type, callback and button flags and always returns the count-text footer.
        return StreamResultFooter(view)
    }

    override fun getBodyViewHolder(view: View): IMessageBody {
        val bodyHolder: IMessageBody = StreamResultBody(view)
        // The body text click listener is attached only when the callback implements that listener
        // interface.
        if (mCallback is StreamContentTextView.StreamItemBodyTextClickListener) {
            bodyHolder.setStreamItemBodyTextClickListener(
                if (mCallback is StreamContentTextView.StreamItemBodyTextClickListener) mCallback as StreamContentTextView.StreamItemBodyTextClickListener? else null
            )
        }
        // Whether long body text collapses follows the flag in the view status.
        bodyHolder.setCollapseTooLongBodyText(BaseMessageViewStatus.isCollapseTooLongBodyText(mViewStatus))
        return bodyHolder
    }
}
