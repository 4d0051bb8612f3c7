/*
 * Caches five views of one hashtag row and fills them from a Topic. Each setData call replaces the
 * stored topic and reinstalls both click listeners, so clicks always report the topic most
 * recently bound. The follow toggle sends a weak reference to this holder with the topic, and the
 * receiver can use topicId to check whether the holder still shows that topic before redrawing it.
 */
package com.edmodo.app.page.stream.hashtag

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.app.page.stream.hashtag.HashtagListFragment.HashtagListItemListener
import java.lang.ref.WeakReference

class HashtagListItemViewHolder(
    itemView: View,
    private val mListener: HashtagListItemListener?,
    private val mType: Int
) : RecyclerView.ViewHolder(itemView),
    EdmodoViewHoldable<Topic?> {
    /**
     * Last bound topic; its only reader here is topicId.
     */
    private var mTopic: Topic? = null
    private val mHashtagItemTitle: TextView
    private val mHashtagItemFollowerCount: TextView
    private val mHashtagItemIsFollowing: ToggleButton
    private val mHashtagItemPopularSign: TextView
    private val mHashtagItemDotSign: TextView

    /**
     * The views are looked up once per holder, not on every bind.
     */
    init {
        mHashtagItemTitle = itemView.findViewById<TextView>(R.id.hashtagListItemTitle)
        mHashtagItemFollowerCount = itemView.findViewById<TextView>(R.id.hashtagListFollowerCount)
        mHashtagItemIsFollowing = itemView.findViewById<ToggleButton>(R.id.hashtagListIsFollowing)
        mHashtagItemPopularSign = itemView.findViewById<TextView>(R.id.hashtagListPopularSign)
        mHashtagItemDotSign = itemView.findViewById<TextView>(R.id.hashtagListDotSign)
    }

    /**
     * Returns 0 when no topic is bound or setData got null.
     */
    val topicId: Long
        get() = mTopic?.id ?: 0L

    override fun setData(data: Topic?) {
        mTopic = data

        mHashtagItemTitle.setText(data?.hashtagName)
        // The follower count selects the plural form and also fills its placeholder; a null topic
        // shows the zero form.
        mHashtagItemFollowerCount.setText(
            itemView.getResources().getQuantityString(
                R.plurals.x_follower_plural,
                data?.followerCount ?: 0,
                data?.followerCount ?: 0
            )
        )
        // The popular sign and the dot are always shown or hidden together.
        mHashtagItemPopularSign.setVisibility(if (data?.isPopular == true) View.VISIBLE else View.GONE)
        mHashtagItemDotSign.setVisibility(if (data?.isPopular == true) View.VISIBLE else View.GONE)
        // Null topic or null-safe false leaves the toggle unchecked.
        mHashtagItemIsFollowing.setChecked(data?.isFollowing ?: false)
        // The lambda captures this bind's data, so a recycled holder never reports the topic it
        // showed before.
        mHashtagItemIsFollowing.setOnClickListener({ v: View? ->
            mListener?.onFollowingTopicChange(
                WeakReference<HashtagListItemViewHolder?>(this),
                data,
                data?.isFollowing ?: false
            )
        })
        itemView.setOnClickListener({ v: View? -> mListener?.onHashtagItemClick(data) })
    }
}
