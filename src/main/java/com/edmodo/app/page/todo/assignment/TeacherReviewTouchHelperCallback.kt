/*
 * Draws and handles a leftward (start-direction) swipe on teacher review rows: the swiped row
 * slides while a two-line label is painted in the space it uncovers, and a completed swipe is
 * reported to a listener. Paints and label bounds are built lazily on the first draw. The label
 * text and the flag passed on dismiss both depend on `ifReviewed`, so one class serves the
 * reviewed list and the not-yet-reviewed list. Only `TeacherReviewItemViewHolder` rows are drawn
 * or reported.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.UiUtil

class TeacherReviewTouchHelperCallback(
    private val context: Context,
    private val listener: ItemTouchHelperListener?,
    private val ifReviewed: Boolean
) : ItemTouchHelper.Callback() {

    /**
     * Implemented by the list's adapter; `position` is the adapter position of the swiped row.
     */
    interface ItemTouchHelperListener {
        fun onItemDismiss(position: Int, ifMarkAsReviewed: Boolean)
    }

    private val bgPaint: Paint by lazy { Paint() }

    private val textPaint: TextPaint by lazy {
        TextPaint().apply {
            val resources = context.resources
            textSize = resources.getDimension(R.dimen.font_body)
            color = ResourcesCompat.getColor(resources, R.color.white, context.theme)
        }
    }

    // Bounds of the longer of the two label lines.
    private val bound: Rect by lazy {
        Rect().apply {
            val s = if (firstLineText.length > secondLineText.length) firstLineText else secondLineText
            textPaint.getTextBounds(s, 0, s.length, this)
        }
    }

    /**
     * Read once at construction, so a layout-direction change takes effect only with a new
     * callback.
     */
    private val isRtl = UiUtil.isRtl()
    private val firstLineText: String = context.resources.getString(
        if (ifReviewed) R.string.move_to_review else R.string.mark_as_reviewed
    )
    private val secondLineText: String = context.resources.getString(
        if (ifReviewed) R.string.single_quoted_review else R.string.reviewed
    )

    /**
     * Swipe toward START only, with no drag directions, which is why `onMove` can always refuse.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(0, ItemTouchHelper.START)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (listener != null && viewHolder is TeacherReviewItemViewHolder) {
            // Passes the opposite of `ifReviewed`: the reviewed list reports false, the unreviewed
            // list reports true.
            listener.onItemDismiss(viewHolder.adapterPosition, !ifReviewed)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Other view holders and drag or idle states get no background, label or translation.
        if (viewHolder !is TeacherReviewItemViewHolder || actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return
        }

        val callbackContext = this.context
        viewHolder.itemView.apply {
            // The background spans from the row's leading-side edge to that edge moved by `dX`, so
            // it grows with the swipe.
            val edge = if (isRtl) left.toFloat() else right.toFloat()
            val bgLeft = edge + dX
            val bgRight = edge

            c.drawRect(
                bgLeft,
                top.toFloat(),
                bgRight,
                bottom.toFloat(),
                bgPaint
            )

            val textHeight = bound.height()
            val textWidth = bound.width()
            val textSpacingS = UiUtil.getDimenInPixels(callbackContext, R.dimen.guide_spacing_8)
            val textSpacingM = UiUtil.getDimenInPixels(callbackContext, R.dimen.guide_spacing_8)
            val largeSpacing = UiUtil.getDimenInPixels(callbackContext, R.dimen.guide_spacing_16)

            val textLeft = if (isRtl) {
                left + largeSpacing
            } else {
                this.right - largeSpacing - textWidth
            }
            // Centers two text lines plus `textSpacingS` in the row, then shifts down by
            // `textSpacingM`. For example, with a 100 px row, 20 px text and 8 px for both
            // spacings, the first baseline is top + (100 − 40 − 8) / 2 + 8 = top + 34.
            val textTop = top + (bottom - top - textHeight * 2 - textSpacingS) / 2f + textSpacingM

            c.drawText(firstLineText, textLeft.toFloat(), textTop, textPaint)

            // With the same numbers the second baseline is top + (100 + 8) / 2 + 8 = top + 62.
            c.drawText(
                secondLineText,
                textLeft.toFloat(),
                top + (bottom - top + textSpacingS) / 2f + textSpacingM,
                textPaint
            )

            // The base `onChildDraw` is not called, so the row is moved here; without this line
            // the background would draw but the row would not slide.
            viewHolder.itemView.translationX = dX
        }
    }

    override fun isItemViewSwipeEnabled() = true
}
