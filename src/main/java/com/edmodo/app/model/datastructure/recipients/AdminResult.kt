/*
 * Holds one admin record with optional ids, status strings and three dates, and flattens it into a
 * Parcel and back. Each nullable Int is written as a 0/1 presence flag, followed by the value only
 * when it is present. Strings are written as they are, and dates go through Java serialization.
 * createFromParcel must read the fields in exactly the order that writeToParcel wrote them.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class AdminResult(
        val id: Int?,
        val districtId: Int?,
        val enterpriseAccountId: Int?,
        val emailStatus: String?,
        val schoolId: Int?,
        val email: String?,
        val status: String?,
        val approverId: Int?,
        val approvalTime: Date?,
        val createDate: Date?,
        val updateDate: Date?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id takes one int (flag 0) and a non-null id takes two; for example, id 42 writes
        // 1 then 42. The reader relies on the flag to decide whether to consume a second int.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (districtId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(districtId)
        }
        if (enterpriseAccountId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(enterpriseAccountId)
        }
        dest.writeString(emailStatus)
        if (schoolId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(schoolId)
        }
        dest.writeString(email)
        dest.writeString(status)
        if (approverId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(approverId)
        }
        // Date is Serializable, so each date, including null, goes through writeSerializable and
        // is cast back to Date? on read.
        dest.writeSerializable(approvalTime)
        dest.writeSerializable(createDate)
        dest.writeSerializable(updateDate)
    }

    companion object {
        const val ADMIN_STATUS_APPROVED: String = "approved"
        const val ADMIN_STATUS_REJECTED: String = "rejected"
        const val ADMIN_STATUS_FINISHED: String = "finished"
        const val ADMIN_STATUS_WAITING_FOR_APPROVAL: String = "waiting_for_approval"
        const val EMAIL_STATUS_NONE: String = "none"
        const val EMAIL_STATUS_SEND: String = "send"
        const val EMAIL_STATUS_READY: String = "ready"

        @JvmField val CREATOR: Parcelable.Creator<AdminResult> = object : Parcelable.Creator<AdminResult> {
            override fun createFromParcel(parcel: Parcel): AdminResult {
                // Kotlin evaluates the arguments left to right, so each flag read is followed by a
                // value read only when the flag is nonzero, matching the writer's layout.
                // Reordering anything here or in writeToParcel shifts every later field.
                return AdminResult(if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<AdminResult?> {
                return arrayOfNulls(size)
            }
        }
    }

}
