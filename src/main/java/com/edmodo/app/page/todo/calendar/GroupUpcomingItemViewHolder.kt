/*
 * Binds one assignment or quiz into a row with an icon, a title and a due-date line, using the
 * fields and click listener of the base TimelineItemViewHolder.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil

import java.util.Date

class GroupUpcomingItemViewHolder(parent: ViewGroup, listener: TimelineItemViewHolder.TimelineItemViewHolderListener?) : TimelineItemViewHolder(
        ViewUtil.inflateView(R.layout.class_upcoming_timeline_item, parent), listener) {

  override fun setItem(item: TimelineItem) {
    mTimelineItem = item
    itemView.visibility = View.VISIBLE
    // Any content other than an Assignment or a Quiz goes to setUnknownTimeline and is logged as
    // an IllegalArgumentException, without being thrown.
    when (val content = item.content) {
      is Assignment -> setAssignment(content)
      is Quiz -> setQuiz(content)
      else -> {
        setUnknownTimeline()
        ExceptionLogUtil.log(IllegalArgumentException("Invalid TimelineItem type: $content"))
      }
    }
  }

  private fun setAssignment(assignment: Assignment) {
    setViews(R.drawable.ic_assignment_active, assignment.title, assignment.dueAt)
  }

  private fun setQuiz(quiz: Quiz) {
    // The quiz title comes from its quizContent, while the due date comes from the quiz itself.
    val quizContent: QuizContent? = quiz.quizContent
    setViews(R.drawable.ic_quiz_active, quizContent?.title, quiz.dueAt)
  }

  private fun setViews(thumbnailResId: Int, itemName: String?, dueAtDate: Date?) {
    mThumbnailImageView.setImageResource(thumbnailResId)
    mItemNameTextView.text = itemName
    // The due line is the result of DateUtil.getDateWithDayInWeek, turned into a string and placed
    // into the due_on_x format.
    mItemDueTextView.text = mItemDueTextView.context.getString(R.string.due_on_x, DateUtil.getDateWithDayInWeek(dueAtDate).toString())
  }
}
