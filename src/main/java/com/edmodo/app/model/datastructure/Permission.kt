/*
 * Holds an action on a resource type with a granted flag read from the JSON key granted, and is
 * Parcelable so it can be passed in Android bundles.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Permission(val action: String?, val resourceType: String?,
        @JsonProperty("granted") val isGranted: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(action)
            writeString(resourceType)
            // The flag is written as 1 or 0, and the creator treats any non-zero value as granted.
            writeInt(if (isGranted) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission {
            // The values are read in the same order as writeToParcel writes them: action, then
            // resourceType, then the flag.
            return Permission(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Permission> = Creator()
    }
}
