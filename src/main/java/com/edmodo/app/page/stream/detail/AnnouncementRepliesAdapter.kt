/*
 * Adapts the message replies list for an announcement comment, overriding only the header and
 * reply view types and passing every other type to the parent adapter. Creation and binding are
 * paired by view type: 1001 builds an AnnouncementCommentHeaderViewHolder and 2005 an
 * AnnouncementReplyViewHolder, and each holder gets this adapter twice as its callbacks. The
 * canReply flag is applied to every bound holder, and hashtag rendering is off for the whole list.
 */
package com.edmodo.app.page.stream.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementCommentHeaderViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementReplyViewHolder
import com.edmodo.app.util.ViewUtil

/**
 * Adapter for Announcement replies.
 */
class AnnouncementRepliesAdapter
(comment: Reply?,
    private val canReply: Boolean, // Can the user reply to this announcement
    repliesAdapterListener: BaseRepliesAdapter.RepliesAdapterListener
) : MessageRepliesAdapter(
    comment,
    repliesAdapterListener
) {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Header item type
            1001 -> AnnouncementCommentHeaderViewHolder(
                ViewUtil.inflateView(
                    AnnouncementCommentHeaderViewHolder.LAYOUT_ID,
                    parent
                ),
                this,
                this
            )
            // Reply item type
            2005 -> AnnouncementReplyViewHolder(
                ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent),
                replyType,
                this,
                this
            )
            else -> super.onCreateItemViewHolder(parent, viewType)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        when (viewType) {
            // The header's flag comes from the item stored at the 1001 header position. A missing
            // or non-Boolean item gives null, which is treated like false and clears the tip.
            1001 -> {
                // Header flag that decides whether the hide tip is shown
                val show = getRealItem(
                    getHeaderPositionByType(
                        1001
                    )
                ) as? Boolean
                // The header binds the parent comment mComment rather than a list item. These
                // calls run only if the holder is an AnnouncementReplyViewHolder, because the safe
                // casts yield null otherwise.
                val headerHolder = holder as? AnnouncementReplyViewHolder
                (headerHolder)?.announcementCommentButtonShow = canReply
                (headerHolder)
                    ?.setReply(mComment, isLastItem(position), canCurrentUserEdit(mComment))

                //Show the reply hiding tip
                (holder as? ReplyViewHolder)?.let {
                    if (show==true) {
                        it.setTips(Edmodo.getStringById(R.string.reply_hide_tip))
                    }else{
                        it.setTips(null)
                    }
                }
            }
            // Each reply row is bound with its own edit permission and a trailing false argument
            // that the header call does not pass.
            2005 -> {
                val reply = getItem(position)
                (holder as? AnnouncementReplyViewHolder)?.announcementCommentButtonShow =
                    canReply
                (holder as? AnnouncementReplyViewHolder)?.setReply(
                    reply,
                    isLastItem(position),
                    canCurrentUserEdit(reply),
                    false
                )
            }
            else -> super.onBindItemViewHolder(holder, position)
        }
    }

    // Always false, so replies in this list never get hashtag rendering.
    override fun isHashtagRenderEnable(): Boolean {
        return false
    }
}
