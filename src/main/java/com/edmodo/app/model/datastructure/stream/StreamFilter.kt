/*
 * Holds a stream's filter choices and moves them through a Parcel, writing fields in exactly the
 * order the CREATOR reads them back. A companion helper turns a list position into a TypeFilter.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class StreamFilter(
    var byMe: Boolean = false,
    var byOther: Boolean = false,
    var classActivityOnly: Boolean = false,
    var typeFilter: TypeFilter = TypeFilter.ALL,
    var sort: SortFilter? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 and enums by name, and the sort name follows a 0/1 presence flag
     * so that a null sort writes nothing more.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (byMe) 1 else 0)
        parcel.writeInt(if (byOther) 1 else 0)
        parcel.writeInt(if (classActivityOnly) 1 else 0)
        parcel.writeString(typeFilter.name)
        parcel.writeInt(if (sort == null) 0 else 1)
        sort?.let {
            parcel.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamFilter> {
            // Reads in the same order as writeToParcel; valueOf throws if a stored name matches no
            // enum constant.
            override fun createFromParcel(parcel: Parcel) =
                StreamFilter(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    TypeFilter.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else SortFilter.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<StreamFilter?> = arrayOfNulls(size)
        }

        /**
         * Positions 0, 1 and 2 pick polls, assignments and quizzes, and any other value, such as 3
         * or -1, falls back to ALL.
         */
        fun getTypeFilter(selectedItemPosition: Int): TypeFilter =
            when (selectedItemPosition) {
                0 -> TypeFilter.POLLS
                1 -> TypeFilter.ASSIGNMENTS
                2 -> TypeFilter.QUIZZES
                else -> TypeFilter.ALL
            }
    }
}
