/*
 * Models one grade record that Jackson deserializes from JSON and that moves between Android
 * components as a Parcelable. The derived getters read the raw fields: status checks compare
 * entityStatus, hasScore inspects the score strings, and taskItem picks the assignment or the
 * quiz. writeToParcel and Creator.createFromParcel must keep the same field order. That order is
 * four strings, then the date, then each nested object as an int flag (0 for null, 1 for present)
 * followed by that object's own parcel data.
 */
package com.edmodo.app.model.datastructure.grades

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TaskItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Grade(
    override val id: String?,
    val gradeScore: String?,
    val gradeTotal: String?,
    val entityStatus: String?,
    val gradedAt: Date?,
    val grader: User?,
    val submitter: User?,
    val assignment: Assignment?,
    val quiz: Quiz?,
    val standaloneGrade: StandaloneGrade?
) : Parcelable, NotificationTarget, StringIdentifiable {
    @get:JsonIgnore
    val taskItem: TaskItem?
    get() = assignment as TaskItem? ?: quiz

    @get:JsonIgnore
    val isRequestResubmission: Boolean
    get() = "resubmission_requested" == entityStatus

    @JsonIgnore
    fun isGraded(): Boolean {
        // Only these two statuses count as graded, so a "resubmission_requested" or null status
        // returns false.
        return "graded_without_submission" == entityStatus || "graded" == entityStatus
    }

    @get:JsonIgnore
    val hasScore: Boolean
    get() = !(gradeScore == null || gradeScore.length == 0) || !(gradeTotal == null || gradeTotal.length == 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(gradeScore)
        out.writeString(gradeTotal)
        out.writeString(entityStatus)
        // Written as a Serializable so that a null date also survives the round trip;
        // createFromParcel casts it back to Date?.
        out.writeSerializable(gradedAt)
        // Nested objects are preceded by a presence flag so the reader knows whether to consume
        // that object's data or leave the stream position unchanged.
        if (grader == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            grader.writeToParcel(out, flags)
        }
        if (submitter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            submitter.writeToParcel(out, flags)
        }
        if (assignment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            assignment.writeToParcel(out, flags)
        }
        if (quiz == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            quiz.writeToParcel(out, flags)
        }
        if (standaloneGrade == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            standaloneGrade.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Grade> {
        override fun createFromParcel(source: Parcel): Grade {
            // Kotlin evaluates arguments left to right, so each readInt flag is consumed just
            // before the object it guards, matching the order in writeToParcel.
            return Grade(source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readSerializable() as Date?,
                if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Assignment.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Quiz.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else StandaloneGrade.CREATOR.createFromParcel(
                    source
                )
            )
        }

        override fun newArray(size: Int): Array<Grade?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Grade> = Creator()
    }
}
