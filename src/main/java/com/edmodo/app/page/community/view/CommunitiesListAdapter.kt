/*
 * Shows a list of communities, each row with an avatar, the community name and a label for its
 * kind, and sends a tapped Community to the listener handed in. The adapter inflates one row
 * layout per holder, passes the listener into each holder, and on bind gives the holder the item
 * at that position. The holder keeps the bound Community so that its click handler reports the
 * current item.
 */
package com.edmodo.app.page.community.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * Community list item for recyclerview
 */
class CommunitiesListAdapter(
        private val mListener: FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener,
        listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?
) : BaseRecyclerAdapter<Community>(listener) {

    override fun onCreateItemViewHolder(parent: ViewGroup,
                                        viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.communities_following_list_item, parent, false)
        return CommunitiesListViewHolder(view, mListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as CommunitiesListViewHolder).initializeCommunityView(item)
    }

    /**
     * This class is nested rather than inner, so it receives the listener through its constructor
     * instead of reading the adapter's field.
     */
    private class CommunitiesListViewHolder(
            itemView: View,
            private val mListener: FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener
    ) : RecyclerView.ViewHolder(itemView) {

        private val mCommunityTitle: TextView = itemView.findViewById(
                R.id.TextViewCommunityTitle)
        private val mCommunityDescription: TextView = itemView.findViewById(
                R.id.TextViewCommunityDescription)
        private val mCommunityIcon: ImageView = itemView.findViewById(
                R.id.imageviewCommunityIcon)

        private var mCommunity: Community? = null

        init {
            // The whole row is clickable. Taps on a holder that is not yet bound, or is bound to
            // null, do nothing.
            itemView.setOnClickListener {
                mCommunity?.let { community ->
                    mListener.onFollowedCommunityClick(community)
                }
            }
        }

        fun initializeCommunityView(community: Community?) {
            mCommunity = community
            // A null community passes null into fixUrl and to the title, which leaves the title
            // text empty.
            val imageUrl = LinkUtil.fixUrl(community?.smallAvatar)
            val title = community?.name
            // A missing community becomes -1, which no branch below matches, so it falls to the
            // else case.
            val type = community?.type ?: -1
            ImageUtil.loadUserAvatarImage(mCommunityIcon.context, imageUrl, mCommunityIcon)
            mCommunityTitle.text = title

            // community type codes: publisher, subject, school, district
            when (type) {
                0 -> {
                    mCommunityDescription.setText(R.string.publisher_page)
                }
                1 -> {
                    mCommunityDescription.setText(R.string.subject_page)
                }
                5 -> {
                    mCommunityDescription.setText(R.string.school_page)
                }
                2 -> {
                    mCommunityDescription.setText(R.string.district_page)
                }
                else -> {
                    mCommunityDescription.text = ""
                    ExceptionLogUtil.log(IllegalAccessException(" Invalid community type: $type"))
                }
            }
        }
    }
}
