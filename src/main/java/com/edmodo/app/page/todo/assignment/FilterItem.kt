/*
 * Wraps an assignment filter as a selectable, parcelable list entry whose display name is the
 * filter's label. Parceling writes the filter as a Parcelable and then the selected flag as 1 or
 * 0. CREATOR reads them back in that same order.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.widget.ISelectItem

class FilterItem(
    val filter: IAssignmentFilter<out Any>,
    override var selected: Boolean = false
) : ISelectItem {

    override fun getName(): String =
        filter.getLabel()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The cast requires every IAssignmentFilter stored here to also implement Parcelable;
            // otherwise it throws ClassCastException.
            writeParcelable(filter as Parcelable, flags)
            writeInt(if (selected) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(parcel: Parcel): FilterItem {
                return parcel.run {
                    FilterItem(
                        readParcelable<Parcelable>(FilterItem::class.java.classLoader) as IAssignmentFilter<out Any>,
                        readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<FilterItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
