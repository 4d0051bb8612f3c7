/*
 * Holds left, top, right and bottom pixel offsets, with shared presets built from a 5 dp unit
 * converted through the application instance.
 */
package com.edmodo.app.page.launch.navigation.tour.data

import com.edmodo.app.Edmodo
import com.edmodo.app.util.UiUtil

/**
 * Right defaults to left and bottom to top, so Padding(4, 2) gives 4, 2, 4, 2.
 */
data class Padding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = left,
    val bottom: Int = top
) {
    companion object {
        private const val BASE_MULTI = 3
        private const val DOUBLE_MULTI = BASE_MULTI * 2
        /**
         * The 5 dp value is negated, so DEFAULT and HORIZONTAL carry negative offsets.
         */
        val DEFAULT_PADDING = -UiUtil.convertDpToPx(Edmodo.getInstance(), 5)
        val POSITIVE_PADDING = UiUtil.convertDpToPx(Edmodo.getInstance(), 5)
        val DEFAULT = Padding(
            DEFAULT_PADDING,
            DEFAULT_PADDING,
            DEFAULT_PADDING,
            DEFAULT_PADDING,
        )
        val HORIZONTAL = Padding(
            DEFAULT_PADDING, 0,
            DEFAULT_PADDING, 0,
        )
        val ZERO = Padding(0, 0, 0, 0)
        /**
         * With a 5 dp unit, TIP_LEFT is 5 dp left and 30 dp right. TIP_RIGHT mirrors it, and
         * TIP_CENTER is 15 dp on each side.
         */
        val TIP_LEFT = Padding(POSITIVE_PADDING, 0, POSITIVE_PADDING * DOUBLE_MULTI, 0)
        val TIP_RIGHT = Padding(POSITIVE_PADDING * DOUBLE_MULTI, 0, POSITIVE_PADDING, 0)
        val TIP_CENTER = Padding(POSITIVE_PADDING * BASE_MULTI, 0, POSITIVE_PADDING * BASE_MULTI, 0)

    }
}
