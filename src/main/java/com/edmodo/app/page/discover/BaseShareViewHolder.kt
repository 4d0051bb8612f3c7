/*
 * Wires a card's share button to a listener and shows it only for users whose type is 1. Either
 * setItem overload stores the bound item, which is read only when the button is tapped, so the
 * listener gets the most recently bound resource.
 */
package com.edmodo.app.page.discover

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.stream.Message

/**
 * Base view holder contain share button.
 */
@Deprecated("If Discover v2 is available, this can be deleted")
class BaseShareViewHolder(
    itemView: View,
    private val mViewHolderListener: ShareViewHolderListener?
) : RecyclerView.ViewHolder(itemView) {

    private var mAttachable: Attachable? = null

    // Share
    private var mTvShare: TextView? = null

    init {
        // The view may be absent from the layout; then no click listener is set and
        // setShareVisible does nothing.
        mTvShare = itemView.findViewById(R.id.tvShare)
        if (mTvShare != null) {
            mTvShare!!.setOnClickListener { mViewHolderListener?.onShareClick(mAttachable) }

        }

        // Visibility is decided once at construction from the current user's type, not on each
        // bind.
        setShareVisible(AppSession.getCurrentUserType() == 1)
    }

    private fun setShareVisible(isVisible: Boolean) {
        if (mTvShare != null) {
            mTvShare!!.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    @Deprecated(message = "use {@link #setItem(DiscoverSingleResource singleResource)}")
    fun setItem(message: Message?) {
        mAttachable = message
    }

    fun setItem(singleResource: DiscoverSingleResource?) {
        mAttachable = singleResource
    }

    interface ShareViewHolderListener {
        fun onShareClick(attachable: Attachable?)
    }
}
