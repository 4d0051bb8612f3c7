/*
 * Keeps the standard divider offsets for every row except the one at the trailing edge of the
 * list.
 */
package com.edmodo.app.widget.adapter.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * By default, the DividerItemDecoration results in a line below the last item for vertical layout, and a line to the
 * right of the last item for horizontal layout, this decoration leaves out the offset for that last item.
 */
class NoBottomDividerItemDecoration (context: Context, private val orientation: Int) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Skipping the super call leaves outRect at the zero rect RecyclerView passes in, so that
        // item reserves no divider space.
        if (orientation == DividerItemDecoration.VERTICAL) {
            // The last adapter position is itemCount - 1; with 5 items, only position 4 gets no
            // offset.
            if (parent.getChildAdapterPosition(view) != state.itemCount - 1) {
                super.getItemOffsets(outRect, view, parent, state)

            }
        } else {
            // In right-to-left horizontal layouts the check uses position 0 instead of the last
            // position.
            if (parent.layoutDirection == ViewGroup.LAYOUT_DIRECTION_RTL) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            } else {
                if (parent.getChildAdapterPosition(view) != state.itemCount - 1) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
    }
}
