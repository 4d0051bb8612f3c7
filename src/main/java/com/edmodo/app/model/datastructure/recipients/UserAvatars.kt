/*
 * Holds the small and large avatar strings, parcelled as two strings in that order. The nested
 * Simple interface gives default properties that read and update them for any class that supplies
 * avatars. large is a var so setLargeAvatar can change it in place.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * The avatars for the user.
 */
data class UserAvatars(
    val small: String?,
    var large: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(small)
        parcel.writeString(large)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAvatars> = object : Parcelable.Creator<UserAvatars> {
            override fun createFromParcel(parcel: Parcel): UserAvatars {
                return UserAvatars(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<UserAvatars?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The interface to wrap the data class for UserAvatars.
     *
     * This supports the methods of getting/setting large and small avatars.
     */
    interface Simple {
        val avatars: UserAvatars?

        var largeAvatar: String?
            @JsonIgnore
            get() = avatars?.large
            set(value) {
                // When avatars is null, the value is silently dropped. No new UserAvatars is
                // created.
                avatars?.large = value
            }

        /**
         * Keeps these derived getters from being picked up as extra JSON properties.
         */
        val smallAvatar: String?
            @JsonIgnore
            get() {
                // Falls back to the large avatar when small is null. The result is null only when
                // both are null or there are no avatars.
                return avatars?.small ?: avatars?.large
            }
    }
}
