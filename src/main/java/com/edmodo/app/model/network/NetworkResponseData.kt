/*
 * Server response payload of status code, forbidden fields, error list and single error, which can
 * be passed through a Parcel.
 */
package com.edmodo.app.model.network

import android.os.Parcel
import android.os.Parcelable

data class NetworkResponseData(val statusCode: Int, val forbiddenFields: String?,
                               val errors: List<String>?, val error: String?) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusCode)
        dest.writeString(forbiddenFields)
        dest.writeStringList(errors)
        dest.writeString(error)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkResponseData> = object : Parcelable.Creator<NetworkResponseData> {
            override fun createFromParcel(source: Parcel): NetworkResponseData {
                // Fields must be read in exactly the order writeToParcel writes them: int, string,
                // string list, string; reordering either side corrupts every later field.
                return NetworkResponseData(
                        source.readInt(),
                        source.readString(),
                        source.createStringArrayList(),
                        source.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<NetworkResponseData>(size)
        }
    }
}
