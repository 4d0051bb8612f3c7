/*
 * Fills one no-due-date row from a TimelineItem whose content is expected to be a Task. It picks
 * an icon and accessibility label from the task category and shows the task text as the title. The
 * adapter inflates the row with LAYOUT_ID and calls setItem on bind.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.ExceptionLogUtil
import java.util.Locale

class NoDueDateViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mLayoutContainer: View = itemView.findViewById(R.id.layoutContainerStudentPlanContent)
    private val mIvType: ImageView = itemView.findViewById(R.id.ivType)
    private val mTvTitle = itemView.findViewById<TextView>(R.id.tvTitle)

    fun setItem(item: TimelineItem?) {
        item?.let {
            val content = item.content
            if (content is Task) {
                setTask(content)
            } else {
                // Non-Task content is logged rather than thrown, and the row's views are left as
                // they were.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid TimelineItem type: $content"))
            }
        } ?: run {
            // A null item hides the row container instead of filling it.
            mLayoutContainer.visibility = View.GONE
        }
    }

    private fun setTask(task: Task) {
        val category = task.category
        // Lowercasing with Locale.US makes the match case-insensitive whatever the device locale,
        // so "Quiz" and "QUIZ" both pick the quiz icon. Any unlisted category, including an empty
        // one, gets the task icon.
        when (category.lowercase(Locale.US)) {
            "quiz" -> {
                mIvType.contentDescription = "Quiz"
                mIvType.setImageResource(R.drawable.ic_calendar_quiz)
            }
            "assignment" -> {
                mIvType.contentDescription = "Assignment"
                mIvType.setImageResource(R.drawable.ic_calendar_assignment)
            } "event" -> {
                mIvType.contentDescription = "Event"
                mIvType.setImageResource(R.drawable.ic_calendar_event)
            }
            else -> {
                mIvType.contentDescription = "Task"
                mIvType.setImageResource(R.drawable.ic_calendar_task)
            }
        }
        mTvTitle?.text = task.contentText
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.item_no_due_date
    }
}
