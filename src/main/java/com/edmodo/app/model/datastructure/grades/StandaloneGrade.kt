/*
 * Holds a standalone grade's id, title, group id, default total and creation date. It is parcelled
 * on its own or nested inside Grade's parcel after a presence flag. id and groupId are non-null
 * Longs, while the remaining fields may be null.
 */
package com.edmodo.app.model.datastructure.grades

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class StandaloneGrade(
  val id: Long,
  val title: String?,
  val groupId: Long,
  val defaultTotal: String?,
  val creationDate: Date?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeLong(id)
    out.writeString(title)
    out.writeLong(groupId)
    out.writeString(defaultTotal)
    out.writeSerializable(creationDate)
  }

  class Creator : Parcelable.Creator<StandaloneGrade> {

    override fun createFromParcel(source: Parcel): StandaloneGrade {
      // Reads long, string, long, string, then the serializable date, the exact order
      // writeToParcel uses; any change to one side must be mirrored in the other.
      return StandaloneGrade(
          source.readLong(), source.readString(), source.readLong(),
          source.readString(), source.readSerializable() as Date?
      )
    }

    override fun newArray(size: Int): Array<StandaloneGrade?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<StandaloneGrade> = Creator()
  }
}
