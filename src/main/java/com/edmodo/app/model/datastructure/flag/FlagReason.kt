/*
 * Holds one flag reason: its id, translation keys with fallback texts for the reason and its
 * examples, and a mutable isSelect flag. writeToParcel packs the fields one by one, and CREATOR
 * reads them back in the same order.
 */
package com.edmodo.app.model.datastructure.flag

import android.os.Parcel
import android.os.Parcelable

/**
 * isSelect is the only var, so the selection can change after construction. As a constructor
 * property of a data class, it also counts in equals and hashCode.
 */
data class FlagReason(
    val id: Long,
    val reasonTranslationKey: String?,
    val reasonTranslationFallback: String?,
    val reasonExamplesTranslationKey: String?,
    val reasonExamplesTranslationFallback: String?,
    var isSelect: Boolean) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(reasonTranslationKey)
    parcel.writeString(reasonTranslationFallback)
    parcel.writeString(reasonExamplesTranslationKey)
    parcel.writeString(reasonExamplesTranslationFallback)
    // isSelect is written as an int, 1 for true and 0 for false. createFromParcel treats any
    // nonzero value as true.
    parcel.writeInt(if (isSelect) 1 else 0)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FlagReason> = object : Parcelable.Creator<FlagReason> {
      override fun createFromParcel(parcel: Parcel): FlagReason {
        return FlagReason(
            id = parcel.readLong(),
            reasonTranslationKey = parcel.readString(),
            reasonTranslationFallback = parcel.readString(),
            reasonExamplesTranslationKey = parcel.readString(),
            reasonExamplesTranslationFallback = parcel.readString(),
            isSelect = parcel.readInt() != 0)
      }

      override fun newArray(size: Int): Array<FlagReason?> {
        return arrayOfNulls(size)
      }
    }
  }
}
