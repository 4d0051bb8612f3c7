/*
 * Fills an event row from an Event: the three-letter month and the day of the month of its start
 * time, its title, and a duration text computed from its start and end, all derived through
 * DateUtil.
 */
package com.edmodo.app.page.community.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.app.util.DateUtil

class CommunityEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), EdmodoViewHoldable<Event> {

    private val mMonthTextView: TextView = itemView.findViewById(R.id.monthTextview)
    private val mDateTextView: TextView = itemView.findViewById(R.id.dateTextview)
    private val mTitleTextView: TextView = itemView.findViewById(R.id.titleTextview)
    private val mDetailsTextView: TextView = itemView.findViewById(R.id.detailsTextview)

    /**
     * A null Event is accepted and passes nulls to each DateUtil call and to the title.
     */
    override fun setData(data: Event?) {
        mMonthTextView.text = DateUtil.getThreeCharacterMonth(data?.startsAt)
        mDateTextView.text = DateUtil.getDate(data?.startsAt).toString()
        mTitleTextView.text = data?.title
        mDetailsTextView.text = DateUtil.getDuration(data?.startsAt, data?.endsAt)
    }
}
