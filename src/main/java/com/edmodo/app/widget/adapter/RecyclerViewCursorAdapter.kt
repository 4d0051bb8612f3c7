/*
 * Adapts a single Cursor to RecyclerView. The item count comes from the cursor, and binding moves
 * that one shared cursor to the row before passing it to the subclass.
 */
package com.edmodo.app.widget.adapter

import android.database.Cursor
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewCursorAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var mCursor: Cursor? = null

    override fun getItemCount(): Int {
        return if (mCursor != null) mCursor?.count ?: 0 else 0
    }

    abstract fun onBindViewHolder(holder: VH, cursor: Cursor?)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, getItem(position))
    }

    fun setCursor(cursor: Cursor?) {
        mCursor = cursor
        notifyDataSetChanged()
    }

    /**
     * Returns the same cursor object for every position, so its row is valid only until the next
     * move; a closed cursor is returned without moving.
     */
    fun getItem(position: Int): Cursor? {
        if (mCursor != null && !mCursor!!.isClosed) {
            mCursor!!.moveToPosition(position)
        }
        return mCursor
    }
}
