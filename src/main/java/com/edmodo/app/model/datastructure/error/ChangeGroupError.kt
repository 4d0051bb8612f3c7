/*
 * Wraps a single nullable errors string so it can travel in a Parcel. writeToParcel writes that
 * one string and CREATOR reads it back, so a null value stays null.
 */
package com.edmodo.app.model.datastructure.error

import android.os.Parcel
import android.os.Parcelable

data class ChangeGroupError(
    val errors: String?) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(errors)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChangeGroupError> = object : Parcelable.Creator<ChangeGroupError> {
      override fun createFromParcel(parcel: Parcel): ChangeGroupError {
        return ChangeGroupError(
            errors = parcel.readString())
      }

      override fun newArray(size: Int): Array<ChangeGroupError?> {
        return arrayOfNulls(size)
      }
    }
  }
}
