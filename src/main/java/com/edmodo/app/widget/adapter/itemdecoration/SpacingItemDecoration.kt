/*
 * Puts a gap of the given size in pixels between neighbouring items, never at the outer edges: in
 * a grid between columns and between rows (the columns keep equal widths), in a list between
 * consecutive items along its orientation.
 */
package com.edmodo.app.widget.adapter.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val layoutManager = parent.layoutManager
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        when (layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                // Each of the spanCount - 1 gaps is shared so that all columns lose the same
                // width: column c gives c/n of a gap at its start and the rest at its end.
                val start = column * spacing / spanCount
                val end = spacing - (column + 1) * spacing / spanCount
                if (rtl) outRect.set(end, 0, start, 0) else outRect.set(start, 0, end, 0)
                if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) > 0) {
                    outRect.top = spacing
                }
            }
            is LinearLayoutManager -> {
                if (position == 0) {
                    return
                }
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    if (rtl) outRect.right = spacing else outRect.left = spacing
                } else {
                    outRect.top = spacing
                }
            }
            else -> outRect.top = if (position == 0) 0 else spacing
        }
    }
}
