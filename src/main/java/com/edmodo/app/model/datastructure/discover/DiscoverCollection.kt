/*
 * Models a discover collection that Jackson builds from JSON and that the app also treats as a
 * link attachment and a discover card. The attachment getters are marked JsonIgnore, so they stay
 * out of JSON; each one derives its value from the stored name, id and imageUrl. Parcel support is
 * hand-written and nested: DiscoverCollection writes a Feedback, Feedback writes its Users, and
 * each User writes its Avatars. Before every nullable nested object the writer puts an int flag, 0
 * for null and 1 for present. Each CREATOR reads the same fields in the same order and uses the
 * flag to decide whether a nested object follows.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class DiscoverCollection(
    override val id: Long,
    val name: String?,
    val label: String?,
    val shortDescription: String?,
    val longDescription: String?,
    val imageUrl: String?,
    val feedback: Feedback?
) : Parcelable, LongIdentifiable, LinkAttachment, Attachable, IDiscoverCard {

    /**
     * Built again on every access from name, the deep-link URL and imageUrl, so it always reflects
     * the current fields.
     */
    @get:JsonIgnore
    val link: Link
        get() = Link(name, linkUrl, imageUrl, false)

    @get:JsonIgnore
    override val title: String? get() {
        return name
    }

    @get:JsonIgnore
    override val fileTitle: String? get() {
        return name
    }

    /**
     * Joins the configured collection deep-link base and the id with a slash; for id 42 the result
     * is that base followed by "/42".
     */
    @get:JsonIgnore
    override val linkUrl: String get() {
        return AppSettings.current.collectionDeepLinkUrl + "/" + id
    }

    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        return imageUrl
    }

    /**
     * Always the literal "link".
     */
    @get:JsonIgnore
    override val fileCategory: String get() {
        return "link"
    }

    @get:JsonIgnore
    override val fileSubtitle: String? get() {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the layout that CREATOR.createFromParcel expects. Feedback is preceded
     * by a 0/1 presence flag, and its own fields follow only when the flag is 1.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(label)
        out.writeString(shortDescription)
        out.writeString(longDescription)
        out.writeString(imageUrl)
        if (feedback == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            feedback.writeToParcel(out, flag)
        }
    }

    /**
     * Feedback summary for a collection: a count, a type string, and an optional list of users,
     * any of which may be null.
     */
    data class Feedback(
        var id: Long,
        val count: Int,
        var type: String?,
        val users: List<User?>?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeLong(id)
            out.writeInt(count)
            out.writeString(type)
            // Users layout: a single 0 when the list is null; otherwise 1, then the size, then for
            // each element a 0 for null or a 1 followed by that User's fields. For the list
            // [userA, null] the writer puts 1, 2, 1, userA's fields, 0.
            if (users == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(users.size)
                for (user in users) {
                    if (user == null) {
                        out.writeInt(0)
                    } else {
                        out.writeInt(1)
                        user.writeToParcel(out, flag)
                    }
                }
            }
        }

        data class User(
            val id: Long,
            val vanity: String?,
            val firstName: String?,
            val lastName: String?,
            val username: String?,
            val avatars: Avatars?
        ) : Parcelable {

            fun getAvatarUrl(): String? = avatarUrl

            @get:JsonIgnore
            @get:JvmName("avatarUrlProp") val avatarUrl: String? get() {
                // Uses small first and falls back to large when small is null. The result is null
                // when avatars is null or both URLs are null.
                return avatars?.small ?: avatars?.large
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same order as User.CREATOR reads: id, four strings, then a 0/1 flag and the Avatars
             * fields when present.
             */
            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeLong(id)
                out.writeString(vanity)
                out.writeString(firstName)
                out.writeString(lastName)
                out.writeString(username)
                if (avatars == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    avatars.writeToParcel(out, flag)
                }
            }

            data class Avatars(
                val small: String?,
                val large: String?
            ) : Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flag: Int) {
                    out.writeString(small)
                    out.writeString(large)
                }

                companion object {
                    @JvmField val CREATOR: Creator<Avatars> = object : Creator<Avatars> {

                        override fun createFromParcel(parcel: Parcel): Avatars {
                            return Avatars(
                                parcel.readString(),
                                parcel.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<Avatars?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            companion object {
                @JvmField val CREATOR: Creator<User> = object : Creator<User> {

                    // The last argument reads the presence flag, and Avatars fields are read only
                    // when that flag is non-zero.
                    override fun createFromParcel(parcel: Parcel): User {
                        return User(
                            parcel.readLong(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else Avatars.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<User?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        companion object {
            /**
             * String values meant for Feedback.type; nothing in this class checks type against
             * them.
             */
            const val LIKE = "like"
            const val DISLIKE = "dislike"
            const val USEFUL = "useful"
            const val NOT_USEFUL = "not_useful"

            @JvmField val CREATOR: Creator<Feedback> = object : Creator<Feedback> {

                // Reads in exactly the order writeToParcel wrote. Any non-zero flag counts as
                // present. A null users list comes back as null, not as an empty list.
                override fun createFromParcel(parcel: Parcel): Feedback {
                    val id = parcel.readLong()
                    val count = parcel.readInt()
                    val type = parcel.readString()
                    val hasUsers = parcel.readInt() != 0
                    var users: MutableList<User?>? = null
                    if (hasUsers) {
                        val size = parcel.readInt()
                        // The list is created with room for size entries and then filled one per
                        // flag, so null elements keep their positions.
                        users = ArrayList(size)
                        for (i in 0 until size) {
                            if (parcel.readInt() == 0) {
                                users.add(null)
                            } else {
                                users.add(User.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    return Feedback(id, count, type, users)
                }

                override fun newArray(size: Int): Array<Feedback?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Creator<DiscoverCollection> = object : Creator<DiscoverCollection> {

            override fun createFromParcel(parcel: Parcel): DiscoverCollection {
                // Constructor arguments are evaluated in order, which matches the write order: id,
                // five strings, then the feedback flag and its payload.
                return DiscoverCollection(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Feedback.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DiscoverCollection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
