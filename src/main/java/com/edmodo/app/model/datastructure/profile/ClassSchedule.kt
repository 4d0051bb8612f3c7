/*
 * Holds one class schedule entry as subject, hours and location text, all nullable, and can be
 * passed through a Parcel. The three strings are written and read back in the same fixed order.
 * Because all three are Strings, a change of order on one side would not fail; it would put the
 * values into the wrong fields.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * This class represents student class schedule
 */
data class ClassSchedule(
    val subject: String?,
    val hours: String?,
    val location: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(hours)
        parcel.writeString(location)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassSchedule> {
            override fun createFromParcel(parcel: Parcel): ClassSchedule {
                return ClassSchedule(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ClassSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
