/*
 * Renders a stream post shared into a chat as a bordered white card inside the bubble. Binding
 * takes the post from the message attachment and loads the creator's avatar. It then hands the
 * sender and sender-title lines to MessageHeaderViewHolder's static helpers and fills the content
 * text. The background override restyles the bubble drawable left by the base class, with a stroke
 * color chosen by creator type.
 */
package com.edmodo.app.page.chat.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.Check
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.util.ImageUtil

class ChatMessageSharedPostViewHolder(
        view: View,
        listener: ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener) : ChatMessageBaseViewHolder(view, listener) {

    /**
     * These views are looked up inside the bubble view, not the item root, so both shared-post
     * layouts must nest them there; ivCommunity is nullable because a layout may lack it.
     */
    private val mAvatarImageView: ImageView = mChatBubbleView.findViewById(R.id.imageViewAvatar)
    private val mSenderTextView: TextView = mChatBubbleView.findViewById(R.id.textviewSenderRecipient)
    private val mSenderTitleTextView: TextView = mChatBubbleView.findViewById(R.id.textViewSenderTitle)
    private val mContentTextView: TextView = mChatBubbleView.findViewById(R.id.textviewContent)
    private val mIvCommunity: AppCompatImageView? = mChatBubbleView.findViewById(R.id.ivCommunity)

    override fun setMessageContent(chatMessage: ChatMessage, creatorType: Int) {
        val message = chatMessage.attachment
        // A null attachment, or one that is not a Message, skips binding entirely.
        if (message is Message) {
            setMessage(message)
        }
    }

    private fun setMessage(message: Message?) {
        val creator = message?.creator

        if (creator != null) {
            ImageUtil.loadUserAvatarImage(itemView.context, creator.smallAvatar, mAvatarImageView, true)
        }
        // The community icon is hidden before setSenderText receives it, so every bind starts from
        // the hidden state.
        mIvCommunity?.visibility = View.GONE
        MessageHeaderViewHolder.setSenderText(message, null, mSenderTextView, mIvCommunity, false)
        // The last argument is true only when the post's first recipient is a Group.
        MessageHeaderViewHolder.setSenderTitleText(message, null, mSenderTitleTextView, message?.firstRecipient is Group)
        // Null or empty content clears the content text view.
        if (!Check.isNullOrEmpty(message?.contentText)) {
            mContentTextView.text = message?.contentText
        } else {
            mContentTextView.text = null
        }
    }

    override fun setChatBubbleBackground(bubbleType: Int, creatorType: Int) {
        // This runs after the base implementation, so the stroke and fill are applied on top of
        // the background that call leaves on the bubble.
        super.setChatBubbleBackground(bubbleType, creatorType)

        val context = mChatBubbleView.getContext()
        // 202: message created by someone else
        val strokeColorId = if (creatorType == 202) R.color.chat_bubble_them_bg else R.color.core_blue

        // mutate() gives this view its own drawable state, so the stroke and white fill don't
        // alter other views built from the same resource; the cast requires the background to be a
        // GradientDrawable.
        val drawable = mChatBubbleView.getBackground().mutate() as GradientDrawable
        drawable.setStroke(UiUtil.getDimenInPixels(context, R.dimen.chat_bubble_file_stroke), ContextCompat.getColor(context, strokeColorId))
        drawable.setColor(ContextCompat.getColor(context, R.color.white))
    }

    companion object {
        val LAYOUT_ID_ME = R.layout.chat_bubble_me_shared_post
        val LAYOUT_ID_THEM = R.layout.chat_bubble_them_shared_post
    }
}
