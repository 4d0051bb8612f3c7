/*
 * A parcelable user filter that keeps users whose status equals the chosen AssignmentStatus, with
 * the status's label as the filter's label.
 */
package com.edmodo.app.page.todo.assignment.tool

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUser

data class StatusFilter(
    val status: AssignmentStatus
) : IUserFilter, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusFilter> =
            object : Parcelable.Creator<StatusFilter> {
                override fun createFromParcel(parcel: Parcel) =
                    StatusFilter(AssignmentStatus.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<StatusFilter>(size)
            }
    }

    override fun filter(data: AssignmentUser): Boolean {
        return data.status == status
    }

    override fun getLabel(): String {
        return status.getLabel()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            // The enum is stored by name, not by ordinal, so reordering the constants does not
            // change how a parcel is read.
            writeString(status.name)
        }

}
