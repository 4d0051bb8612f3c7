/*
 * Shows one pending moderated post whose item is a Message, reusing NoteViewHolder's note layout
 * but restyled for the moderation list. The constructor hides the inherited footer, swaps the
 * backgrounds of the header and of whichever content sub-holders exist, then finds the type label
 * and the approve and decline buttons. setItem must be called on every bind: it stores the
 * ModeratedPosts, hands the message rendering to the parent, and rewires both buttons to the
 * OnModeratedPostsOprListener with that post and its adapter position.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.page.group.view.GroupModeratedPostAdapter.OnModeratedPostsOprListener
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.views.NoteViewHolder

class GroupModeratedPostsMessageViewHolder(
    view: View, callback: MessageCallback?,
    viewStatus: Int
) :
    NoteViewHolder(view, callback, viewStatus) {

    private val mTvTypeName: TextView
    private val mBtnDecline: Button
    private val mBtnApprove: Button

    private var mModeratedPosts: ModeratedPosts? = null
    private var mOprListener: OnModeratedPostsOprListener? = null

    init {
        // The footer is hidden for every moderated item; the content sub-holders below are
        // nullable, so only those that exist get the content background.
        mFooterViewHolder.getRootView()?.setVisibility(View.GONE)
        mHeaderViewHolder.getRootView()
            .setBackgroundResource(R.drawable.bg_moderated_posts_item_header)
        mBodyViewHolder?.getRootView()?.setBackgroundResource(R.drawable.bg_moderated_posts_item_content)
        mSharedPostViewHolder?.getRootView()?.setBackgroundResource(R.drawable.bg_moderated_posts_item_content)
        mGifViewHolder?.getRootView()?.setBackgroundResource(R.drawable.bg_moderated_posts_item_content)
        mImagePreviewViewHolder?.getRootView()?.setBackgroundResource(R.drawable.bg_moderated_posts_item_content)
        mAttachmentsViewHolder?.getRootView()?.setBackgroundResource(R.drawable.bg_moderated_posts_item_content)
        mTvTypeName = view.findViewById(R.id.tvTypeName)
        mBtnDecline = view.findViewById(R.id.btnDecline)
        mBtnApprove = view.findViewById(R.id.btnApprove)
    }

    fun setItem(
        moderatedPosts: ModeratedPosts,
        oprListener: OnModeratedPostsOprListener?,
        position: Int
    ) {
        mModeratedPosts = moderatedPosts
        // Only a Message item is passed to the parent binder; any other item skips that binding,
        // while the label and buttons below are still set.
        if (moderatedPosts.item is Message) {
            super.setItem(moderatedPosts.item as Message)
        }

        mTvTypeName.setText(R.string.moderated_posts_item_new_post)
        mOprListener = oprListener
        // The click lambdas capture position at bind time but read mOprListener and
        // mModeratedPosts when tapped, so each rebind replaces what a tap reports.
        mBtnApprove.setOnClickListener {
            mOprListener?.onClickApprove(mModeratedPosts, position)
        }
        mBtnDecline.setOnClickListener {
            mOprListener?.onClickDecline(mModeratedPosts, position)
        }
    }

    companion object {
        val MESSAGE_LAYOUT_ID = R.layout.moderated_posts_message_item
    }
}
