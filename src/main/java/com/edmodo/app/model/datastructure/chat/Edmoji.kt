/*
 * Pairs an edmoji code with large and small drawable resource ids, and it can pass through a
 * Parcel as a string followed by two ints.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class Edmoji(
    val edmojiCode: String,
    @DrawableRes val largeResId: Int,
    @DrawableRes val smallResId: Int
) : Parcelable {

    /**
     * Returns only the code, so string concatenation and string templates show the code rather
     * than the data-class form.
     */
    override fun toString(): String {
        return edmojiCode
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(edmojiCode)
        parcel.writeInt(largeResId)
        parcel.writeInt(smallResId)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<Edmoji> {
            override fun newArray(size: Int): Array<Edmoji?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Edmoji {
                // Kotlin evaluates the arguments left to right, so the reads match the write order
                // of code, large, then small.
                return Edmoji(parcel.readString(), parcel.readInt(), parcel.readInt())
            }
        }
    }
}
