/*
 * Holds one engagement record that Jackson builds from JSON and that Android components pass to
 * each other as a Parcelable. A Parcel stores no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order.
 */
package com.edmodo.app.model.datastructure.engagements

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Engagement(
    override val id: Long,
    val type: String? = null,
    val resourceType: String? = null,
    val resourceId: Long,
    val startedAt: Date? = null,
    val endedAt: Date? = null,
    val context: String? = null,
    val user: User? = null) : Parcelable, LongIdentifiable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(type)
    parcel.writeString(resourceType)
    parcel.writeLong(resourceId)
    // The dates are stored with Java serialization, which also carries null. An unset startedAt or
    // endedAt therefore reads back as null.
    parcel.writeSerializable(startedAt)
    parcel.writeSerializable(endedAt)
    parcel.writeString(context)
    // A 0 or 1 int says whether User fields follow, so that createFromParcel knows whether to read
    // them. For example, a null user writes only 0 and reads back as null.
    if (user == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      user.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    const val CLICK = "click"
    const val VIEW = "view"
    const val ADD_TO_LIBRARY = "add_to_library"
    const val SHARE = "share"

    @JvmField
    val CREATOR: Parcelable.Creator<Engagement> = object : Parcelable.Creator<Engagement> {
      override fun createFromParcel(parcel: Parcel): Engagement {
        // Fields are read in exactly the order writeToParcel writes them. Moving one field in
        // either method shifts every later read onto the wrong bytes.
        return Engagement(
            id = parcel.readLong(),
            type = parcel.readString(),
            resourceType = parcel.readString(),
            resourceId = parcel.readLong(),
            startedAt = parcel.readSerializable() as Date?,
            endedAt = parcel.readSerializable() as Date?,
            context = parcel.readString(),
            user = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<Engagement?> {
        return arrayOfNulls(size)
      }
    }
  }
}
