/*
 * Pairs a school id with a user id and parcels them as two longs, schoolId then userId;
 * writeToParcel and CREATOR must keep that order or the values silently swap.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class SchoolAdministrator(
  val schoolId: Long,
  val userId: Long
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(schoolId)
    dest.writeLong(userId)
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<SchoolAdministrator> {

      override fun createFromParcel(source: Parcel) = SchoolAdministrator(
        source.readLong(),
        source.readLong()
      )

      override fun newArray(size: Int) = arrayOfNulls<SchoolAdministrator>(size)
    }
  }
}
