/*
 * Renders a search result message body as one rich text view. setBody draws the message and tags
 * the view with the message id. The listener, collapse and keyword settings pass straight through
 * to that same text view, which is also returned as the root view.
 */
package com.edmodo.app.page.search.view

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.stream.views.IMessageBody
import com.edmodo.app.util.LinkifiedRule

/**
 * Simply show simple body text for stream message body.
 */
class StreamResultBody(view: View) : IMessageBody {

    private val mTvBody: StreamContentTextView = view.findViewById(R.id.textViewMessageBody)

    /**
     * A null message leaves the text and tag from the previous binding in place.
     */
    override fun setBody(message: Message?) {
        if (message != null) {
            mTvBody.setRichTextMessage(message)
            mTvBody.tag = message.id
        }
    }

    override fun setStreamItemBodyTextClickListener(listener: StreamContentTextView.StreamItemBodyTextClickListener?) {
        mTvBody.setStreamItemBodyTextClickListener(listener)
    }

    override fun setCollapseTooLongBodyText(collapseTooLongBodyText: Boolean) {
        mTvBody.setCollapseTooLongBodyText(collapseTooLongBodyText)
    }

    /**
     * A null rule is ignored and does not clear rules added earlier.
     */
    override fun setKeywordRule(keywordRule: LinkifiedRule?) {
        if (keywordRule != null) {
            mTvBody.addBodyTextRule(keywordRule)
        }
    }

    override fun getRootView(): View {
        return mTvBody
    }
}
