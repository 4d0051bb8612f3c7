/*
 * Wraps a User with that user's grade, submissions, engagement, notifications and due date for one
 * assignment, and derives display state from them. status picks one AssignmentStatus by checking
 * the grade first, then the latest submission against the due date, then engagement. updateWith
 * copies the mutable fields from another instance while this object keeps its identity. Parcel
 * writing and CREATOR reading share one field order, with an int 0 or 1 flag before each nullable
 * grade and engagement.
 */
package com.edmodo.app.page.todo.assignment.data

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.recipients.User
import java.util.Date

/**
 * A user of an assignment with grade, submissions, engagement and notifications
 */
data class AssignmentUser(
    val user: User,
    /* Grade may be empty */
    var grade: Grade? = null,
    var submissions: MutableList<AssignmentSubmission> = ArrayList(),
    var engagement: Engagement? = null,
    var notifications: MutableList<Notification> = ArrayList(),
    var dueAt: Date? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentUser> = object : Parcelable.Creator<AssignmentUser> {
            // Reads in writeToParcel order; a 0 flag means the grade or engagement was null and
            // nothing more was written for it.
            override fun createFromParcel(source: Parcel): AssignmentUser {

                val user = User.CREATOR.createFromParcel(source)

                val hasGrade = source.readInt()
                val grade = if(hasGrade == 0) null else Grade.CREATOR.createFromParcel(source)

                val submissionSize = source.readInt()
                val submissions = ArrayList<AssignmentSubmission>(submissionSize)
                for(index in 0 until submissionSize) {
                    submissions.add(AssignmentSubmission.CREATOR.createFromParcel(source))
                }

                val hasEngagement = source.readInt()
                val engagement = if(hasEngagement == 0) null else Engagement.CREATOR.createFromParcel(source)

                val notificationSize = source.readInt()
                val notifications = ArrayList<Notification>(notificationSize)
                for(index in 0 until notificationSize) {
                    notifications.add(Notification.CREATOR.createFromParcel(source))
                }

                // dueAt travels as a Serializable Date, and a null written by writeSerializable
                // comes back as null.
                val dueAt = source.readSerializable() as Date?

                return AssignmentUser(user, grade, submissions, engagement, notifications, dueAt)
            }

            override fun newArray(size: Int): Array<AssignmentUser?> = arrayOfNulls(size)
        }
    }

    val id: Long
        get() = user.id

    val smallAvatar: String?
        get() = user.smallAvatar

    val name: String
        get() = user.name

    /**
     * The first entry of submissions is treated as the latest; an empty list gives null.
     */
    val latestSubmission: AssignmentSubmission?
        get() = submissions.firstOrNull()

    /** -1 means not available **/
    var commentsCount: Int = -1

    val status: AssignmentStatus
        get() {
            val grade = grade
            val submission = latestSubmission
            // Checks in priority order: a resubmission request beats a grade, a grade beats any
            // submission, and a submission beats a mere engagement.
            return when {
                (grade?.isRequestResubmission ?: false) -> AssignmentStatus.RESUBMISSION
                (grade?.isGraded() ?: false) -> AssignmentStatus.GRADED
                // A missing submittedAt counts as 0 and no due date gives SUBMITTED; e.g. submittedAt
                // 1000 ms against dueAt 900 gives SUBMITTED_LATE, while equal times give SUBMITTED.
                submission != null -> if(dueAt != null && (submission.submittedAt?.time ?: 0L) > (dueAt?.time ?: 0L)) AssignmentStatus.SUBMITTED_LATE
                else AssignmentStatus.SUBMITTED
                engagement != null -> AssignmentStatus.VIEWED
                else -> AssignmentStatus.NOT_VIEW
            }
        }

    /**
     * Any pending notification marks the user as unread.
     */
    fun isUnread(): Boolean = notifications.isNotEmpty()

    /**
     * Copies grade, submissions, engagement, notifications and due date of the given user into this instance
     */
    fun updateWith(user: AssignmentUser) {
        // Fields are assigned by reference, so the lists become shared with the given instance;
        // user and commentsCount stay unchanged.
        grade = user.grade
        submissions = user.submissions
        engagement = user.engagement
        notifications = user.notifications
        dueAt = user.dueAt
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        user.writeToParcel(dest, flags)

        dest.let {
            // A 0 or 1 marker precedes grade so createFromParcel knows whether a Grade follows.
            if(grade == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                grade?.writeToParcel(it, flags)
            }

            it.writeInt(submissions.size)
            submissions.forEach { submission ->
                submission.writeToParcel(it, flags)
            }

            // Same marker scheme as grade, so the reader can tell whether an Engagement follows.
            if(engagement == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                engagement?.writeToParcel(dest, flags)
            }

            it.writeInt(notifications.size)
            notifications.forEach { notification ->
                notification.writeToParcel(it, flags)
            }

            it.writeSerializable(dueAt)
        }
    }
}
