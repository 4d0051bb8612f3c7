/*
 * Displays a list of Reply items as ReplyViewHolder rows and passes their media and avatar taps to
 * one CommentsDetailAdapterListener. Every row is bound the same way: it cannot be edited from
 * here and is told whether it is the last row. The adapter registers
 * itself as both listeners of each holder. It forwards media selection, interception and avatar
 * clicks, and quietly accepts removal, sub-reply, reply-icon and options-menu events.
 */
package com.edmodo.app.page.todo.assignment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class CommentsDetailAdapter(private val mCommentsDetailAdapterListener: CommentsDetailAdapterListener) :
    BaseRecyclerAdapter<Reply>(), ReplyViewHolder.ReplyViewHolderListener,
    MediaItemViewHolder.MediaItemViewHolderListener {

    interface CommentsDetailAdapterListener {

        fun onMediaItemSelected(position: Int, attachment: File?)

        fun onAvatarClick(user: User?)

        /**
         * The default returns false, so an implementer that does not override it never intercepts
         * a media selection.
         */
        fun onInterceptMediaItemSelected(
            position: Int,
            attachableArrayList: List<Attachable>
        ): Boolean {
            return false
        }
    }

    // Replace the contents of a view
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reply = getItem(position)
        (holder as ReplyViewHolder).setReply(
            reply, isLastItem(position),
            canEdit = false
        )
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter is passed as both holder listeners, so every callback from a row lands in
        // the overrides below.
        return ReplyViewHolder(ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent), 0, this, this)
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        mCommentsDetailAdapterListener.onMediaItemSelected(position, file)
    }

    override fun onInterceptMediaItemSelected(
        position: Int,
        attachableArrayList: List<Attachable>
    ): Boolean {
        return mCommentsDetailAdapterListener.onInterceptMediaItemSelected(
            position,
            attachableArrayList
        )
    }

    /**
     * No media item is ever reported as uploading, since rows here only show replies that already
     * exist.
     */
    override fun isMediaItemUploading(file: LocalFile?): Boolean {
        return false
    }

    override fun onAvatarClick(user: User?) {
        mCommentsDetailAdapterListener.onAvatarClick(user)
    }

    /**
     * Selections of local files stop here, and only server File selections reach the outer
     * listener.
     */
    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {

    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {

    }

    override fun onMediaItemRemoved(file: File?) {

    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {

    }

    override fun onReplyIconClick(reply: Reply?) {

    }

    override fun onReplyOptionsMenuClick(reply: Reply?) {

    }

    private fun isLastItem(position: Int): Boolean {
        // True only when the position equals itemCount - 1; for example, with itemCount 5 only
        // position 4 is last.
        return itemCount - 1 == position
    }
}
