/*
 * Holds one quiz as read from JSON by Jackson and passed between Android components as a
 * Parcelable. Jackson fills the constructor. grade and submission are excluded from JSON and are
 * vars, so they can be assigned after construction. Derived getters such as statusInt,
 * genericClass and isStarting compute their values from the stored fields on each call and are
 * marked JsonIgnore. writeToParcel and Creator.createFromParcel form one protocol: every field is
 * written and read in the same order, with an int flag of 0 or 1 before each nullable object, so
 * adding or moving a field means changing both together.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.RecipientIds
import com.edmodo.app.model.datastructure.stream.TaskItem
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Represents a quiz information.
 *
 */
@JsonDeserialize
data class Quiz(
    override val id: Long,
    override val dueAt: Date?,
    val timeLimit: Long,
    @JsonProperty("random_order") val isRandomOrder: Boolean,
    @JsonProperty("auto_grade") val isAutoGrade: Boolean,
    @JsonProperty("save_to_gradebook") val isSaveToGradebook: Boolean,
    @JsonProperty("show_results") val isShowResults: Boolean,
    @JsonProperty("show_score") val isShowScore: Boolean,
    @JsonProperty("locked") val isLocked: Boolean,
    @JsonProperty("lock_after_due") val isLockAfterDue: Boolean,
    val messageId: Long?,
    val postAt: Date?,
    val turnedInCount: Int,
    val status: String?,
    val quizContent: QuizContent?,
    val startAt: Date?,
    val startStatus: String?,
    val stopTakingAt: Date?,
    override val creator: User? = quizContent?.creator,
    override var recipients: RecipientList?,
    private val content: AttachmentsSet.Wrapper?,
    override val attachments: AttachmentsSet? = content?.attachments,
    override val createdAt: Date?,
    override val completedAt: Date?,
    override val usersGroups: List<Long?>? = null,
    override val recipientIds: RecipientIds? = null,
    val userCanGrade: Boolean = false,
    @field:JsonIgnore var grade: Grade?,
    @field:JsonIgnore var submission: QuizSubmission?
): NotificationTarget, LongIdentifiable, TaskItem, TimelineContent {

    /**
     * Delegates to the TaskItem default rather than a Quiz-specific rule, and JsonIgnore on the
     * getter keeps this computed value out of serialized JSON.
     */
    @get:JsonIgnore
    override val isLate: Boolean
        get() = super<TaskItem>.isLate

    /**
     * Same delegation as isLate: the TaskItem default is used as it is.
     */
    @get:JsonIgnore
    override val isSubmitted: Boolean
        get() = super<TaskItem>.isSubmitted

    /**
     * Taken from the attached submission, so it is null whenever submission is null.
     */
    @get:JsonIgnore
    override val submittedAt: Date?
        get() = submission?.submittedAt

    /**
     * The timeline text is the quiz content title, or null when quizContent is null.
     */
    @get:JsonIgnore
    override val contentText: String?
        get() = quizContent?.title

    /**
     * A fixed content type code, the same for every Quiz instance.
     */
    @get:JsonIgnore
    override val contentType: Int
        get() = 3

    /**
     * Get the specific [GenericClass] for the quiz.
     *
     * Prefers a recipient group that is among the user's groups,
     * otherwise falls back to the first recipient group.
     */
    @get:JsonIgnore
    override val genericClass: GenericClass?
        get() {
            // Copying the mutable recipients property to a local lets the compiler smart-cast it
            // to non-null, and keeps the loop on one list even if the property is reassigned
            // meanwhile.
            val recipients = recipients
            // All three must be present for matching; otherwise only the fallback below runs.
            if (usersGroups != null && recipients != null && recipients.groups != null) {
                for (group in recipients.groups) {
                    // Example: usersGroups [10, 20] and recipient groups with ids [30, 20] return
                    // the group with id 20. Null entries in the group list are skipped.
                    if (group != null && usersGroups.contains(group.id)) {
                        return group
                    }
                }
            }

            // With no match, the first group is returned: in the example above with usersGroups
            // [40], the result is group 30. An empty or missing list gives null, as does a null
            // first element.
            return recipients?.groups?.firstOrNull()
        }

    /**
     * Get the quiz status codes.
     *
     * Assigned is the default status.
     *
     * @return The status code.
     */
    @get:JsonIgnore
    val statusInt: Int
        get() = when (status) {
            // Matching is exact and case-sensitive against the companion constants. Null or any
            // other string, including "assigned", falls through to STATUS_ASSIGNED.
            RUNNING -> STATUS_RUNNING
            FINISHED -> STATUS_FINISHED
            GRADED -> STATUS_GRADED
            else -> STATUS_ASSIGNED
        }

    /**
     * Get the recipients string for the quiz.
     *
     * @return Readable string.
     */
    val recipientsString: String?
        @JsonIgnore
        get() = recipients?.toString()

    /**
     * Get the quiz time limit.
     *
     * @return The time limit of the quiz content, or 0 if there is none.
     */
    val contentTimeLimit: Long
        /**
         * A missing quizContent gives 0. This value can differ from the top-level timeLimit field,
         * which is stored separately.
         */
        @JsonIgnore
        get() = quizContent?.timeLimit ?: 0

    /**
     * Get whether the quiz is starting.
     *
     * @return Flag indicating whether is starting.
     */
    val isStarting: Boolean
        /**
         * Only the exact "not_start" value yields false, so a null startStatus, "in_progress" and
         * "end" all count as starting.
         */
        @JsonIgnore
        get() = startStatus != START_STATUS_NOT_START

    /**
     * Compares every constructor property, the same set that hashCode uses, so equal quizzes
     * always hash equally. Because recipients, grade and submission are vars, reassigning them
     * changes both results for an existing instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Quiz) {
            return false
        }

        // Fields are checked one by one, and the first difference returns false; the order only
        // affects how soon that happens.
        if (id != other.id) {
            return false
        }

        if (dueAt != other.dueAt) {
            return false
        }

        if (timeLimit != other.timeLimit) {
            return false
        }

        if (isRandomOrder != other.isRandomOrder) {
            return false
        }

        if (isAutoGrade != other.isAutoGrade) {
            return false
        }

        if (isSaveToGradebook != other.isSaveToGradebook) {
            return false
        }

        if (isShowResults != other.isShowResults) {
            return false
        }

        if (isShowScore != other.isShowScore) {
            return false
        }

        if (isLocked != other.isLocked) {
            return false
        }

        if (isLockAfterDue != other.isLockAfterDue) {
            return false
        }

        if (messageId != other.messageId) {
            return false
        }

        if (postAt != other.postAt) {
            return false
        }

        if (turnedInCount != other.turnedInCount) {
            return false
        }

        if (status != other.status) {
            return false
        }

        if (quizContent != other.quizContent) {
            return false
        }

        if (startAt != other.startAt) {
            return false
        }

        if (startStatus != other.startStatus) {
            return false
        }

        if (stopTakingAt != other.stopTakingAt) {
            return false
        }

        if (creator != other.creator) {
            return false
        }

        if (recipients != other.recipients) {
            return false
        }

        // content is private but still compared, so two quizzes with equal attachments but
        // different wrappers are not equal.
        if (content != other.content) {
            return false
        }

        if (attachments != other.attachments) {
            return false
        }

        if (createdAt != other.createdAt) {
            return false
        }

        if (completedAt != other.completedAt) {
            return false
        }

        if (usersGroups != other.usersGroups) {
            return false
        }

        if (recipientIds != other.recipientIds) {
            return false
        }

        if (userCanGrade != other.userCanGrade) {
            return false
        }

        // grade and submission are left out of JSON but still take part in equality.
        if (grade != other.grade) {
            return false
        }

        if (submission != other.submission) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier accumulation: null fields and false flags add 0, and true adds 1.
        // Example: id 7 gives 7, then a null dueAt makes 31 * 7 + 0 = 217.
        var result = id.hashCode()

        result = 31 * result + (dueAt?.hashCode() ?: 0)
        result = 31 * result + timeLimit.hashCode()
        result = 31 * result + (if (isRandomOrder) 1 else 0)
        result = 31 * result + (if (isAutoGrade) 1 else 0)
        result = 31 * result + (if (isSaveToGradebook) 1 else 0)
        result = 31 * result + (if (isShowResults) 1 else 0)
        result = 31 * result + (if (isShowScore) 1 else 0)
        result = 31 * result + (if (isLocked) 1 else 0)
        result = 31 * result + (if (isLockAfterDue) 1 else 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (postAt?.hashCode() ?: 0)
        result = 31 * result + turnedInCount.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (quizContent?.hashCode() ?: 0)
        result = 31 * result + (startAt?.hashCode() ?: 0)
        result = 31 * result + (startStatus?.hashCode() ?: 0)
        result = 31 * result + (stopTakingAt?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (recipients?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (completedAt?.hashCode() ?: 0)
        // A List hash depends on element order, so the same group ids in another order give a
        // different hash, matching List equality in equals.
        result = 31 * result + (usersGroups?.hashCode() ?: 0)
        result = 31 * result + (recipientIds?.hashCode() ?: 0)
        result = 31 * result + (if (userCanGrade) 1 else 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        result = 31 * result + (submission?.hashCode() ?: 0)

        return result
    }

    /**
     * 0 means the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Integer codes returned by statusInt, one for each status string below.
         */
        const val STATUS_ASSIGNED: Int = 0

        const val STATUS_RUNNING: Int = 1

        const val STATUS_FINISHED: Int = 2

        const val STATUS_GRADED: Int = 3

        /**
         * Status strings matched by statusInt. ASSIGNED is not tested there, since any unmatched
         * value already maps to STATUS_ASSIGNED.
         */
        const val ASSIGNED: String = "assigned"

        const val RUNNING: String = "running"

        const val FINISHED: String = "finished"

        const val GRADED: String = "graded"

        /**
         * startStatus values. Only START_STATUS_NOT_START is tested in this class, by isStarting.
         */
        const val START_STATUS_NOT_START: String = "not_start"

        const val START_STATUS_IN_PROGRESS: String = "in_progress"

        const val START_STATUS_END: String = "end"

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Quiz> = Creator()
    }

    class Creator : Parcelable.Creator<Quiz> {
        /**
         * Reads in exactly the order writeToParcel writes. Any mismatch shifts all later reads and
         * yields wrong values or a failed cast.
         */
        override fun createFromParcel(parcel: Parcel): Quiz {
            val id = parcel.readLong()
            // Dates travel as Serializable; a null written by writeSerializable reads back as
            // null, hence the nullable cast.
            val dueAt = parcel.readSerializable() as Date?
            val timeLimit = parcel.readLong()
            // Booleans were written as 1 or 0, and any non-zero int reads as true.
            val isRandomOrder = parcel.readInt() != 0
            val isAutoGrade = parcel.readInt() != 0
            val isSaveToGradebook = parcel.readInt() != 0
            val isShowResults = parcel.readInt() != 0
            val isShowScore = parcel.readInt() != 0
            val isLocked = parcel.readInt() != 0
            val isLockAfterDue = parcel.readInt() != 0
            // A 0 flag means null and no long follows; otherwise the flag is followed by the
            // value.
            val messageId = if (parcel.readInt() == 0) null else parcel.readLong()
            val postAt = parcel.readSerializable() as Date?
            val turnedInCount = parcel.readInt()
            val status = parcel.readString()
            // Nested parcelables use the same flag-then-body layout and hand the parcel to their
            // own CREATOR.
            val quizContent = if (parcel.readInt() == 0) null else QuizContent.CREATOR.createFromParcel(parcel)
            val startAt = parcel.readSerializable() as Date?
            val startStatus = parcel.readString()
            val stopTakingAt = parcel.readSerializable() as Date?
            val creator = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            // creator and attachments are read explicitly and passed to the constructor, so the
            // defaults derived from quizContent and content are not applied on this path.
            val recipients = if (parcel.readInt() == 0) null else RecipientList.CREATOR.createFromParcel(parcel)
            val content = if (parcel.readInt() == 0) null else AttachmentsSet.Wrapper.CREATOR.createFromParcel(parcel)
            val attachments = if (parcel.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(parcel)
            val createdAt = parcel.readSerializable() as Date?
            val completedAt = parcel.readSerializable() as Date?
            val usersGroups = if (parcel.readInt() == 0) null else
                (0..parcel.readInt() - 1).mapTo(arrayListOf<Long?>(), {
                    // The list is a flag, a count, then a flag and optional long per element. A
                    // count of 0 gives the empty range 0..-1 and an empty list. Example: [5, null]
                    // is written as 1, 2, 1, 5, 0.
                    if (parcel.readInt() == 0) null else parcel.readLong()
                })
            val recipientIds = if (parcel.readInt() == 0) null else RecipientIds.CREATOR.createFromParcel(parcel)
            val userCanGrade = parcel.readInt() != 0
            val grade = if (parcel.readInt() == 0) null else Grade.CREATOR.createFromParcel(parcel)
            val submission = if (parcel.readInt() == 0) null else QuizSubmission.CREATOR.createFromParcel(parcel)

            // Arguments follow constructor order by position, so a reordered constructor must be
            // matched here.
            return Quiz(id, dueAt, timeLimit, isRandomOrder, isAutoGrade, isSaveToGradebook, isShowResults, isShowScore,
                    isLocked, isLockAfterDue, messageId, postAt, turnedInCount, status, quizContent, startAt, startStatus,
                    stopTakingAt, creator, recipients, content, attachments, createdAt, completedAt, usersGroups,
                    recipientIds, userCanGrade, grade, submission)
        }

        /**
         * Array slots start as null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<Quiz?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Mirror of createFromParcel: each write must keep its position relative to the reads there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeSerializable(dueAt)
        out.writeLong(timeLimit)
        out.writeInt((if (isRandomOrder) 1 else 0))
        out.writeInt((if (isAutoGrade) 1 else 0))
        out.writeInt((if (isSaveToGradebook) 1 else 0))
        out.writeInt((if (isShowResults) 1 else 0))
        out.writeInt((if (isShowScore) 1 else 0))
        out.writeInt((if (isLocked) 1 else 0))
        out.writeInt((if (isLockAfterDue) 1 else 0))
        // messageId is a val, so after the null check it smart-casts to Long for writeLong.
        if (messageId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(messageId)
        }
        out.writeSerializable(postAt)
        out.writeInt(turnedInCount)
        // writeString accepts null itself, so status and startStatus need no flag.
        out.writeString(status)
        if (quizContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            quizContent.writeToParcel(out, flags)
        }
        out.writeSerializable(startAt)
        out.writeString(startStatus)
        out.writeSerializable(stopTakingAt)
        if (creator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creator.writeToParcel(out, flags)
        }
        // recipients is a var, so a local copy is needed for the null check to smart-cast. grade
        // and submission below use the same pattern.
        val recipients = recipients
        if (recipients == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipients.writeToParcel(out, flags)
        }
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content.writeToParcel(out, flags)
        }
        if (attachments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            attachments.writeToParcel(out, flags)
        }
        out.writeSerializable(createdAt)
        out.writeSerializable(completedAt)
        if (usersGroups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the elements so the reader knows how many flag-value
            // pairs follow.
            out.writeInt(usersGroups.size)
            usersGroups.forEach {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeLong(it)
                }
            }
        }
        if (recipientIds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipientIds.writeToParcel(out, flags)
        }
        // Written between recipientIds and grade to match the read order.
        out.writeInt((if (userCanGrade) 1 else 0))
        val grade = grade
        if (grade == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            grade.writeToParcel(out, flags)
        }
        val submission = submission
        if (submission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            submission.writeToParcel(out, flags)
        }
    }
}
