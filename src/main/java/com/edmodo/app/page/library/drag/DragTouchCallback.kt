/*
 * Lets a user long-press and drag a list item vertically onto a folder row to move it into that
 * folder, instead of reordering the list. While the item moves, chooseDropTarget collects the
 * targets whose edges sit within 30% of the item's size, and findMergeTarget turns the first such
 * folder into the pending merge pair and toggles its preview. On release, onSelectedChanged runs
 * the merge through the IDragHandler and clears the pair. mergeTarget and mergeSelected carry
 * state across these calls; without a handler set through setDragHandler, every notification and
 * the merge itself are skipped.
 */
package com.edmodo.app.page.library.drag

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.library.core.LogUtil
import kotlin.math.absoluteValue

/**
 * vertical and horizontal choose which edge-match sets decide the merge target; with both on, a
 * target must match on both axes.
 */
class DragTouchCallback(
    private val vertical: Boolean = true,
    private val horizontal: Boolean = true,
) : ItemTouchHelper.Callback() {

    private var mDragHandler: IDragHandler? = null
    /**
     * Folder-merge pair kept between chooseDropTarget passes; a release merges only when both are
     * non-null.
     */
    private var mergeSelected: RecyclerView.ViewHolder? = null
    private var mergeTarget: RecyclerView.ViewHolder? = null
    /**
     * Read by isLongPressDragEnabled, so changing it turns long-press dragging on or off.
     */
    var isDragEnabled = true

    /**
     * An alpha of 75 out of 255 makes the snapshot drawn in onChildDraw mostly see-through.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            alpha = 75
        }
    }

    /**
     * Scratch sets of targets whose X or Y edges line up with the dragged item; insertion order
     * makes the first match deterministic, and findMergeTarget empties them at the end of every
     * pass.
     */
    private val winnerSetX: MutableSet<RecyclerView.ViewHolder> = LinkedHashSet()
    private val winnerSetY: MutableSet<RecyclerView.ViewHolder> = LinkedHashSet()

    fun setDragHandler(handler: IDragHandler) {
        mDragHandler = handler
    }

    override fun isLongPressDragEnabled(): Boolean {
        return isDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Only up and down drags are allowed and the swipe flags are zero, so onSwiped never runs.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float,
    ): Long {
        // While a merge is pending, the released item's settle animation takes no time, so it does
        // not slide back to its slot before the merge is applied.
        return if (mergeTarget != null && mergeSelected != null) {
            0
        } else {
            super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
        }
    }


    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int,
    ): RecyclerView.ViewHolder? {
        // The handler hears this on every pass, and passes repeat while the item keeps moving.
        mDragHandler?.onStartSwipe()

        val right = curX + selected.itemView.width
        val bottom = curY + selected.itemView.height
        // The tolerance is 30% of the item's size: a 200 px tall item gives winnerY = 60, so a
        // target whose top lies 50 px from curY counts as aligned. When a farther target wins, the
        // threshold grows, and later targets in the same loop are judged against the larger value.
        var winnerY = (selected.itemView.height * .30).toInt()
        var winnerX = (selected.itemView.width * .30).toInt()
        var result: RecyclerView.ViewHolder? = null

        // These compare the dragged position with the item's layout position to tell the drag
        // direction; a zero difference skips that axis entirely.
        val diffY = curY - selected.itemView.top
        val diffX = curX - selected.itemView.left
        val targetCount = dropTargets.size
        for (index in 0 until targetCount) {
            val target = dropTargets[index]
            if (diffY < 0) { // The view is being dragged up, so we compare the top with the target's top.
                val offset = target.itemView.top - curY
                // Inside the tolerance the target becomes a merge candidate; outside it, the
                // target leaves the set and may instead become the returned target if it lies
                // between the item's current top and its original top by more than the best offset
                // so far.
                if (offset in -winnerY..winnerY) {
                    LogUtil.d { "chooseDropTarget: y matches， target = ${target.adapterPosition}" }
                    winnerSetY.add(target)
                } else {
                    winnerSetY.remove(target)
                    if ((offset > 0) && (target.itemView.top < selected.itemView.top)) {
                        val targetOffset = offset.absoluteValue
                        if (targetOffset > winnerY) { // let's hope target is in between our top and bottom
                            result = target
                            winnerY = targetOffset
                        }
                    }
                }
            }
            // The downward case mirrors the upward one using bottom edges, and a target must lie
            // below the item's original bottom.
            if (diffY > 0) { // Compare bottom with target bottom.
                val offset = target.itemView.bottom - bottom
                if (offset in -winnerY..winnerY) {
                    winnerSetY.add(target)
                } else {
                    winnerSetY.remove(target)
                    if ((offset < 0) && (target.itemView.bottom > selected.itemView.bottom)) {
                        val targetOffset = offset.absoluteValue
                        if (targetOffset > winnerY) { // let's hope target is in between our top and bottom
                            result = target
                            winnerY = targetOffset
                        }
                    }
                }
            }
            // The same test on the X axis, using right edges, for a drag to the right.
            if (diffX > 0) { // The view is being dragged to the right, so we compare the right with the target's right.
                val offset = target.itemView.right - right
                if (offset in -winnerX..winnerX) {
                    winnerSetX.add(target)
                } else {
                    winnerSetX.remove(target)
                    if ((offset < 0) && (target.itemView.right > selected.itemView.right)) {
                        val targetOffset = offset.absoluteValue
                        if (targetOffset > winnerX) {
                            result = target
                            winnerX = targetOffset
                        }
                    }
                }
            }
            // The same test using left edges, for a drag to the left.
            if (diffX < 0) { // The view is being dragged to the left, so we compare the left with the target's left.
                val offset = target.itemView.left - curX
                if (offset in -winnerX..winnerX) {
                    winnerSetX.add(target)
                } else {
                    winnerSetX.remove(target)
                    if ((offset > 0) && (target.itemView.left < selected.itemView.left)) {
                        val targetOffset = offset.absoluteValue
                        if (targetOffset > winnerX) {
                            result = target
                            winnerX = targetOffset
                        }
                    }
                }
            }
        }
        // Merge detection runs after the loop so it sees the complete sets; result is still
        // returned, but onMove refuses every move.
        findMergeTarget(selected)
        return result
    }


    private fun findMergeTarget(selected: RecyclerView.ViewHolder) {
        // With both axes enabled, the first X candidate that is also a Y candidate wins; with one
        // axis, the first candidate on it wins.
        val target = when {
            horizontal && vertical -> {
                winnerSetX.find { it in winnerSetY }
            }
            vertical -> {
                winnerSetY.firstOrNull()
            }
            horizontal -> {
                winnerSetX.firstOrNull()
            }
            else -> null
        }
        LogUtil.d { "findMergeTarget: position = ${target?.adapterPosition}" }
        when {
            target != null -> {
                // Only folder rows accept a merge; lining up with any other row clears the pending
                // pair.
                if (target is NewLibraryItemViewHolder && target.isFolder) {
                    onStashMergeHolder(selected, target)
                } else {
                    onClearMergeHolder()
                }
            }
            else -> {
                onClearMergeHolder()
            }
        }
        winnerSetX.clear()
        winnerSetY.clear()
    }

    private fun onStashMergeHolder(selected: RecyclerView.ViewHolder, holder: RecyclerView.ViewHolder) {
        // The new target's preview is shown before the old one's is hidden; on the first match
        // mergeTarget is null, so the hide call does nothing.
        if (mergeTarget != holder) {
            showMergePreview(holder, true)
            showMergePreview(mergeTarget, false)
            mergeTarget = holder
        }
        if (mergeSelected != selected) {
            mergeSelected = selected
        }
    }

    private fun onClearMergeHolder() {
        mergeTarget?.let {
            showMergePreview(it, false)
            mergeTarget = null
        }
        if (mergeSelected != null) {
            mergeSelected = null
        }
    }

    private fun showMergePreview(target: RecyclerView.ViewHolder?, show: Boolean) {
        (target as? NewLibraryItemViewHolder)?.showMergePreview(show)
    }


    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mDragHandler?.onStartDrag(viewHolder)
        }
        if (viewHolder == null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // mergeAction is true only when both target and selected are set, and the merge runs
            // here, before onClearMergeHolder nulls the pair.
            val mergeAction = mergeTarget?.let { mergeSelected }.also {
                if (it != null) {
                    performMergeAction()
                }
            } != null
            onClearMergeHolder()
            mDragHandler?.onStopDrag(mergeAction)
        }
    }

    private fun performMergeAction() {
        // adapterPosition is negative once a holder no longer maps to an adapter item, so the
        // guard then skips the merge.
        val mergeTargetHolder = mergeTarget ?: return
        val mergeSelectedHolder = mergeSelected ?: return
        val fromPosition = mergeSelectedHolder.adapterPosition
        val toPosition = mergeTargetHolder.adapterPosition
        if (fromPosition >= 0 && toPosition >= 0) {
            mDragHandler?.onMergeData(fromPosition, toPosition)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Returning false reports that no move took place, so the list order never changes during
        // a drag.
        return false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        // While the finger is down, a translucent snapshot is drawn at the item's untranslated
        // layout position, leaving a ghost in the original slot while super draws the item where
        // it is dragged; a new bitmap is captured on every frame.
        if (isCurrentlyActive) {
            val top = viewHolder.itemView.top.toFloat()
            val left: Float = viewHolder.itemView.left.toFloat()
            val bitmap = viewHolder.itemView.drawToBitmap()
            c.drawBitmap(bitmap, left, top, paint)
        }
    }
}
