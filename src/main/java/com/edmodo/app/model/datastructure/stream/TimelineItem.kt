/*
 * Represents one timeline entry, whose content is an event, quiz, assignment or task. It is read
 * from JSON and passed between Android components as a Parcelable. Jackson sends the raw "item"
 * and "submission" objects through private setters, which parse them into concrete classes and
 * then attach the grade and submission to the parsed content. The query methods work out dates,
 * lock state, completion, lateness and assignment status by checking the content's runtime type.
 * The write order in writeToParcel must match the read order in the nested Creator.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class TimelineItem(
        var id: String?,

        @field:JsonProperty("user_can_grade")
        var isUserCanGrade: Boolean = false,

        val numLatestSubmissions: Int = 0,

        val type: String? = null,

        @JsonProperty("@see fun setItem()")
        private var item: TimelineContent? = null,

        private val grade: Grade? = null,

        @JsonProperty("@see fun setSubmission()")
        private var submission: Parcelable? = null,

        @field:JsonProperty("marked_as_done")
        var isMarkedAsDone: Boolean = false,

        var markedAsDoneAt: Date? = null,

        @field:JsonIgnore
        var monthDividerTitle: String? = null,

        val assignedCount: Int = 0,

        val submittedCount: Int = 0,

        val viewedCount: Int = 0) : BaseMessage, AttachmentsContent, Parcelable {

    /**
     * Builds an entry with only a type and grading allowed; every other field keeps its default.
     */
    constructor(type: String) : this(id = null, isUserCanGrade = true, type = type)

    @JsonProperty("item")
    private fun setItem(obj: MutableMap<Any, Any?>?) {
        // The map is changed in place before serializing. The method relies on type, id and grade
        // already being set when Jackson calls it; otherwise the content gets a null parent type
        // and no id or grade.
        obj?.let {
            // The parent type lets the content be deserialized into its concrete class.
            obj[PARENT_TYPE_FIELD] = type
            // The map is turned back into JSON and parsed again so that TimelineContent's own
            // deserialization can pick the concrete subclass.
            val json = JsonUtil.toJson(obj)
            item = JsonUtil.fromJson<TimelineContent>(json, TimelineContent::class.java)
            (item as? Assignment)?.timelineItemId = id
            (item as? Assignment)?.grade = grade
            (item as? Quiz)?.grade = grade
            // Both setters call this, so the submission gets linked whichever of "item" or
            // "submission" is parsed second.
            setSubmissionIntoItem()
        }
    }

    @JsonProperty("submission")
    private fun setSubmission(obj: Map<Any, Any>?) {
        obj?.let {
            val json = JsonUtil.toJson(obj)
            // Only "assignment" and "quiz" entries keep a submission; for any other type the map
            // is dropped and submission stays null.
            if (type == "assignment") {
                submission = JsonUtil.fromJson<AssignmentSubmission>(json, AssignmentSubmission::class.java)
            } else if (type == "quiz") {
                submission = JsonUtil.fromJson<QuizSubmission>(json, QuizSubmission::class.java)
            }
            setSubmissionIntoItem()
        }
    }

    private fun setSubmissionIntoItem() {
        // The safe casts mean that a submission of the wrong class for the content sets the
        // content's submission to null.
        submission?.let { s ->
            (item as? Assignment)?.submission = s as? AssignmentSubmission
            (item as? Quiz)?.submission = s as? QuizSubmission
        }
    }

    @get:JsonIgnore
    override val contentType: Int get() = ApiTypes.fromString(type)

    @get:JsonIgnore
    override val content: TimelineContent? get() = item

    @JsonIgnore
    fun setContent(value: TimelineContent?) {
        item = value
    }

    @get:JsonIgnore
    override val attachments: AttachmentsSet? get() = item?.attachments

    @get:JsonIgnore
    override val createdAt: Date? get() = item?.createdAt

    @get:JsonIgnore
    val completeAt: Date?
        get() {
            // The first non-null value wins: the content's completedAt, then an event's end, then
            // a quiz's or assignment's submittedAt, then markedAsDoneAt. For example, an
            // assignment with no completedAt that was submitted at time T returns T.
            item?.completedAt?.let { return it }
            return (item as? Event)?.endsAt
                    ?: (item as? Quiz)?.submittedAt
                    ?: (item as? Assignment)?.submittedAt
                    ?: markedAsDoneAt
        }

    fun getRecipients(): RecipientList? = recipients

    @get:JsonIgnore
    @get:JvmName("recipientsProp") val recipients: RecipientList? get() = item?.recipients

    fun getCreator(): User? = creator

    @get:JsonIgnore
    @get:JvmName("creatorProp") val creator: User? get() = item?.creator

    @get:JsonIgnore
    val recipientsString: String? get() {
        // Returns null when there is no content or the content has no recipients.
        item?.recipients?.let {
            return it.toString()
        }
        return null
    }

    fun getDate(): Date? = date

    @get:JsonIgnore
    @get:JvmName("dateProp") val date: Date? get() {
        // The content has a single runtime type, so at most one cast succeeds. Content that is
        // none of these four types gives null.
        return (item as? Event)?.startsAt
                ?: (item as? Quiz)?.dueAt
                ?: (item as? Assignment)?.dueAt
                ?: (item as? Task)?.dueDate
    }

    @JsonIgnore
    fun isLocked(): Boolean {
        // A quiz uses its own flag. An assignment is locked only when it locks after its due date
        // and getDate() is already in the past; with no due date it stays unlocked.
        if (item is Quiz) {
            return (item as Quiz).isLocked
        } else if (item is Assignment && (item as Assignment).isLockAfterDue) {
            getDate()?.takeIf { it.before(Date()) }?.let { return true }
        }
        return false
    }

    @get:JsonIgnore
    val isCompleted: Boolean get() {
        // Marking the entry as done overrides the content's own state. For a quiz, a missing
        // submission or status counts as 0, which is below the threshold.
        if (isMarkedAsDone) {
            return true
        }

        return when (item) {
            is Event -> (item as Event).isDismissed
            is Quiz -> ((item as Quiz).submission?.status ?: 0) >= 2
            is Assignment -> (item as Assignment).submission != null
            is Task -> (item as Task).isCompleted
            else -> false
        }
    }

    val isLate: Boolean get() {
        // Unlike getDate(), an event is judged by its end rather than its start. No due date means
        // the entry is never late.
        val due = (item as? Event)?.endsAt
                ?: (item as? Quiz)?.dueAt
                ?: (item as? Assignment)?.dueAt
                ?: (item as? Task)?.dueDate

        return due != null && due.before(Date())
    }

    @get:JsonIgnore
    val isEvent: Boolean get() = item is Event

    @JsonIgnore
    fun isQuiz(): Boolean = item is Quiz

    @get:JsonIgnore
    val isTask: Boolean get() = item is Task

    @JsonIgnore
    fun isAssignment(): Boolean = item is Assignment

    fun getAssignmentStatus(): AssignmentStatus? = assignmentStatus

    @get:JsonIgnore
    @get:JvmName("assignmentStatusProp") val assignmentStatus: AssignmentStatus? get() {
        // The checks run in priority order: a resubmission request beats a grade, a grade beats a
        // submission, and a submission beats being marked as done.
        val assignment = item as? Assignment ?: return null

        val submission = assignment.submission

        val grade = assignment.grade

        if (grade?.isRequestResubmission == true) {
            return AssignmentStatus.RESUBMISSION
        }

        if (grade?.isGraded() == true) {
            return AssignmentStatus.GRADED
        }

        if (submission != null) {
            // A missing submittedAt counts as 0 ms. With no due date the result is SUBMITTED.
            // With no submittedAt, 0 > dueAt is false, so the result is
            // SUBMITTED.
            if (assignment.dueAt != null && (submission.submittedAt?.getTime() ?: 0L) > (assignment.dueAt?.getTime() ?: 0L)) {
                return AssignmentStatus.SUBMITTED_LATE
            }
            return AssignmentStatus.SUBMITTED
        }

        if (isMarkedAsDone) {
            return AssignmentStatus.MARK_COMPLETED
        }
        return AssignmentStatus.NOT_VIEW
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TimelineItem> {
        override fun createFromParcel(parcel: Parcel): TimelineItem {
            // Fields are read in exactly the order writeToParcel writes them. Grade is read only
            // when its preceding marker is non-zero.
            val timelineItem = TimelineItem(
                    id = parcel.readString(),
                    isUserCanGrade = parcel.readInt() != 0,
                    numLatestSubmissions = parcel.readInt(),
                    type = parcel.readString(),
                    item = parcel.readParcelable<Parcelable>(
                            TimelineItem::class.java.classLoader) as TimelineContent?,
                    grade = if (parcel.readInt() == 0) null else Grade.CREATOR.createFromParcel(parcel),
                    submission = parcel.readParcelable(TimelineItem::class.java.classLoader),
                    isMarkedAsDone = parcel.readInt() != 0,
                    markedAsDoneAt = parcel.readSerializable() as Date?,
                    monthDividerTitle = parcel.readString(),
                    assignedCount = parcel.readInt(),
                    submittedCount = parcel.readInt(),
                    viewedCount = parcel.readInt()
            )
            return timelineItem
        }

        override fun newArray(size: Int): Array<out TimelineItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isUserCanGrade) 1 else 0)
        out.writeInt(numLatestSubmissions)
        out.writeString(type)
        // The cast requires the content to be Parcelable.
        out.writeParcelable(item as Parcelable?, flags)
        // A 0/1 marker is written before the grade so that createFromParcel can restore a null
        // grade.
        if (grade == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            grade.writeToParcel(out, flags)
        }
        out.writeParcelable(submission, flags)
        out.writeInt(if (isMarkedAsDone) 1 else 0)
        out.writeSerializable(markedAsDoneAt)
        out.writeString(monthDividerTitle)
        out.writeInt(assignedCount)
        out.writeInt(submittedCount)
        out.writeInt(viewedCount)
    }

    companion object {

        /**
         * This is the key that setItem adds to the raw item map to carry the entry's type.
         */
        const val PARENT_TYPE_FIELD = "parent.type"

        @JvmField
        val CREATOR: Parcelable.Creator<TimelineItem> = Creator()
    }
}
