/*
 * Fills a shared header view for a timeline item: title, sender avatar and name, recipients, start
 * and due dates, and description, taken from whichever content type the item carries. The
 * constructor looks up every child view once. setTimelineItem then branches on Event, Quiz or
 * Assignment, writes the fields for that type, and gathers the creator and recipient list, which
 * flow into setAvatar, setSender and setRecipients at the end. Call setIfShowInstruction before
 * setTimelineItem, because the assignment branch reads that flag to choose between showing the
 * description inline and showing a link to the instructions screen. Descriptions are rendered as
 * Markdown through MarkwonHelper.
 */
package com.edmodo.app.page.todo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.ui.util.ImageUtil

class TimelineItemSharedContent(view: View) {

  private val mTitleTextView = view.findViewById<TextView>(R.id.title)
  private val mProfilePicImageView = view.findViewById<ImageView>(R.id.profilePic)
  private val mSenderTextView = view.findViewById<TextView>(R.id.sender)
  private val mRecipientTextView = view.findViewById<TextView>(R.id.recipient)
  private val mStartTextView = view.findViewById<TextView>(R.id.start)
  private val mDueTextView = view.findViewById<TextView>(R.id.due)
  private val mDescriptionDivider = view.findViewById<View>(R.id.descriptionDivider)
  /**
   * This lookup is nullable because the layout may not contain the view, so every use goes through
   * a safe call.
   */
  private val mDescriptionTextView = view.findViewById<TextView?>(R.id.textViewDescription)
  private val mArrow = view.findViewById<TintableImageView>(R.id.imageViewArrow)
  private val mDescriptionContainer = view.findViewById<LinearLayout>(R.id.descriptionContainer)
  /**
   * Only the assignment branch of setTimelineItem reads this flag, and it defaults to showing the
   * description inline.
   */
  private var mIfShowInstruction = true

  fun setTimelineItem(timelineItem: TimelineItem?) {
    // A null item, or content of another type, goes to the else branch: the title and date fields
    // keep their old values, and only the avatar, sender and recipients are reset.
    val timelineContent = timelineItem?.content

    var creator: User? = null
    var recipientList: RecipientList? = null
    // This tells setRecipients how to render the list; events and unknown content set it to false.
    var isQuizOrAssignment = true

    when (timelineContent) {
      is Event -> {
        isQuizOrAssignment = false
        creator = timelineContent.creator
        mTitleTextView.visibility = View.GONE
        mStartTextView.text = Edmodo.getStringById(
          R.string.todo_timeline_item_start_date,
          DateUtil.getLocaleDateTimeString(timelineContent.startsAt)
        )
        mDueTextView.text = Edmodo.getStringById(
          R.string.todo_timeline_item_end_date,
          DateUtil.getLocaleDateTimeString(timelineContent.endsAt)
        )
        recipientList = timelineItem?.recipients

        setDescription(timelineContent.description)
      }
      is Quiz -> {
        val quizContent = timelineContent.quizContent
        if (quizContent != null) {
          mTitleTextView.text = quizContent.title
          // A missing or empty description hides both the divider and the text view instead of
          // rendering blank Markdown.
          if (!Check.isNullOrEmpty(quizContent.description)) {
            setDescription(quizContent.description)
          } else {
            mDescriptionDivider.visibility = View.GONE
            mDescriptionTextView?.visibility = View.GONE
          }
        } else {
          mTitleTextView.text = ""
          mDescriptionDivider.visibility = View.GONE
          mDescriptionTextView?.visibility = View.GONE
        }
        mStartTextView.visibility = View.GONE
        mDueTextView.text = Edmodo.getStringById(
          R.string.todo_timeline_item_due_date,
          DateUtil.getLocaleDateTimeString(timelineContent.dueAt)
        )
        creator = timelineContent.creator
        // The item's own recipients are preferred, with the quiz content's recipients as the
        // fallback when the item has none.
        recipientList = if (timelineItem?.recipients == null) {
          timelineContent.recipients
        } else {
          timelineItem.recipients
        }
      }
      is Assignment -> {
        mTitleTextView.text = timelineContent.title
        mStartTextView.visibility = View.GONE
        mDueTextView.text = Edmodo.getStringById(
          R.string.todo_timeline_item_due_date,
          DateUtil.getLocaleDateTimeString(timelineContent.dueAt)
        )
        // When instructions are not shown inline, the description slot becomes non-selectable
        // "view instructions" text with an arrow. Tapping either the container or the text opens
        // InstructionDetailActivity for this item.
        if (!mIfShowInstruction) {
          mDescriptionTextView?.setText(R.string.view_instructions)
          mArrow.visibility = View.VISIBLE
          mDescriptionContainer.setOnClickListener {
            ActivityUtil.startActivity(
              it.context, InstructionDetailActivity.createIntent(
                timelineItem, true
              )
            )
          }
          mDescriptionTextView?.setTextIsSelectable(false)
          mDescriptionTextView?.setOnClickListener {
            ActivityUtil.startActivity(
              it.context, InstructionDetailActivity.createIntent(
                timelineItem, true
              )
            )
          }
        } else {
          // In inline mode the text is selectable and the assignment description is rendered as
          // Markdown.
          mDescriptionTextView?.setTextIsSelectable(true)
          setDescription(timelineContent.description)
        }

        creator = timelineContent.creator
        recipientList = timelineItem?.recipients
      }
      else -> isQuizOrAssignment = false
    }
    // These three calls run for every content type, so a null creator clears the sender text and
    // loads an empty avatar URL.
    setAvatar(creator)
    setSender(creator)
    setRecipients(isQuizOrAssignment, recipientList)
  }

  fun setIfShowInstruction(ifShowInstruction: Boolean) {
    mIfShowInstruction = ifShowInstruction
  }

  private fun setAvatar(user: User?) {
    val avatarUrl = if (user != null) {
      // Screens at xhdpi density or above get the large avatar; all others get the small one.
      if (DeviceUtil.isDisplayXhdpiOrGreater()) {
        user.largeAvatar
      } else {
        user.smallAvatar
      }
    } else {
      ""
    }
    ImageUtil.loadImage(
      mProfilePicImageView.context, avatarUrl, R.drawable.default_profile_pic,
      ImageView.ScaleType.FIT_CENTER, mProfilePicImageView
    )
  }

  private fun setSender(user: User?) {
    val sendName = if (user != null) {
      // The creator's id is compared with the signed-in user's id, so the current user's own items
      // show the "me" string instead of their formal name.
      val isMe = user.id == AppSession.getCurrentUserId()
      if (isMe) {
        Edmodo.getStringById(R.string.me)
      } else {
        user.formalName
      }
    } else {
      ""
    }
    mSenderTextView.text = sendName
  }

  private fun setRecipients(isQuizOrAssignment: Boolean, recipientList: RecipientList?) {
    // For quizzes and assignments, a student always sees the "you" string and other roles see
    // names built by MessageHeaderViewHolder. Events use the list's toString, and a null list sets
    // null text.
    if (isQuizOrAssignment) {
      if (AppSession.isStudent()) {
        mRecipientTextView.setText(R.string.you)
      } else {
        mRecipientTextView.text = MessageHeaderViewHolder.getTimelineMessageShowingRecipientNames(
          mRecipientTextView.context, recipientList
        )
      }
    } else {
      mRecipientTextView.text = recipientList?.toString()
    }
  }

  private fun setDescription(description: String?) {
    // Nothing happens when the layout has no description view.
    mDescriptionTextView?.let { MarkwonHelper.setupMarkwon(it, description) }
  }
}
