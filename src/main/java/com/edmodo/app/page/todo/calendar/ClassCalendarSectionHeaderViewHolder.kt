/*
 * Binds a calendar section header row by setting its single title to a localized section name
 * chosen from the item's content type.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.TimelineItem

class ClassCalendarSectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT = R.layout.class_calendar_section_header_view
    }

    private val mTvTitle: TextView

    init {
        // The title view is looked up once here, not on every bind.
        mTvTitle = itemView.findViewById(R.id.tvTitle)
    }

    fun setData(timelineItem: TimelineItem?) {
        // A null item leaves the current text unchanged. An unknown content type clears the title.
        if (timelineItem != null) {
            // 101 events header, 103 assignments and quizzes header, 105 agendas header.
            mTvTitle.text = when (timelineItem.contentType) {
                101 -> {
                    Edmodo.getStringById(R.string.events)
                }
                // This title is built from two localized strings joined with " & ".
                103 -> {
                    "${Edmodo.getStringById(R.string.assignments)} & ${Edmodo.getStringById(R.string.quizzes)}"
                }
                105 -> {
                    Edmodo.getStringById(R.string.agendas)
                }
                else -> {
                    ""
                }
            }
        }
    }
}
