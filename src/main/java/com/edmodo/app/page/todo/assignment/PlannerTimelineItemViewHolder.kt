/*
 * Binds one planner timeline row. The constructor picks the border colors and the click title from
 * the list section. setItem then dispatches on the content's runtime type (assignment, quiz, event
 * or task) to a per-type method that chooses an icon, title and date, and all of them funnel into
 * one shared setViews. setViews works out the class name and circle color, builds the "type |
 * group" line, and shows either the due or late clock or the done check, depending on the section.
 * Thumbnail size persists across rebinds: events shrink it, and setItem restores the default at
 * the start of the next bind.
 */
package com.edmodo.app.page.todo.assignment

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.bindingbridge.ListItemPlannerTimelineBindingBridge
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.TypeUtil
import com.edmodo.library.core.ExceptionLogUtil
import java.util.Date
import java.util.Locale

// Content type codes: 1 = assignment, 2 = event, 3 = quiz, 15 = task.
open class PlannerTimelineItemViewHolder(
    protected val bindingBridge: ListItemPlannerTimelineBindingBridge,
    listener: TimelineItemViewHolderListener?,
    private val plannerListSection: PlannerListSection?
) : TimelineItemViewHolder(bindingBridge.root, listener) {

    /**
     * Circle behind the thumbnail icon, tinted with the class color chosen in setViews.
     */
    private val mCircleCropImageView: ImageView = bindingBridge.root.findViewById(R.id.circleCrop)

    /**
     * Thumbnail sizes in pixels, converted once from 32dp (default) and 19dp (plain and agenda
     * events).
     */
    private val mDefaultThumSize: Int
    private val mEventThumSize: Int

    init {
        val resources = bindingBridge.root.resources

        // The title is captured by the click lambda below, so it stays fixed for this holder's
        // lifetime. Only the due and done sections also recolor the borders, and a null or unknown
        // section is logged and yields an empty title.
        val detailTitle = when (plannerListSection) {
            PlannerListSection.WHATS_DUE -> {
                setWhatIsDueBorder(bindingBridge.root)
                resources.getString(R.string.due_section_header)
            }
            PlannerListSection.UPCOMING -> resources.getString(R.string.upcoming_section_header)
            PlannerListSection.WHATS_DONE -> {
                setWhatIsDoneBorder(bindingBridge.root)
                resources.getString(R.string.done_section_header)
            }
            PlannerListSection.PAST -> resources.getString(R.string.past_section_header)
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid section: $plannerListSection"))
                ""
            }
        }

        // mTimelineItem is read when the click happens, so the listener gets whichever item was
        // bound last.
        bindingBridge.root.setOnClickListener {
            listener?.onTimelineItemClick(mTimelineItem, detailTitle)
        }

        val context = mThumbnailImageView.context

        mDefaultThumSize = TypeUtil.dpiToPixels(context, 32)
        mEventThumSize = TypeUtil.dpiToPixels(context, 19)
    }

    /**
     * The borders are optional in the binding, and the null-safe calls skip any that a layout
     * lacks.
     */
    protected open fun setWhatIsDueBorder(itemView: View) {
        bindingBridge.leftBorder?.setBackgroundResource(R.color.core_blue)
        bindingBridge.rightBorder?.setBackgroundResource(R.color.core_blue)
        bindingBridge.horizontalBorder?.setBackgroundResource(R.color.core_blue)
    }

    /**
     * Same three optional borders as the due section, painted with the done-section background
     * color.
     */
    protected open fun setWhatIsDoneBorder(itemView: View) {
        bindingBridge.leftBorder?.setBackgroundResource(R.color.planner_done_section_background)
        bindingBridge.rightBorder?.setBackgroundResource(R.color.planner_done_section_background)
        bindingBridge.horizontalBorder?.setBackgroundResource(R.color.planner_done_section_background)
    }

    /**
     * mTimelineItem must be assigned first, because the four-argument setViews reads its
     * genericClass and contentType.
     */
    override fun setItem(item: TimelineItem) {
        mTimelineItem = item

        // Restores the default size after an event bind shrank this recycled view. The view's
        // width is 0 before the first layout, so the first bind also sets the layout params.
        if (mThumbnailImageView.width < mDefaultThumSize) {
            setThumSize(mDefaultThumSize)
        }

        bindingBridge.root.visibility = View.VISIBLE

        // The content must be a MessageContent or null, and a null value falls into the else
        // branch.
        when (val data = item.content as MessageContent?) {
            is Assignment -> setAssignment(data)
            is Quiz -> setQuiz(data)
            is Event -> setEvent(data)
            is Task -> setTask(data)
            else -> {
                // Unknown content is shown through setUnknownTimeline and then logged, and
                // setViews is not called.
                setUnknownTimeline()
                ExceptionLogUtil.log(IllegalArgumentException("Invalid TimelineItem type: $data"))
            }
        }
    }

    private fun setAssignment(assignment: Assignment) {
        val dueAt = assignment.dueAt

        setViews(R.drawable.ic_assignment, assignment.title, dueAt, assignment.creator)
    }

    /**
     * setViews is skipped entirely when quizContent is null.
     */
    private fun setQuiz(quiz: Quiz) {
        val dueAt = quiz.dueAt
        quiz.quizContent?.let {
            setViews(R.drawable.ic_quiz, it.title, dueAt, quiz.creator)
        }
    }

    /**
     * Events use their end time as the date, and the title falls back to the description when the
     * title is null or empty. Zoom and Teams events keep the default size restored in setItem,
     * while agenda and plain events shrink to the event size.
     */
    private fun setEvent(event: Event) {
        val time = event.endsAt
        val title = if (event.title.isNullOrEmpty()) event.description else event.title

        var resId = R.drawable.svg_ic_event_20
        if (event.isZoom) {
            resId = R.drawable.ic_svg_class_calender_zoom
        } else if (event.isTeams) {
            resId = R.drawable.teams_mask
        } else if (event.isAgenda()) {
            resId = R.drawable.ic_agenda_white
            setThumSize(mEventThumSize)
        } else {
            setThumSize(mEventThumSize)
        }

        setViews(resId, title, time, event.creator)
    }

    /**
     * Edits the thumbnail's existing layout params in place to a square of the given pixel size.
     */
    private fun setThumSize(size: Int) {
        val lp = mThumbnailImageView.layoutParams
        lp.width = size
        lp.height = size
    }

    private fun setTask(task: Task) {
        // The category is matched case-insensitively, so "Quiz" gives the quiz icon and code 3,
        // and any other category, including an empty one, gives the task icon and code 15. Tasks
        // pass their own class and no creator, so the subtitle never shows a creator name.
        val (resId, type) = when (task.category.lowercase(Locale.US)) {
            "assignment" -> {
                R.drawable.ic_assignment to 1
            }
            "quiz" -> {
                R.drawable.ic_quiz to 3
            }
            "event" -> {
                R.drawable.ic_event to 2
            }
            else -> {
                R.drawable.ic_task to 15
            }
        }

        val time = task.dueDate
        val gc = task.taskClass

        setViews(resId, type, task.contentText, time, null, gc)
    }

    /**
     * For non-task content the type code comes from the bound item, defaulting to 15 when the item
     * or its contentType is null.
     */
    private fun setViews(resId: Int, title: String?, time: Date?, creator: User?) {
        val gc = mTimelineItem?.content?.genericClass
        val contentType = mTimelineItem?.contentType ?: 15

        setViews(resId, contentType, title, time, creator, gc)
    }

    private fun setViews(
        resId: Int,
        contentType: Int,

        title: String?,
        time: Date?,
        creator: User?,
        gc: GenericClass?
    ) {
        val groupName: String?
        val groupColor: Int

        // Uses the class's hex color when present (Color.parseColor throws
        // IllegalArgumentException on malformed input). Otherwise events (code 2) fall back to
        // class_color_49 and every other type to blue, and the same fallback applies when there is
        // no class at all.
        if (gc != null) {
            groupName = gc.name
            groupColor = if (Check.isNullOrEmpty(gc.hexColor)) {
                if (contentType == 2) {
                    Edmodo.getColorById(R.color.class_color_49)
                } else {
                    Edmodo.getColorById(R.color.class_color_blue)
                }
            } else {
                Color.parseColor(gc.hexColor)
            }
        } else {
            groupName = null
            groupColor = if (contentType == 2) {
                Edmodo.getColorById(R.color.class_color_49)
            } else {
                Edmodo.getColorById(R.color.class_color_blue)
            }
        }

        mThumbnailImageView.setImageResource(resId)
        mCircleCropImageView.setBackgroundColor(groupColor)

        mItemNameTextView.text = title

        showContentTypeAndGroup(contentType, groupName, creator)

        // Due and upcoming rows show the due-date container and hide the check, while done and
        // past rows show the check and hide the date.
        if (plannerListSection == PlannerListSection.WHATS_DUE || plannerListSection == PlannerListSection.UPCOMING) {
            bindingBridge.imageViewCheck.visibility = View.GONE
            if (time != null) {
                bindingBridge.dueDateContainer.visibility = View.VISIBLE

                // Compared against the current time: a due date of yesterday gives the late icon
                // with red text, and a future date gives the clock with black text. Both branches
                // set the icon and the color, so a recycled row never carries the other state
                // over.
                if (time.before(Date())) { // Late!
                    setLate()
                } else {
                    bindingBridge.imageViewClockIcon.visibility = View.VISIBLE
                    bindingBridge.imageViewClockIcon.setImageResource(R.drawable.ic_clock)
                    mItemDueTextView.setTextColor(ContextCompat.getColor(mItemDueTextView.context, R.color.black))
                }
            } else {
                bindingBridge.dueDateContainer.visibility = View.GONE
            }
        } else {
            bindingBridge.imageViewCheck.visibility = View.VISIBLE
            bindingBridge.dueDateContainer.visibility = View.GONE
        }

        // The due text is written even when its container is hidden. A null time leaves the text
        // view unchanged.
        setDueDate(time)
    }

    private fun setLate() {
        bindingBridge.imageViewClockIcon.visibility = View.VISIBLE
        bindingBridge.imageViewClockIcon.setImageResource(R.drawable.ic_late)
        mItemDueTextView.setTextColor(ContextCompat.getColor(mItemDueTextView.context, R.color.core_red))
    }

    /**
     * Formats the date with DateUtil into the due_on_x string.
     */
    protected open fun setDueDate(time: Date?) {
        if (time == null) {
            return
        }

        val dueText = Edmodo.getStringById(R.string.due_on_x, DateUtil.getDateTimeForPlanner(time))
        mItemDueTextView.text = dueText
    }

    /**
     * Produces, for example, "Assignment | Math", or, when there is no class name, the type
     * followed by the creator_title string with the creator's formal name. A class name always
     * wins over the creator, and unknown type codes add no label.
     */
    private fun showContentTypeAndGroup(contentType: Int, groupName: String?, creator: User?) {
        val contentTypeAndGroup = StringBuilder()

        val contentTypeName = when (contentType) {
            1 -> Edmodo.getStringById(R.string.timeline_type_assignment)
            2 -> Edmodo.getStringById(R.string.timeline_type_event)
            3 -> Edmodo.getStringById(R.string.timeline_type_quzi)
            15 -> Edmodo.getStringById(R.string.timeline_type_task)
            else -> null
        }

        if (!contentTypeName.isNullOrEmpty()) {
            contentTypeAndGroup.append(contentTypeName)
        }

        if (!groupName.isNullOrEmpty()) {
            if (contentTypeAndGroup.isNotEmpty()) {
                contentTypeAndGroup.append(" | ")
            }
            contentTypeAndGroup.append(groupName)
        } else {
            val creatorName = creator?.formalName

            if (!creatorName.isNullOrEmpty()) {
                if (contentTypeAndGroup.isNotEmpty()) {
                    contentTypeAndGroup.append(" | ")
                }
                contentTypeAndGroup.append(Edmodo.getStringById(R.string.creator_title, creatorName))
            }
        }

        // When neither a type label nor a group or creator name is present, the line is hidden
        // rather than left blank.
        if (contentTypeAndGroup.isNotEmpty()) {
            bindingBridge.tvContentTypeAndGroup.text = contentTypeAndGroup.toString()
            bindingBridge.tvContentTypeAndGroup.visibility = View.VISIBLE
        } else {
            bindingBridge.tvContentTypeAndGroup.visibility = View.GONE
        }
    }
}
