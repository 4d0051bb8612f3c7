/*
 * Pairs a district id with a user id and passes both through Android Parcels as two longs, with
 * districtId first.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class DistrictAdministrator(val districtId: Long, val userId: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(districtId)
        out.writeLong(userId)
    }

    class Creator : Parcelable.Creator<DistrictAdministrator> {
        override fun createFromParcel(parcel: Parcel): DistrictAdministrator {
            // Reads must follow writeToParcel's order, because swapping them would exchange the
            // two ids.
            return DistrictAdministrator(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<DistrictAdministrator?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DistrictAdministrator> = Creator()
    }
}
