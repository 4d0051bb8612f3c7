/*
 * Binds one notification to a list row: it clears the row, shows the relative creation time, sets
 * up the accept/decline controls for request-type notifications, then picks a per-type builder
 * that writes styled text into the body view. Each builder reads the notification's target (or
 * grouped targets), casting it to the type that builder expects, so a mismatched target simply
 * leaves values null. The builders assemble a sentence through string resources or
 * NotificationsStringFormatter and pass it through makeBold, which bolds names and titles found in
 * that sentence. The last bound notification is kept so that row and link clicks report it to the
 * optional listener.
 */
package com.edmodo.app.page.notification.view

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NotificationListItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.notification.fragment.NotificationsStringFormatter
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getQuantityString
import com.edmodo.library.ui.adapter.getString
import java.util.regex.Pattern

/**
 * Holds one row's views through the binding. With no listener, every click and button press only
 * updates this row's own views and reports nothing.
 */
class NotificationViewHolder(private val binding: NotificationListItemBinding, private val mListener: NotificationViewHolderListener? = null)
    : BaseViewHolder(binding) {

    /**
     * Callbacks raised by the row. The position passed to the request callbacks is the one given
     * when the row was last bound, not looked up at click time.
     */
    interface NotificationViewHolderListener {
        fun onNotificationClick(notification: Notification)

        fun onAcceptRequestButtonClick(position: Int)

        fun onDeclineRequestButtonClick(position: Int)

        fun onBlockRequestButtonClick(position: Int)

        fun onHashtagClicked(hashtag: String)
    }

    /**
     * The notification most recently passed to setNotification, or null. Click handlers read it
     * when the click happens, so they always report the current binding.
     */
    private var mNotification: Notification? = null

    /**
     * One listener for the whole row, installed once for the holder's life; rebinding only swaps
     * mNotification.
     */
    init {
        itemView.setOnClickListener {
            mNotification?.let { mListener?.onNotificationClick(it) }
        }
    }

    override fun getBinding(): NotificationListItemBinding {
        return binding
    }

    /**
     * Binds a notification in a fixed order: store it for clicks, clear the old content, then fill
     * the new. status is only used by request-type notifications, to choose how the accept/decline
     * buttons look.
     */
    fun setNotification(status: Int, position: Int, notification: Notification?) {
        // Stored before the null check so that a null notification also clears what row clicks
        // would report.
        mNotification = notification
        // Runs before the null return, so a null notification leaves an empty row rather than the
        // previous item's text.
        reset()

        notification ?: return

        val createdAt = notification.createdAt
        binding.tvCreateAt.text = DateUtil.getTimeSinceString(createdAt, false)

        // Runs before the type dispatch so the button container is set for every type, including
        // those the when below ignores.
        setStatus(status, position, notification)

        when (notification.typeEnum) {
            NotificationType.NOTE -> setNoteNotification(notification)
            NotificationType.ANNOUNCEMENT -> setAnnouncementNotification(notification)
            NotificationType.POLL -> setPollNotification(notification)
            NotificationType.GROUP_INVITATION -> setGroupInviteNotification(notification)
            NotificationType.GRADE -> setGradeNotification(notification)
            NotificationType.QUIZ_GRADE -> setQuizGradeNotification(notification)
            NotificationType.NEW_CONNECTION -> setNewConnectionNotification(notification)
            NotificationType.STANDALONE_GRADE -> setStandaloneGradeNotification(notification)
            NotificationType.GROUP_JOIN_REQUEST -> setGroupJoinRequestNotification(notification)
            NotificationType.GROUP_JOIN_APPROVED -> setGroupJoinApprovedNotification(notification)
            NotificationType.CONNECTION_REQUEST -> setConnectionRequestNotification(notification)
            NotificationType.TURNED_IN -> setAssignmentSubmittedNotification(notification)
            NotificationType.ASSIGNMENT_COMMENT -> setAssignmentCommentNotification(notification)
            NotificationType.ASSIGNED -> setAssignmentDueNotification(notification)
            NotificationType.GROUPED_TURNED_IN -> setAssignmentGroupSubmittedNotification(notification)
            NotificationType.REPLY -> setReplyNotification(notification)
            NotificationType.GROUPED_REPLY -> setGroupedRepliesNotification(notification)
            NotificationType.QUIZ_ASSIGNED -> setQuizAssignedNotification(notification)
            NotificationType.QUIZ_SUBMITTED -> setQuizSubmittedNotification(notification)
            NotificationType.GROUPED_QUIZ_SUBMITTED -> setGroupedQuizSubmittedNotification(notification)
            NotificationType.NEW_GROUP_MEMBER -> setNewGroupMemberNotification(notification)
            // An event with a target is shown through the target's flags; one with no target uses
            // the notification's own event data. A target that is not an Event casts to null and
            // falls through to setEventNotification.
            NotificationType.EVENT -> when {
                notification.target != null -> {
                    val event = notification.target as? Event
                    when {
                        event?.isZoom == true -> setZoomEventNotification(notification)
                        event?.isTeams == true -> setTeamsEventNotification(notification)
                        else -> setEventNotification(notification)
                    }
                }
                else -> setSchoolEventNotification(notification)
            }
            NotificationType.MODERATED_MESSAGE -> setModeratedMessageNotification(notification)
            NotificationType.MODERATED_REPLY -> setModeratedReplyNotification(notification)
            NotificationType.NEW_TOPIC_POST -> setTopicPost(notification)
            NotificationType.REJECT_DELETION -> setRejectDeletion()
            NotificationType.DIRECT_POST -> setDirectPostNotification(notification)
            else -> Unit
        }
    }

    /**
     * Decides whether the accept/decline container shows. Only the three request types whose
     * target is a Connection, Group or Message get click handlers and a status-driven container;
     * every other type hides it.
     */
    private fun setStatus(status: Int, position: Int, notification: Notification) {
        val target = notification.target

        when (notification.typeEnum) {
            NotificationType.GROUP_INVITATION,
            NotificationType.GROUP_JOIN_REQUEST,
            NotificationType.CONNECTION_REQUEST -> if (target is Connection || target is Group || target is Message) {
                // Clicking disables both buttons at once by showing their progress indicators,
                // then reports the position captured when the row was bound.
                binding.buttonAccept.setOnClickListener {
                    toggleResponseButtons(false)
                    mListener?.onAcceptRequestButtonClick(position)
                }

                binding.buttonDecline.setOnClickListener {
                    toggleResponseButtons(false)
                    mListener?.onDeclineRequestButtonClick(position)
                }

                // Applies status only after the handlers are attached, so a row bound as pending
                // can respond right away.
                toggleContainerStatus(status)
            } else {
                binding.linearLayoutButtonContainer.visibility = View.GONE
            }

            NotificationType.MODERATED_MESSAGE,
            NotificationType.MODERATED_REPLY -> {
                // Keep action buttons container hidden
                binding.linearLayoutButtonContainer.visibility = View.GONE
                // The early return ends setStatus here; the dispatch in setNotification still runs
                // afterwards.
                return
            }
            else -> binding.linearLayoutButtonContainer.visibility = View.GONE
        }
    }

    /**
     * isEnabled is the inverse of the progress state: false shows the spinner on both buttons,
     * true hides it.
     */
    private fun toggleResponseButtons(isEnabled: Boolean) {
        binding.buttonAccept.showProgressIndicator(!isEnabled)
        binding.buttonDecline.showProgressIndicator(!isEnabled)
    }

    /**
     * Maps a status code to the container's look. Only pending and sending keep the buttons
     * visible, with sending showing progress; accepted, blocked and declined hide the container. A
     * code matching none of these changes nothing.
     */
    private fun toggleContainerStatus(status: Int) {
        when (status) {
            STATUS_PENDING -> {
                binding.linearLayoutButtonContainer.visibility = View.VISIBLE
                toggleResponseButtons(true)
            }
            STATUS_SENDING_REQUEST -> {
                binding.linearLayoutButtonContainer.visibility = View.VISIBLE
                toggleResponseButtons(false)
            }
            STATUS_ACCEPTED -> {
                binding.linearLayoutButtonContainer.visibility = View.GONE
                toggleResponseButtons(true)
            }
            STATUS_BLOCKED -> {
                binding.linearLayoutButtonContainer.visibility = View.GONE
                toggleResponseButtons(true)
            }

            STATUS_DECLINED -> {
                binding.linearLayoutButtonContainer.visibility = View.GONE
                toggleResponseButtons(true)
            }
        }
    }

    /**
     * Bolds the creator's name at its first occurrence and the content at its last; an absent
     * creator name adds no bold.
     */
    private fun setNoteNotification(notification: Notification) {
        val creatorName = notification.creator?.formalName
        // Missing message content becomes an empty string, which makeBold skips.
        val contentText = notification.messageData?.content ?: ""
        val appendString = NotificationsStringFormatter.getNoteNotificationTitle(creatorName, contentText)
        var notificationTitle = SpannableString(appendString)
        notificationTitle = notificationTitle.makeBold(creatorName, contentText)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Same shape as setNoteNotification, with the announcement wording from the formatter.
     */
    private fun setAnnouncementNotification(notification: Notification) {
        val creatorName = notification.creator?.formalName
        val contentText = notification.messageData?.content ?: ""

        val appendString = NotificationsStringFormatter.getAnnouncementNotificationTitle(creatorName, contentText)
        var notificationTitle = SpannableString(appendString)
        notificationTitle = notificationTitle.makeBold(creatorName, contentText)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Same shape as setNoteNotification, with the poll wording from the formatter.
     */
    private fun setPollNotification(notification: Notification) {
        val creatorName = notification.creator?.formalName
        val contentText = notification.messageData?.content ?: ""

        val appendString = NotificationsStringFormatter.getPollNotificationTitle(creatorName, contentText)
        var notificationTitle = SpannableString(appendString)
        notificationTitle = notificationTitle.makeBold(creatorName, contentText)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * The assignment sits two levels inside the target: a Message whose content is a TimelineItem
     * whose content is the Assignment. A break at any level falls back to the generic assignment
     * label.
     */
    private fun setAssignmentDueNotification(notification: Notification) {
        val target = notification.target
        val message = target as? Message
        val timelineItem = message?.content as? TimelineItem
        val assignment = timelineItem?.content as? Assignment

        val creatorName = notification.creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)
        val appendString = NotificationsStringFormatter.getAssignmentNotificationTitle(creatorName, assignmentTitle)
        var notificationTitle = SpannableString(appendString)
        notificationTitle = notificationTitle.makeBold(creatorName, assignmentTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * A single submission reuses the grouped turned-in wording with a count of 1, with the target
     * itself expected to be the Assignment.
     */
    private fun setAssignmentSubmittedNotification(notification: Notification) {
        val target = notification.target
        val assignment = target as? Assignment

        val creatorName = notification.creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)
        val notificationString = NotificationsStringFormatter.getGroupedTurnedInNotificationTitle(1,
            creatorName, assignmentTitle)
        val notificationTitle = SpannableString(notificationString)
            .makeBold(creatorName, assignmentTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * The assignment is reached through the reply's timeline. Its fallback label is the submission
     * string, not the assignment string used elsewhere, and the reply text is passed on but not
     * bolded.
     */
    private fun setAssignmentCommentNotification(notification: Notification) {
        val target = notification.target
        val reply = target as? Reply

        val content = reply?.timeline?.content
        val assignment = content as? Assignment

        val creatorName = notification.creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.submission)
        val replyContent = reply?.text
        val notificationString = NotificationsStringFormatter.getAssignmentCommentNotificationTitle(creatorName,
            assignmentTitle, replyContent)
        val notificationTitle = SpannableString(notificationString)
            .makeBold(creatorName, assignmentTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Only the sender's name is bolded, at its first occurrence in the resource string.
     */
    private fun setConnectionRequestNotification(notification: Notification) {
        val creatorName = notification.creator?.formalName
        val appendString = getString(R.string.x_wants_to_connect_with_you, creatorName)
        val notificationTitle = SpannableString(appendString).makeBold(creatorName)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * A resubmission request names the creator; otherwise the sentence reports the score against
     * the total. The creator is bolded only where it appears, so in the score wording that bold
     * normally finds nothing to apply.
     */
    private fun setGradeNotification(notification: Notification) {
        val target = notification.target
        val grade = target as? Grade

        // A missing Grade counts as no resubmission request, so it falls to the score branch with
        // null score values.
        val requestResubmission = grade?.isRequestResubmission ?: false
        val taskItem = grade?.taskItem

        val creatorName = notification.creator?.formalName
        // A task item that is not an Assignment, such as a quiz, uses the generic assignment
        // label.
        val taskItemTitle = (taskItem as? Assignment)?.title ?: getString(R.string.assignment)
        val notificationTitle = when {
            requestResubmission -> getString(R.string.x_has_requested_you_resubmit_y, creatorName, taskItemTitle)
            else -> {
                val scoreString = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)
                getString(R.string.you_received_x_on_y, scoreString, taskItemTitle)
            }
        }.let { string ->
            SpannableString(string).makeBold(creatorName, taskItemTitle)
        }

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Uses the same "received x on y" wording as a grade, but reads the title from the quiz's
     * content and bolds only that title, at its first occurrence.
     */
    private fun setQuizGradeNotification(notification: Notification) {
        val target = notification.target
        val grade = target as? Grade
        val taskItem = grade?.taskItem

        val quiz = taskItem as? Quiz
        val quizTitle = (quiz)?.quizContent?.title ?: getString(R.string.quiz)
        val scoreString = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)
        val string = getString(R.string.you_received_x_on_y, scoreString, quizTitle)
        val notificationTitle = SpannableString(string).makeBold(quizTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Both the requester and the group are taken from the notification; a null group name stays
     * null in the string and gets no bold.
     */
    private fun setGroupJoinRequestNotification(notification: Notification) {
        val target = notification.target
        val group = target as? Group

        val creatorName = notification.creator?.formalName
        val groupTitle = group?.name
        val string = getString(R.string.x_requested_to_join_y, creatorName, groupTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, groupTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Only the approver's name is formatted and bolded.
     */
    private fun setGroupJoinApprovedNotification(notification: Notification) {
        val creatorName = notification.creator?.formalName
        val string = getString(R.string.x_approved_group_join, creatorName)
        val notificationTitle = SpannableString(string).makeBold(creatorName)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * The name comes from the connection's user1 rather than the notification's creator.
     */
    private fun setNewConnectionNotification(notification: Notification) {
        val target = notification.target
        val connection = target as? Connection
        val user1 = connection?.user1
        val user1Name = user1?.formalName
        val string = getString(R.string.accepted_your_request_to_connect, user1Name)
        val notificationTitle = SpannableString(string).makeBold(user1Name)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * A single reply reuses the grouped reply wording with a count of 1. The name comes from the
     * reply's own creator, not from the notification's creator.
     */
    private fun setReplyNotification(notification: Notification) {
        val target = notification.target
        val reply = target as? Reply

        val creator = reply?.creator
        val creatorName = creator?.formalName

        val numberOfPosts = 1
        val string =
            NotificationsStringFormatter.getGroupedReplyNotificationTitle(creatorName, numberOfPosts, reply?.text)
        val notificationTitle = SpannableString(string).makeBold(creatorName)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Shows the first grouped reply and a count of distinct repliers, then picks announcement or
     * post wording from the parent message. In both branches the creator is bolded at its first
     * occurrence and the parent title at its last.
     */
    private fun setGroupedRepliesNotification(notification: Notification) {
        val lastGroupedTargets = notification.lastGroupedTargets

        // Count the number of unique repliers; only the first reply is shown.
        val allRepliers = HashSet<Long>()
        // Nulls and non-Reply targets are skipped, and a reply whose creator or id is null adds
        // nothing. Replies from ids 5, 5 and 9 give a count of 2.
        lastGroupedTargets?.filterNotNull()?.forEach { target ->
            if (target is Reply) {
                target.creator?.id?.let { allRepliers.add(it) }
            }
        }

        val numberOfPosts = allRepliers.size
        // Index 0 is read from the unfiltered list, so a null or non-Reply first entry leaves the
        // shown name and text null even when the count is above zero.
        val replyFromGroupedTargets = lastGroupedTargets?.getOrNull(0) as? Reply
        val creator = replyFromGroupedTargets?.creator
        val creatorName = creator?.formalName
        val replyContent = replyFromGroupedTargets?.text

        val parentMessage = notification.target as? Message
        // Content type 27 marks an announcement
        val isAnnouncement = parentMessage.let { it != null && it.contentType == 27 }

        val notificationTitle = when {
            isAnnouncement -> {
                val string = NotificationsStringFormatter.getGroupedReplyAnnouncementNotificationTitle(
                        creatorName,
                        numberOfPosts,
                        replyContent)
                val bodyWithUser = SpannableString(string).makeBold(creatorName)
                // The announcement wording is built without the parent title, so this bold only
                // applies if that title happens to appear in the text.
                bodyWithUser.makeBold(null, parentMessage?.title)
            }
            else -> {
                val string = NotificationsStringFormatter.getPostReplyNotificationTitle(creatorName, numberOfPosts, parentMessage?.title)
                val bodyWithUser = SpannableString(string).makeBold(creatorName)
                bodyWithUser.makeBold(null, parentMessage?.title)
            }
        }

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Reads the title from the grade's standaloneGrade and has no fallback label, so a null title
     * gives a null in the sentence and no bold.
     */
    private fun setStandaloneGradeNotification(notification: Notification) {
        val target = notification.target
        val grade = target as? Grade

        val standaloneGradeTitle = grade?.standaloneGrade?.title

        val scoreString = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)
        val string = getString(R.string.you_received_x_on_y, scoreString, standaloneGradeTitle)
        val notificationTitle = SpannableString(string).makeBold(standaloneGradeTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Mirrors setGroupJoinRequestNotification with the invitation wording.
     */
    private fun setGroupInviteNotification(notification: Notification) {
        val target = notification.target
        val group = target as? Group

        val creatorName = notification.creator?.formalName
        val groupTitle = group?.name
        val string = getString(R.string.x_invited_you_to_join_y, creatorName, groupTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, groupTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * The count is the raw size of lastGroupedTargets, including nulls and entries that are not
     * submissions, unlike the distinct-replier count used for grouped replies.
     */
    private fun setAssignmentGroupSubmittedNotification(notification: Notification) {
        val target = notification.target
        val message = target as? Message
        val content = message?.content as? TimelineItem
        val assignment = content?.content as? Assignment

        val replyContent = notification.lastGroupedTargets
        val numberOfPosts = replyContent?.size ?: 0
        // The name shown belongs to the first grouped submission; a first entry of another type
        // leaves it null.
        val reply = replyContent?.getOrNull(0) as? AssignmentSubmission
        val creatorName = reply?.creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)

        val string = NotificationsStringFormatter.getGroupedTurnedInNotificationTitle(
                numberOfPosts,
                creatorName,
                assignmentTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, assignmentTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Both the creator and the title come from the quiz found at Message, then TimelineItem, then
     * Quiz; the notification's own creator is not used.
     */
    private fun setQuizAssignedNotification(notification: Notification) {
        val replyContent = notification.target
        val message = replyContent as? Message
        val content = message?.content as? TimelineItem
        val quiz = content?.content as? Quiz

        val creatorName = quiz?.creator?.formalName
        val quizTitle = quiz?.quizContent?.title
        val string = NotificationsStringFormatter.getQuizNotificationTitle(creatorName, quizTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, quizTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * The target itself is expected to be the Quiz, and the count is fixed at 1 using the grouped
     * wording.
     */
    private fun setQuizSubmittedNotification(notification: Notification) {
        val quiz = notification.target as? Quiz

        val creatorName = quiz?.creator?.formalName
        val quizTitle = quiz?.quizContent?.title

        val string = NotificationsStringFormatter.getGroupedQuizSubmittedNotificationTitle(creatorName, 1, quizTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, quizTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Unlike the single case, the count comes from numGroupedCount and the name from the
     * notification's creator, while the title comes from the quiz nested in the message.
     */
    private fun setGroupedQuizSubmittedNotification(notification: Notification) {
        val replyContent = notification.target
        val message = replyContent as? Message
        val content = message?.content as? TimelineItem
        val quiz = content?.content as? Quiz

        val numGroupedNotifications = notification.numGroupedCount
        val creatorName = notification.creator?.formalName
        val quizTitle = quiz?.quizContent?.title
        val string =
            NotificationsStringFormatter.getGroupedQuizSubmittedNotificationTitle(
                    creatorName,
                    numGroupedNotifications,
                    quizTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, quizTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Mirrors the join-request layout with the new-member wording from the formatter.
     */
    private fun setNewGroupMemberNotification(notification: Notification) {
        val target = notification.target
        val group = target as? Group

        val creatorName = notification.creator?.formalName
        val groupTitle = group?.name
        val string = NotificationsStringFormatter.getNewGroupMemberNotificationTitle(creatorName, groupTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName, groupTitle)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Reminders show the title, creator and start time, and bold the reminder label plus colon and
     * then the creator. Other events show the description with start and end times and bold the
     * description.
     */
    private fun setEventNotification(notification: Notification) {
        val target = notification.target
        val event = target as? Event
        val eventCreatorName = event?.creator?.name
        val eventDescription = event?.description
        var spannableTitle: SpannableString

        if (event?.reminderSent == true) {
            // The formatter receives empty strings instead of nulls on the reminder path. The bold
            // still uses the nullable name, and makeBold skips null.
            val eventTitle = event.title ?: ""
            val eventStartTime = event.startsAt
            val string = NotificationsStringFormatter.getReminderEventNotificationTitle(eventTitle, eventCreatorName ?: "", eventStartTime)
            spannableTitle = SpannableString(string).makeBold(Edmodo.getStringById(R.string.reminder) + ":").makeBold(eventCreatorName)
        } else {
            val eventStartTime = event?.startsAt
            val eventEndTime = event?.endsAt
            val string = NotificationsStringFormatter.getEventNotificationTitle(eventDescription, eventStartTime, eventEndTime)
            spannableTitle = SpannableString(string).makeBold(eventDescription)
        }

        binding.textviewBody.text = spannableTitle
    }

    /**
     * School events read notification.event instead of the target. The title is bolded at its last
     * occurrence and the creator at its first, so the two searches start from opposite ends of the
     * string.
     */
    private fun setSchoolEventNotification(notification: Notification) {
        val creatorName = notification.creator?.formalName
        val event = notification.event
        val eventTitle = event?.title
        val eventStartTime = event?.startDate
        val eventEndTime = event?.endDate
        val string = NotificationsStringFormatter.getSchoolEventNotificationTitle(eventTitle, creatorName, eventStartTime, eventEndTime)
        val notificationTitle = SpannableString(string).makeBold(null, eventTitle)
            .makeBold(creatorName)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * The creator's user type and school are included in the sentence, but only the name is
     * bolded.
     */
    private fun setDirectPostNotification(notification: Notification) {
        val creator = notification.creator
        val creatorName = creator?.formalName
        val creatorTitle = creator?.userTypeString

        val profileSchool = creator?.schoolNameDirect
        val groupTitle = (notification.target as? Message)?.title

        val string =
            NotificationsStringFormatter.getDirectPostNotificationTitle(creatorName, creatorTitle, profileSchool, groupTitle)
        val notificationTitle = SpannableString(string).makeBold(creatorName)

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Same reminder split as setEventNotification. The non-reminder wording bolds the fixed
     * invitation label rather than an event field, and the null title and creator go to the
     * formatter as they are.
     */
    private fun setZoomEventNotification(notification: Notification) {
        val target = notification.target
        val event = target as? Event
        val eventCreatorName = event?.creator?.name
        var spannableTitle: SpannableString

        if (event?.reminderSent == true) {
            val eventTitle = event.title
            val eventStartTime = event.startsAt
            val string = NotificationsStringFormatter.getReminderZoomEventNotificationTitle(
                    eventTitle,
                    eventCreatorName,
                    eventStartTime)
            spannableTitle = SpannableString(string).makeBold(Edmodo.getStringById(R.string.reminder) + ":")
                .makeBold(eventCreatorName)
        } else {
            val eventTitle = event?.title
            val string = NotificationsStringFormatter.getZoomEventNotificationTitle(eventTitle, eventCreatorName)
            spannableTitle = SpannableString(string).makeBold(Edmodo.getStringById(R.string.zoom_invitation))
                .makeBold(eventCreatorName)
        }
        binding.textviewBody.text = spannableTitle
    }

    /**
     * Identical in structure to setZoomEventNotification, using the teams wording and label.
     */
    private fun setTeamsEventNotification(notification: Notification) {
        val target = notification.target
        val event = target as? Event
        val eventCreatorName = event?.creator?.name
        val spannableTitle: SpannableString
        if (event?.reminderSent == true) {
            val eventTitle = event.title
            val eventStartTime = event.startsAt
            val string = NotificationsStringFormatter.getReminderTeamsEventNotificationTitle(
                eventTitle,
                eventCreatorName,
                eventStartTime
            )
            spannableTitle = SpannableString(string).makeBold(Edmodo.getStringById(R.string.reminder) + ":")
                .makeBold(eventCreatorName)
        } else {
            val eventTitle = event?.title
            val string = NotificationsStringFormatter.getTeamsEventNotificationTitle(eventTitle, eventCreatorName)
            spannableTitle = SpannableString(string).makeBold(Edmodo.getStringById(R.string.teams_invitation))
                .makeBold(eventCreatorName)
        }
        binding.textviewBody.text = spannableTitle
    }

    /**
     * A message with no content text sets the body to null, which leaves it blank. Otherwise the
     * text is bolded at its first occurrence.
     */
    private fun setModeratedMessageNotification(notification: Notification) {
        val target = notification.target
        val message = target as? Message

        val messageText = message?.contentText

        val notificationTitle = messageText?.let { text ->
            val string = getString(R.string.moderated_message_x, text)
            SpannableString(string).makeBold(text)
        }

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Like setModeratedMessageNotification, but the reply text is bolded at its last occurrence.
     */
    private fun setModeratedReplyNotification(notification: Notification) {
        val target = notification.target
        val reply = target as? Reply

        val replyText = reply?.text

        val notificationTitle = replyText?.let { text ->
            val string = getString(R.string.moderated_message_x, text)
            SpannableString(string).makeBold(null, text)
        }

        binding.textviewBody.text = notificationTitle
    }

    /**
     * Builds a pluralised new-post count followed by topic hashtags, then makes the text
     * clickable. Touching a hashtag reports that tag and touching the rest opens the notification.
     */
    private fun setTopicPost(notification: Notification) {
        // Topics that are not Topic instances map to null rather than being dropped, so they still
        // count toward the cases below.
        val topicHashtags = notification.topics?.map { target -> (target as? Topic)?.hashtagName }.orEmpty()
        val newPostAmount = notification.newTopicPostNumber

        val builder = StringBuilder(getQuantityString(R.plurals.there_is_x_new_post_in, newPostAmount, newPostAmount))
        // Two or fewer tags are written out in full. With more, two are named and the rest are
        // counted: five tags give two names plus a plural for 3.
        when (topicHashtags.count()) {
            0 -> {
                // There is no hashtag attached
            }
            1 -> builder.append(topicHashtags[0])
            2 -> builder.append(getString(R.string.notification_two_topics, topicHashtags[0], topicHashtags[1]))
            else -> {
                builder.append(getString(R.string.notification_exceed_three_topics, topicHashtags[0], topicHashtags[1]))
                builder.append(getQuantityString(R.plurals.notification_topic_other, topicHashtags.count() - 2, topicHashtags.count() - 2))
            }
        }

        // The ".+" pattern covers the whole text with colour 0, so a tap anywhere outside a
        // hashtag still reaches onNotificationClick for the current notification.
        val notificationRule = LinkifiedRule(Pattern.compile(".+"), 0, false, object : LinkifiedRule.OnTextClickClickListener {
            override fun onTextClick(view: View, matchedString: String) {
                mNotification?.let { mListener?.onNotificationClick(it) }
            }
        })

        val hashtagRule = LinkifiedRule(HashtagUtil.getHashtagPattern(), R.color.hashtag_color, false, object : LinkifiedRule.OnTextClickClickListener {
            override fun onTextClick(view: View, matchedString: String) {
                mListener?.onHashtagClicked(matchedString)
            }
        })

        // Both rules are applied to the same builder; the hashtag rule gives tags their own colour
        // and click target.
        val lmt = LinkUtil.linkifyString(builder, notificationRule, hashtagRule)

        binding.textviewBody.text = lmt
        // Clickable spans only receive touches when the view has a link movement method.
        binding.textviewBody.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The only builder that shows tvTitle. reset hides it again on the next bind, so other types
     * never inherit it.
     */
    private fun setRejectDeletion() {
        binding.tvTitle.text = getString(R.string.deletion_rejected_title)
        binding.textviewBody.text = getString(R.string.deletion_rejected_content)
        binding.tvTitle.visibility = View.VISIBLE
    }

    /**
     * Clears the time, body, the body's movement method and title visibility; listeners are left
     * as they were.
     */
    private fun reset() {
        binding.tvCreateAt.text = ""
        binding.textviewBody.text = ""
        binding.textviewBody.movementMethod = null
        binding.tvTitle.visibility = View.GONE
    }

    /**
     * Bolds the first occurrence of first and the last occurrence of last. For "Ann commented on
     * Ann's quiz" with both set to "Ann", indexes 0–3 and 17–20 are bolded. Passing null as first
     * bolds only by last occurrence.
     */
    private fun SpannableString.makeBold(first: String?, last: String? = null): SpannableString {
        makeBold(this, first, false)
        makeBold(this, last, true)

        return this
    }

    /**
     * Does nothing when the text is empty, the name is null or empty, or the name does not occur.
     * Matching is exact and case-sensitive against the plain string.
     */
    private fun makeBold(text: SpannableString, name: String?, isLast: Boolean) {
        if (text.isEmpty() || name.isNullOrEmpty()) return

        val textString = text.toString()
        val startPosition = if (isLast) textString.lastIndexOf(name) else textString.indexOf(name)
        if (startPosition < 0) return
        val endPosition = name.length + startPosition
        // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the bold, while text
        // inserted at its end does not.
        text.setSpan(StyleSpan(Typeface.BOLD), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    companion object {
        /**
         * The only status visible outside the class; the others are compared by value in
         * toggleContainerStatus, and any other value leaves the container unchanged.
         */
        const val STATUS_PENDING = 0

        private const val STATUS_ACCEPTED = 1
        private const val STATUS_DECLINED = 2
        private const val STATUS_BLOCKED = 3
        private const val STATUS_SENDING_REQUEST = 4
    }
}
