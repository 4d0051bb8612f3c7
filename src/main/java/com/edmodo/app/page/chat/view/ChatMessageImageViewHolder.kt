/*
 * Shows a chat message whose bubble is a rounded image. The corner radius is set once when the
 * holder is built, and each bind loads the attachment's thumbnail into the bubble with a loading
 * placeholder. The bubble's own background is cleared, and the solo scrim is always used,
 * replacing the base class's per-bubble-type styling.
 */
package com.edmodo.app.page.chat.view

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.library.ui.util.ImageUtil
import com.github.siyamed.shapeimageview.RoundedImageView

class ChatMessageImageViewHolder(
    view: View,
    listener: ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener
) : ChatMessageBaseViewHolder(view, listener) {

    /**
     * The cast requires the layout's bubble view to be a RoundedImageView; any other view type
     * throws here, at construction.
     */
    init {
        (mChatBubbleView as RoundedImageView).setRadius(view.context.resources.getDimensionPixelSize(R.dimen.chat_bubble_corner_radius))
    }

    override fun setMessageContent(chatMessage: ChatMessage, creatorType: Int) {
        // A message without an attachment returns early, so nothing is loaded for it.
        if (chatMessage.attachment == null) return

        val url = chatMessage.attachment?.thumbUrl
        ImageUtil.loadImage(
            mChatBubbleView.getContext(), url, R.drawable.image_loading_chat,
            ImageView.ScaleType.FIT_CENTER, mChatBubbleView as RoundedImageView
        )
    }

    override fun setChatBubbleBackground(bubbleType: Int, creatorType: Int) {
        // The image is the background.
        mChatBubbleView.setBackgroundResource(0)
    }

    override fun getScrimDrawableForBubbleType(bubbleType: Int): Int {
        // Images always use the solo scrim.
        return R.drawable.chat_bubble_scrim_solo
    }

    companion object {
        val LAYOUT_ID_ME = R.layout.chat_bubble_me_image
        val LAYOUT_ID_THEM = R.layout.chat_bubble_them_image
    }
}
