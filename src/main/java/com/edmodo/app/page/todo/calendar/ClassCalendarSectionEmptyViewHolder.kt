/*
 * Binds the placeholder row of an empty calendar section by setting its single title to a
 * localized message chosen from the item's content type.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.TimelineItem

class ClassCalendarSectionEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT = R.layout.class_calendar_section_empty_view
    }

    private val mTvTitle: TextView

    init {
        // The title view is looked up once here, not on every bind.
        mTvTitle = itemView.findViewById(R.id.tvTitle)
    }

    fun setData(timelineItem: TimelineItem?) {
        // A null item leaves the current text unchanged. An unknown content type clears the text
        // to an empty string.
        if (timelineItem != null) {
            // 102 empty events, 104 empty assignments and quizzes, 106 empty agendas.
            mTvTitle.text = when (timelineItem.contentType) {
                102 -> {
                    Edmodo.getStringById(R.string.section_event_empty)
                }
                104 -> {
                    Edmodo.getStringById(R.string.section_assignment_and_quiz_empty)
                }
                106 -> {
                    Edmodo.getStringById(R.string.section_agenda_empty)
                }
                else -> {
                    ""
                }
            }
        }
    }
}
