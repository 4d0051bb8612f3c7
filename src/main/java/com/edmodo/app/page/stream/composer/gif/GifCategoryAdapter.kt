/*
 * Turns GIF categories into cards in a RecyclerView and sends card taps to an optional listener.
 * View type 2001 creates a GifCategoryViewHolder that shows the category's background image and
 * name. Any other view type gets a placeholder holder, which binding leaves untouched.
 */
package com.edmodo.app.page.stream.composer.gif

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GifCategoryAdapter(private val gifCategorySelectedClickListener: OnGifCategorySelectedClickListener?) : BaseRecyclerAdapter<MultiMediaCategory>() {

    /**
     * Only view type 2001 produces a category card. Every other value falls back to the
     * unknown-type holder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_NORMAL -> {
                return GifCategoryViewHolder(ViewUtil.inflateView(GifCategoryViewHolder.LAYOUT_ID, parent))
            }
            else -> {
                return UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GifCategoryViewHolder) {
            // The item may be null. In that case both the URL and the name reach load as null.
            val mediaCategory = getItem(position)
            holder.load(mediaCategory?.backgroundUrl, mediaCategory?.name)
            // With no listener, no click handler is set. The handler is replaced on every bind, so
            // a recycled view always reports the category it currently shows.
            gifCategorySelectedClickListener?.let { listener ->
                holder.itemView.setOnClickListener {
                    listener.onGifCategorySelected(mediaCategory)
                }
            }
        }
    }

    interface OnGifCategorySelectedClickListener {

        fun onGifCategorySelected(mediaCategory: MultiMediaCategory?)
    }
}
