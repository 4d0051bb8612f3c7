/*
 * A header row showing how many posts await moderation. Tapping the text calls the stream
 * callback's pending-post handler, and setViews fills in the pluralized count text.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.MessageStreamCallback

class ModeratedPostsIndicatorViewHolder(
    itemView: View,
    callback: MessageStreamCallback?
) : RecyclerView.ViewHolder(itemView) {

    private val mTvPendingPost: TextView

    init {
        // itemView must contain tvPendingPost, or this lookup fails.
        mTvPendingPost = itemView.findViewById(R.id.tvPendingPost)
        mTvPendingPost.setOnClickListener {
            callback?.onPendingPostHeaderClick()
        }
    }

    /**
     * count both picks the plural form and fills the format argument; for example, 3 selects the
     * plural form and shows 3.
     */
    fun setViews(count: Int) {
        mTvPendingPost.text =
            mTvPendingPost.resources.getQuantityString(R.plurals.x_pending_post, count, count)
    }

    companion object {
        @LayoutRes
        val LAYOUT_ID = R.layout.stream_pending_post_indicator_header_item
    }
}
