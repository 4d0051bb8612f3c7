/*
 * Extends the reply list adapter with a header, under view type 1001, that shows the parent
 * comment and an optional blocked-user tip. The header's stored item is a Boolean set through
 * updateBlockTip and read back when binding, while mComment supplies the comment shown. Removals
 * and edits keep mComment in step with the list.
 */
package com.edmodo.app.page.stream.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.CommentHeaderViewHolder
import com.edmodo.app.util.ViewUtil

open class MessageRepliesAdapter(var mComment: Reply?, repliesAdapterListener: BaseRepliesAdapter.RepliesAdapterListener) : BaseRepliesAdapter(repliesAdapterListener) {

    override val replyType: Int get() = 1

    override fun isHashtagRenderEnable(): Boolean {
        return true
    }

    override fun onRemoveSuccess(position: Int, item: Reply?) {
        super.onRemoveSuccess(position, item)
        mComment?.apply {
            // Keeps the comment's reply count in line with the removed reply before the item at
            // mainItemPosition is re-bound.
            numReplies--
        }
        notifyItemChanged(mainItemPosition)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Header showing the comment together with the blocked-user tip
            1001 -> CommentHeaderViewHolder(
                    ViewUtil.inflateView(CommentHeaderViewHolder.LAYOUT_ID, parent),
                    this,
                    this
            )
            else -> super.onCreateItemViewHolder(parent, viewType)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1001) {
            // A missing or non-Boolean header item casts to null, which hides the tip.
            val isTipsVisible = getRealItem(getHeaderPositionByType(1001)) as? Boolean
            val commentHeaderViewHolder = (holder as CommentHeaderViewHolder)
            commentHeaderViewHolder.setReply(mComment, isLastItem(position),canCurrentUserEdit(mComment))
            if (isTipsVisible == true) {
                commentHeaderViewHolder.setTips(Edmodo.getStringById(R.string.reply_hide_tip))
            } else {
                commentHeaderViewHolder.setTips(null)
            }
        } else {
            super.onBindItemViewHolder(holder, position)
        }
    }

    fun updateBlockTip(hasBlockedUser: Boolean) {
        addHeaderItemDirectly(1001, hasBlockedUser)
    }

    fun setComment(comment: Reply?) {
        mComment = comment
        notifyItemChanged(mainItemPosition)
    }

    override fun updateReply(updatedReply: Reply?) {
        // A reply whose id matches the parent comment replaces mComment instead of going to the
        // base list update. A null reply always goes to the base.
        if (updatedReply != null && updatedReply.id == mComment?.id) {
            setComment(updatedReply)
        } else {
            super.updateReply(updatedReply)
        }
    }
}
