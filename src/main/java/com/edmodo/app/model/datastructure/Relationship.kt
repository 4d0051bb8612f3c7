/*
 * Pairs a student with a family member under a relation label and exposes the pair as a stream
 * source keyed on the student. The stream name, id and avatar all come from the student, with null
 * or 0 when no student is set, and the source type is the fixed text "relationship". Writing to a
 * Parcel and reading in CREATOR follow the same field order, and each nullable user is preceded by
 * a presence flag.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

data class Relationship(val id: String?,
                        val relation: String?,
                        val student: User?,
                        val familyMember: User?,
                        override var streamAnnouncementEnable: Boolean = false) : Parcelable, ParentStreamSource {

    @get:JsonIgnore
    override val streamSourceName: String? get() {
        return student?.name
    }

    @get:JsonIgnore
    override val streamSourceId: Long get() {
        return student?.id ?: 0L
    }

    @get:JsonIgnore
    override val streamAvatarUrl: String? get() {
        return student?.largeAvatar
    }

    @get:JsonIgnore
    override val streamSourceType: String get() {
        return "relationship"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(relation)
        // Each User is preceded by an int flag, 0 for null and 1 for present, which
        // createFromParcel reads before deciding whether to parse a User.
        if (student == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            student.writeToParcel(dest, flags)
        }
        if (familyMember == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            familyMember.writeToParcel(dest, flags)
        }
        // The boolean travels as an int, and any non-zero value reads back as true.
        dest.writeInt(if (streamAnnouncementEnable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Relationship> = object : Parcelable.Creator<Relationship> {
            override fun createFromParcel(source: Parcel): Relationship {
                // Arguments are evaluated left to right, so the flag reads interleave with the
                // User reads exactly as they were written.
                return Relationship(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                        source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Relationship?> {
                return arrayOfNulls(size)
            }
        }
    }

}
