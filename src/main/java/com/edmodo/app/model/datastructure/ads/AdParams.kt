/*
 * Carries the targeting values for one ad request as a Parcelable, so they can pass through a
 * Parcel between Android components. CREATOR hands each parcel to the secondary constructor, which
 * rebuilds the object.
 */
package com.edmodo.app.model.datastructure.ads

import android.os.Parcel
import android.os.Parcelable

data class AdParams(

    val adUnitId: String?,
    val audienceType: String?,
    val country: String?,
    val grades: List<String>?,
    val subjects: List<String>?,
    val district: String?,
    val timeOfDay: String?
) : Parcelable {

    /**
     * Reads fields in the same sequence writeToParcel writes them. Swapping any two would shift
     * every later value. A list written as null comes back null, and any other list comes back as
     * an ArrayList.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList(),
        source.createStringArrayList(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(adUnitId)
            writeString(audienceType)
            writeString(country)
            // The lists sit third and fourth in the layout, so the constructor must call
            // createStringArrayList at exactly those positions.
            writeStringList(grades)
            writeStringList(subjects)
            writeString(district)
            writeString(timeOfDay)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdParams> {
            override fun createFromParcel(source: Parcel): AdParams {
                return AdParams(source)
            }

            override fun newArray(size: Int): Array<AdParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
