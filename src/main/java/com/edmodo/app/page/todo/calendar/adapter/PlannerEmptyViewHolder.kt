/*
 * Makes an empty planner day clickable. Each click starts a UI coroutine that checks the session
 * role on the IO dispatcher. Only for students is the clicked date passed to the optional
 * listener; with no listener, or for other roles, the click does nothing.
 */
package com.edmodo.app.page.todo.calendar.adapter

import com.edmodo.androidlibrary.databinding.ItemPlannerCalendarEmptyBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder

class PlannerEmptyViewHolder(
    private val binding: ItemPlannerCalendarEmptyBinding,
    private val listener: PlannerCalendarAdapter.PlannerCalendarItemListener? = null
) : BaseViewHolder(binding) {

    override fun getBinding(): ItemPlannerCalendarEmptyBinding = binding

    fun setItem(date: UTCDate) {
        // Each bind replaces the previous handler, so a recycled view always reports the date it
        // was bound with last.
        itemView.setOnClickListener {
            launchUI {
                val isStudent = withIO { AppSession.isStudent() }
                if (isStudent) {
                    listener?.onEmptyPanelClick(date)
                }
            }
        }
    }
}
