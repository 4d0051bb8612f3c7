/*
 * Parcelable holder for a nullable update-success flag. Null is written as a single 0, and a value
 * is written as a presence 1 followed by 1 or 0.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.os.Parcel
import android.os.Parcelable

data class AssignmentCommentsCachedData(
    val updateSuccessfully: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The inner writeInt(1) runs before the outer writeInt. So true writes 1,1; false writes
        // 1,0; null writes only 0.
        out.writeInt(updateSuccessfully?.let {
            out.writeInt(1)

            if (it) {
                1
            } else {
                0
            }
        } ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<AssignmentCommentsCachedData> {
        override fun createFromParcel(parcel: Parcel): AssignmentCommentsCachedData {
            // The first int is read; when it is 0 the result is null and no second int is read,
            // which matches the single int written for null.
            return AssignmentCommentsCachedData(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<AssignmentCommentsCachedData?> {
            return arrayOfNulls(size)
        }
    }
}
