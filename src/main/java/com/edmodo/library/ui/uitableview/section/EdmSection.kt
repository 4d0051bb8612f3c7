/*
 * Describes one section of a sectioned list as a child count plus optional header and footer rows,
 * and passes it through a Parcel as three ints.
 */
package com.edmodo.library.ui.uitableview.section

import android.os.Parcel
import android.os.Parcelable

data class EdmSection @JvmOverloads constructor(
        var childCount: Int,
        var hasHeader: Boolean = false,
        var hasFooter: Boolean = false) : Parcelable {

    /**
     * Counts the rows the section takes up: 3 children with both a header and a footer give 5.
     */
    val totalCount: Int
        get() {
            var total = childCount
            if (hasHeader) {
                total += 1
            }
            if (hasFooter) {
                total += 1
            }
            return total
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the three ints back in this same order.
        out.writeInt(childCount)
        out.writeInt(if (hasHeader) 1 else 0)
        out.writeInt(if (hasFooter) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EdmSection> {
        override fun createFromParcel(parcel: Parcel): EdmSection =
                EdmSection(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<EdmSection?> = arrayOfNulls(size)
    }
}
