/*
 * Provides a "view more replies" row for a comment. setItem stores the parent comment id, the
 * announcement flag, the insert position and the latest reply id. The click handler attached in
 * init reads these fields when a click happens and passes them to the listener. Clicking before a
 * non-null setItem therefore reports 0, false and null. The label shows either a reply count or
 * generic "more" text.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * Row that loads more replies of a comment when clicked.
 */
class ViewMoreReplyViewHolder(itemView: View, listener: ViewMoreReplyViewHolderListener) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID = R.layout.view_more_reply_item
    }

    private val mTvViewMore: TextView? = itemView.findViewById(R.id.tvViewMore)
    private val mLayoutViewMore: LinearLayout? = itemView.findViewById(R.id.layoutViewMore)
    private val mLeftLine: View? = itemView.findViewById(R.id.leftLine)

    /**
     * Defaults reported to the listener when the row is clicked before a non-null reply is bound.
     */
    internal var mParentCommentId: Long = 0
    internal var mInsertPosition: Int = 0
    internal var mIsAnnouncement: Boolean = false
    internal var mLatestReplyId: Long? = null

    init {
        mLayoutViewMore?.setOnClickListener(2000L) {
            listener.onViewMoreReplyClick(mInsertPosition, mParentCommentId, mIsAnnouncement, mLatestReplyId)
        }
    }

    /**
     * Set item for viewHolder
     * @param reply null item for the first time of viewHolder because reply item is still null
     * @param position if not the first time, the position should be >= 0
     * @param showCount true to show the reply count; also hides the left line
     * @param latestReplyId id of the latest reply, passed back to the listener on click
     */
    fun setItem(reply: Reply?, position: Int, showCount: Boolean, latestReplyId: Long?) {
        // Stored even when reply is null, unlike the fields set below.
        mLatestReplyId = latestReplyId

        reply?.let {
            mParentCommentId = it.parentReplyId
            // True only when the reaction type is exactly "announcement".
            mIsAnnouncement = it.reactionType == "announcement"
            // New replies go right after this row; position 5 gives 6.
            mInsertPosition = position + 1

            if (showCount) {
                mTvViewMore?.apply {
                    // More than one reply uses the formatted count string; 0 or 1 falls to the
                    // singular text.
                    text = if (it.numReplies > 1) context.getString(R.string.view_x_reply, it.numReplies)
                    else context.getString(R.string.view_1_reply)
                }
            } else {
                mTvViewMore?.setText(R.string.view_more_reply)
            }
        }

        // Runs even for a null reply; the left line shows only when no count is shown.
        mLeftLine?.visibility = if (showCount) View.GONE else View.VISIBLE
    }


    /**
     * Listener for clicks on the view more row
     */
    interface ViewMoreReplyViewHolderListener {
        fun onViewMoreReplyClick(insertPosition: Int, parentCommentId: Long, isAnnouncement: Boolean, latestReplyId: Long?)
    }
}
