/*
 * Shows class schedule rows of subject, hours and location in a RecyclerView. setList replaces the
 * list and redraws everything. Each holder looks up its three text views once when constructed,
 * and setData copies the schedule fields into them on every bind.
 */
package com.edmodo.app.page.profile.teacher.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.ClassSchedule

class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {


    private val mDataSet: MutableList<ClassSchedule> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.class_schedule_item, parent, false)
        return ScheduleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        holder.setData(mDataSet.get(position))
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    /**
     * A null list empties the adapter and null entries are skipped, so the row count equals the
     * number of non-null schedules passed.
     */
    fun setList(list: List<ClassSchedule?>?) {
        mDataSet.clear()
        mDataSet.addAll(list?.filterNotNull() ?: listOf())
        notifyDataSetChanged()
    }

    class ScheduleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val mTitleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val mHoursTextView: TextView = itemView.findViewById(R.id.hoursTextView)
        private val mLocationTextView: TextView = itemView.findViewById(R.id.locationTextView)

        fun setData(schedule: ClassSchedule) {
            mTitleTextView.text = schedule.subject
            mHoursTextView.text = schedule.hours
            mLocationTextView.text = schedule.location
        }

        /**
         * Only switches the three views to bold; passing false leaves their current typeface
         * unchanged, so a recycled holder keeps bold text from an earlier header bind.
         */
        fun setIsHeader(isHeader: Boolean) {
            //Bold new header row
            if (isHeader) {
                // A null typeface combined with Typeface.BOLD makes the view use the default
                // family in bold style.
                mTitleTextView.setTypeface(null, Typeface.BOLD)
                mHoursTextView.setTypeface(null, Typeface.BOLD)
                mLocationTextView.setTypeface(null, Typeface.BOLD)
            }
        }
    }
}
