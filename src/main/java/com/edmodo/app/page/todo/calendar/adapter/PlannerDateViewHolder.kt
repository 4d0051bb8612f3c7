/*
 * Formats the header row for one planner date. It looks up the month and weekday names from string
 * arrays and combines them with the day through format resources. The year is added only for dates
 * outside the current year, and a selected row gets a different gray background.
 */
package com.edmodo.app.page.todo.calendar.adapter

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ItemPlannerCalendarDateBinding
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.setBackgroundColorResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.adapter.getStringArray

class PlannerDateViewHolder(private val binding: ItemPlannerCalendarDateBinding) : BaseViewHolder(binding) {

    override fun getBinding(): ItemPlannerCalendarDateBinding = binding

    companion object {
        /**
         * Evaluated once, when the class is first initialized, so it is not recalculated if the
         * year rolls over while the process is running.
         */
        private val CURRENT_YEAR = UTCDate.now().year
    }

    fun setItem(date: UTCDate, isSelected: Boolean) {
        // The date fields are 1-based, which is why 1 is subtracted: month 3 reads index 2 of the
        // array.
        val monthString = getStringArray(R.array.month_string_array)[date.month - 1]
        val dayOfWeekString = getStringArray(R.array.week_string_array)[date.dayOfWeek - 1]
        val dayOfMonth = date.day
        val monthAndDayString = getString(R.string.x_with_y, monthString, dayOfMonth)

        binding.tvHeaderText.text = if (date.year == CURRENT_YEAR) {
            getString(R.string.x_in_y, dayOfWeekString, monthAndDayString)
        } else {
            // For another year, a comma and the year go after the month-and-day text before it is
            // joined with the weekday.
            getString(R.string.x_in_y, dayOfWeekString, "$monthAndDayString, ${date.year}")
        }

        if (isSelected) {
            binding.tvHeaderText.setBackgroundColorResource(R.color.gray32)
        } else {
            binding.tvHeaderText.setBackgroundColorResource(R.color.gray3)
        }
    }
}
