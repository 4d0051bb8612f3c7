/*
 * Holds one publisher profile with three nested value types (PublisherData, Content, Avatars) and
 * lets Android pass the whole tree between components as a Parcel. writeToParcel flattens the
 * fields in a fixed order. Each nullable nested object is preceded by a presence int, and the
 * nested object then writes its own fields. CREATOR.createFromParcel reads the same sequence back
 * and hands each nested part to that type's own CREATOR. Two derived getters, avatarUrl and link,
 * are excluded from JSON by @get:JsonIgnore and are rebuilt from the stored fields on every
 * access.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Discover Publisher model
 */
@JsonDeserialize
data class DiscoverPublisher(

    override val id: Long,
    val username: String?,
    @get:JvmName("firstNameProp") val firstName: String?,
    val data: PublisherData?,
    val about: String?,
    val contentType: String?,
    val content: Content?,

    val avatars: Avatars?
) : Parcelable, LongIdentifiable, IDiscoverCard {
    fun getFirstName() = firstName
    @JsonIgnore
    fun getAvatarUrl() = avatarUrl
    @JsonIgnore
    fun getLink() = link


    /**
     * Prefers the small avatar and falls back to the large one. The result is null when avatars is
     * null or both of its URLs are null.
     */
    @get:JsonIgnore
    @get:JvmName("avatarUrlProp") val avatarUrl: String?
        get() = avatars?.small ?: avatars?.large

    /**
     * Client-side created link
     */
    @get:JsonIgnore
    @get:JvmName("linkProp") val link: Link
        get() =
            Link(firstName, AppSettings.current.newWebPath + "/pages/" + username)
                .apply {
                    // Every read of link builds a new Link whose path is the web base plus
                    // "/pages/" and username. Its thumbnail is the hero image, or null when data
                    // is absent.
                    thumbUrl = data?.heroImageUrl
                }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(username)
        dest.writeString(firstName)

        // The presence flag is 0 for null, or 1 followed by PublisherData's own fields.
        // createFromParcel checks this int before deciding whether to read nested fields. Without
        // it, a missing object could not be told apart from the strings that follow.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }

        // These strings sit between the data block and the content flag, so the reader must
        // consume the whole data block first.
        dest.writeString(about)
        dest.writeString(contentType)

        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }

        if (avatars == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            avatars.writeToParcel(dest, flags)
        }
    }

    /**
     * Holds two avatar URLs. Both may be null, and avatarUrl chooses between them.
     */
    data class Avatars(
        val small: String?,
        val large: String?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(small)
            dest.writeString(large)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Avatars> {
                // Kotlin evaluates arguments left to right, so small is read before large,
                // matching the order writeToParcel uses.
                override fun createFromParcel(source: Parcel): Avatars = Avatars(source.readString(), source.readString())

                override fun newArray(size: Int): Array<Avatars?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Content(
        val title: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
                override fun createFromParcel(source: Parcel): Content {
                    return Content(source.readString())
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The constructor defaults apply only when arguments are omitted. createFromParcel always
     * passes every field.
     */
    data class PublisherData(
        val memberCount: Int = 0,
        val landingPageUrl: String? = null,
        val categoryName: String? = null,
        val city: String? = null,
        val heroImageUrl: String? = null,
        val customTabName: String? = null,
        val customTabUrl: String? = null,
        val defaultTab: String? = null,
        val isPartner: Boolean = false
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {

            dest.writeInt(memberCount)
            dest.writeString(landingPageUrl)
            dest.writeString(categoryName)
            dest.writeString(city)
            dest.writeString(heroImageUrl)
            dest.writeString(customTabName)
            dest.writeString(customTabUrl)
            dest.writeString(defaultTab)
            // The Boolean is stored as an int. The reader treats any nonzero value as true, so 1
            // becomes true and 0 becomes false.
            dest.writeInt(if (isPartner) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PublisherData> = object : Parcelable.Creator<PublisherData> {

                override fun createFromParcel(source: Parcel): PublisherData {
                    return PublisherData(
                            memberCount = source.readInt(),
                            landingPageUrl = source.readString(),
                            categoryName = source.readString(),
                            city = source.readString(),
                            heroImageUrl = source.readString(),
                            customTabName = source.readString(),
                            customTabUrl = source.readString(),
                            defaultTab = source.readString(),
                            isPartner = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<PublisherData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverPublisher> {

            override fun createFromParcel(source: Parcel): DiscoverPublisher {
                // Reads in the exact order of writeToParcel. For example, for a publisher with no
                // data but with content: read the id and two strings, read 0 so data is null, read
                // about and contentType, read 1 and then Content's title, then the avatar flag.
                return DiscoverPublisher(
                    id = source.readLong(),
                    username = source.readString(),
                    firstName = source.readString(),
                    data = if (source.readInt() == 0) null else PublisherData.CREATOR.createFromParcel(source),
                    about = source.readString(),
                    contentType = source.readString(),
                    content = if (source.readInt() == 0) null else Content.CREATOR.createFromParcel(source),
                    avatars = if (source.readInt() == 0) null else Avatars.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<DiscoverPublisher?> {
                return arrayOfNulls(size)
            }
        }
    }
}
