/*
 * Spaces the cells of the GIF grids (category grid and staggered GIF stream). The spacing-1 gaps
 * between the spanCount columns are shared out so every column loses the same width, which is what
 * GifStreamAdapter assumes when it sizes a cell as (screen - gaps) / spanCount. Rows after the
 * first get the same gap above them.
 */
package com.edmodo.app.page.stream.composer.gif

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GifItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return
        }
        val column = when (val lp = view.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> lp.spanIndex
            is GridLayoutManager.LayoutParams -> lp.spanIndex
            else -> position % spanCount
        }.coerceIn(0, spanCount - 1)
        val start = column * spacing / spanCount
        val end = spacing - (column + 1) * spacing / spanCount
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
        // Items of the first row start at the top edge.
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
