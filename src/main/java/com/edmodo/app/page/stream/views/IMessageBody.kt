/*
 * The body part of a stream message row: renders the message text and passes the text settings
 * (click listener, collapsing of long text, keyword highlighting) to the text view it owns.
 */
package com.edmodo.app.page.stream.views

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.LinkifiedRule

interface IMessageBody : OnGetViewHolderRootView {
    fun setBody(message: Message?)

    fun setStreamItemBodyTextClickListener(listener: StreamContentTextView.StreamItemBodyTextClickListener?)

    fun setCollapseTooLongBodyText(collapseTooLongBodyText: Boolean)

    fun setKeywordRule(keywordRule: LinkifiedRule?)
}
