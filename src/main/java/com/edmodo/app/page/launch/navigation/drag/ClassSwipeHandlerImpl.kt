/*
 * Forwards each class swap in a RecyclerView drag straight to onSwapPosition, and when the drag
 * stops it reports the recorded positions to onSwapEnd once. The other drag hooks do nothing.
 */
package com.edmodo.app.page.launch.navigation.drag

import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.library.drag.IDragHandler

class ClassSwipeHandlerImpl(
    private val onSwapPosition: (Int, Int) -> Unit,
    private val onSwapEnd: (Int, Int) -> Unit,
) : IDragHandler {
    private var fromPosition: Int? = null
    private var toPosition: Int? = null

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {

    }

    override fun onBeforeSwap(fromPosition: Int, toPosition: Int) {

    }

    override fun swapPosition(fromPosition: Int, toPosition: Int): Boolean {
        onSwapPosition(fromPosition, toPosition)
        // Each swap writes the current target into both fields, so after several swaps only the
        // last target is kept.
        this@ClassSwipeHandlerImpl.fromPosition = toPosition
        this@ClassSwipeHandlerImpl.toPosition = toPosition
        return true
    }

    override fun onMergeData(fromPosition: Int, toPosition: Int) {

    }

    override fun onAfterSwap(fromPosition: Int, toPosition: Int) {

    }

    override fun onStartSwipe() {

    }

    override fun onStopDrag(performMerge: Boolean) {
        val startSwapPosition = this@ClassSwipeHandlerImpl.fromPosition
        val endSwapPosition = this@ClassSwipeHandlerImpl.toPosition
        // A drag with no swap leaves both fields null and skips onSwapEnd; clearing them
        // afterwards keeps one drag's positions out of the next.
        if (startSwapPosition != null && endSwapPosition != null) {
            onSwapEnd(startSwapPosition, endSwapPosition)
        }
        this@ClassSwipeHandlerImpl.fromPosition = null
        this@ClassSwipeHandlerImpl.toPosition = null
    }
}
