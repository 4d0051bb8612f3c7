/*
 * Triggers paging for a RecyclerView: each forward scroll checks whether the end of the loaded
 * items is within a threshold of the visible window and, if so, moves to the next page and asks
 * the subclass to fetch it. A loading flag blocks further requests until the layout manager
 * reports more items than when the last page was accepted, so only one page is requested at a
 * time. Loads fire only after the user has dragged at least once, unless a caller forces the
 * check, and reset returns to page 1 for a fresh list.
 */
package com.edmodo.app.page.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.edmodo.app.util.UiUtil

/**
 * Endless scrolling by RecyclerView.
 * Subclasses receive the next page number in [onLoadingMoreData].
 */
abstract class EndlessScrollListener @JvmOverloads constructor(
    private val mVisibleThreshold: Int = STANDARD_VISIBLE_THRESHOLD
) : RecyclerView.OnScrollListener() {
    companion object {
        private const val STANDARD_VISIBLE_THRESHOLD = 5
    }

    /**
     * Item count recorded when the last page arrived; a count above it later means the next page
     * has loaded.
     */
    private var mPreviousTotal = 0
    /**
     * Starts true so nothing is requested until the first items appear and the loaded check clears
     * it.
     */
    private var mLoading = true
    /**
     * Set on the first drag and kept until reset, so scroll events caused only by layout never
     * trigger a load.
     */
    private var mUserScrolled = false
    private var mTotalItemCount = 0
    var currentPage = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        //Do not load more if scroll up
        val shouldLoadMore = when (getOrientation(recyclerView.layoutManager)) {
            OrientationHelper.VERTICAL -> dy > 0
            else -> {
                // In right-to-left layouts a forward horizontal scroll has a negative dx.
                if (UiUtil.isRtl(recyclerView)) dx < 0 else dx > 0
            }
        }
        if (!shouldLoadMore) {
            return
        }
        if (canLoadMoreData()) {
            loadMoreDataIfNeed(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            mUserScrolled = true
        }
    }

    protected abstract fun getItemCount(): Int
    protected open fun canLoadMoreData(): Boolean {
        return false
    }

    private fun loadMoreDataIfNeed(recyclerView: RecyclerView) {
        loadMoreDataIfNeed(recyclerView, false)
    }

    fun loadMoreDataIfNeed(recyclerView: RecyclerView, force: Boolean) {
        val layoutManager = recyclerView.layoutManager ?: return
        val visibleItemCount = recyclerView.childCount
        val firstVisibleItemPosition = findFirstVisibleItemPositions(layoutManager)

        mTotalItemCount = layoutManager.itemCount
        if (mLoading) {
            val adapter = recyclerView.adapter
            // 5000 is the view type of the load-more footer, which is not counted as an item
            if (adapter != null &&
                    adapter.getItemViewType(adapter.itemCount - 1) == 5000) {
                mTotalItemCount--
            }

            if (isPageLoaded(currentPage)) {
                mLoading = false
                mPreviousTotal = mTotalItemCount
            }
        }
        // Example with threshold 5: 20 items, 8 visible and first visible position 7 leave 5
        // unseen, so page 2 is requested; with first visible position 6 there are 6 unseen and
        // nothing happens.
        if (!mLoading && mTotalItemCount - visibleItemCount - firstVisibleItemPosition <= mVisibleThreshold
            && (mUserScrolled || force)
        ) {
            currentPage++
            onLoadingMoreData(currentPage)
            mLoading = true
        }
    }

    fun reset() {
        currentPage = 1
        mPreviousTotal = 0
        mLoading = true
        mUserScrolled = false
    }

    private fun isPageLoaded(page: Int): Boolean {
        return (mTotalItemCount > mPreviousTotal)
    }

    private fun findFirstVisibleItemPositions(layoutManager: RecyclerView.LayoutManager): Int {
        return if (layoutManager is StaggeredGridLayoutManager) {
            val firstItemPositions =
                layoutManager.findFirstVisibleItemPositions(null)
            // Staggered grids report one first position per span; the smallest is used, so the
            // check follows the span that is furthest behind.
            firstItemPositions.min()
        } else if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            RecyclerView.NO_POSITION
        }
    }

    private fun getOrientation(layoutManager: RecyclerView.LayoutManager?): Int {
        return when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                layoutManager.orientation
            }
            is LinearLayoutManager -> {
                layoutManager.orientation
            }
            else -> {
                OrientationHelper.VERTICAL
            }
        }
    }

    protected abstract fun onLoadingMoreData(page: Int)
}
