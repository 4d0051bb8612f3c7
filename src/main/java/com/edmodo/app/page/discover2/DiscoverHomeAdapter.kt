/*
 * Feeds a list of DiscoverHome items into rows that are all SectionViewHolder instances. Each row
 * is built with the same content type and the same header and card click listeners, all held by
 * the adapter.
 */
package com.edmodo.app.page.discover2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class DiscoverHomeAdapter(
    private val mContentType: Int,
    private val mSectionHeaderListener: SectionViewHolder.OnClickSectionHeaderListener,
    private val mOnSingleResourceCardClickListener: OnSingleResourceCardClickListener
) :
    BaseRecyclerAdapter<DiscoverHome>() {
    /**
     * viewType is ignored, so every row this adapter creates is a SectionViewHolder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionViewHolder.Companion.create(
            parent,
            mContentType,
            mSectionHeaderListener,
            mOnSingleResourceCardClickListener
        )
    }

    /**
     * The item at position, which may be null by the adapter's type, goes to the holder's setItem;
     * the type check skips any other holder.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (holder is SectionViewHolder) {
            (holder as SectionViewHolder).setItem(data)
        }
    }
}
