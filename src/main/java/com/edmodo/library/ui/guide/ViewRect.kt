/*
 * A view's bounds as a Rect relative to an origin given in window coordinates, e.g. the guide
 * view's own window position, so the rect is in that view's coordinates.
 */
package com.edmodo.library.ui.guide

import android.graphics.Rect
import android.view.View

internal fun View.toRect(originX: Int, originY: Int): Rect {
    val location = IntArray(2)
    getLocationInWindow(location)
    val left = location[0] - originX
    val top = location[1] - originY
    return Rect(left, top, left + width, top + height)
}
