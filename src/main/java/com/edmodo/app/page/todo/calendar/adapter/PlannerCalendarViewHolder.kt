/*
 * Binds one planner calendar row to a TimelineItem. setItem picks a per-type setter from the
 * item's content (Assignment, Quiz, Event or Task), which fills the type icon, time, title and
 * class details. setItem then sets the status badge from the item's flags and assignment status,
 * and attaches a click handler that reports the bound date and item. The class details area shows
 * either the first group's color or up to three user avatars, depending on the class type from
 * GroupGenerateHelper. Views are looked up once and reused on every bind, so each branch sets the
 * visibility it depends on.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.util.ImageUtil
import java.util.Locale

/**
 * The constructor is private, so instances come only from create. mListener receives row clicks.
 */
class PlannerCalendarViewHolder private constructor(view: View, private val mListener: PlannerCalendarAdapter.PlannerCalendarItemListener) : RecyclerView.ViewHolder(view) {
    /**
     * Hidden for content of any other type. It also carries the click listener that setItem
     * installs.
     */
    private val mLayoutMainContent: View = view.findViewById(R.id.layoutMainContent)
    private val mIvType: ImageView = view.findViewById(R.id.ivType)
    private val mTvTime: TextView = view.findViewById(R.id.tvTime)
    private val mTvStatus: TextView = view.findViewById(R.id.tvStatus)
    /**
     * Declared nullable, so every write goes through a safe call or the null check in setTitle.
     */
    private val mTvTitle: TextView? = view.findViewById(R.id.tvTitle)

    /**
     * Class details are always shown for assignments and quizzes. For events they are shown only
     * for agenda, Zoom or Teams events, and for tasks only when the task has a class name.
     */
    private val mLayoutClassDetails: View =  itemView.findViewById(R.id.layoutClassDetails)
    private val mIvAvatar1: ImageView = itemView.findViewById(R.id.ivAvatar1)
    private val mIvAvatar2: ImageView = itemView.findViewById(R.id.ivAvatar2)
    private val mIvAvatar3: ImageView = itemView.findViewById(R.id.ivAvatar3)
    /**
     * The avatar row and mClassColorView are alternatives: the panel helpers show one and hide the
     * other.
     */
    private val mLayoutUserAvatars: ViewGroup = itemView.findViewById(R.id.layoutUserAvatars)
    private val mClassColorView: View = itemView.findViewById(R.id.classColorView)
    private val mTvClassName: TextView = itemView.findViewById(R.id.tvClassName)

    /**
     * The date is not used for display. It is only passed back to the listener on click.
     */
    fun setItem(date: UTCDate, item: TimelineItem?) {
        val timelineContent = item?.content

        // Content that is null or of any other type hides the row and returns early. In that case
        // the status badge and click listener keep whatever the previous bind set, and past this
        // point item is known to be non-null.
        when(timelineContent){
            is Assignment ->{
                mLayoutMainContent.visibility = View.VISIBLE
                setAssignment(timelineContent)
            }
            is Quiz ->{
                mLayoutMainContent.visibility = View.VISIBLE
                setQuiz(timelineContent)
            }
            is Event ->{
                mLayoutMainContent.visibility = View.VISIBLE
                setEvent(timelineContent)
            }
            is Task ->{
                mLayoutMainContent.visibility = View.VISIBLE
                setTask(timelineContent)
            }
            else ->{
                mLayoutMainContent.visibility = View.GONE
                return
            }
        }

        // Events skip the assignment status entirely: the badge uses the completed background and
        // text when isLate is true, and is hidden otherwise.
        if (item.isEvent) {
            if (item.isLate) {
                mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                mTvStatus.setText(R.string.calendar_timeline_completed)
                mTvStatus.visibility = View.VISIBLE
            } else {
                mTvStatus.visibility = View.GONE
            }
        } else if (!((item.isQuiz() || item.isAssignment()) && item.isUserCanGrade)) {
            when (item.assignmentStatus) {
                AssignmentStatus.RESUBMISSION -> {
                    mTvStatus.setText(R.string.resubmission_requested)
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                // SUBMITTED_LATE shares the SUBMITTED label, so a late submission shows the same
                // text as an on-time one.
                AssignmentStatus.SUBMITTED, AssignmentStatus.SUBMITTED_LATE -> {
                    mTvStatus.text = AssignmentStatus.SUBMITTED.getLabel()
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                AssignmentStatus.MARK_COMPLETED -> {
                    mTvStatus.text = AssignmentStatus.MARK_COMPLETED.getLabel()
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                AssignmentStatus.GRADED -> {
                    mTvStatus.text = AssignmentStatus.GRADED.getLabel()
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                // For viewed or unviewed work, only lateness shows a badge.
                AssignmentStatus.VIEWED, AssignmentStatus.NOT_VIEW -> {
                    if (item.isLate) {
                        mTvStatus.visibility = View.VISIBLE
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_late)
                        mTvStatus.setText(R.string.calendar_timeline_late)
                    } else {
                        mTvStatus.visibility = View.GONE
                    }
                }
                else -> {
                    if (item.isCompleted) {
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                        mTvStatus.setText(R.string.calendar_timeline_completed)
                        mTvStatus.visibility = View.VISIBLE
                    } else if (item.isLate) {
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_late)
                        mTvStatus.setText(R.string.calendar_timeline_late)
                        mTvStatus.visibility = View.VISIBLE
                    } else {
                        mTvStatus.visibility = View.GONE
                    }
                }
            }
        } else if (item.isCompleted) {
            mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
            mTvStatus.setText(R.string.calendar_timeline_completed)
            mTvStatus.visibility = View.VISIBLE
        } else {
            mTvStatus.visibility = View.GONE
        }
        // A new listener is set on every bind, so a recycled row reports the date and item of its
        // current bind rather than an earlier one.
        mLayoutMainContent.setOnClickListener {
            mListener.onCalendarItemClick(date, item)
        }
    }

    /**
     * The time comes from the due date through DateUtil.getAmPm, and a null title becomes an empty
     * string. Class details are made visible even when recipients is null, with groups and users
     * then passed on as null.
     */
    private fun setAssignment(assignment: Assignment) {
        val dueDate = assignment.dueAt

        mIvType.setImageResource(R.drawable.ic_calendar_assignment)
        mIvType.contentDescription = STATE_ASSIGNMENT

        mTvTime.text = DateUtil.getAmPm(dueDate)
        mTvTitle?.text = assignment.title ?: ""

        val groups = assignment.recipients?.groups
        val users = assignment.recipients?.users
        val usersGroups = assignment.usersGroups

        // The class type is computed once and passed to both the name generator and the panel, so
        // the label and the color/avatar choice agree.
        val classType = GroupGenerateHelper.generateClassType(groups, users)
        val className = GroupGenerateHelper.generateClassName(itemView.context, groups, users, usersGroups, classType)
        showGroupOrUserNamePanel(groups, users, classType)

        mTvClassName.text = className
        mLayoutClassDetails.visibility = View.VISIBLE
    }

    /**
     * className starts empty, so a quiz without recipients shows a blank class name. The details
     * area is still made visible, and the color/avatar panel is not touched.
     */
    private fun setQuiz(quiz: Quiz) {
        val quizContent = quiz.quizContent
        val dueDate = quiz.dueAt
        var className = ""
        var users: List<User?>? = null

        mIvType.setImageResource(R.drawable.ic_calendar_quiz)
        mIvType.contentDescription = STATE_QUZZ

        mTvTime.text = DateUtil.getAmPm(dueDate)
        mTvTitle?.text = quizContent?.title

        if (quiz.recipients != null) {
            val groups = quiz.recipients?.groups
            users = quiz.recipients?.users
            val usersGroups = quiz.usersGroups
            val classType = GroupGenerateHelper.generateClassType(groups, users)
            className = GroupGenerateHelper.generateClassName(itemView.context, groups, users, usersGroups, classType)
            showGroupOrUserNamePanel(groups, users, classType)
        }
        mTvClassName.text = className
        mLayoutClassDetails.visibility = View.VISIBLE
    }

    /**
     * Icon priority is Zoom, then Teams, then Agenda, then a generic event. Example: an event with
     * isZoom and isAgenda both true gets the Zoom icon but the agenda time label and agenda class
     * details.
     */
    private fun setEvent(event: Event) {
        val startsAt = event.startsAt
        val endsAt = event.endsAt
        var className = ""

        if (event.isZoom) {
            mIvType.setImageResource(R.drawable.ic_svg_zoom_40)
            mIvType.contentDescription = STATE_EVENT_ZOOM
        } else if (event.isTeams) {
            mIvType.setImageResource(R.drawable.teams_mask)
            mIvType.contentDescription = STATE_EVENT_TEAMS
        } else if (event.isAgenda()) {
            mIvType.setImageResource(R.drawable.ic_svg_class_calender_agenda_gray)
            mIvType.contentDescription = STATE_EVENT_AGENDA
        } else {
            mIvType.setImageResource(R.drawable.ic_calendar_event)
            mIvType.contentDescription = STATE_EVENT_OTHER
        }


        // Agenda events show a fixed label instead of a time. Other events format the start and
        // end times into the x_dash_y string.
        mTvTime.text = if (event.isAgenda()) {
            Edmodo.getStringById(R.string.class_agenda)
        } else {
            Edmodo.getStringById(R.string.x_dash_y, DateUtil.getAmPm(startsAt), DateUtil.getAmPm(endsAt))
        }

        // The title falls back from title to contentText to an empty string.
        mTvTitle?.text = event.title ?: event.contentText ?: ""

        if (event.isAgenda()) {
            val groups = event.recipients?.groups
            val users = event.recipients?.users
            val usersGroups = event.usersGroups

            val classType = GroupGenerateHelper.generateClassType(groups, users)
            className = GroupGenerateHelper.generateClassName(itemView.context, groups, users, usersGroups, classType)
            showGroupOrUserNamePanel(groups, users, classType)
            mTvClassName.text = className
            mLayoutClassDetails.visibility = View.VISIBLE
        } else if (event.isZoom || event.isTeams) {
            val groups = event.recipients?.groups
            val users = event.recipients?.users
            val usersGroups = event.usersGroups

            val classType = GroupGenerateHelper.generateClassType(groups, users)
            className = GroupGenerateHelper.generateClassName(itemView.context, groups, users, usersGroups, classType)
            showGroupOrUserNamePanel(groups, users, classType)
            mLayoutClassDetails.visibility = View.VISIBLE
            mTvClassName.text = className

        } else {
            // Plain events clear the class name and hide the details, so no values from an earlier
            // bind remain.
            mTvClassName.text = ""
            mLayoutClassDetails.visibility = View.GONE
        }
    }

    /**
     * Unlike the other setters, this one reads the class name and color from taskClass, not from
     * recipients.
     */
    private fun setTask(task: Task) {
        val dueDate = task.dueDate
        val categroy = task.category

        // The category is lowercased with Locale.US, so matching does not depend on the device
        // locale. Example: "QUIZ" becomes "quiz" and gets the quiz icon, while an unmatched
        // category gets the generic task icon.
        when (categroy.lowercase(Locale.US)) {
            "quiz" -> {
                mIvType.setImageResource(R.drawable.ic_calendar_quiz)
                mIvType.contentDescription = STATE_TASK_QUIZ
            }
            "event" -> {
                mIvType.setImageResource(R.drawable.ic_calendar_event)
                mIvType.contentDescription = STATE_TASK_EVENT
            }
            "assignment" -> {
                mIvType.setImageResource(R.drawable.ic_calendar_assignment)
                mIvType.contentDescription = STATE_TASK_ASSIGNMENT
            }
            else -> {
                mIvType.setImageResource(R.drawable.ic_calendar_task)
                mIvType.contentDescription = STATE_TASK_OTHER
            }
        }

        mTvTime.text = DateUtil.getAmPm(dueDate)
        // The title uses contentText when it is non-null, and description otherwise.
        mTvTitle?.text = task.contentText ?: task.description

        val className = task.taskClass?.className
        // A null or empty class name clears and hides the details. Only a non-empty name builds
        // the color panel.
        if (className.isNullOrEmpty()) {
            mTvClassName.text = ""
            mLayoutClassDetails.visibility = View.GONE
        } else {
            showClassNamePanel(className, task.taskClass?.hexColor)
            mTvClassName.text = className
            mLayoutClassDetails.visibility = View.VISIBLE
        }
    }

    /**
     * Overrides the title that setItem wrote. It does nothing when the layout has no title view.
     */
    fun setTitle(itemName: String?) {
        if (mTvTitle == null) {
            return
        }
        mTvTitle.text = itemName
    }

    /**
     * The color branch uses only the first group's hexColor and needs a non-empty group list. The
     * color is applied only when that first entry is non-null. When the class type calls for
     * neither color nor avatars, the visibility of both views is left as it was.
     */
    private fun showGroupOrUserNamePanel(groups: List<Group?>?, users: List<User?>?, classType: Int) {
        if (GroupGenerateHelper.needShowClassColor(classType)) {
            if (!Check.isNullOrEmpty(groups)) {
                mLayoutUserAvatars.visibility = View.GONE
                mClassColorView.visibility = View.VISIBLE
                val colorHex: String?
                if (groups?.get(0) != null) {
                    colorHex = groups[0]?.hexColor
                    ClassColorUtil.setColor(mClassColorView, colorHex)
                }
            }
        } else if (GroupGenerateHelper.needShowUserAvatars(classType)) {
            mLayoutUserAvatars.visibility = View.VISIBLE
            mClassColorView.visibility = View.GONE
            showUserAvatars(users)
        }
    }

    /**
     * Avatars are always hidden here. The color stripe appears only when both the class name and
     * hexColor are non-empty.
     */
    private fun showClassNamePanel(className: String?, hexColor: String?) {
        mLayoutUserAvatars.visibility = View.GONE
        if (className.isNullOrEmpty() || hexColor.isNullOrEmpty()) {
            mClassColorView.visibility = View.GONE
        } else {
            mClassColorView.visibility = View.VISIBLE
            ClassColorUtil.setColor(mClassColorView, hexColor)
        }
    }

    /**
     * Fills three fixed avatar slots from the first three list entries. Slot i is shown only when
     * the list has more than i entries and entry i is non-null. Example: [a, null, b] shows slots
     * 1 and 3 and hides slot 2, and a list of five shows only the first three. A null list hides
     * the whole row.
     */
    private fun showUserAvatars(users: List<User?>?) {
        if (users == null) {
            mLayoutUserAvatars.visibility = View.GONE
            return
        }

        mLayoutUserAvatars.visibility = View.VISIBLE
        val userNum = users.size
        if (userNum > 0 && users[0] != null) {
            mIvAvatar1.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(mIvAvatar1.context, users[0]?.smallAvatar, mIvAvatar1, ImageUtil.CircleRadius.MIDDLE)
        } else {
            mIvAvatar1.visibility = View.GONE
        }
        if (userNum > 1 && users[1] != null) {
            mIvAvatar2.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(mIvAvatar2.context, users[1]?.smallAvatar, mIvAvatar2, ImageUtil.CircleRadius.MIDDLE)
        } else {
            mIvAvatar2.visibility = View.GONE
        }
        if (userNum > 2 && users[2] != null) {
            mIvAvatar3.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(mIvAvatar3.context, users[2]?.smallAvatar, mIvAvatar3, ImageUtil.CircleRadius.MIDDLE)
        } else {
            mIvAvatar3.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Content descriptions set on mIvType in each branch, so accessibility services can
         * announce the item type, which is otherwise shown only as an icon.
         */
        private val STATE_ASSIGNMENT = "Assignment"
        private val STATE_QUZZ = "Quiz"
        private val STATE_EVENT_ZOOM = "Event-Zoom"
        private val STATE_EVENT_TEAMS = "Event-Teams"
        private val STATE_EVENT_AGENDA = "Event-Agenda"
        private val STATE_EVENT_OTHER = "Event-Other"
        private val STATE_TASK_EVENT = "Task-Event"
        private val STATE_TASK_QUIZ = "Task-Quiz"
        private val STATE_TASK_ASSIGNMENT = "Task-Assignment"
        private val STATE_TASK_OTHER = "Task-Other"

        /**
         * The layout that create inflates. It must contain every view id the constructor looks up,
         * apart from tvTitle, which may be absent.
         */
        @LayoutRes
        val LAYOUT_ID = R.layout.item_student_planner_calendar

        /**
         * Inflates the row layout into the parent and wraps it with the given listener. This is
         * the only way to build a holder.
         */
        fun create(parent: ViewGroup, listener: PlannerCalendarAdapter.PlannerCalendarItemListener): PlannerCalendarViewHolder {
            val view = parent.inflate(LAYOUT_ID)
            return PlannerCalendarViewHolder(view, listener)
        }
    }
}
