/*
 * Records the furthest list position the user has scrolled to on the main stream fragment.
 */
package com.edmodo.app.page.stream.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollTrackingListener(
    private val layoutManager: LinearLayoutManager?,
    private val fragment: MainStreamFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With no layout manager, scroll events are ignored.
        val manager = layoutManager ?: return
        val lastVisibleItem = manager.findLastVisibleItemPosition()

        // mLargestSeenIndex only ever grows; a -1 position returned when nothing is visible never
        // lowers it.
        if (lastVisibleItem > fragment.mLargestSeenIndex) {
            fragment.mLargestSeenIndex = lastVisibleItem
        }
    }
}
