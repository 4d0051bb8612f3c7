/*
 * Holds an OAuth scope string and passes it between Android components as a Parcelable. The Drive
 * check splits the string on spaces and is kept out of Jackson serialization.
 */
package com.edmodo.app.model.datastructure.library

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class GoogleDriveScopes(val scope: String?) : Parcelable {

    // True when one of the space-separated scopes ends with "/auth/drive".
    @JsonIgnore
    fun isContainsDrive() = scope.orEmpty().split(" ").indexOfFirst { it.endsWith("/auth/drive")} >= 0

    /**
     * Reads back the single string that writeToParcel writes, so a null scope survives the round
     * trip.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scope)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GoogleDriveScopes> {
        override fun createFromParcel(parcel: Parcel) = GoogleDriveScopes(parcel)

        override fun newArray(size: Int) = arrayOfNulls<GoogleDriveScopes?>(size)
    }
}
