/*
 * Parcels a status code and nullable body text as one int followed by one string, the layout
 * BatchResponse relies on when it writes and reads its entries.
 */
package com.edmodo.app.model.datastructure.batch

import android.os.Parcel
import android.os.Parcelable

data class BatchResponseBody(
        val status: Int,
        val body: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(body)
    }

    class Creator : Parcelable.Creator<BatchResponseBody> {
        /**
         * Reads status before body, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): BatchResponseBody = BatchResponseBody(parcel.readInt(), parcel.readString())
        override fun newArray(size: Int): Array<BatchResponseBody?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchResponseBody> = Creator()
    }
}
