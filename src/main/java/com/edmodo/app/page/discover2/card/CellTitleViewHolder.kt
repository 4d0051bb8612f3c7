/*
 * Binds a card's title and its more icon, and sends clicks on either one to the listener with the
 * resource last passed to setItem. setTitle changes only the text, so a title set that way leaves
 * clicks inert until setItem stores a resource.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.library.core.kotlin.setOnClickListener

class CellTitleViewHolder(
        itemView: View,
        private val mOnSingleResourceCardClickListener: OnSingleResourceCardClickListener?) :
        RecyclerView.ViewHolder(itemView) {

    private val mTvTitle = itemView.findViewById<TextView?>(R.id.tvTitle)
    private val mIvMore = itemView.findViewById<ImageView?>(R.id.ivMore)

    private var mSingleResource: DiscoverSingleResource? = null

    init {
        // Clicks read mSingleResource when they fire, so they report the current binding; a null
        // resource or null listener drops the click.
        mTvTitle?.setOnClickListener(2000L) {
            mSingleResource?.let {
                mOnSingleResourceCardClickListener?.onTitleClick(it)
            }
        }
        mIvMore?.setOnClickListener {
            mSingleResource?.let {
                mOnSingleResourceCardClickListener?.onMoreClick(it)
            }
        }
    }

    fun setItem(singleResource: DiscoverSingleResource?) {
        // Stored before the null check, so binding null turns clicks off while the old title text
        // stays.
        mSingleResource = singleResource
        if (singleResource == null) {
            return
        }

        setTitle(singleResource.title)
    }

    fun setTitle(title: String?) {
        mTvTitle?.setText(title)
    }

    fun setMoreBtnVisible(isVisible: Boolean) {
        mIvMore?.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

}
