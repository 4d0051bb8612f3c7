/*
 * Shows a card of recommended messages inside a stream list. setData starts a UI coroutine that
 * fetches the messages on the IO dispatcher and stores them in mMessageList. loadData then sizes
 * the card and matches the rows in mContainer to that list, reusing rows through a ViewHolder kept
 * in each row's tag. Tapping a row opens the message detail screen, and the close button drops
 * that message from mMessageList and runs loadData again, so the fetch, rendering and dismissal
 * all share this one list.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TrendingHashtags
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class TrendingMessagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID = R.layout.stream_layout_trending_post
        private val ITEM_LAYOUT_ID = R.layout.stream_layout_trending_post_item
    }

    private var mMessageList: List<Message>? = null
    private val mContainer: ViewGroup = itemView.findViewById(R.id.trendingHashtagsContainer)

    fun setData(data: TrendingHashtags?) {
        // The recommended messages are fetched only once per holder.
        mMessageList ?: itemView.launchUI {
            try {
                mMessageList = withIO { OneAPI.service.getRecommendMessages() }
                    ?.data?.filterNotNull()
                loadData()
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to load recommended messages" }
            }
        }
    }

    private fun loadData() {
        val messageList = mMessageList ?: return
        // Collapse the whole card when there is nothing to show.
        if (messageList.isEmpty()) {
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        itemView.requestLayout()

        // Which rows get removed does not matter, because the loop below rebinds every remaining
        // row. For example, 3 rows and 2 messages remove one row, then bind rows 0 and 1.
        while (messageList.size < mContainer.childCount) {
            mContainer.removeViewAt(0)
        }
        // New rows read holder.data only when clicked, so after rebinding a click always targets
        // the message bound to that row now.
        while (messageList.size > mContainer.childCount) {
            val itemView = ViewUtil.inflateView(ITEM_LAYOUT_ID, mContainer)
            val holder = ViewHolder()
            holder.ivPostAttachment = itemView.findViewById(R.id.ivPostAttachment)
            holder.tvContent = itemView.findViewById(R.id.tvContent)
            holder.tvHashtag = itemView.findViewById(R.id.tvHashtag)
            holder.buttonClose = itemView.findViewById(R.id.buttonClose)
            itemView.tag = holder
            itemView.setOnClickListener { onViewClick(holder.data) }
            holder.buttonClose?.setOnClickListener { onCloseClick(holder.data) }
            mContainer.addView(itemView)
        }

        for (i in 0 until messageList.size) {
            val itemView = mContainer.getChildAt(i)
            // This cast relies on every child having a ViewHolder tag, as set when rows are
            // inflated above.
            val holder = itemView.tag as ViewHolder
            val message = messageList[i]
            holder.data = message
            val attachment = message.attachments?.mediaAttachments?.getOrNull(0)
            if (attachment != null) {
                holder.ivPostAttachment?.visibility = View.VISIBLE
                AttachmentsUtil.loadImage(holder.ivPostAttachment, attachment)
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so text lines up the same in
                // rows with and without media.
                holder.ivPostAttachment?.visibility = View.INVISIBLE
            }
            message.contentText?.let {
                holder.tvContent?.visibility = View.VISIBLE
                holder.tvContent?.text = it.trim()
            } ?: run {
                holder.tvContent?.visibility = View.GONE
            }
            // findTags receives the raw content text, which may be null; several tags are shown
            // joined with ", " by the default joinToString separator.
            HashtagUtil.findTags(message.contentText).let {
                if (it.isNotEmpty()) {
                    holder.tvHashtag?.visibility = View.VISIBLE
                    holder.tvHashtag?.text = it.joinToString()
                } else {
                    holder.tvHashtag?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null message means the row was never bound, so the click is ignored.
     */
    private fun onViewClick(message: Message?) {
        message?.let {
            ActivityUtil.startActivity(itemView.context, MessageDetailActivity.createIntent(it, false))
        }
    }

    private fun onCloseClick(message: Message?) {
        val messageList = mMessageList
        if (messageList != null && message != null) {
            // The filter removes every entry equal to the dismissed message. Removing the last one
            // gives an empty list, and loadData then collapses the card.
            this.mMessageList = messageList.filter { it != message }
            loadData()
        }
    }

    private class ViewHolder {
        var ivPostAttachment: MediaPreviewImageView? = null
        var tvContent: TextView? = null
        var tvHashtag: TextView? = null
        var data: Message? = null
        var buttonClose: ImageView? = null
    }

}
