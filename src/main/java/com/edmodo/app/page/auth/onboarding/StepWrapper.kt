/*
 * Pairs an adapter item type with its step, null for lines, so FlowView can save and restore its
 * item list.
 */
package com.edmodo.app.page.auth.onboarding

import android.os.Parcel
import android.os.Parcelable

data class StepWrapper(
    val type: Int,
    val step: IStep?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // The step is written together with its class name and read back with this class's loader;
        // a null line step comes back as null.
        parcel.writeParcelable(step, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StepWrapper> {
            override fun createFromParcel(parcel: Parcel): StepWrapper {
                return StepWrapper(parcel.readInt(), parcel.readParcelable(StepWrapper::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<StepWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
