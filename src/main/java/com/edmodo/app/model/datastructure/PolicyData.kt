/*
 * Holds one policy entry with its name, URL, country and display order, and writes it to a Parcel.
 * Each nullable Int is preceded by an int presence flag so the creator can restore nulls.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class PolicyData(
    val id: Int?, val policyName: String?, val policyUrl: String?,
    val countryId: String?, val displayOrder: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marks a null id, and a 1 is followed by the value, so this field takes one or two
        // ints.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(policyName)
        out.writeString(policyUrl)
        out.writeString(countryId)
        if (displayOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(displayOrder)
        }
    }

    class Creator : Parcelable.Creator<PolicyData> {
        override fun createFromParcel(parcel: Parcel): PolicyData {
            // Arguments run left to right and must match the write order: the flag and id, then
            // three strings, then the flag and displayOrder.
            val data = PolicyData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt())
            return data
        }

        override fun newArray(size: Int): Array<PolicyData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PolicyData> = Creator()
    }
}
