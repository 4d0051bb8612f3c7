/*
 * Binds the header row of a comment thread. It extends ReplyViewHolder with type 0 and adds a line
 * naming the reply's creator. It also sizes the avatar from a dimension resource.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Reply

class CommentHeaderViewHolder(
    view: View,
    replyViewHolderListener: ReplyViewHolder.ReplyViewHolderListener?,
    mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?
) : ReplyViewHolder(view, 0, replyViewHolderListener, mediaItemViewHolderListener) {

    private val mCommentOnTextView: TextView?

    init {
        // The text view may be absent from the layout, so every later use of it is null-safe.
        mCommentOnTextView = view.findViewById(R.id.textViewCommentOn) as TextView?
        mRootView = view.findViewById(R.id.commentHeaderRootView)

        // This runs after mRootView is set, because adjustForType reads the dimension through
        // mRootView's context.
        adjustForType(type)
    }

    override fun setReply(reply: Reply?, isLastItem: Boolean, canEdit: Boolean) {
        super.setReply(reply, isLastItem, canEdit)

        if (reply?.creator != null) {
            reply?.creator?.let {
                mCommentOnTextView?.text = mCommentOnTextView?.context?.getString(
                    R.string.reply_to_x_post, it.formalName
                )
            }
        } else {
            // The text is cleared when there is no creator, so a reused row does not keep an
            // earlier name.
            mCommentOnTextView?.text = ""
        }
    }

    override fun adjustForType(type: Int) {
        val imageSize = mRootView?.context?.resources
            ?.getDimensionPixelSize(R.dimen.guide_image_40) ?: 0
        mAvatarImageView?.layoutParams?.width = imageSize
        mAvatarImageView?.layoutParams?.height = imageSize
    }

    companion object {
        val LAYOUT_ID = R.layout.comment_header_item
    }
}
