/*
 * Defines a parcelable flow step; the Default step writes and reads only its name.
 */
package com.edmodo.app.page.auth.onboarding

import android.os.Parcel
import android.os.Parcelable

/**
 * 每一个流程的步骤。
 */
sealed interface IStep : Parcelable {

    data class Default(
        val name: String?
    ) : IStep {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun equals(other: Any?): Boolean {
            // A null or blank name is never equal to anything, itself included, so FlowView cannot
            // find such a step with indexOf and selects the first step instead.
            if (name.isNullOrBlank()) return false
            return name == (other as? Default)?.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    return Default(parcel.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
