/*
 * Builds the view holders for a vertical discover stream, picking a holder class by view type and
 * passing other types to SectionCardAdapter. Every holder built here gets the listener given to
 * the constructor. Holders then go through one shared finishing step: CardWidthHelper sets their
 * width, and single-resource holders get the action button shown, the more button hidden and a
 * gray rounded background. The collection branch sets its own width and action button and returns
 * before that step.
 */
package com.edmodo.app.page.discover2.card

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.Discover2CardAppAndGameBinding
import com.edmodo.androidlibrary.databinding.Discover2CardFileBinding
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard

class DiscoverStreamCardAdapter(clickListener: OnSingleResourceCardClickListener?) :
    SectionCardAdapter<IDiscoverCard>(-1, clickListener) {

    /**
     * Called from the shared finishing step for every holder that reaches it, so each of those
     * cards takes the vertical card width.
     */
    override fun checkViewHolderSize(holder: RecyclerView.ViewHolder) {
        CardWidthHelper.setVerticalCardWidth(holder.itemView)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2007 -> {
                val holder = CollectionStreamCardViewHolder.create(
                    parent, mOnSingleResourceCardClickListener
                )
                holder.setActionBtnVisible(true)
                CardWidthHelper.setVerticalCardWidth(holder.itemView)
                // Collection cards skip the shared sizing and styling applied below
                return holder
            }
            2006 -> {
                QuizStreamCardViewHolder.create(parent, mOnSingleResourceCardClickListener)
            }
            2003 -> {
                val binding = Discover2CardAppAndGameBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AppAndGameStreamCardViewHolder(binding, mOnSingleResourceCardClickListener)
            }
            2005 -> {
                val binding = Discover2CardFileBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                FileStreamCardViewHolder(binding, mOnSingleResourceCardClickListener)
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }.apply {
            checkViewHolderSize(this)
            // Holders that don't implement ISingleResourceCardViewHolder get only the width, not
            // the button and background changes.
            if (this is ISingleResourceCardViewHolder) {
                this.setActionBtnVisible(true)
                this.setMoreBtnVisible(false)
                this.setCardBackground(R.drawable.bg_full_corner_gray3)
            }
        }
    }
}
