/*
 * Holds the Content-Type and Date response headers named in the HeaderResult annotation and makes
 * them Parcelable so they can be passed between Android components.
 */
package com.edmodo.app.model.network.base

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.HeaderResult
import java.util.Date

@HeaderResult(names = ["Content-Type", "Date"])
data class ContentInfo(
        val contentType: String?,
        val date: Date?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentType)
        out.writeSerializable(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentInfo> {
            override fun createFromParcel(parcel: Parcel): ContentInfo {
                // Reads in the same order writeToParcel wrote: the string first, then the
                // serialized Date, which may be null.
                return ContentInfo(parcel.readString(), parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<ContentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
