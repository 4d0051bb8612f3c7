/*
 * Holds one parent invitation id, which identifies the object and is the only value it writes to a
 * Parcel.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class ParentInvitation(override val id: Long) : Parcelable, LongIdentifiable {

    private constructor(source: Parcel) : this(source.readLong())

    override fun describeContents() = 0

    /**
     * Writes just one long, so the Parcel constructor reads exactly one long back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeLong(id) }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentInvitation> = object : Parcelable.Creator<ParentInvitation> {
            override fun createFromParcel(source: Parcel): ParentInvitation = ParentInvitation(source)

            override fun newArray(size: Int): Array<ParentInvitation?> = arrayOfNulls(size)
        }
    }
}
