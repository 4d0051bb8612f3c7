/*
 * Binds one class-calendar row from a TimelineItem. setData picks a builder by content type, and
 * each builder works out an icon, a time string, a title and an optional teacher-only
 * viewed/submitted summary. Every builder ends in setView, which writes these values into the four
 * views looked up once in init. Each builder sets the icon's content description before setView,
 * and the counts line is hidden whenever its computed text is empty, so students see no count row.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.DateUtil

import java.util.Date

class ClassCalendarSectionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mIvItemTypeIcon: ImageView
    private val mTvTime: TextView
    private val mTvTitle: TextView
    private val mTvViewedAndSubmittedCount: TextView

    /**
     * Views are looked up once per holder, so each later bind only assigns text and images.
     */
    init {
        mIvItemTypeIcon = itemView.findViewById(R.id.ivItemTypeIcon)
        mTvTime = itemView.findViewById(R.id.tvTime)
        mTvTitle = itemView.findViewById(R.id.tvTitle)
        mTvViewedAndSubmittedCount = itemView.findViewById(R.id.tvViewedAndSubmittedCount)
    }

    /**
     * A null item or an unlisted content type returns without touching the views, so a recycled
     * holder keeps what its previous binding showed.
     */
    fun setData(timelineItem: TimelineItem?) {
        if (timelineItem == null) {
            return
        }
        // Content types: 1 assignment, 2 event, 3 quiz, 15 task
        when (timelineItem.contentType) {
            1 -> setAssignment(timelineItem)
            2 -> setEvent(timelineItem)
            3 -> setQuiz(timelineItem)
            15 -> setTask(timelineItem)
            else -> {}
        }
    }

    /**
     * If the content is not a Quiz, the row still shows the quiz icon, with empty time and title
     * and no counts line. For a teacher with assignedCount 3, the counts read as the viewed text,
     * four spaces, then the submitted text. With assignedCount 0, only the submitted text appears.
     */
    private fun setQuiz(timelineItem: TimelineItem) {
        val icon = R.drawable.ic_svg_class_calendar_quiz
        var dueDate = ""
        var title = ""
        var viewedAndSubmittedCount = ""
        if (timelineItem.content is Quiz) {
            val quiz = timelineItem.content as Quiz
            dueDate = Edmodo.getStringById(R.string.due_date_x, DateUtil.getHourForPlanner(quiz.dueAt))
            // The title falls back to an empty string when either quizContent or its title is
            // null.
            title = if (quiz.quizContent?.title != null) quiz.quizContent!!.title!! else ""

            if (AppSession.isTeacher()) {
                if (timelineItem.assignedCount > 0) {
                    viewedAndSubmittedCount += getViewedCount(timelineItem) + "    "
                }

                viewedAndSubmittedCount += getSubmittedCount(timelineItem)
            }
        }
        mIvItemTypeIcon.contentDescription = "quiz"
        setView(icon, dueDate, title, viewedAndSubmittedCount)
    }

    /**
     * Same shape as setQuiz, with the due time taken from assignment.dueAt and the same combined
     * viewed-plus-submitted teacher line.
     */
    private fun setAssignment(timelineItem: TimelineItem) {
        val icon = R.drawable.ic_svg_class_calendar_assignment
        var dueDate = ""
        var title = ""
        var viewedAndSubmittedCount = ""
        if (timelineItem.content is Assignment) {
            val assignment = timelineItem.content as Assignment
            dueDate = Edmodo.getStringById(R.string.due_date_x, DateUtil.getHourForPlanner(assignment.dueAt))
            title = if (assignment.title != null) assignment.title!! else ""

            if (AppSession.isTeacher()) {
                if (timelineItem.assignedCount > 0) {
                    viewedAndSubmittedCount += getViewedCount(timelineItem) + "    "
                }

                viewedAndSubmittedCount += getSubmittedCount(timelineItem)
            }
        }
        mIvItemTypeIcon.contentDescription = "assignment"
        setView(icon, dueDate, title, viewedAndSubmittedCount)
    }

    /**
     * Events show a start–end range instead of a due date, and teachers see only a viewed count,
     * never a submitted count.
     */
    private fun setEvent(timelineItem: TimelineItem) {
        var icon = 0
        var dueDate = ""
        var title = ""
        var viewedAndSubmittedCount = ""
        if (timelineItem.content is Event) {
            val event = timelineItem.content as Event
            // The first matching flag wins, so an event flagged as both Zoom and Teams gets the
            // Zoom icon.
            if (event.isZoom) {
                icon = R.drawable.ic_svg_class_calender_zoom
                mIvItemTypeIcon.contentDescription = "zoom"
            } else if (event.isTeams) {
                icon = R.drawable.teams_mask
                mIvItemTypeIcon.contentDescription = "teams"
            } else if (event.isAgenda()) {
                icon = R.drawable.ic_svg_class_calender_agenda
                mIvItemTypeIcon.contentDescription = "agenda"
            } else {
                icon = R.drawable.ic_svg_class_calendar_event
                mIvItemTypeIcon.contentDescription = "event"
            }
            dueDate = getTimeRange(event.startsAt, event.endsAt)
            // A blank title such as "   " falls back to the description, and a null description
            // gives an empty title.
            if (!event.title.isNullOrBlank()) {
                title = event.title!!
            } else {
                title = if (event.description != null) event.description!! else ""
            }

            if (AppSession.isTeacher()) {
                if (timelineItem.assignedCount > 0) {
                    viewedAndSubmittedCount = getViewedCount(timelineItem)
                }
            }
        }
        setView(icon, dueDate, title, viewedAndSubmittedCount)
    }

    /**
     * Tasks take their due time from task.dueDate and, like events, show only the viewed count.
     */
    private fun setTask(timelineItem: TimelineItem) {
        val icon = R.drawable.ic_svg_class_calendar_task
        var dueDate = ""
        var title = ""
        var viewedAndSubmittedCount = ""
        if (timelineItem.content is Task) {
            val task = timelineItem.content as Task
            dueDate = Edmodo.getStringById(R.string.due_date_x, DateUtil.getHourForPlanner(task.dueDate))
            title = if (task.title != null) task.title!! else ""

            if (AppSession.isTeacher()) {
                if (timelineItem.assignedCount > 0) {
                    viewedAndSubmittedCount = getViewedCount(timelineItem)
                }
            }
        }
        mIvItemTypeIcon.contentDescription = "task"
        setView(icon, dueDate, title, viewedAndSubmittedCount)
    }

    /**
     * Shared sink for every builder; null strings are shown as empty text.
     */
    private fun setView(
        itemTypeIcon: Int,
        dueDate: String?,
        title: String?,
        viewedAndSubmittedCount: String
    ) {
        mIvItemTypeIcon.setImageResource(itemTypeIcon)
        mTvTime.text = dueDate ?: ""
        mTvTitle.text = title ?: ""

        // An empty string means this row has no counts, so the view becomes GONE and frees its
        // layout space. Both branches are needed on every bind because holders are recycled.
        if (viewedAndSubmittedCount.isNotEmpty()) {
            mTvViewedAndSubmittedCount.visibility = View.VISIBLE
            mTvViewedAndSubmittedCount.text = viewedAndSubmittedCount
        } else {
            mTvViewedAndSubmittedCount.visibility = View.GONE
        }
    }

    /**
     * A same-day range shows only hours on both ends; otherwise both ends use the planner date
     * format, so a multi-day event shows its dates.
     */
    private fun getTimeRange(startDate: Date?, endDate: Date?): String {
        return if (DateUtil.isSameDay(startDate, endDate)) {
            DateUtil.getHourForPlanner(startDate) + " - " + DateUtil.getHourForPlanner(endDate)
        } else {
            DateUtil.getDateForPlannerEvent(startDate) + " - " + DateUtil.getDateForPlannerEvent(endDate)
        }
    }

    /**
     * Fills x_of_y_viewed with viewed and then assigned counts, e.g. viewedCount 2 and
     * assignedCount 5 give the string with 2 and 5.
     */
    private fun getViewedCount(timelineItem: TimelineItem): String {
        return Edmodo.getStringById(R.string.x_of_y_viewed, timelineItem.viewedCount, timelineItem.assignedCount)
    }

    private fun getSubmittedCount(timelineItem: TimelineItem): String {
        return Edmodo.getStringById(R.string.x_count_submitted, timelineItem.submittedCount)
    }

    companion object {
        /**
         * Layout resource for this row, exposed on the companion so callers can inflate it before
         * building the holder.
         */
        val LAYOUT = R.layout.class_calendar_section_item_view
    }
}
