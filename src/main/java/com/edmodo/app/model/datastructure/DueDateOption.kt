/*
 * Pairs a title with an optional Date for parcelling. @JvmOverloads adds a title-only constructor
 * for Java callers, and that constructor leaves the date null.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DueDateOption @JvmOverloads constructor(val title: String?, val date: Date? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeSerializable(date)
    }

    class Creator : Parcelable.Creator<DueDateOption> {
        override fun createFromParcel(parcel: Parcel): DueDateOption {
            // Casting to Date? accepts the null that writeSerializable stored for a missing date,
            // so null round-trips as null.
            return DueDateOption(parcel.readString(), parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<DueDateOption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DueDateOption> = Creator()
    }
}
