/*
 * Builds the title text for each kind of notification as a SpannableString, filled from string and
 * plural resources through Edmodo.getStringById and Edmodo.getQuantityString. The object holds no
 * state, so its methods can be called in any order. Grouped titles name one person and count the
 * rest, and they use a plural resource only when more than one person is involved. Event titles
 * compare the current time with the start and end dates. Meeting reminders fall back to a plain
 * invitation title when no start time is given.
 */
package com.edmodo.app.page.notification.fragment

import android.text.SpannableString
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.DateUtil
import java.util.Date

object NotificationsStringFormatter {

    fun getNoteNotificationTitle(creatorName: String?, content: String?): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_posted_a_note_y,
                creatorName,
                content
            )
        )
    }

    /**
     * Unlike the note and poll titles, this one replaces a null creator name with an empty string
     * before formatting, so the first format argument is never null.
     */
    fun getAnnouncementNotificationTitle(creatorName: String?, content: String?): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_posted_an_announcement_y,
                creatorName ?: "",
                content
            )
        )
    }

    fun getPollNotificationTitle(creatorName: String?, content: String?): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_posted_a_poll_y,
                creatorName,
                content
            )
        )
    }

    fun getAssignmentNotificationTitle(creatorName: String?, assignmentTitle: String?): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_assigned_you_assignment_y,
                creatorName,
                assignmentTitle
            )
        )
    }

    fun getQuizNotificationTitle(creatorName: String?, quizTitle: String?): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_assigned_you_quiz_y,
                creatorName,
                quizTitle
            )
        )
    }

    fun getGroupedTurnedInNotificationTitle(
        submissionSize: Int,
        firstSubmitterName: String?,
        assignmentName: String?
    ): SpannableString {
        val notificationTitle: String
        // The plural quantity counts the other submitters, not the total. With 4 submissions the
        // first name is shown with 3 others, and 3 also picks the plural form. A size of 1 or
        // less, including 0, uses the single-person string.
        notificationTitle = if (submissionSize > 1) {
            Edmodo.getQuantityString(
                R.plurals.x_and_y_others_turned_in_an_assignment,
                submissionSize - 1,
                firstSubmitterName,
                submissionSize - 1,
                assignmentName
            )
        } else {
            Edmodo.getStringById(
                R.string.x_turned_in_assignment_y,
                firstSubmitterName,
                assignmentName
            )
        }
        return SpannableString(notificationTitle)
    }

    fun getGroupedQuizSubmittedNotificationTitle(
        creatorName: String?,
        numGroupedCount: Int,
        quizTitle: String?
    ): SpannableString {
        val notificationTitle: String
        // As with turned-in titles, the count leaves out the named creator. The grouped form
        // passes only the name and the remaining count, so the quiz title appears only in the
        // single-submitter text.
        notificationTitle = if (numGroupedCount > 1) {
            Edmodo.getQuantityString(
                R.plurals.x_and_y_others_submitted_a_quiz,
                numGroupedCount - 1,
                creatorName,
                numGroupedCount - 1
            )
        } else {
            Edmodo.getStringById(
                R.string.x_submitted_a_quiz,
                creatorName,
                quizTitle
            )
        }
        return SpannableString(notificationTitle)
    }

    fun getGroupedReplyNotificationTitle(
        replierName: String?,
        numReplies: Int,
        lastReplyText: String?
    ): SpannableString {
        val notificationTitle: String
        // numReplies includes the named replier's own reply, so 2 replies give a quantity of 1
        // other. One reply or fewer names only the replier.
        if (numReplies > 1) {
            notificationTitle = Edmodo.getQuantityString(
                R.plurals.x_and_y_others_replied_to_a_post,
                numReplies - 1,
                replierName,
                numReplies - 1
            )
        } else {
            notificationTitle = Edmodo.getStringById(
                R.string.x_replied_to_a_post,
                replierName
            )
        }
        return SpannableString(notificationTitle)
    }

    fun getPostReplyNotificationTitle(
        replierName: String?,
        numReplies: Int,
        messageTitle: String?
    ): SpannableString {
        val notificationTitle: String
        // Uses the same count-minus-one rule as the grouped reply title, but both branches also
        // insert the post's title after the names.
        if (numReplies > 1) {
            notificationTitle = Edmodo.getQuantityString(
                R.plurals.x_and_y_others_replied_to_the_post,
                numReplies - 1,
                replierName,
                numReplies - 1,
                messageTitle
            )
        } else {
            notificationTitle = Edmodo.getStringById(
                R.string.x_replied_to_the_post,
                replierName,
                messageTitle
            )
        }
        return SpannableString(notificationTitle)
    }

    fun getGroupedReplyAnnouncementNotificationTitle(
        replierName: String?,
        numReplies: Int,
        lastReplyText: String?
    ): SpannableString {
        val notificationTitle: String
        // This is the announcement version of the grouped reply title and follows the same
        // count-minus-one rule.
        if (numReplies > 1) {
            notificationTitle = Edmodo.getQuantityString(
                R.plurals.x_and_y_others_replied_to_an_announcement,
                numReplies - 1,
                replierName,
                numReplies - 1
            )
        } else {
            notificationTitle = Edmodo.getStringById(
                R.string.x_replied_to_an_announcement,
                replierName
            )
        }
        return SpannableString(notificationTitle)
    }

    fun getNewGroupMemberNotificationTitle(
        creatorName: String?,
        groupName: String?
    ): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_joined_y,
                creatorName,
                groupName
            )
        )
    }

    fun getAssignmentCommentNotificationTitle(
        commenterName: String?,
        assignmentName: String?,
        commentContent: String?
    ): SpannableString {
        return SpannableString(
            Edmodo.getStringById(
                R.string.x_comment_on_assignment_y_with_z,
                commenterName,
                assignmentName,
                commentContent
            )
        )
    }

    fun getEventNotificationTitle(
        eventTitle: String?,
        start: Date?,
        end: Date?
    ): SpannableString {
        // Day offsets run from now to each date, so a negative value means that date has passed.
        // The end date is checked first, so an event whose end is past reads as ended even though
        // its start is past too. Otherwise a past start is negated for the "started" plural: 3
        // days ago gives daysFromStart of -3 and a quantity of 3. A start today or later uses its
        // day count as is, so 0 selects the zero-day plural form.
        val now = Date(System.currentTimeMillis())
        val daysFromStart = DateUtil.daysBetween(now, start)
        val daysFromEnd = DateUtil.daysBetween(now, end)
        val notificationTitle: String
        notificationTitle = if (daysFromEnd < 0) {
            Edmodo.getStringById(R.string.event_x_has_ended, eventTitle)
        } else if (daysFromStart < 0) {
            Edmodo.getQuantityString(
                R.plurals.event_x_started_y_days_ago,
                -daysFromStart,
                eventTitle,
                -daysFromStart
            )
        } else {
            Edmodo.getQuantityString(
                R.plurals.event_x_starts_in_y_days,
                daysFromStart,
                eventTitle,
                daysFromStart
            )
        }
        return SpannableString(notificationTitle)
    }

    fun getSchoolEventNotificationTitle(
        eventTitle: String?,
        creatorName: String?,
        startAt: Date?,
        endAt: Date?
    ): SpannableString {

        // The creator and event line comes first, then a newline and the duration text that
        // DateUtil.getDuration2 builds from the start and end, which gives a two-line title.
        val titleString = Edmodo.getStringById(R.string.school_event_title, creatorName, eventTitle) + "\n" +
                DateUtil.getDuration2(startAt, endAt)
        return SpannableString(titleString)
    }

    fun getZoomEventNotificationTitle(
        eventTitle: String?,
        creatorName: String?
    ): SpannableString {
        // The invitation label and the formatted event-and-creator text are joined with ": "
        // between them.
        return SpannableString(
                Edmodo.getStringById(R.string.zoom_invitation) + ": " +
                        Edmodo.getStringById(R.string.meeting_invitation_with, eventTitle, creatorName)
        )
    }

    fun getReminderZoomEventNotificationTitle(
            eventTitle: String?,
            creatorName: String?,
            startAt: Date?
    ): SpannableString {
        // Without a start time a reminder has no date to show, so the plain Zoom invitation title
        // is returned instead.
        if (startAt == null) {
            return getZoomEventNotificationTitle(eventTitle, creatorName)
        }

        // The formatted start time becomes the third argument of the reminder string, after the
        // event title and creator name.
        val dateTimeString = DateUtil.getDateTimeString2(startAt)
        return SpannableString(
                Edmodo.getStringById(R.string.reminder) + ": " +
                        Edmodo.getStringById(R.string.meeting_reminder_with, eventTitle, creatorName, dateTimeString)
        )
    }

    fun getDirectPostNotificationTitle(
        creatorName: String?,
        creatorRole: String?,
        schoolName: String?,
        messageTitle: String?
    ): SpannableString {
        // A null, empty or whitespace-only title adds nothing. Otherwise the title gets its own
        // line, so the result has two or three lines: the direct-post line, the optional message
        // title, and the creator's role at the school.
        val messageTitleString = if (messageTitle.isNullOrBlank()) {
            ""
        } else {
            "\n$messageTitle"
        }
        val notificationTitle = Edmodo.getStringById(R.string.direct_post_title, creatorName) +
                messageTitleString +
                "\n" +
                Edmodo.getStringById(R.string.x_at_the_y, creatorRole, schoolName)

        return SpannableString(notificationTitle)
    }

    /**
     * This private overload is called only as the fallback of getReminderEventNotificationTitle.
     * It shares its name with the public date-based getEventNotificationTitle, but it takes a
     * creator name instead of dates and starts with the generic event label.
     */
    private fun getEventNotificationTitle(
        eventTitle: String?,
        creatorName: String?
    ): SpannableString {
        return SpannableString(
                Edmodo.getStringById(R.string.event) + ": " +
                        Edmodo.getStringById(R.string.meeting_invitation_with, eventTitle, creatorName)
        )
    }

    fun getReminderEventNotificationTitle(
            eventTitle: String?,
            creatorName: String?,
            startAt: Date?
    ): SpannableString {
        // Uses the same null-start fallback as the Zoom reminder, here falling back to the generic
        // event invitation.
        if (startAt == null) {
            return getEventNotificationTitle(eventTitle, creatorName)
        }

        val dateTimeString = DateUtil.getDateTimeString2(startAt)
        return SpannableString(
                Edmodo.getStringById(R.string.reminder) + ": " +
                        Edmodo.getStringById(R.string.meeting_reminder_with, eventTitle, creatorName, dateTimeString)
        )
    }

    /**
     * This is the Teams version of the Zoom invitation title and differs only in the leading label
     * resource.
     */
    fun getTeamsEventNotificationTitle(
            eventTitle: String?,
            creatorName: String?
    ): SpannableString {
        return SpannableString(
                Edmodo.getStringById(R.string.teams_invitation) + ": " +
                        Edmodo.getStringById(R.string.meeting_invitation_with, eventTitle, creatorName)
        )
    }

    fun getReminderTeamsEventNotificationTitle(
            eventTitle: String?,
            creatorName: String?,
            startAt: Date?
    ): SpannableString {
        if (startAt == null) {
            return getTeamsEventNotificationTitle(eventTitle, creatorName)
        }

        val dateTimeString = DateUtil.getDateTimeString2(startAt)
        return SpannableString(
                Edmodo.getStringById(R.string.reminder) + ": " +
                        Edmodo.getStringById(R.string.meeting_reminder_with, eventTitle, creatorName, dateTimeString)
        )
    }
}
