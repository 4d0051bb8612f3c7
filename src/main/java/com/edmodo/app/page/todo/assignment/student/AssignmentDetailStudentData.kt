/*
 * Holds a student's view of one assignment: the submitter id, the timeline item that carries the
 * assignment, and that student's submissions. The derived properties read through the timeline
 * item: its content cast to Assignment, the lock flag, creator and status. grade and
 * latestSubmission read and write fields on that same Assignment object, so setting them changes
 * the shared timeline item. The derived properties are skipped by Jackson, so only the constructor
 * fields are serialized. Parceling writes the submitter id, then the timeline item, then a count
 * followed by each submission, and createFromParcel reads them back in exactly that order.
 */
package com.edmodo.app.page.todo.assignment.student

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.fasterxml.jackson.annotation.JsonIgnore

data class AssignmentDetailStudentData(
    val submitterId: Long,
    val timelineItem: TimelineItem,
    val submissions: MutableList<AssignmentSubmission> = mutableListOf()
) : Parcelable {


    /**
     * Null when the content is not an Assignment, which makes grade and latestSubmission read null
     * and makes their setters do nothing.
     */
    @get:JsonIgnore
    val assignment: Assignment?
        get() = timelineItem.content as? Assignment

    /**
     * Depends only on the submissions list, not on latestSubmission.
     */
    @get:JsonIgnore
    val isSubmitted: Boolean
        get() = submissions.isNotEmpty()

    @get:JsonIgnore
    val isLocked: Boolean
        get() = timelineItem.isLocked()

    /**
     * A missing grade counts as false.
     */
    @get:JsonIgnore
    val isRequestResubmission: Boolean
        get() = grade?.isRequestResubmission == true

    @get:JsonIgnore
    var grade: Grade?
        get() = assignment?.grade
        set(value) {
            assignment?.grade = value
        }

    @get:JsonIgnore
    var latestSubmission: AssignmentSubmission?
        get() = assignment?.submission
        set(value) {
            assignment?.submission = value
        }

    @get:JsonIgnore
    val creator: User?
        get() = timelineItem.creator

    @get:JsonIgnore
    val status: AssignmentStatus?
        get() = timelineItem.assignmentStatus


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(submitterId)
        timelineItem.writeToParcel(dest, flags)
        // The count goes before the items so createFromParcel knows how many submissions to read.
        val size = submissions.size
        dest.writeInt(size)
        submissions.forEach {
            it.writeToParcel(dest, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<AssignmentDetailStudentData> {
        override fun createFromParcel(source: Parcel): AssignmentDetailStudentData {
            val submitterId = source.readLong()
            val timelineItem = TimelineItem.CREATOR.createFromParcel(source)
            val size = source.readInt()
            val submissions = ArrayList<AssignmentSubmission>(size)
            for (i in 0 until size) {
                val item = AssignmentSubmission.CREATOR.createFromParcel(source)
                submissions.add(item)
            }
            return AssignmentDetailStudentData(submitterId, timelineItem, submissions)
        }

        override fun newArray(size: Int): Array<AssignmentDetailStudentData?> {
            return arrayOfNulls(size)
        }
    }
}
