/*
 * Carries the app-upgrade requirements (a minimum version, optional forbidden versions, a download
 * URL and rule strings) and lets them be passed through a Parcel. writeToParcel and
 * Creator.createFromParcel must read and write the same fields in the same order: minVersion, a
 * flag and the elements of forbiddenVersions, then downloadUrl, then rules.
 */
package com.edmodo.app.upgrade

import android.os.Parcel
import android.os.Parcelable

data class UpgradeInfo(
    val minVersion: Int,
    val forbiddenVersions: List<Int>?,
    val downloadUrl: String?,
    val rules: List<String>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minVersion)
        // A null list is written as a single 0. A present list is written as 1, then its count,
        // then its elements, so [3, 5] becomes 1, 2, 3, 5.
        if (forbiddenVersions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(forbiddenVersions.size)
            for (number in forbiddenVersions) {
                parcel.writeInt(number)
            }
        }
        parcel.writeString(downloadUrl)
        parcel.writeStringList(rules)
    }

    class Creator : Parcelable.Creator<UpgradeInfo> {
        override fun createFromParcel(parcel: Parcel): UpgradeInfo {
            val minVersion = parcel.readInt()
            // This first int is the presence flag from writeToParcel, not the size. The real count
            // is read next, only when the flag is nonzero.
            val forbiddenSize = parcel.readInt()
            val forbiddenVersions = if (forbiddenSize == 0) {
                null
            } else {
                val size = parcel.readInt()
                mutableListOf<Int>().apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            }
            val downloadUrl = parcel.readString()
            // createStringArrayList is the counterpart of writeStringList, so a null rules list
            // comes back as null.
            val rules = parcel.createStringArrayList()

            return UpgradeInfo(minVersion, forbiddenVersions, downloadUrl, rules)
        }

        override fun newArray(size: Int): Array<UpgradeInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfo> = Creator()
    }
}
