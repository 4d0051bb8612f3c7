/*
 * Carries three nullable strings, code, groupUserType and name, between Android components as a
 * Parcelable, with CREATOR rebuilding the object from the Parcel.
 */
package com.edmodo.app.model.datastructure.error

import android.os.Parcel
import android.os.Parcelable

data class NetworkBusinessError(
    val code: String?,
    val groupUserType: String?,
    val name: String?) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The strings are written in this order, and createFromParcel reads them in the same order.
    // Swapping any two lines on one side would silently exchange their values.
    parcel.writeString(code)
    parcel.writeString(groupUserType)
    parcel.writeString(name)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NetworkBusinessError> = object : Parcelable.Creator<NetworkBusinessError> {
      override fun createFromParcel(parcel: Parcel): NetworkBusinessError {
        return NetworkBusinessError(
            code = parcel.readString(),
            groupUserType = parcel.readString(),
            name = parcel.readString())
      }

      override fun newArray(size: Int): Array<NetworkBusinessError?> {
        return arrayOfNulls(size)
      }
    }
  }
}
