/*
 * Holds a career goal that is tied to a category by categoryId and has a title and a description,
 * and can be passed through a Parcel. writeToParcel writes id, categoryId, title and description
 * in that order, and CREATOR reads them back by position. Swapping the two Long reads would raise
 * no error but would quietly exchange id and categoryId.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * This class represents student career goal
 */
data class CareerGoal(
    val id: Long,
    val categoryId: Long,
    val title: String?,
    val description: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(categoryId)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CareerGoal> {
            override fun createFromParcel(parcel: Parcel): CareerGoal {
                return CareerGoal(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CareerGoal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
