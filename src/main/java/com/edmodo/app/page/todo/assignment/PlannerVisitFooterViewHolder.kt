/*
 * Footer row of the planner list with a single link. Its label is fixed at construction by
 * AppSession.isTeacher(): the calendar text for teachers, the planner text for everyone else.
 * Clicks go to the supplied listener, which may be null.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession

class PlannerVisitFooterViewHolder(
    itemView: View,
    mListener: View.OnClickListener?
) : RecyclerView.ViewHolder(itemView) {

    private var mTvVisitPlanner: TextView = itemView.findViewById(R.id.tvVisitPlanner)

    init {
        if (AppSession.isTeacher()) {
            mTvVisitPlanner.setText(R.string.label_visit_calendar_links)
        } else {
            mTvVisitPlanner.setText(R.string.label_visit_planner_links)
        }

        mTvVisitPlanner.setOnClickListener(mListener)
    }

    /**
     * Pads the whole footer row, not just the link.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        itemView.setPadding(left, top, right, bottom)
    }
}
