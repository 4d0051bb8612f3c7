/*
 * Describes a learning style by its id, type, description and image string, and lets it travel in
 * a Parcel, as ProfileMetadata does when it nests these objects inside its own parcel.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

data class LearningStyle(
    val learningStyleId: Long,
    val type: String?,
    val description: String?,
    val learningStyleImage: String?
) : Parcelable {
    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(learningStyleId)
            writeString(type)
            writeString(description)
            writeString(learningStyleImage)
        }
    }

    companion object CREATOR : Parcelable.Creator<LearningStyle> {
        override fun createFromParcel(parcel: Parcel): LearningStyle {
            // Reads the id first and then the three strings, in the same order that writeToParcel
            // wrote them.
            return LearningStyle(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LearningStyle?> {
            return arrayOfNulls(size)
        }
    }
    // End Parcelable
}
