/*
 * Bundles a student's profile data (user, parent code, school state, paged classmates, two paged
 * badge lists and metadata) into one object that can be passed through a Parcel. Derived getters
 * turn each optional PageResult into a count and a list, using zero or empty when the result is
 * absent. writeToParcel and Creator.createFromParcel must stay in the same field order, with a 0/1
 * marker ahead of each nullable object.
 */
package com.edmodo.app.page.profile.student

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.base.PageResult
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Composite data structure containing nested [PageResult]s for student profile sections
 */
class StudentProfileSections constructor(
    var user: User?,

    val parentCode: String?,

    val schoolState: Int,

    val classmatesResult: PageResult<User>?,

    val edmodoBadgesResult: PageResult<Badge>?,

    val teacherBadgesResult: PageResult<Badge>?,

    val profileMetadata: ProfileMetadata?
) : Parcelable {

    @get:JsonIgnore
    val classmatesTotalCount: Int
        get() {
            // The total comes from the result itself, not from the size of its data list, so it
            // can exceed the number of loaded classmates.
            return classmatesResult?.total ?: 0
        }

    @get:JsonIgnore
    val classmates: MutableList<User>
        get() {
            // Builds a new list on every call with null entries dropped: data [a, null, b] gives
            // [a, b]. Changing the returned list leaves classmatesResult untouched.
            return classmatesResult?.data.orEmpty().filterNotNull().toMutableList()
        }

    @get:JsonIgnore
    val edmodoBadgesTotalCount: Int
        get() {
            return edmodoBadgesResult?.total ?: 0
        }

    @get:JsonIgnore
    val edmodoBadges: List<Badge>
        get() {
            // Same null-dropping as classmates, but returned as a read-only list.
            return edmodoBadgesResult?.data.orEmpty().filterNotNull()
        }

    @get:JsonIgnore
    val teacherBadgesTotalCount: Int
        get() {
            return teacherBadgesResult?.total ?: 0
        }

    @get:JsonIgnore
    val teacherBadges: List<Badge>
        get() {
            return teacherBadgesResult?.data.orEmpty().filterNotNull()
        }

    override fun describeContents(): Int = 0

    /**
     * Any change to the write order here must be matched in createFromParcel, or later fields are
     * read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (user != null) {
            parcel.writeInt(1)
            // `!!` is needed because user is a var, so Kotlin cannot smart-cast it after the null
            // check.
            user!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The string needs no presence marker because writeString and readString carry null
        // themselves.
        parcel.writeString(parentCode)
        parcel.writeInt(schoolState)

        if (classmatesResult != null) {
            parcel.writeInt(1)
            classmatesResult.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (edmodoBadgesResult != null) {
            parcel.writeInt(1)
            edmodoBadgesResult.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (teacherBadgesResult != null) {
            parcel.writeInt(1)
            teacherBadgesResult.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (profileMetadata != null) {
            parcel.writeInt(1)
            profileMetadata.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<StudentProfileSections> {
        // Each nullable field is preceded by a 0/1 presence marker
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): StudentProfileSections {
            // Named arguments are evaluated in the order they are written, so the reads follow the
            // write order.
            return StudentProfileSections(
                user = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(
                    parcel
                ),
                parentCode = parcel.readString(),
                schoolState = parcel.readInt(),
                classmatesResult = (if (parcel.readInt() == 0) null else PageResult.CREATOR.createFromParcel(
                    parcel
                )) as PageResult<User>?,
                edmodoBadgesResult = (if (parcel.readInt() == 0) null else PageResult.CREATOR.createFromParcel(
                    parcel
                )) as PageResult<Badge>?,
                teacherBadgesResult = (if (parcel.readInt() == 0) null else PageResult.CREATOR.createFromParcel(
                    parcel
                )) as PageResult<Badge>?,
                profileMetadata = if (parcel.readInt() == 0) null else ProfileMetadata.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<StudentProfileSections?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentProfileSections> = Creator()
    }
}
