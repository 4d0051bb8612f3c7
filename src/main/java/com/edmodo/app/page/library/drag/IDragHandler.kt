/*
 * Callbacks through which DragTouchCallback reports drag start, each drop-target pass, drag end
 * and a folder merge, with positions given as adapter positions.
 */
package com.edmodo.app.page.library.drag

import androidx.recyclerview.widget.RecyclerView

interface IDragHandler {
    fun swapPosition(fromPosition: Int, toPosition: Int): Boolean

    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

    fun onStartSwipe()

    fun onStopDrag(performMerge: Boolean)

    fun onBeforeSwap(fromPosition: Int, toPosition: Int)

    fun onAfterSwap(fromPosition: Int, toPosition: Int)

    fun onMergeData(fromPosition: Int, toPosition: Int)
}
