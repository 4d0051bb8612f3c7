/*
 * Parcelable that carries no state. It writes one int and reads one int back, so the parcel stays
 * aligned for anything written after it.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.os.Parcel
import android.os.Parcelable

class AssignmentSubmissionOpData : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AssignmentSubmissionOpData> {
        override fun createFromParcel(source: Parcel): AssignmentSubmissionOpData {
            // This read must consume the int written by writeToParcel even though its value is
            // unused.
            source.readInt()
            return AssignmentSubmissionOpData()
        }

        override fun newArray(size: Int): Array<AssignmentSubmissionOpData?> {
            return arrayOfNulls(size)
        }
    }

}
