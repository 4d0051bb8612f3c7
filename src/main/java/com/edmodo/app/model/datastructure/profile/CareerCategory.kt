/*
 * Represents a career category with a title, an image URL and an optional pair of avatar URLs, and
 * can write that whole tree into a Parcel. The outer writeToParcel writes id and title, then a
 * presence flag for avatars, then the avatar strings when they exist, and last imageUrl. The outer
 * CREATOR reads the same sequence, and it passes the read to CategoryAvatars.CREATOR only when the
 * flag is nonzero.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * This class represents career category
 */
data class CareerCategory(
    val id: Long,
    val title: String?,
    val avatars: CategoryAvatars?,
    val imageUrl: String?
) : Parcelable {

    /**
     * JsonIgnore stops Jackson from treating this getter as a largeAvatarUrl property, and the
     * method returns null when avatars is missing.
     */
    @get:JsonIgnore
    val largeAvatarUrl: String? get() {
        return avatars?.largeAvatarUrl
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)

        // The 0/1 flag lets a null avatars come back as null after the round trip. With 0, no
        // avatar strings are written, so the reader goes straight on to imageUrl.
        if (avatars == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatars.writeToParcel(parcel, flags)
        }

        parcel.writeString(imageUrl)
    }

    data class CategoryAvatars(
        val smallAvatarUrl: String?,
        val largeAvatarUrl: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(smallAvatarUrl)
                writeString(largeAvatarUrl)
            }
        }

        companion object {

            @JvmField
            val CREATOR =  object : Parcelable.Creator<CategoryAvatars> {
                override fun createFromParcel(parcel: Parcel): CategoryAvatars {
                    return CategoryAvatars(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<CategoryAvatars?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CareerCategory> {
            override fun createFromParcel(parcel: Parcel): CareerCategory {
                return CareerCategory(
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else CategoryAvatars.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CareerCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
