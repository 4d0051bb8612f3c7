/*
 * Holds one user's submitted work for an assignment, with its text, attachments and an optional
 * grade, and lets it travel through an Android Parcel. writeToParcel and Creator.createFromParcel
 * walk the fields in one fixed order: id, creator, submission time, content, assignment id,
 * attachments, grade. A 0 or 1 int comes before each nullable nested object. Equality and hashing
 * cover every field, grade included.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.NotificationLastGroupedTarget
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.AttachmentsContent
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * grade is the only mutable field, and equals and hashCode both include it, so changing it on an
 * instance held in a hash-based set or used as a map key leaves that instance filed under its old
 * hash.
 */
@JsonDeserialize
data class AssignmentSubmission(val id: Long, val creator: User?,
            val submittedAt: Date?, val content: String?,
            val assignmentId: Long, override val attachments: AttachmentsSet?,
            var grade: Grade?) : NotificationLastGroupedTarget, AttachmentsContent {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignmentSubmission) return false

        if (id != other.id) return false
        if (creator != other.creator) return false
        if (submittedAt != other.submittedAt) return false
        if (content != other.content) return false
        if (assignmentId != other.assignmentId) return false
        if (attachments != other.attachments) return false
        if (grade != other.grade) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31 and counts null fields as 0, so
     * two submissions that pass equals always get the same value.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (submittedAt?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + assignmentId.hashCode()
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        if (creator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }
        // The date goes through Java serialization, which accepts null, so no presence int is
        // written here; content likewise goes as a nullable string.
        dest.writeSerializable(submittedAt)
        dest.writeString(content)
        dest.writeLong(assignmentId)
        if (attachments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attachments.writeToParcel(dest, flags)
        }
        if (grade == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            grade!!.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<AssignmentSubmission> {
        override fun newArray(size: Int): Array<AssignmentSubmission?> {
            return arrayOfNulls(size)
        }

        /**
         * Kotlin evaluates the arguments left to right, which is what lines these reads up with
         * writeToParcel; reordering either side shifts and corrupts every later field.
         */
        override fun createFromParcel(source: Parcel): AssignmentSubmission {
            return AssignmentSubmission(source.readLong(),
                    if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readLong(),
                    if (source.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else Grade.CREATOR.createFromParcel(source))
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AssignmentSubmission> = Creator()
    }
}
