/*
 * Lets chat-room rows be swiped toward the start edge and reports each swipe's adapter position to
 * a listener. While a row is being swiped, it paints a highlight strip in the space the row
 * uncovers and draws a "hide" or "unhide" label there, chosen by the room's visibility. It then
 * moves the row by the swipe offset. Dragging is disabled, and other states fall through to the
 * default drawing.
 */
package com.edmodo.app.page.chat.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.app.util.UiUtil

class ChatRoomItemTouchHelperCallback(private val mListener: ChatRoomSwipeListener) :
    Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        val dragFlags = 0
        // Only ChatRoomViewHolder rows can be swiped, so the cast in the swipe branch below only
        // ever sees that type.
        val swipeFlags = if (viewHolder is ChatRoomViewHolder) ItemTouchHelper.START else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // The position is read when the swipe ends; RecyclerView reports NO_POSITION (-1) if the
        // item has already left the adapter.
        mListener.onSwiped(viewHolder.getAdapterPosition())
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var resDX = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && recyclerView.adapter is ChatRoomsAdapter) {
            // A position with no adapter item gets a zero offset, so the row stays put and the
            // highlight strip has no width.
            val adapter = recyclerView.adapter as ChatRoomsAdapter?
            if (adapter?.getItem(viewHolder.adapterPosition) == null) {
                resDX = 0f
            }
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            val rightToLeft = UiUtil.isRtl(itemView)

            // Draw the item swipe background
            val swipeEdge = if (rightToLeft) itemView.left.toFloat() else itemView.right.toFloat()
            // In left-to-right layouts the swipe offset is negative, so the strip runs from right
            // + dX back to the right edge; for example, right 1080 and dX -200 give 880 to 1080.
            val swipeBackgroundEnd = swipeEdge + resDX
            c.clipRect(
                    minOf(swipeBackgroundEnd, swipeEdge),
                    itemView.top.toFloat(),
                    maxOf(swipeBackgroundEnd, swipeEdge),
                    itemView.bottom.toFloat())
            c.drawColor(ContextCompat.getColor(Edmodo.instance, R.color.highlight_blue))
            c.restore()

            val paint = Paint()
            paint.color = ContextCompat.getColor(Edmodo.instance, R.color.white)
            paint.textSize = UiUtil.getDimenInPixels(Edmodo.instance, R.dimen.font_label).toFloat()
            val bounds = Rect()

            val context = Edmodo.instance
            val text = context.getString(if ((viewHolder as ChatRoomViewHolder).isCharRoomVisible) R.string.hide else R.string.unhide)
            paint.getTextBounds(text, 0, text.length, bounds)
            val textWidth = bounds.width()
            val textHeight = bounds.height()
            val guideSpacing = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16)
            // In left-to-right layouts the label ends one guide spacing in from the edge; for
            // example, edge 1080, spacing 16 and a width of 60 start the text at 1004.
            val textXOffset = if (rightToLeft) swipeEdge + guideSpacing else swipeEdge - guideSpacing - textWidth

            // The baseline is the row's vertical midpoint plus half the text height, which centers
            // the glyphs; for example, top 0, bottom 100 and height 20 give 60.
            c.drawText(text, textXOffset, (itemView.top + itemView.bottom + textHeight) / 2f, paint)

            // Move the item
            itemView.translationX = resDX
        } else {
            // Any state other than swiping gets the default drawing, using the adjusted offset.
            super.onChildDraw(c, recyclerView, viewHolder, resDX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * Drag flags are always 0 in getMovementFlags, so no move is ever accepted.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        // Drag is not currently supported.
        return false
    }

    interface ChatRoomSwipeListener {

        fun onSwiped(position: Int)
    }
}
