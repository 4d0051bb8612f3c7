/*
 * Turns placement flags into the x and y offsets that PopupWindow.showAsDropDown takes, which are
 * measured from the anchor's bottom-left corner. Flags 1 to 16 choose the horizontal place and 32
 * to 512 the vertical one, and callers OR one of each together. getOffset resolves each axis to a
 * single flag and returns [x, y] in pixels.
 */
package com.edmodo.app.widget.popupwindow

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.JvmStatic

object PopupGravity {
    /**
     * Each constant is its own bit, so one horizontal and one vertical flag fit in one Int.
     */
    const val TO_LEFT = 1 shl 0
    const val ALIGN_LEFT = 1 shl 1
    const val CENTER_HORIZONTAL = 1 shl 2
    const val ALIGN_RIGHT = 1 shl 3
    const val TO_RIGHT = 1 shl 4

    const val TO_ABOVE = 1 shl 5
    const val ALIGN_ABOVE = 1 shl 6
    const val CENTER_VARIETAL = 1 shl 7
    const val ALIGN_BOTTOM = 1 shl 8
    const val TO_BOTTOM = 1 shl 9


    /**
     * 基于锚点的位置设置PopupWindow的位置参数
     *
     * @param anchor 锚点View
     * @param popupWidth PopupWindow的宽度
     * @param popupHeight PopupWindow的高度
     * @param gravity see [TO_LEFT],[ALIGN_LEFT],
     * [CENTER_HORIZONTAL],[ALIGN_RIGHT],[TO_RIGHT],
     * [TO_ABOVE],[ALIGN_ABOVE],
     * [CENTER_VARIETAL],[ALIGN_BOTTOM],[TO_BOTTOM]
     * @return [x,y] popup offset
     */
    @JvmStatic
    fun getOffset(anchor: View, popupWidth: Int, popupHeight: Int, gravity: Int): Array<Int> {
        // Example: for a 200 px wide anchor and a 120 px popup, CENTER_HORIZONTAL gives x = 40 and
        // ALIGN_RIGHT gives x = 80.
        val anchorWidth = anchor.width
        val anchorHeight = anchor.height
        var x = when (getHorizontal(gravity)) {
            TO_LEFT -> -popupWidth
            ALIGN_LEFT -> 0
            CENTER_HORIZONTAL -> (anchorWidth - popupWidth) / 2
            ALIGN_RIGHT -> anchorWidth - popupWidth
            TO_RIGHT -> anchorWidth
            else -> 0
        }

        // y counts from the anchor's bottom edge. For a 50 px anchor and an 80 px popup, TO_ABOVE
        // gives -130, which sets the popup's bottom on the anchor's top, and CENTER_VARIETAL gives
        // -65.
        val y = when (getVarietal(gravity)) {
            TO_ABOVE -> -anchorHeight - popupHeight
            ALIGN_ABOVE -> -anchorHeight
            CENTER_VARIETAL -> (-anchorHeight - popupHeight) / 2
            ALIGN_BOTTOM -> -popupHeight
            TO_BOTTOM -> 0
            else -> 0
        }
        return arrayOf(x, y)
    }

    /**
     * 获取popupWindow的offset
     */
    @JvmStatic
    fun getOffset(anchor: View, popupWindow: PopupWindow, gravity: Int): Array<Int> {
        // Width or height of 0 or less, such as WRAP_CONTENT (-2), falls back to the content
        // view's size, which is 0 until that view has been laid out.
        return getOffset(
            anchor, popupWindow.width.let {
                if (it > 0) {
                    it
                } else {
                    popupWindow.contentView.width
                }
            }, popupWindow.height.let {
                if (it > 0) {
                    it
                } else {
                    popupWindow.contentView.height
                }
            },
            gravity
        )
    }

    /**
     * 获取水平方向的位置
     *
     * @return [TO_LEFT]，[ALIGN_LEFT]，[CENTER_HORIZONTAL]，[ALIGN_RIGHT]，[TO_RIGHT]
     */
    private fun getHorizontal(gravity: Int): Int {
        // The lowest set horizontal bit wins, so TO_LEFT or TO_RIGHT resolves to TO_LEFT; with no
        // horizontal bit the result is ALIGN_LEFT.
        var i = TO_LEFT
        while (i <= TO_RIGHT) {
            if ((gravity and i) > 0) {
                return i
            }
            i = i shl 1
        }
        return ALIGN_LEFT
    }

    /**
     * 获取垂直方向的位置
     *
     * @return [TO_ABOVE]，[ALIGN_ABOVE]，[CENTER_VARIETAL]，[ALIGN_BOTTOM]，[TO_BOTTOM]
     */
    private fun getVarietal(gravity: Int): Int {
        // With no vertical bit, for example a gravity of ALIGN_RIGHT alone, the result is
        // TO_BOTTOM.
        var i = TO_ABOVE
        while (i <= TO_BOTTOM) {
            if ((gravity and i) > 0) {
                return i
            }
            i = i shl 1
        }
        return TO_BOTTOM
    }
}
