/*
 * Binds Topic items to hashtag_list_item rows and acts as the rows' own listener, so every row
 * event comes back here first. Item clicks and the discover link are passed straight on to the
 * outer listener. Follow toggles are handled here: the request runs on the IO context, then on the
 * UI side the topic's flag is flipped, a toast is shown, the row or the whole list is redrawn and
 * a TopicFollowerChanged event is posted.
 */
package com.edmodo.app.page.stream.hashtag

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.stream.hashtag.HashtagListFragment.HashtagListItemListener
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.lang.ref.WeakReference

class HashtagListItemAdapter(
    private val mListener: HashtagListItemListener?,
    private val mType: Int
) : BaseRecyclerAdapter<Topic>(), HashtagListItemListener {
    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The adapter passes itself, not mListener, so follow toggles reach onFollowingTopicChange
        // below.
        return HashtagListItemViewHolder(
            parent.inflate(R.layout.hashtag_list_item),
            this,
            mType
        )
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HashtagListItemViewHolder) {
            holder.setData(getItem(position))
        }
    }

    override fun onHashtagItemClick(topic: Topic?) {
        mListener?.onHashtagItemClick(topic)
    }

    override fun onDiscoverHashtagsClick() {
        mListener?.onDiscoverHashtagsClick()
    }

    override fun onFollowingTopicChange(
        holder: WeakReference<HashtagListItemViewHolder?>?,
        topic: Topic?,
        isFollowing: Boolean
    ) {
        if (topic == null) {
            return
        }

        launchUI {
            val follow = !topic.isFollowing
            withIO {
                // Requests the inverse of the topic's current flag, so a topic with isFollowing
                // true is sent false.
                OneAPI.service.updateTopicFollower(topic.name, follow)
            }

            // Set only after the request returns without throwing, so the local flag matches
            // the state just sent.
            topic.isFollowing = follow
            ToastUtil.showLong(if (topic.isFollowing) R.string.topic_followed else R.string.unfollowed_topic)

            // The weak reference can be cleared, or the holder recycled to another topic;
            // comparing ids catches the second case (request for id 3, holder now showing id 7),
            // and either case falls back to redrawing every row.
            val vh = holder?.get()
            if (vh != null && vh.topicId == topic.id) {
                vh.setData(topic)
            } else {
                notifyDataSetChanged()
            }

            // post message for any update request
            EventBusUtil.post(SubscribeEvent.TopicFollowerChanged())
        }
    }
}
