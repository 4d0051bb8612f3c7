/*
 * Holds a media category's id, name, background URL and timestamps, and writes and reads them
 * through a `Parcel` in one shared field order.
 */
package com.edmodo.app.model.datastructure.stream.multimedia

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The MultiMediaCategory data structure.
 */
data class MultiMediaCategory(val id: Long, val name: String?, val backgroundUrl: String?,
                              val createdAt: Date?, val updatedAt: Date?) : Parcelable {

    /**
     * The read order must match `writeToParcel`. The two dates are read as `Serializable` and may
     * be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?) {
    }

    /**
     * Writes id, name, background URL, then both dates. The constructor above relies on this
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(backgroundUrl)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MultiMediaCategory> {
            override fun createFromParcel(parcel: Parcel): MultiMediaCategory {
                return MultiMediaCategory(parcel)
            }

            override fun newArray(size: Int): Array<MultiMediaCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
