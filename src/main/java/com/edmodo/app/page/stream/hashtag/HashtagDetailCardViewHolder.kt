/*
 * Binds a hashtag header card that shows the tag name, its follower count and a follow toggle.
 * setData stores the topic that the click handler later reads. A tap resets the toggle to the
 * stored topic's state and hands the topic to the callback, so the toggle only changes when
 * setData binds updated data.
 */
package com.edmodo.app.page.stream.hashtag

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.page.common.view.EdmodoViewHoldable

class HashtagDetailCardViewHolder(itemView: View, private val mCallback: HashtagDetailCardViewListener?) :
    RecyclerView.ViewHolder(itemView), EdmodoViewHoldable<Topic> {

    private val mTitleTextView: TextView = itemView.findViewById(R.id.title)
    private val mBodyTextView: TextView = itemView.findViewById(R.id.body)
    private val mFollowButton: ToggleButton = itemView.findViewById(R.id.button)
    private var mTopic: Topic? = null

    interface HashtagDetailCardViewListener {
        fun onFollowButtonClick(view: View?, topic: Topic)
    }

    companion object {
        val LAYOUT_ID = R.layout.hashtag_detail_card
        val LAYOUT_ID_ON_SEARCH_RESULT_PAGE = R.layout.hashtag_detail_card_on_search_result_page
    }

    init {
        // Students never see the follow button; this is decided once, when the holder is created.
        mFollowButton.visibility = if (AppSession.isStudent) View.GONE else View.VISIBLE
        mFollowButton.setOnClickListener { view ->
            // Keep the button state in line with the topic until the follow change is applied.
            mFollowButton.isChecked = mTopic?.isFollowing ?: !mFollowButton.isChecked
            mTopic?.let {
                mCallback?.onFollowButtonClick(view, it)
            }
        }
    }

    /**
     * Null data keeps the old text and toggle state but clears mTopic, so later taps no longer
     * reach the callback.
     */
    override fun setData(data: Topic?) {
        mTopic = data

        mTopic?.let {
            mTitleTextView.text = it.hashtagName
            // The Int count is both the plural quantity and the format argument.
            val bodyText = it.followerCount
            mBodyTextView.text = mBodyTextView.resources.getQuantityString(
                R.plurals.x_follower_plural, bodyText, it.followerCount)

            mFollowButton.isChecked = it.isFollowing
        }
    }

}
