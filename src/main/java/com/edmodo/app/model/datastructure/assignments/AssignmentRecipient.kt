/*
 * Pairs a user with an assignment and that user's submission, and answers id and grade lookups
 * from whichever of those parts are present. It also flattens all three into an Android Parcel:
 * each part is written as a 0 or 1 presence int followed by its own parcel data. Creator reads the
 * parts back in that same order, so the writer and the reader must change together.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

data class AssignmentRecipient(val recipient: User?,
val assignment: Assignment?, val assignmentSubmission: AssignmentSubmission?) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    // Recipients are considered equal when their user ids match.
    override fun equals(other: Any?): Boolean {
        return other is AssignmentRecipient &&
                this.recipient?.id == other.recipient?.id
    }

    /**
     * Truncates the recipient's Long id to Int, so an id of 4294967297 hashes to 1; with no
     * recipient id the hash is 0, matching equals, which treats all such instances as equal.
     */
    override fun hashCode(): Int {
        return recipient?.id?.toInt() ?: 0
    }

    @get:JsonIgnore
    val recipientOrSubmitterId: Long get() {
        val target = recipient
                ?: assignmentSubmission?.creator
        return target?.id ?: 0
    }

    @get:JsonIgnore
    val grade: Grade? get() {
        return assignmentSubmission?.grade
    }

    @get:JsonIgnore
    val assignmentId: Long get() {
        return assignment?.id ?: 0
    }

    /**
     * The presence int before each part lets createFromParcel skip a null part without reading any
     * of its fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (recipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recipient!!.writeToParcel(dest, flags)
        }
        if (assignment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            assignment.writeToParcel(dest, flags)
        }
        if (assignmentSubmission == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            assignmentSubmission!!.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<AssignmentRecipient> {
        override fun newArray(size: Int): Array<AssignmentRecipient?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): AssignmentRecipient {
            return AssignmentRecipient(
                if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Assignment.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else AssignmentSubmission.CREATOR.createFromParcel(source))
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AssignmentRecipient> = Creator()
    }
}
