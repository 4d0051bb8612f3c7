/*
 * Flattens an institution's id, name and type into an Android Parcel and rebuilds it in the same
 * order: the id as a long, then the name and type as nullable strings.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

data class InstitutionGroupSimple(
    val institutionId: Long,
    val institutionName: String? = null,
    val institutionType: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // institutionId is non-null, so it is written with no presence flag, unlike the
            // nullable ids in GroupSharedFolder.
            writeLong(institutionId)
            writeString(institutionName)
            writeString(institutionType)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstitutionGroupSimple> {
            override fun createFromParcel(source: Parcel): InstitutionGroupSimple {
                // Reads must follow the write order exactly, because swapping the two strings
                // would put the type into the name.
                return InstitutionGroupSimple(
                    source.readLong(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<InstitutionGroupSimple?> {
                return arrayOfNulls(size)
            }
        }
    }

}
