/*
 * Fills the shared header of a to-do item's detail page (the timeline_detail_content views): type
 * icon on a circle in the class colour, title, a "type | class" line, the due date (red with the
 * late icon once it has passed) and the description, taken from whichever content the item holds
 * (assignment, quiz, event or task). The pages then state the item's progress on top of that: the
 * submission date or the date it was marked complete replace the due date and show the check
 * icon, and a grade shows its score over the total. Every view is looked up as optional, so
 * layouts that hold only part of the header work too.
 */
package com.edmodo.app.page.todo

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.MarkwonHelper
import java.util.Date
import java.util.Locale

open class TimelineDetailContent(view: View) {

    private val mThumbnailImageView: ImageView? = view.findViewById(R.id.imageViewThumbnail)
    private val mCircleCropImageView: ImageView? = view.findViewById(R.id.circleCrop)
    private val mTitleTextView: TextView? = view.findViewById(R.id.textViewName)
    private val mContentTypeAndGroupTextView: TextView? = view.findViewById(R.id.tvContentTypeAndGroup)
    private val mDateTextView: TextView? = view.findViewById(R.id.textViewDueSubmissionDate)
    private val mClockIconImageView: ImageView? = view.findViewById(R.id.imageViewClockIcon)
    private val mCheckboxIconImageView: ImageView? = view.findViewById(R.id.imageViewCheckboxIcon)
    private val mDescriptionTitleTextView: TextView? = view.findViewById(R.id.textViewDescriptionTitle)
    private val mDescriptionTextView: TextView? = view.findViewById(R.id.textViewDescription)
    private val mDescriptionDivider: View? = view.findViewById(R.id.descriptionDivider)
    protected val mGradeTextView: TextView? = view.findViewById(R.id.textViewGrade)
    protected val mGradeTitleTextView: TextView? = view.findViewById(R.id.textViewGradeTitle)

    /**
     * The item shown; setting it fills the header. A null item, or content of an unknown type,
     * leaves the views as they are.
     */
    @set:JvmName("assignItem")
    var item: TimelineItem? = null
        set(value) {
            field = value
            bindItem(value)
        }

    /**
     * When set, the date row says when the work was handed in, with the check icon.
     */
    @set:JvmName("assignSubmissionDate")
    var submissionDate: Date? = null
        set(value) {
            field = value
            value?.let { showDoneDate(Edmodo.getStringById(R.string.submitted_date_x, DateUtil.getDateTimeForPlanner(it))) }
        }

    /**
     * When set, the date row says when the item was marked complete, with the check icon.
     */
    @set:JvmName("assignCompletionDate")
    var completionDate: Date? = null
        set(value) {
            field = value
            value?.let {
                showDoneDate("${Edmodo.getStringById(R.string.marked_complete)} ${DateUtil.getDateTimeForPlanner(it)}")
            }
        }

    /**
     * A grade with a score shows "score/total" under the grade title; null or an empty grade hides
     * both.
     */
    @set:JvmName("assignGrade")
    var grade: Grade? = null
        set(value) {
            field = value
            if (value != null && value.hasScore) {
                mGradeTitleTextView?.visibility = View.VISIBLE
                mGradeTitleTextView?.setText(R.string.grade_title)
                mGradeTextView?.visibility = View.VISIBLE
                mGradeTextView?.text = Edmodo.getStringById(R.string.x_by_y, value.gradeScore.orEmpty(), value.gradeTotal.orEmpty())
            } else {
                mGradeTitleTextView?.visibility = View.GONE
                mGradeTextView?.visibility = View.GONE
            }
        }

    fun setItem(item: TimelineItem?) {
        this.item = item
    }

    fun setSubmissionDate(date: Date?) {
        submissionDate = date
    }

    fun setCompletionDate(date: Date?) {
        completionDate = date
    }

    fun setGrade(grade: Grade?) {
        this.grade = grade
    }

    fun setTitle(title: String?) {
        mTitleTextView?.text = title
    }

    /**
     * Shows [date] as the item's due date, or its end for events (content type 2). A due date in
     * the past turns red with the late icon; a null date hides the row.
     */
    fun setDueOrLateDate(date: Date?, contentType: Int) {
        val dateTextView = mDateTextView ?: return
        if (date == null) {
            dateTextView.visibility = View.GONE
            mClockIconImageView?.visibility = View.GONE
            return
        }
        dateTextView.visibility = View.VISIBLE
        mCheckboxIconImageView?.visibility = View.GONE
        mClockIconImageView?.visibility = View.VISIBLE
        val dateText = DateUtil.getDateTimeForPlanner(date)
        if (contentType != 2 && DateUtil.isBeforeCurrentDate(date)) {
            dateTextView.text = Edmodo.getStringById(R.string.late_on_x, dateText)
            dateTextView.setTextColor(ContextCompat.getColor(dateTextView.context, R.color.core_red))
            mClockIconImageView?.setImageResource(R.drawable.ic_late)
        } else {
            dateTextView.text = if (contentType == 2) {
                Edmodo.getStringById(R.string.todo_timeline_item_end_date, dateText)
            } else {
                Edmodo.getStringById(R.string.due_on_x, dateText)
            }
            dateTextView.setTextColor(ContextCompat.getColor(dateTextView.context, R.color.black))
            mClockIconImageView?.setImageResource(R.drawable.ic_clock)
        }
    }

    private fun showDoneDate(text: String) {
        mDateTextView?.visibility = View.VISIBLE
        mDateTextView?.text = text
        mDateTextView?.let { it.setTextColor(ContextCompat.getColor(it.context, R.color.black)) }
        mClockIconImageView?.visibility = View.GONE
        mCheckboxIconImageView?.visibility = View.VISIBLE
    }

    private fun bindItem(item: TimelineItem?) {
        val content = item?.content ?: return
        // Content type codes: 1 = assignment, 2 = event, 3 = quiz, 15 = task.
        when (content) {
            is Assignment -> bind(R.drawable.ic_assignment, 1, content.title, content.dueAt,
                content.description, content.creator?.formalName, item)
            is Quiz -> bind(R.drawable.ic_quiz, 3, content.quizContent?.title, content.dueAt,
                content.quizContent?.description, content.creator?.formalName, item)
            is Event -> bind(
                if (content.isZoom) R.drawable.ic_svg_class_calender_zoom
                else if (content.isTeams) R.drawable.teams_mask
                else R.drawable.svg_ic_event_20,
                2, if (content.title.isNullOrEmpty()) content.description else content.title,
                content.endsAt, content.description, content.creator?.formalName, item)
            is Task -> {
                // A task's category picks the icon and type label, as in the planner list.
                val (resId, type) = when (content.category.lowercase(Locale.US)) {
                    "assignment" -> R.drawable.ic_assignment to 1
                    "quiz" -> R.drawable.ic_quiz to 3
                    "event" -> R.drawable.ic_event to 2
                    else -> R.drawable.ic_task to 15
                }
                bind(resId, type, content.title ?: content.contentText, content.dueDate,
                    content.description, null, item)
            }
        }
    }

    private fun bind(
        iconResId: Int,
        contentType: Int,
        title: String?,
        date: Date?,
        description: String?,
        creatorName: String?,
        item: TimelineItem
    ) {
        val genericClass = item.content?.genericClass
        mThumbnailImageView?.setImageResource(iconResId)
        // The class's own colour when it has one, else events use class_color_49 and all other
        // types blue.
        val hexColor = genericClass?.hexColor
        val color = if (!hexColor.isNullOrEmpty()) {
            runCatching { Color.parseColor(hexColor) }.getOrNull()
        } else null
        mCircleCropImageView?.setBackgroundColor(
            color ?: Edmodo.getColorById(if (contentType == 2) R.color.class_color_49 else R.color.class_color_blue)
        )
        setTitle(title)

        val typeName = when (contentType) {
            1 -> Edmodo.getStringById(R.string.timeline_type_assignment)
            2 -> Edmodo.getStringById(R.string.timeline_type_event)
            3 -> Edmodo.getStringById(R.string.timeline_type_quzi)
            else -> Edmodo.getStringById(R.string.timeline_type_task)
        }
        val groupName = genericClass?.name
        val second = if (!groupName.isNullOrEmpty()) groupName
        else creatorName?.takeIf { it.isNotEmpty() }?.let { Edmodo.getStringById(R.string.creator_title, it) }
        mContentTypeAndGroupTextView?.text = if (second != null) "$typeName | $second" else typeName

        setDueOrLateDate(date, contentType)

        if (description.isNullOrBlank()) {
            mDescriptionTitleTextView?.visibility = View.GONE
            mDescriptionDivider?.visibility = View.GONE
            mDescriptionTextView?.visibility = View.GONE
        } else {
            mDescriptionTitleTextView?.visibility = View.VISIBLE
            mDescriptionDivider?.visibility = View.VISIBLE
            mDescriptionTextView?.visibility = View.VISIBLE
            mDescriptionTextView?.let { MarkwonHelper.setupMarkwon(it, description) }
        }
    }
}
