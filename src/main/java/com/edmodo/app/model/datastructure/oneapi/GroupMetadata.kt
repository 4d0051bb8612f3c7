/*
 * Holds the lists of group levels and subject areas and looks up entries by key, ignoring case,
 * with fixed fallbacks when data is missing. It is Parcelable. For each list, the writer emits a
 * presence flag and a size, and then, for each element, a presence flag followed by the element's
 * own parcel data. Creator reads the levels list first and the subject areas second, in exactly
 * that order.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.GroupLevel
import com.edmodo.app.model.datastructure.GroupSubject

data class GroupMetadata(val levels: List<GroupLevel?>?, val subjectAreas: List<GroupSubject?>?) : Parcelable {

    /**
     * @param subSubjectName key of the sub-subject, compared ignoring case
     */
    fun getParentSubject(subSubjectName: String?): GroupSubject? {
        // Returns the first subject area that has any sub-subject with a matching key. The "==
        // true" turns a null from a missing sub-subject list into false. Kotlin's nullable equals
        // treats null as equal to null, so a null argument matches a null key or a null
        // sub-subject element.
        return subjectAreas?.find {
            it?.subSubjects?.any {
                it?.key.equals(subSubjectName, ignoreCase = true)
            } == true
        }
    }

    fun getGroupLevel(groupLevel: String?): String {
        // A null element has a null key, so it also matches a null groupLevel.
        val gradeLevels = levels?.find { it?.key.equals(groupLevel, ignoreCase = true) }
        // Falls back to the given key when no level matches or the name is null, and to "" when
        // the key is null too. For example, "grade_3" with no match returns "grade_3".
        return gradeLevels?.name ?: groupLevel ?: ""
    }

    val defaultSubSubjectKey: String get() {
        // Falls back to "all" when either list is null or empty, or when the first element or its
        // key is null.
        return subjectAreas?.firstOrNull()?.subSubjects?.firstOrNull()?.key ?: "all"
    }

    val defaultGroupLevelKey: String get() {
        // Falls back to "pre_kindergarten" when levels is null or empty, or when the first level
        // or its key is null.
        return levels?.firstOrNull()?.key ?: "pre_kindergarten"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Layout for each list: a 0 for null, or else a 1, the size, and then, per element, a 0 or
        // a 1 followed by the element data.
        if (levels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(levels.size)
            for (level in levels) {
                if (level == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    level.writeToParcel(out, flags)
                }
            }
        }
        if (subjectAreas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subjectAreas.size)
            for (subjectArea in subjectAreas) {
                if (subjectArea == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    subjectArea.writeToParcel(out, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<GroupMetadata> {
        override fun createFromParcel(parcel: Parcel): GroupMetadata {

            var levels: List<GroupLevel?>? = null
            // A 0 means the list was null. Any other value means a size follows.
            if (parcel.readInt() != 0) {
                val length = parcel.readInt()
                val levelsList = ArrayList<GroupLevel?>(length)
                // When length is 0, this range is empty, so an empty list comes back empty rather
                // than null.
                for (i in 0..length - 1) {
                    levelsList.add(if (parcel.readInt() == 0) null else GroupLevel.CREATOR.createFromParcel(parcel))
                }
                levels = levelsList
            }

            var subjectAreas: List<GroupSubject?>? = null
            // This list is read second because writeToParcel writes it after levels.
            if (parcel.readInt() != 0) {
                val length = parcel.readInt()
                val subjectAreasList = ArrayList<GroupSubject?>(length)
                for (i in 0..length - 1) {
                    subjectAreasList.add(if (parcel.readInt() == 0) null else GroupSubject.CREATOR.createFromParcel(parcel))
                }
                subjectAreas = subjectAreasList
            }

            return GroupMetadata(levels, subjectAreas)
        }

        override fun newArray(size: Int): Array<GroupMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GroupMetadata> = Creator()
    }
}
