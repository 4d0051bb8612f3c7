/*
 * Binds an assignment or quiz timeline item into a teacher review row showing an icon, title, due
 * date, a colored class square and a class or creator label. setItem dispatches on the content
 * type to setAssignment or setQuiz, and both pass their fields to setViews. Any other content is
 * shown as unknown and logged. The square and label views are looked up in init from the LAYOUT_ID
 * layout.
 */
package com.edmodo.app.page.todo.assignment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.ExceptionLogUtil
import java.util.Date

class TeacherReviewItemViewHolder(
    v: View,
    listener: TimelineItemViewHolder.TimelineItemViewHolderListener?
) : TimelineItemViewHolder(v, listener) {

    private val mGroupColorSquareView: View
    private val mTvCreator: TextView

    override fun setItem(item: TimelineItem) {
        // The item is stored in the base class field before binding.
        mTimelineItem = item
        itemView.visibility = View.VISIBLE

        (item.content as MessageContent).let {
            when (it) {
                is Assignment -> {
                    setAssignment(it)
                }
                is Quiz -> {
                    setQuiz(it)
                }
                else -> {
                    // Logged rather than thrown, so one bad item does not stop the list from
                    // binding.
                    setUnknownTimeline()
                    ExceptionLogUtil.log(
                        IllegalArgumentException("Invalid TimelineItem type: $it")
                    )
                }
            }
        }
    }

    private fun setAssignment(assignment: Assignment) {
        setViews(
            R.drawable.ic_assignment_active,
            assignment.title,
            assignment.dueAt,
            assignment.creator,
            assignment.genericClass
        )
    }

    private fun setQuiz(quiz: Quiz) {
        setViews(
            R.drawable.ic_quiz_active, quiz.quizContent?.title ?: "", quiz.dueAt,
            quiz.creator, quiz.genericClass
        )
    }

    private fun setViews(
        thumbnailResId: Int,
        itemName: String?,
        dueAtDate: Date?,
        creator: User?,
        genericClass: GenericClass?
    ) {
        mThumbnailImageView.setImageResource(thumbnailResId)
        mItemNameTextView.text = itemName
        mItemDueTextView.text = Edmodo.getStringById(
            R.string.due_on_x,
            DateUtil.getDateWithDayInWeek(dueAtDate).toString()
        )
        // The square color and label are updated only when the creator has a non-empty formal
        // name.
        creator?.formalName?.takeIf {
            !Check.isNullOrEmpty(it)
        }?.let {
            val context = mTvCreator.context
            (mGroupColorSquareView.background as GradientDrawable).apply {
                // With a named class, the square uses the class color (blue when no hex color is
                // set) and the label shows the class name. Otherwise the square is blue and the
                // label is creator_title filled with the creator's formal name.
                if (genericClass != null && !Check.isNullOrEmpty(genericClass.name)) {
                    if (Check.isNullOrEmpty(genericClass.hexColor)) {
                        setColor(ContextCompat.getColor(context, R.color.class_color_blue))
                    } else {
                        setColor(Color.parseColor(genericClass.hexColor))
                    }
                    mTvCreator.text = genericClass.name
                } else {
                    setColor(ContextCompat.getColor(context, R.color.class_color_blue))
                    mTvCreator.text = context.getString(R.string.creator_title, it)
                }
            }
        }
    }

    companion object {
        /**
         * Layout this holder binds; it must contain groupColorSquare and textViewCreator.
         */
        val LAYOUT_ID = R.layout.teacher_timeline_item
    }

    init {
        mGroupColorSquareView = v.findViewById(R.id.groupColorSquare)
        mTvCreator = v.findViewById(R.id.textViewCreator)
    }
}
