/*
 * Draws the header row above an announcement's comments by reusing the reply view holder with type
 * 0, then adding a "reply to post of" line and a fixed avatar size. The init block points
 * mRootView at the header root before calling adjustForType, because the avatar size is read
 * through that view's context.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder

/**
 * View holder for Comment Header item
 */
class AnnouncementCommentHeaderViewHolder constructor(
    view: View,
    replyViewHolderListener: ReplyViewHolder.ReplyViewHolderListener?,
    mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?
) : AnnouncementReplyViewHolder(view, 0, replyViewHolderListener, mediaItemViewHolderListener) {

    // Comment on Text View
    private val mCommentOnTextView: TextView

    init {
        mCommentOnTextView = view.findViewById(R.id.textViewCommentOn)

        // Initial default values
        mRootView = view.findViewById(R.id.commentHeaderRootView)
        adjustForType(type)
    }

    override fun setReply(reply: Reply?, isLastItem: Boolean, canEdit: Boolean) {
        super.setReply(reply, isLastItem, canEdit)
        // "Reply to post of <creator>"
        mCommentOnTextView.text = reply?.creator?.let { creator ->
            mCommentOnTextView.context.getString(R.string.reply_to_x_post, creator.formalName)
        } ?: ""
    }

    // Avatar size is fixed regardless of the type
    override fun adjustForType(type: Int) {
        // The type argument is ignored; if mRootView or its context is null the avatar is set to 0
        // by 0 pixels.
        val avatarSize = mRootView?.context?.resources?.getDimensionPixelSize(R.dimen.guide_image_40) ?: 0
        mAvatarImageView?.layoutParams?.width = avatarSize
        mAvatarImageView?.layoutParams?.height = avatarSize
    }

    companion object {
        val LAYOUT_ID = R.layout.comment_header_item
    }
}
