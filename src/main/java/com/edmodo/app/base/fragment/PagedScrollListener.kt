/*
 * Watches a RecyclerView's scrolling and calls onReachingPageEnd when the last visible item is
 * near the end of the list. A scroll event counts only when it moves toward the end along the
 * layout's orientation and the timer lets it through. A scroll that comes to rest always triggers
 * the check.
 */
package com.edmodo.app.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.IntervalTimer

class PagedScrollListener(private val listener: OnLoadMoreListener,
                          private val visibleThreshold: Int = 5)
    : RecyclerView.OnScrollListener() {
    interface OnLoadMoreListener {

        /**
         * Called when no more than [visibleThreshold] items are left after the last visible one,
         * so the next page needs to be loaded.
         */
        fun onReachingPageEnd()
    }

    private val timer = IntervalTimer()

    private fun getOrientation(orientation: RecyclerView.LayoutManager) =
        when (orientation) {
            is StaggeredGridLayoutManager -> orientation.orientation
            is LinearLayoutManager -> orientation.orientation
            else -> RecyclerView.VERTICAL
        }


    private fun getLastVisibleItemPosition(lastVisibleItemPosition: RecyclerView.LayoutManager): Int {
        return when {
            // A staggered grid reports one last visible position per span; the largest is used,
            // and -1 when none is found.
            lastVisibleItemPosition is StaggeredGridLayoutManager -> lastVisibleItemPosition.findLastVisibleItemPositions(
                null
            )?.max() ?: -1
            lastVisibleItemPosition is LinearLayoutManager -> lastVisibleItemPosition.findLastVisibleItemPosition()
            else -> -1
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager
        // Vertical lists need a downward scroll with positive dy; horizontal lists need dx
        // pointing toward the end, which is negative in right-to-left layout.
        val skip = if (layoutManager != null && getOrientation(layoutManager) ==
            RecyclerView.VERTICAL
        ) {
            dy <= 0
        } else {
            if (UiUtil.isRtl(recyclerView)) {
                // Only inspect right to left swipes when it's in RTL layout direction
                dx >= 0
            } else {
                // Only inspect left to right swipes
                dx <= 0
            }
        }

        if (skip) {
            return // Don't bother checking when scrolling back.
        }

        // The timer's checkInterval with 1000 decides whether this scroll event goes on to the
        // check; when it returns false the event is dropped, but reaching the idle state still
        // checks.
        if (!timer.checkInterval(1000)) {
            return
        }

        loadMoreDataIfNeed(layoutManager)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadMoreDataIfNeed(recyclerView.layoutManager)
        }
    }

    fun loadMoreDataIfNeed(layoutManager: RecyclerView.LayoutManager?) {
        layoutManager ?: return

        val lastVisibleItemPosition = getLastVisibleItemPosition(layoutManager)

        // For example, 20 items with position 16 last visible gives 4, which is within the default
        // threshold of 5, so more data is requested; a position of -1 makes remains itemCount plus
        // one.
        val remains = layoutManager.itemCount - lastVisibleItemPosition
        LogUtil.d {
            val element = Thread.currentThread().stackTrace[8]
            "loadMoreDataIfNeed from ${element.fileName}(${element.lineNumber})#${element.methodName}: retain $remains items"
        }

        if (remains <= visibleThreshold) {
            listener.onReachingPageEnd()
        }
    }
}
