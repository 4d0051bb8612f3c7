/*
 * Binds GIF thumbnails into a grid of spanCount columns, sizing every cell so that the columns
 * plus the gaps between them fill the screen width. Each item keeps the fixed column width and
 * takes a height that preserves the GIF's aspect ratio, falling back to a square. A tap forwards
 * the item to the optional listener.
 */
package com.edmodo.app.page.stream.composer.gif

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GifStreamAdapter (
        private val spanCount: Int,
        private val itemSpacing: Int,
        private var screenWidth: Int,
        private val gifSelectedClickListener: OnGifSelectedClickListener?
) : BaseRecyclerAdapter<MultiMedia>() {

    /**
     * Integer division: a 1080 px screen with 8 px spacing and 3 spans gives (1080 - 16) / 3 =
     * 354.
     */
    private var initWidth: Int = (screenWidth - (itemSpacing * (spanCount - 1))) / spanCount
    private var initHeight: Int = initWidth

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        = GifViewHolder(ViewUtil.inflateView(GifViewHolder.LAYOUT_ID, parent))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gif = getItem(position)
        (holder as? GifViewHolder)?.apply {
            if (gif != null) {
                val gifWidth = initWidth
                // Multiplying before dividing limits truncation: a 300x200 GIF at width 354 gets
                // 354*200/300 = 236. A missing or zero dimension falls back to a square cell.
                val gifHeight = if (gif.width > 0 && gif.height > 0) {
                    gifWidth * gif.height / gif.width
                } else {
                    initHeight
                }

                loadGif(gif.thumbUrl, gifWidth, gifHeight)

                gifSelectedClickListener?.run {
                    itemView.setOnClickListener {
                        this.onGifSelected(gif)
                    }
                }
            }
        }
    }

    /**
     * Only onBindItemViewHolder reads these sizes, so items that are already bound keep their old
     * size until they are bound again.
     */
    fun updateScreenWidth(newScreenWith: Int) {
        screenWidth = newScreenWith
        initWidth = (screenWidth - (itemSpacing * (spanCount - 1))) / spanCount
        initHeight = initWidth
    }

    interface OnGifSelectedClickListener {
        fun onGifSelected(multiMedia: MultiMedia)
    }
}
