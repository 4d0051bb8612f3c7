/*
 * Describes a template action as three optional strings, id, label and url, parcelled in that
 * order. Nulls pass straight through writeString and readString, so no presence flags are needed.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class TemplateAction(
    val id: String?,
    val label: String?,
    val url: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(url)
    }

    /**
     * Reads the three strings back in the same order that writeToParcel wrote them; swapping any
     * two would silently exchange their values.
     */
    class Creator : Parcelable.Creator<TemplateAction> {
        override fun createFromParcel(parcel: Parcel): TemplateAction {
            return TemplateAction(
                id = parcel.readString(),
                label = parcel.readString(),
                url = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TemplateAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateAction> = Creator()
    }
}
