/*
 * Holds a publisher profile and passes it between Android components through a Parcel. The nested
 * data and avatars values are optional, so writeToParcel writes an int flag before each one.
 * Creator.createFromParcel reads the same fields in the same order and checks each flag before
 * rebuilding the nested object. The derived getters pull values from data, with defaults when it
 * is absent, and are marked JsonIgnore so Jackson skips them. Any change to the write order must
 * be matched in the corresponding Creator.
 */
package com.edmodo.app.model.datastructure.publishers

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore

data class Publisher(val id: Long,
                     val username: String?,
                     val firstName: String?,
                     val about: String?,
                     val data: PublisherData?,
                     override val avatars: UserAvatars?,
                     @get:JvmName("isFollowing") val isFollowing: Boolean)
    : Parcelable, UserAvatars.Simple {

    /**
     * The override only delegates to the interface's default accessor, adding JsonIgnore to the
     * getter so the value is left out of JSON.
     */
    override var largeAvatar: String?
        @JsonIgnore
        get() = super.largeAvatar
        set(value) {
            super.largeAvatar = value
        }

    override val smallAvatar: String?
        @JsonIgnore
        get() = super.smallAvatar

    /**
     * Prefers the large avatar and falls back to the small one, so it is null only when both are
     * null.
     */
    val avatarUrl: String?
        @JsonIgnore
        get() = largeAvatar ?: smallAvatar

    /**
     * A missing data block reads as zero members rather than null.
     */
    val memberCount: Long
        @JsonIgnore
        get() = data?.memberCount ?: 0L

    val landingPageUrl: String?
        @JsonIgnore
        get() = data?.landingPageUrl

    val heroImageUrl: String?
        @JsonIgnore
        get() = data?.heroImageUrl

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(username)
        out.writeString(firstName)
        out.writeString(about)


        // Writes 0 for null, or 1 followed by the nested fields; Creator reads this flag first, so
        // both sides must stay in step.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }

        if (avatars == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatars.writeToParcel(out, flags)
        }

        // The boolean is stored as an int: writing gives 1 or 0, and reading treats any nonzero
        // value as true.
        out.writeInt(if (isFollowing) 1 else 0)
    }

    data class PublisherData(val memberCount: Long,
                             val landingPageUrl: String?,
                             val categoryName: String?,
                             val city: String?,
                             val heroImageUrl: String?) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * No presence flags here, because writeString also accepts null strings; the order must
         * match PublisherData.Creator.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(memberCount)
            out.writeString(landingPageUrl)
            out.writeString(categoryName)
            out.writeString(city)
            out.writeString(heroImageUrl)
        }

        class Creator : Parcelable.Creator<PublisherData> {

            override fun createFromParcel(parcel: Parcel): PublisherData {
                return PublisherData(memberCount = parcel.readLong(),
                        landingPageUrl = parcel.readString(),
                        categoryName = parcel.readString(),
                        city = parcel.readString(),
                        heroImageUrl = parcel.readString())
            }

            override fun newArray(size: Int): Array<PublisherData?> = arrayOfNulls(size)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism
             * looks up by that name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<PublisherData> = PublisherData.Creator()
        }
    }

    class Creator : Parcelable.Creator<Publisher> {
        override fun createFromParcel(parcel: Parcel): Publisher {
            // Named arguments are evaluated in the order they are written, which is also the
            // Parcel read order; reordering them would shift every later read.
            return Publisher(id = parcel.readLong(),
                    username = parcel.readString(),
                    firstName = parcel.readString(),
                    about = parcel.readString(),
                    data = if (parcel.readInt() != 0) PublisherData.CREATOR.createFromParcel(parcel) else null,
                    avatars = if (parcel.readInt() != 0) UserAvatars.CREATOR.createFromParcel(parcel) else null,
                    isFollowing = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Publisher?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Publisher> = Publisher.Creator()
    }
}
