/*
 * Sends a nullable list of nullable BatchResponseBody entries through an Android Parcel, prefixing
 * the list and each entry with a presence marker so nulls at both levels survive the round trip.
 */
package com.edmodo.app.model.datastructure.batch

import android.os.Parcel
import android.os.Parcelable

data class BatchResponse(
        val responses: List<BatchResponseBody?>? = ArrayList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (responses == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(responses.count())
            for (i in responses) {
                // Each element gets its own 0/1 marker, so a list of [body, null] writes 1, 2, 1,
                // the body's fields, then 0.
                if (i == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    i.writeToParcel(parcel, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<BatchResponse> {
        override fun createFromParcel(parcel: Parcel): BatchResponse {
            // A leading 0 restores null rather than the empty-list default the constructor would
            // otherwise supply.
            val responses = if (parcel.readInt() == 0) null else {
                val recursiveCount = parcel.readInt()
                List(recursiveCount) {
                    if (parcel.readInt() == 0) null else {
                        BatchResponseBody.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            return BatchResponse(responses)
        }

        override fun newArray(size: Int): Array<BatchResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchResponse> = Creator()
    }
}
