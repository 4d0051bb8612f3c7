/*
 * Shows a chat message that carries a file attachment. It hands the attachment display to a
 * ChatResourceItemViewHolder built on the same item view. After the base class picks the bubble
 * drawable, it redraws that drawable as a gray3 fill with a stroke whose color depends on the
 * creator.
 */
package com.edmodo.app.page.chat.view

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.util.UiUtil

class ChatMessageFileViewHolder(view: View, listener: ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener) : com.edmodo.app.page.chat.view.ChatMessageBaseViewHolder(view, listener) {

    private val mResourceItemViewHolder: ChatResourceItemViewHolder = ChatResourceItemViewHolder(view)

    override fun setMessageContent(chatMessage: ChatMessage, creatorType: Int) {
        mResourceItemViewHolder.setResourceItem(chatMessage.attachment)
    }

    override fun setChatBubbleBackground(bubbleType: Int, creatorType: Int) {
        super.setChatBubbleBackground(bubbleType, creatorType)

        val context = mChatBubbleView.context

        // Me and observee bubbles get the core_blue stroke, and only CREATOR_TYPE_THEM uses the
        // them color.
        var strokeColor = R.color.core_blue
        if (creatorType == ChatMessageBaseViewHolder.CREATOR_TYPE_THEM) {
            strokeColor = R.color.chat_bubble_them_bg
        }

        // mutate() keeps these changes from reaching other views that share the drawable. The cast
        // requires the bubble background to be a non-null GradientDrawable.
        val background = mChatBubbleView.background.mutate() as GradientDrawable
        background.setStroke(UiUtil.getDimenInPixels(context, R.dimen.chat_bubble_file_stroke), ContextCompat.getColor(context, strokeColor))
        background.setColor(ContextCompat.getColor(context, R.color.gray3))
    }

    companion object {
        /**
         * Layout resources for file bubbles sent by me and by other users.
         */
        val LAYOUT_ID_ME = R.layout.chat_bubble_me_file

        val LAYOUT_ID_THEM = R.layout.chat_bubble_them_file
    }
}
