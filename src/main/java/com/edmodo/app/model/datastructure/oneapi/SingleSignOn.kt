/*
 * Holds one flag, mapped from the JSON field "exists", and passes it through a Parcel as a single
 * int. The Creator rebuilds the object from that int.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SingleSignOn(@field:JsonProperty("exists") val isExists: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
        out.writeInt(if (isExists) 1 else 0)
    }

    class Creator : Parcelable.Creator<SingleSignOn> {
        override fun createFromParcel(parcel: Parcel): SingleSignOn {
            // Any nonzero int reads back as true.
            return SingleSignOn(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SingleSignOn?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SingleSignOn> = Creator()
    }
}
