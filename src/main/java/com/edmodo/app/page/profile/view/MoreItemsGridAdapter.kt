/*
 * Base for compact grid sections that show at most five cells. setItems stores the items and a
 * separate total together, and getCount caps the cell count at five. getView asks the subclass for
 * item cells, and when the total exceeds five it shows a count cell in fifth place.
 */
package com.edmodo.app.page.profile.view

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

abstract class MoreItemsGridAdapter<T> : BaseAdapter() {
    companion object {
        private const val MORE_ITEMS_THRESHOLD = 5
    }

    /**
     * May exceed mItems.size; it alone decides whether the count cell appears and what number it
     * shows.
     */
    private var mTotalCount: Int = 0
    private val mItems: MutableList<T> = mutableListOf()


    override fun getCount(): Int {
        // For example, 8 items give 5 cells and 3 items give 3.
        return mItems.size.coerceAtMost(MORE_ITEMS_THRESHOLD)
    }

    override fun getItem(position: Int): T {
        return mItems.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    protected abstract fun populateItemGridCell(position: Int, parent: ViewGroup): View
    /**
     * Populates the view in the last cell of the grid (only when there are
     * more than 5 items).
     */
    @SuppressLint("SetTextI18n")
    private fun populateMoreItemsGridCell(parent: ViewGroup): View {
        val view: View = ViewUtil.inflateView(R.layout.tv_shape_text_view, parent)
        val addMoreItemsTextView: TextView = view.findViewById<View>(R.id.textViewText) as TextView
        addMoreItemsTextView.text = addMoreItemsTextView.getResources()
                .getString(R.string.add_x, mTotalCount - MORE_ITEMS_THRESHOLD + 1)
        return view
    }

    private fun setTotalCount(totalCount: Int) {
        mTotalCount = totalCount
    }

    private fun shouldShowMoreItemsGridItem(): Boolean {
        return mTotalCount > MORE_ITEMS_THRESHOLD
    }

    fun setItems(totalCount: Int, updated: List<T>) {
        this.setTotalCount(totalCount)
        mItems.clear()
        mItems.addAll(updated)
        notifyDataSetChanged()
    }

    fun getItems(): List<T> {
        return mItems
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (shouldShowMoreItemsGridItem()) {
            // Positions 0 to 3 are item cells and position 4 is the count cell. If fewer than five
            // items are stored, position 4 never exists and no count cell appears.
            if (position < MORE_ITEMS_THRESHOLD - 1) {
                populateItemGridCell(position, parent)
            } else {
                populateMoreItemsGridCell(parent)
            }
        } else {
            populateItemGridCell(position, parent)
        }
    }
}
