/*
 * Holds every section of a teacher profile in one Parcelable so that it can be written to a Parcel
 * and rebuilt from it. Each nullable value is written as an int flag, 0 for null and 1 for
 * present, followed by the value itself. createFromParcel reads flags and values back in exactly
 * the same order, so adding, removing or reordering a field means changing both sides together.
 * The JsonIgnore getters derive counts and plain lists from the page results and give 0 or an
 * empty list when a result or its data is missing.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.TeachingInfo
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.base.PageResult
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * user, connection and connectionsResult are var and can be swapped after creation. The other
 * fields can't be reassigned, though the two mutable lists can still be edited in place.
 */
class TeacherProfileSections constructor(
    var user: User?,
    var connection: Connection?,
    val schedules: MutableList<ClassSchedule?>?,
    val schoolState: Int,
    var connectionsResult: PageResult<Connection>?,
    val edmodoBadgesResult: PageResult<Badge>?,
    val districtBadgesResult: PageResult<Badge>?,
    val studentCount: Int? = null,
    val teachingInfo: TeachingInfo? = null,
    val hashTags: MutableList<Topic>? = null
) : Parcelable {

    /**
     * Taken from the result's total field, not from the size of its data.
     */
    @get:JsonIgnore
    val connectionsTotalCount: Int
        get() = connectionsResult?.total ?: 0

    /**
     * Builds a new list on each read with null entries dropped, so editing the returned list never
     * changes connectionsResult; with no result or no data it is empty.
     */
    @get:JsonIgnore
    val connections: MutableList<Connection>
        get() = connectionsResult?.data
            ?.filterNotNull()
            ?.toMutableList() ?: mutableListOf()

    @get:JsonIgnore
    val edmodoBadgesTotalCount: Int
        get() = edmodoBadgesResult?.total ?: 0

    /**
     * Same null handling as connections, but returned as a read-only List.
     */
    @get:JsonIgnore
    val edmodoBadges: List<Badge>
        get() = (edmodoBadgesResult?.data ?: emptyList())
            .filterNotNull()

    @get:JsonIgnore
    val districtBadgesTotalCount: Int
        get() = districtBadgesResult?.total ?: 0

    @get:JsonIgnore
    val districtBadges: List<Badge>
        get() = (districtBadgesResult?.data ?: emptyList())
            .filterNotNull()

    /**
     * 0 means none of the contents are file descriptors that need special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val tempUser = user
        // Example: a null user and a present connection write 0, then 1 followed by the
        // connection's own fields.
        if (tempUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempUser.writeToParcel(dest, flags)
        }
        val tempConnection = connection
        if (tempConnection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempConnection.writeToParcel(dest, flags)
        }
        val tempSchedules = schedules
        if (tempSchedules == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tempSchedules.size)
            // Elements may be null, so each gets its own flag after the size; a list [a, null]
            // writes 1, 2, 1, a's fields, 0.
            for (s in tempSchedules) {
                if (s == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    s.writeToParcel(dest, flags)
                }
            }
        }
        // Written with no flag because it is a non-null Int.
        dest.writeInt(schoolState)
        val tempConnectionsResult = connectionsResult
        if (tempConnectionsResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempConnectionsResult.writeToParcel(dest, flags)
        }
        val tempEdmodoBadgesResult = edmodoBadgesResult
        if (tempEdmodoBadgesResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempEdmodoBadgesResult.writeToParcel(dest, flags)
        }
        val tempDistrictBadgesResult = districtBadgesResult
        if (tempDistrictBadgesResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempDistrictBadgesResult.writeToParcel(dest, flags)
        }
        // The flag keeps a missing count apart from a real 0: null writes just 0, while 0 writes 1
        // then 0.
        val tempStudentCount = studentCount
        if (tempStudentCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tempStudentCount)
        }
        val tempTeachingInfo = teachingInfo
        if (tempTeachingInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempTeachingInfo.writeToParcel(dest, flags)
        }
        val tempHashTags = hashTags
        if (tempHashTags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tempHashTags.size)
            // Elements are non-null, so they follow the size with no per-item flag, unlike
            // schedules.
            for (s in tempHashTags) {
                s.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when rebuilding the object.
     */
    companion object CREATOR : Parcelable.Creator<TeacherProfileSections> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TeacherProfileSections {
            // Each read must match the write for the same field in writeToParcel, at the same
            // position; one step out of order shifts every later value.
            val _user: User? = if (parcel.readInt() == 0) {
                null
            } else {
                User.CREATOR.createFromParcel(parcel)
            }
            val _connection: Connection? = if (parcel.readInt() == 0) {
                null
            } else {
                Connection.CREATOR.createFromParcel(parcel)
            }
            val _schedules: MutableList<ClassSchedule?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val _schedulesCount = parcel.readInt()
                (0 until _schedulesCount).map {
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ClassSchedule.CREATOR.createFromParcel(parcel)
                    }
                }.toMutableList()
            }
            val _schoolState: Int = parcel.readInt()
            // The cast is unchecked, so the element type is not verified here; it follows only
            // from this field's position in the parcel.
            val _connectionsResult: PageResult<Connection>? = if (parcel.readInt() == 0) {
                null
            } else {
                PageResult.CREATOR.createFromParcel(parcel) as PageResult<Connection>
            }
            val _edmodoBadgesResult: PageResult<Badge>? = if (parcel.readInt() == 0) {
                null
            } else {
                PageResult.CREATOR.createFromParcel(parcel) as PageResult<Badge>
            }
            val _districtBadgesResult: PageResult<Badge>? = if (parcel.readInt() == 0) {
                null
            } else {
                PageResult.CREATOR.createFromParcel(parcel) as PageResult<Badge>
            }

            val _studentCount: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val _teachingInfo: TeachingInfo? = if (parcel.readInt() == 0) {
                 null
            } else {
                TeachingInfo.CREATOR.createFromParcel(parcel)
            }

            val _hashTags: MutableList<Topic>? =  if (parcel.readInt() == 0) {
                null
            } else {
                val _hashTagsCount = parcel.readInt()
                (0 until _hashTagsCount).map {
                    Topic.CREATOR.createFromParcel(parcel)
                }.toMutableList()
            }

            return TeacherProfileSections(
                _user,
                _connection,
                _schedules,
                _schoolState,
                _connectionsResult,
                _edmodoBadgesResult,
                _districtBadgesResult,
                _studentCount,
                _teachingInfo,
                _hashTags
            )
        }

        /**
         * Lets Android create arrays of this type; every entry starts as null.
         */
        override fun newArray(size: Int): Array<TeacherProfileSections?> {
            return arrayOfNulls(size)
        }
    }
}
