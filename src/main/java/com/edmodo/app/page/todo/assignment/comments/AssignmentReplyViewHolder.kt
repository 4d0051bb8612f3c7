/*
 * Binds one reply in the assignment comments list by reusing the generic reply view holder with
 * its own layout and sizing. The constructor passes type 0 to the parent, and init applies
 * adjustForType at once, so the tighter padding, smaller avatar and hidden reply button are set
 * before any binding. setReply first delegates to the parent's four-argument overload, then
 * replaces the timestamp with a time-only format and colours the row for selection.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setBackgroundColorResource

class AssignmentReplyViewHolder(
    parent: ViewGroup,
    replyViewHolderListener: ReplyViewHolder.ReplyViewHolderListener?,
    mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?
) : ReplyViewHolder(
    parent.inflate(R.layout.assignment_reply_item),
    0,
    replyViewHolderListener,
    mediaItemViewHolderListener
) {

    init {
        adjustForType(type)
    }

    fun setReply(
        reply: Reply?,
        isLastItem: Boolean,
        isSelected: Boolean,
        canEdit: Boolean,
        hideFeedbackLayout: Boolean
    ) {
        setReply(reply, isLastItem, canEdit, hideFeedbackLayout)

        // Replaces whatever timestamp the parent wrote with only the time of day, for example 3:05
        // PM.
        mTimestampTextView?.text = DateUtil.getDateByFormat(reply?.creationDate, "h:mm a")

        // Both branches set a colour, so a recycled row never keeps the highlight of a previously
        // selected reply.
        mRootView?.run { setBackgroundColorResource(if (isSelected) R.color.highlight_light_yellow else R.color.white) }
    }


    override fun adjustForType(type: Int) {
        // Get dimension
        val res = itemView.resources
        val paddingLeftRight = res.getDimensionPixelSize(R.dimen.guide_spacing_12)
        val paddingTopBottom = res.getDimensionPixelSize(R.dimen.guide_spacing_10)
        val avatarSize = res.getDimensionPixelSize(R.dimen.guide_image_32)

        // Adjust the layout
        mAvatarImageView?.layoutParams?.apply {
            width = avatarSize
            height = avatarSize
        }

        mReplyButton?.run { visibility = View.GONE }
        mRootView?.run { setPaddingRelative(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom) }

    }
}
