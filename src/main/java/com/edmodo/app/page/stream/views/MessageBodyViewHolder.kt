/*
 * Fills one list item's message body by passing the message, keyword rule, click listener and
 * collapse setting to a single StreamContentTextView, and returns that text view rather than
 * itemView as the root view.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.LinkifiedRule

/**
 * Holds the view for item view with layout [LAYOUT_ID].
 */
class MessageBodyViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView), IMessageBody {
    /**
     * Looked up once per holder, so the layout this holder inflates must contain
     * textViewMessageBody.
     */
    private val mMessageBodyTextView : StreamContentTextView = itemView.findViewById(R.id.textViewMessageBody)

    companion object {
        val LAYOUT_ID = R.layout.lib_message_body
    }

    override fun getRootView(): View? {
        return mMessageBodyTextView
    }

    override fun setBody(message: Message?) {
        mMessageBodyTextView.setMessage(message)
        // The tag becomes null when message is null, so a reused holder doesn't keep the previous
        // message's id.
        mMessageBodyTextView.tag = message?.id
    }

    override fun setKeywordRule(keywordRule: LinkifiedRule?) {
        // A null rule is skipped, leaving the view's current rules as they were.
        if (keywordRule != null) {
            mMessageBodyTextView.addBodyTextRule(keywordRule)
        }
    }

    override fun setStreamItemBodyTextClickListener(listener: StreamContentTextView.StreamItemBodyTextClickListener?) {
        mMessageBodyTextView.setStreamItemBodyTextClickListener(listener)
    }

    override fun setCollapseTooLongBodyText(collapseTooLongBodyText: Boolean) {
        mMessageBodyTextView.setCollapseTooLongBodyText(collapseTooLongBodyText)
    }
}
