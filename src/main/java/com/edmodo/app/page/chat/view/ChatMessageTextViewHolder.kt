/*
 * Fills a plain-text chat bubble according to the message type. Each branch sets the typeface as
 * well as the text, so a recycled bubble doesn't keep the previous message's style. Web URLs
 * become clickable spans that open through DeepLinkUtil.
 */
package com.edmodo.app.page.chat.view

import android.graphics.Typeface
import android.util.Patterns
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.library.core.ExceptionLogUtil

class ChatMessageTextViewHolder(
        view: View, listener: ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener) : ChatMessageBaseViewHolder(view, listener) {

    override fun setMessageContent(chatMessage: ChatMessage, creatorType: Int) {
        // The cast requires the bubble view in both text layouts to be an EdmojiTextView.
        val messageTextView = mChatBubbleView as EdmojiTextView

        // A type outside 0, 4 and 5 is only logged, leaving the text unchanged; for example, type
        // 3 logs "Message of type (3) passed to ChatMessageTextViewHolder.".
        when (chatMessage.type) {
            4, 5 -> {
                messageTextView.setTypeface(null, Typeface.BOLD_ITALIC)
                messageTextView.setText(messageTextView.context.getString(R.string.unhandled_message_type))
            }
            0 -> {
                messageTextView.setTypeface(null, Typeface.NORMAL)

                // Linkify web URLs in the text.
                val webLinkRule = LinkifiedRule(Patterns.WEB_URL, R.color.core_blue, false, true,
                        LinkifiedRule.OnTextClickClickListener { _, text ->
                            if (itemView.context is FragmentActivity) {
                                // A click is handled only when the item's context is a
                                // FragmentActivity; in any other context, tapping a link does
                                // nothing.
                                DeepLinkUtil.handleLink(itemView.context as FragmentActivity, text)
                            }
                        })

                // Only text matching Patterns.WEB_URL gets a span, drawn in core blue; the rest of
                // the message stays plain.
                val linkifiedText = LinkUtil.linkifyString(chatMessage.text, *arrayOf(webLinkRule))
                messageTextView.setText(linkifiedText)
            }
            else -> ExceptionLogUtil.log(IllegalStateException("Message of type (" + chatMessage.type + ") passed to ChatMessageTextViewHolder."))
        }
    }

    companion object {
        val LAYOUT_ID_ME = R.layout.chat_bubble_me_text
        val LAYOUT_ID_THEM = R.layout.chat_bubble_them_text
    }
}
