/*
 * Applies the app's shared styling to two range-bar widgets. configureRangeBar sets the tick
 * height, bar and connecting-line colours and weights, and thumb images on a RangeBar, taking
 * sizes from dimension resources. configureRangeBarNew passes fixed sizes and colours to
 * EdmRangeBar.setup, and only the tick count comes from the caller.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.rangebar.RangeBar
import com.edmodo.ui.rangebar.EdmRangeBar

object RangeBarUtil {

    fun configureRangeBar(rangeBar: RangeBar) {
        // This one value sets both the bar weight and the connecting-line weight, so the two lines
        // stay the same thickness.
        val lineWidth = UiUtil.getDimenInPixels(
            rangeBar.context,
            R.dimen.range_bar_line_weight
        )

        val tickHeight = UiUtil.getDimenInPixels(
            rangeBar.context,
            R.dimen.range_bar_tick_height
        )
        rangeBar.setTickHeight(tickHeight)

        // Set the bar color.
        rangeBar.setBarColor(R.color.range_bar_bar_color)

        // Set the weight of the bar line.
        rangeBar.setBarWeight(lineWidth)

        // Set the images to use for the thumbs.
        rangeBar.setThumbImagePressed(R.drawable.ic_slider_button)
        // Pressed and normal states use the same drawable, so the thumb does not change when
        // touched.
        rangeBar.setThumbImageNormal(R.drawable.ic_slider_button)

        // Set the color of the connecting line
        rangeBar.setConnectingLineColor(R.color.range_bar_connecting_line_color)

        // Set the weight of the connecting line
        rangeBar.setConnectingLineWeight(lineWidth)
    }

    /**
     * The bar and line share the same colour resource.
     */
    fun configureRangeBarNew(edmRangeBar: EdmRangeBar, tickCount: Int) {
        edmRangeBar.setup(
            radiusDP = 10f,
            radiusPressedDP = 12f,
            thumbColor = R.color.core_purple,
            lineStrokeWidthDP = 7f,
            lineColor = R.color.core_purple,
            barStrokeWidthDP = 6f,
            barColor = R.color.edm_unfocused_color,
            tickCount = tickCount
        )
    }
}
