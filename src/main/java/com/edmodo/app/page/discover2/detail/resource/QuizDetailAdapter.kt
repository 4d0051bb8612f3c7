/*
 * Builds the rows of the quiz detail list, creating the quiz header through
 * QuizDetailHeaderViewHolder.create for TYPE_HEADER_DETAIL and passing the flag banner and unknown
 * types to BaseDetailAdapter. Only a QuizDetailHeaderViewHolder paired with a QuizDetailData item
 * is bound, and every other row is skipped.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover.resource.QuizDetailData

class QuizDetailAdapter(private val mViewHolderListener: DiscoverResourceViewHolderListener) : BaseDetailAdapter<QuizDetailData>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER_DETAIL -> QuizDetailHeaderViewHolder.create(parent, mViewHolderListener)
            else -> super.onCreateItemViewHolder(parent, viewType)
        }

    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getRealItem(position)
        if (item is QuizDetailData) {
            if (holder is QuizDetailHeaderViewHolder) {
                holder.setItem(item)
            }
        }
    }
}
