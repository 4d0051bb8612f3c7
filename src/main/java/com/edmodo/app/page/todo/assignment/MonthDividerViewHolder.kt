/*
 * Holds a month divider row inflated from LAYOUT_ID and sets its header text. The text view is
 * looked up once, when the holder is constructed.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R

class MonthDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mSectionNameTextView: TextView = itemView.findViewById(R.id.textViewSectionHeader)

    fun setSectionName(sectionString: String?) {
        mSectionNameTextView.text = sectionString
    }

    companion object {
        val LAYOUT_ID = R.layout.list_item_month_divider
    }
}
