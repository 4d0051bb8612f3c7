/*
 * Pairs an optional sponsor with an optional action and parcels them in that order. Each one is
 * preceded by an int flag, 0 for null and 1 for present, so the Creator knows whether to call the
 * nested CREATOR. The flags and objects must be read back in exactly the order they were written.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class Template(
    val sponsor: Sponsor?,
    val action: TemplateAction?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Sponsor is written first and action second. createFromParcel depends on this order, because
     * each flag must be consumed immediately before its own object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sponsor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sponsor.writeToParcel(parcel, flags)
        }
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template {
            return Template(
                sponsor = if (parcel.readInt() == 0) null else Sponsor.CREATOR.createFromParcel(parcel),
                action = if (parcel.readInt() == 0) null else TemplateAction.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls sized for the framework to fill.
         */
        override fun newArray(size: Int): Array<Template?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Template> = Creator()
    }
}
