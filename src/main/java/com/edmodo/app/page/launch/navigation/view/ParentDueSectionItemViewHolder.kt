/*
 * A planner timeline row for the parent due section. Its "due" and "done" borders share one style:
 * the side borders are hidden, the horizontal border is painted white, and the leftLine and
 * rightLine views are shown. A due date earlier than now is shown as a "late on" date and time.
 * Other dates go to the base class.
 */
package com.edmodo.app.page.launch.navigation.view

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.bindingbridge.ListItemPlannerTimelineBindingBridge
import com.edmodo.app.page.todo.assignment.PlannerListSection
import com.edmodo.app.page.todo.assignment.PlannerTimelineItemViewHolder
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder
import com.edmodo.app.util.DateUtil

import java.util.Date

class ParentDueSectionItemViewHolder(
        bindingBridge: ListItemPlannerTimelineBindingBridge,
        listener: TimelineItemViewHolder.TimelineItemViewHolderListener?,
        plannerListSection: PlannerListSection?
) : PlannerTimelineItemViewHolder(bindingBridge, listener, plannerListSection) {

    override fun setWhatIsDueBorder(itemView: View) {
        setBorder(itemView)
    }

    override fun setWhatIsDoneBorder(itemView: View) {
        setBorder(itemView)
    }

    /**
     * If itemView is null, only the binding's borders change and the two line views are left as
     * they were.
     */
    private fun setBorder(itemView: View?) {
        bindingBridge.leftBorder?.visibility = View.GONE
        bindingBridge.rightBorder?.visibility = View.GONE
        bindingBridge.horizontalBorder?.setBackgroundResource(R.color.white)
        val leftLine = itemView?.findViewById<View>(R.id.leftLine)
        val rightLine = itemView?.findViewById<View>(R.id.rightLine)
        leftLine?.visibility = View.VISIBLE
        rightLine?.visibility = View.VISIBLE
    }

    /**
     * Set due date.
     * A due date in the past is displayed as late on date+time.
     */
    override fun setDueDate(dueAtDate: Date?) {
        // The date is compared with the clock when the row is bound. A due date of yesterday shows
        // the late text, while a null, future or exactly-now date uses the base display.
        if (dueAtDate != null && dueAtDate.before(Date())) {
            mItemDueTextView.text = Edmodo.getStringById(R.string.late_on_x, DateUtil.getDateTimeForPlanner(dueAtDate))
        } else {
            super.setDueDate(dueAtDate)
        }
    }
}
