/*
 * Lists posts awaiting moderation below a fixed explanatory header, choosing a message row or a
 * reply row from each item's nestedItemType. The header is added once in init, so it is present
 * before any items are set. Message and reply rows receive mOprListener and their adapter
 * position, so approve and decline clicks report which item and position they came from. The
 * caller must pass a MessageStreamCallback that also implements MessageCallback, because the
 * message row casts it.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GroupModeratedPostAdapter(
    private val mIsClassType: Boolean,
    private val mReplyViewHolderListener: GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener,
    private val mMediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener,
    private val mCallback: MessageStreamCallback,
    private val mOprListener: OnModeratedPostsOprListener
) : BaseRecyclerAdapter<ModeratedPosts>() {

    interface OnModeratedPostsOprListener {
        fun onClickApprove(moderatedPosts: ModeratedPosts?, position: Int)
        fun onClickDecline(moderatedPosts: ModeratedPosts?, position: Int)
    }

    /**
     * These type values must stay distinct from each other and from the 404 returned for unmatched
     * items, or rows would get the wrong holder.
     */
    companion object {
        private const val TYPE_MODERATED_POSTS_HEAD = 2002
        private const val TYPE_NOTE = 2003
        private const val TYPE_REPLY = 2004
        private const val STR_ITEM_REPLY = "reply"
    }

    /**
     * The header has no item, and its content comes only from mIsClassType at bind time.
     */
    init {
        addHeaderItem(TYPE_MODERATED_POSTS_HEAD, null)
    }

    /**
     * For example, nestedItemType 24 gives TYPE_REPLY. A null item, or any value other than 4 or
     * 24, yields 404, which onCreateItemViewHolder turns into an UnknownTypeViewHolder and
     * onBindItemViewHolder matches in no branch.
     */
    override fun getItemViewType(position: Int, item: ModeratedPosts?): Int {
        return when (item?.nestedItemType) {
            // moderated message
            4 -> {
                TYPE_NOTE
            }
            // moderated reply
            24 -> {
                TYPE_REPLY
            }
            else -> {
                404
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_MODERATED_POSTS_HEAD -> {
                GroupModeratedPostHeaderViewHolder(
                    layoutInflater.inflate(
                        GroupModeratedPostHeaderViewHolder.LAYOUT_ID,
                        parent,
                        false
                    )
                )
            }
            // This cast throws ClassCastException if mCallback does not also implement
            // MessageCallback.
            TYPE_NOTE -> {
                GroupModeratedPostsMessageViewHolder(
                    ViewUtil.inflateView(
                        GroupModeratedPostsMessageViewHolder.MESSAGE_LAYOUT_ID,
                        parent
                    ),
                    mCallback as MessageCallback,
                    65469
                )
            }
            TYPE_REPLY -> {
                GroupModeratedPostsReplyViewHolder(
                    ViewUtil.inflateView(
                        GroupModeratedPostsReplyViewHolder.LAYOUT_ID,
                        parent
                    ),
                    0,
                    mReplyViewHolderListener,
                    mMediaItemViewHolderListener
                )
            }
            else -> {
                UnknownTypeViewHolder(parent)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_MODERATED_POSTS_HEAD -> {
                (holder as GroupModeratedPostHeaderViewHolder).setPostHeader(mIsClassType)

            }
            TYPE_NOTE -> {
                // Binds only when the wrapped item is really a Message, and otherwise sets nothing
                // on the holder.
                getItem(position)?.let { item ->
                    item.item?.takeIf { it is Message }?.let {
                        (holder as GroupModeratedPostsMessageViewHolder).setItem(
                            item,
                            mOprListener,
                            position
                        )
                    }
                }
            }
            TYPE_REPLY -> {
                // The second argument to setReply is 0 (a comment) whenever itemType differs from
                // "reply", including when itemType is null, and 1 (a reply) otherwise.
                getItem(position)?.let { item ->
                    item.item?.takeIf { it is Reply }?.let {
                        (holder as GroupModeratedPostsReplyViewHolder).setReply(
                            item,
                            if (STR_ITEM_REPLY != item.itemType) 0 else 1,
                            mOprListener,
                            position
                        )
                    }
                }
            }
        }
    }
}
