/*
 * Models a publisher package as an immutable record that is read from JSON, offered as a link
 * attachment and discover card, and passed between Android components as a Parcelable. The
 * attachment and card properties are derived from the stored fields and excluded from JSON, so
 * only the constructor fields round-trip. Parceling runs at a fixed depth: the package's scalar
 * fields, then an optional Feedback holding an optional list of optional Users, each with optional
 * Avatars, and finally the Publisher. Each writeToParcel has a matching createFromParcel that must
 * read the same values in the same order.
 */
package com.edmodo.app.model.datastructure.publishers

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class PublisherPackage(
    override val id: Long,
    val name: String?,
    val label: String?,
    val shortDescription: String?,
    val longDescription: String?,
    val source: String?,
    val imageUrl: String?,
    val feedback: Feedback?,
    val publisher: Publisher
) : Parcelable, LongIdentifiable, LinkAttachment, Attachable, IDiscoverCard {

    /**
     * Builds a new Link on every access from the name, deep link and image, with the last flag
     * false; nothing is cached.
     */
    @get:JsonIgnore
    val link: Link
        get() = Link(name, linkUrl, imageUrl, false)

    override val title: String?
        @JsonIgnore
        get() = name

    /**
     * Appends the numeric id to the collection deep-link base, which is read at call time; id 42
     * gives the base followed by /42.
     */
    override val linkUrl: String
        @JsonIgnore
        get() = "${AppSettings.current.collectionDeepLinkUrl}/$id"

    override val thumbnailUrl: String?
        @JsonIgnore
        get() = imageUrl

    /**
     * Fixed category, so attachment code treats every package as a link whatever its source or
     * image.
     */
    override val fileCategory: String
        @JsonIgnore
        get() = "link"

    override val fileTitle: String?
        @JsonIgnore
        get() = name

    /**
     * Packages have no subtitle, so this is always null.
     */
    override val fileSubtitle: String?
        @JsonIgnore
        get() = null

    data class Feedback(
        var id: Long,
        val count: Int,
        var type: String?,
        val users: List<User?>?
    ) : Parcelable {

        data class User(
            val id: Long,
            val vanity: String?,
            val firstName: String?,
            val lastName: String?,
            val username: String?,
            val avatars: Avatars?
        ) : Parcelable {

            /**
             * Prefers the small avatar and falls back to large; null when avatars is missing or
             * both sizes are null.
             */
            val avatarUrl: String?
                @JsonIgnore
                get() = avatars?.small ?: avatars?.large

            data class Avatars(
                val small: String?,
                val large: String?
            ) : Parcelable {

                /**
                 * Writes small then large with no presence flags, because writeString accepts null
                 * strings itself; the creator reads them in the same order.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(small)
                    out.writeString(large)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Avatars> {

                        override fun createFromParcel(parcel: Parcel) = Avatars(
                            parcel.readString(),
                            parcel.readString()
                        )

                        override fun newArray(size: Int) = arrayOfNulls<Avatars>(size)
                    }
                }
            }

            /**
             * This order is the contract with createFromParcel below: long id, four strings, then
             * the avatar flag.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeLong(id)
                out.writeString(vanity)
                out.writeString(firstName)
                out.writeString(lastName)
                out.writeString(username)
                // Presence flag before the optional avatars
                if (avatars == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    avatars.writeToParcel(out, flags)
                }
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<User> {

                    // The avatar flag is the last argument, so it is read only after the four
                    // strings, matching the write order.
                    override fun createFromParcel(parcel: Parcel) = User(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Avatars.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int) = arrayOfNulls<User>(size)
                }
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeInt(count)
            out.writeString(type)
            // Presence flag, then size, then a presence flag per user
            val users = users
            if (users == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // For users [a, null] the stream gets 1, 2, 1, a's fields, 0; the size tells the
                // reader how many per-user flags follow.
                out.writeInt(users.size)
                for (user in users) {
                    if (user == null) {
                        out.writeInt(0)
                    } else {
                        out.writeInt(1)
                        user.writeToParcel(out, flags)
                    }
                }
            }
        }

        override fun describeContents() = 0

        companion object {
            const val USEFUL = "useful"
            const val NOT_USEFUL = "not_useful"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Feedback> {

                // Rebuilds the list with a flag check per slot, so null entries keep their
                // positions, and a missing list stays null rather than becoming empty.
                override fun createFromParcel(parcel: Parcel): Feedback {
                    val id = parcel.readLong()
                    val count = parcel.readInt()
                    val type = parcel.readString()
                    var users: ArrayList<User?>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        users = ArrayList(size)
                        // Exactly size entries are consumed, which keeps the stream aligned for
                        // whatever the outer reader reads next.
                        for (i in 0 until size) {
                            users.add(if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return Feedback(id, count, type, users)
                }

                override fun newArray(size: Int) = arrayOfNulls<Feedback>(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(label)
        out.writeString(shortDescription)
        out.writeString(longDescription)
        out.writeString(source)
        out.writeString(imageUrl)
        // Presence flag before the optional feedback
        if (feedback == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            feedback.writeToParcel(out, flags)
        }
        // Publisher is written last with no presence flag, since the property is non-null.
        publisher.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublisherPackage> {

            // Arguments mirror writeToParcel: id, six strings in declaration order, the feedback
            // flag with optional feedback, then publisher; reordering either side shifts every
            // later read.
            override fun createFromParcel(parcel: Parcel) = PublisherPackage(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Feedback.CREATOR.createFromParcel(parcel),
                Publisher.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<PublisherPackage>(size)
        }
    }

}
