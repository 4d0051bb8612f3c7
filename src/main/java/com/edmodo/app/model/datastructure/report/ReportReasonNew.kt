/*
 * A Parcelable report reason with a nullable id, key and value strings, two timestamps and a
 * selection flag. writeToParcel and createFromParcel must follow the same field order: an int
 * marking whether id is present, the id if present, five strings, two serialized dates, and the
 * flag as an int.
 */
package com.edmodo.app.model.datastructure.report

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * isSelect is the only var, so it can change after construction. As a data class property it still
 * counts in equals and hashCode.
 */
data class ReportReasonNew(
        val id: Long?,
        val reasonKey: String?,
        val reasonValue: String?,
        val reasonResource: String?,
        val reasonExampleKey: String?,
        val reasonExampleValue: String?,
        val createdAt: Date?,
        val updatedAt: Date?,
        var isSelect: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Long has no direct parcel form, so a 0/1 marker comes first. A null id writes
        // only 0, and an id of 42 writes 1 and then 42.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }

        out.writeString(reasonKey)
        out.writeString(reasonValue)
        out.writeString(reasonResource)
        out.writeString(reasonExampleKey)
        out.writeString(reasonExampleValue)
        // writeSerializable accepts a null Date, and the reader casts each value back to Date?.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReportReasonNew> {
        override fun createFromParcel(parcel: Parcel): ReportReasonNew {
            return ReportReasonNew(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReportReasonNew?> {
            return arrayOfNulls(size)
        }
    }
}
