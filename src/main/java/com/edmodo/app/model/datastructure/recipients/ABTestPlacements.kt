/*
 * Carries one nullable string through an Android Parcel: writeToParcel writes it as the only field
 * and CREATOR reads it back, so a parceled instance comes back as an equal value, null included.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable

data class ABTestPlacements(val edmodoRewardsProgram: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.edmodoRewardsProgram)
    }

    companion object CREATOR : Parcelable.Creator<ABTestPlacements> {
        override fun createFromParcel(parcel: Parcel): ABTestPlacements {
            return ABTestPlacements(parcel.readString())
        }

        override fun newArray(size: Int): Array<ABTestPlacements?> {
            return arrayOfNulls(size)
        }
    }
}
