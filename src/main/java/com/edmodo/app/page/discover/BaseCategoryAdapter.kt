/*
 * Base adapter for category cards that supplies a fixed-width header placeholder and lets
 * subclasses give every item view one shared width derived from the screen. setItemViewWidth
 * computes that width from the first item it sees and reuses it afterwards, so all cards in one
 * adapter get the same width.
 */
package com.edmodo.app.page.discover

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

@Deprecated("If Discover v2 is available, this can be deleted")
abstract class BaseCategoryAdapter<T>(protected var mViewHolderListener: DiscoverResourceViewHolderListener?) : BaseRecyclerAdapter<T>() {

    /**
     * Cached card width in pixels; zero or less means it is not computed yet.
     */
    private var mItemWidth: Int = 0

    override fun getHeaderPlaceholderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val headerPlaceHolder = View(parent.context)
        headerPlaceHolder.minimumHeight = 1 // avoid a 0,0 size during layout
        headerPlaceHolder.minimumWidth = getHeaderPlaceholderWidth(parent)
        return object : RecyclerView.ViewHolder(headerPlaceHolder) {}
    }

    private fun getHeaderPlaceholderWidth(view: View) = view.resources
            .getDimensionPixelSize(R.dimen.guide_spacing_16)

    protected fun setItemViewWidth(itemView: View, screenRatio: Float) {
        // Cache the width so it is only computed once.
        if (mItemWidth <= 0) {
            // The first successful call fixes the width for the adapter's lifetime, so a later
            // screenRatio or margin has no effect; a result of 0 leaves the cache empty and is
            // retried on the next call.
            mItemWidth = getItemViewWidth(itemView, screenRatio)
        }

        val layoutParams = itemView.layoutParams
        layoutParams.width = mItemWidth
        itemView.layoutParams = layoutParams
    }

    private fun getItemViewWidth(itemView: View?, defaultScreenRatio: Float): Int {
        itemView ?: return 0

        // Ratios below 0.8 are raised to 0.8, so 0.5 yields 0.8 while 0.9 stays 0.9.
        val screenRatio = Math.max(defaultScreenRatio, MIN_SCREEN_RATIO)

        val res = itemView.resources
        var margin: Int
        val layoutParams = itemView.layoutParams
        // A positive start margin wins, otherwise the left margin is used; views without
        // RecyclerView params fall back to guide_spacing_4.
        if (layoutParams is RecyclerView.LayoutParams) {
            margin = if (layoutParams.marginStart > 0) layoutParams.marginStart else layoutParams.leftMargin
        } else {
            margin = res.getDimensionPixelSize(R.dimen.guide_spacing_4)
        }
        val dm = res.displayMetrics
        // Takes the shorter screen side so orientation does not change the width, subtracts
        // placeholder plus margin on both sides, scales by the ratio and caps at
        // discover_card_max_width. Example: 1080x1920, placeholder 48, margin 12 gives (1080 -
        // 120) * 0.9 = 864 before the cap.
        return Math.min(((Math.min(dm.widthPixels, dm.heightPixels) - (getHeaderPlaceholderWidth(itemView) + margin) * 2) * screenRatio).toInt(), res.getDimensionPixelSize(R.dimen.discover_card_max_width))
    }

    companion object {

        /**
         * Used for Discover Resources - Weblinks
         */
        const val WEBLINK_SCREEN_RATIO = 0.8f

        /**
         * Used for Discover Resources -> Video cards
         */
        const val VIDEO_SCREEN_RATIO = 0.8f

        const val DEFAULT_SCREEN_RATIO = 0.9f

        private const val MIN_SCREEN_RATIO = 0.8f
    }
}
