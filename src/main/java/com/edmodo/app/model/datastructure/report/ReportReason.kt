/*
 * A Parcelable pair of nullable report strings. writeToParcel writes main and then additionalInfo,
 * and createFromParcel reads them back in that same order, so the two must change together.
 */
package com.edmodo.app.model.datastructure.report

import android.os.Parcel
import android.os.Parcelable

/**
 * 举报理由：主理由和附加信息
 */
data class ReportReason(val main: String?, val additionalInfo: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(main)
        out.writeString(additionalInfo)
    }

    /**
     * Android rebuilds instances through this companion, which must be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ReportReason> {
        override fun createFromParcel(parcel: Parcel): ReportReason {
            return ReportReason(parcel.readString(), parcel.readString())

        }

        override fun newArray(size: Int): Array<ReportReason?> {
            return arrayOfNulls(size)
        }
    }

}
