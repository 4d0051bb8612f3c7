/*
 * Carries the chosen discover filters as an Android Parcelable: a nullable list of subjects and a
 * nullable list of grades, whose entries may also be null. writeToParcel and createFromParcel
 * share a hand-built layout that keeps a null list or null entry apart from an empty list. The
 * nested Subject and Grade write their own fields and are read back by their own CREATORs.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class DiscoverFilter(val subjects: List<Subject?>?, val grades: List<Grade?>?): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each list is written as a flag int (0 for a null list, 1 if present), then its size, then
     * for each entry a flag int (0 for null, 1 if present) followed by that entry's fields. For
     * example subjects = [s, null] writes 1, 2, 1, s.id, s.name, 0. Grades follow subjects in the
     * same form.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            if (subjects == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(subjects.size)
                subjects.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }

            if (grades == null) {
                writeInt(0)
            } else {
                writeInt(1)

                writeInt(grades.size)
                grades.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<DiscoverFilter> {
        override fun createFromParcel(parcel: Parcel): DiscoverFilter {
            return with (parcel) {
                // Reading follows the same order. A 0 flag gives a null list. Otherwise the size
                // sets how many entries are read, and each entry has its own null flag in front.
                val subjects = if (readInt() == 0) null else {
                    val length = readInt()
                    (0 until length).mapTo(ArrayList()) { if (readInt() == 0) null else Subject.createFromParcel(this) }
                }

                val grades = if (readInt() == 0) null else {
                    val length = readInt()
                    (0 until length).mapTo(ArrayList()) { if (readInt() == 0) null else Grade.createFromParcel(this) }
                }

                return DiscoverFilter(subjects, grades)
            }
        }

        override fun newArray(size: Int): Array<DiscoverFilter?> = arrayOfNulls(size)
    }

    /**
     * Grade and Subject use the same two-string layout, id then name, and read it back in that
     * order.
     */
    data class Grade(val id: String?, val name: String?): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with (parcel) {
                writeString(id)
                writeString(name)
            }
        }

        companion object CREATOR: Parcelable.Creator<Grade> {
            override fun createFromParcel(parcel: Parcel): Grade {
                return with (parcel) {
                    Grade(readString(), readString())
                }
            }

            override fun newArray(size: Int): Array<Grade?> = arrayOfNulls(size)
        }
    }

    data class Subject(val id: String?, val name: String?): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with (parcel) {
                writeString(id)
                writeString(name)
            }
        }

        companion object CREATOR: Parcelable.Creator<Subject> {
            override fun createFromParcel(parcel: Parcel): Subject {
                return with (parcel) {
                    Subject(readString(), readString())
                }
            }

            override fun newArray(size: Int): Array<Subject?> = arrayOfNulls(size)
        }
    }
}
