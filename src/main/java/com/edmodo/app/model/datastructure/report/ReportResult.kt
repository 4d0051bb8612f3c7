/*
 * Carries the outcome of a report request and flattens it into an Android Parcel so it can move
 * between components. writeToParcel writes the id and two strings, then writes the nested reporter
 * and reason, each after an int presence marker. CREATOR reads the same fields back in the same
 * order, so the two sides must change together.
 */
package com.edmodo.app.model.datastructure.report

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a Report request result.
 */
data class ReportResult(val id: Long,
                        val objectType: String?,
                        val objectId: String?,
                        val reporter: Reporter?,
                        val reason: ReportReason?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportResult> {
            override fun createFromParcel(parcel: Parcel): ReportResult {
                // Arguments are evaluated left to right, so the reads follow the write order. A 0
                // marker yields null without consuming any nested bytes.
                return ReportResult(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Reporter.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ReportReason.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ReportResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(objectType)
            writeString(objectId)
            if (reporter == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reporter.writeToParcel(this, flags)
            }
            if (reason == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reason.writeToParcel(this, flags)
            }
        }
    }
}
