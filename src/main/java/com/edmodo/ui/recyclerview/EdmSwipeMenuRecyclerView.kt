/*
 * RecyclerView whose rows are EdmSwipeLayouts: touching a row closes any other row's open menu,
 * scrolling closes them all, and the first row can be looked up and opened (to show users that
 * rows swipe).
 */
package com.edmodo.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

private const val TAG = "EdmSwipeMenuRecyclerView"

class EdmSwipeMenuRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_DRAGGING) closeOpenMenus(null)
            }
        })
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            closeOpenMenus(findChildViewUnder(e.x, e.y))
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * The row of the first item, or null while it is not laid out.
     */
    fun findFirstItem(): View? = findViewHolderForAdapterPosition(0)?.itemView

    fun openFirstMenu() {
        (findFirstItem() as? EdmSwipeLayout)?.open()
    }

    private fun closeOpenMenus(except: View?) {
        for (i in 0 until childCount) {
            val row = getChildAt(i) as? EdmSwipeLayout ?: continue
            if (row !== except && row.isMenuOpen) row.close()
        }
    }
}
