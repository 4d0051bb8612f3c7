/*
 * The agenda an event stands for, by id.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable

/**
 * With no id in the JSON, id stays at the default of 0.
 */
data class AgendaInfo(val id: Long = 0L) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes only the id, and createFromParcel reads that one long back. Any added field needs
     * both sides changed in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaInfo> = object : Parcelable.Creator<AgendaInfo> {
            override fun createFromParcel(source: Parcel) = AgendaInfo(source.readLong())

            override fun newArray(size: Int): Array<AgendaInfo?> = arrayOfNulls(size)
        }
    }
}
