/*
 * Models one discover item: an optional publisher and optional content, with getters that flatten
 * the publisher's name and ID and the content's app and game lists. Every class implements
 * Parcelable by hand. Each writeToParcel writes its fields in a fixed order, and the matching
 * CREATOR reads them back in that same order. A nullable child object is preceded by an int flag,
 * 0 for null and 1 for present. A list is written as that flag, then its size, then a flag and the
 * item for each element. Writing nests from the outer object into Publisher and Content, then into
 * Avatars, Message, DiscoverApp and DiscoverGame, so each writer and its reader must change
 * together.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.Message
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * content has no default value, so callers must pass it even when it is null.
 */
data class DiscoverResource(
        val publisher: Publisher? = null,
        val content: Content?) : Parcelable {

    @get:JsonIgnore
    val name: String?
        get() = publisher?.name

    /**
     * Falls back to 0 when there is no publisher, so a null publisher and a publisher with userId
     * 0 look the same here.
     */
    @get:JsonIgnore
    val userId: Long
        get() = publisher?.userId ?: 0

    /**
     * Null when content is null, and the list itself may hold null entries.
     */
    @get:JsonIgnore
    val apps: List<DiscoverApp?>?
        get() = content?.apps

    @get:JsonIgnore
    val games: List<DiscoverGame?>?
        get() = content?.games

    /**
     * isFollowing is a var so it can be toggled in place; as a constructor property it also
     * changes equals and hashCode when it flips.
     */
    data class Publisher(
            val userId: Long,
            val firstName: String?,
            val lastName: String?,
            val avatars: Avatars?,
            val username: String?,
            val followersCount: Long,
            var isFollowing: Boolean) : Parcelable {

        companion object {
            const val FIREWORDS_USER_ID = 162786880L
            const val SCHULTE_USER_ID = 152582442L
            const val JUMP_START_USER_ID = 148295765L
            @JvmField
            val CREATOR = object : Parcelable.Creator<Publisher> {
                // The reads follow writeToParcel exactly: userId, firstName, lastName, the avatars
                // flag and avatars, username, followersCount, then isFollowing as an int.
                override fun createFromParcel(parcel: Parcel) =
                        DiscoverResource.Publisher(
                                userId = parcel.readLong(),
                                firstName = parcel.readString(),
                                lastName = parcel.readString(),
                                avatars = if (parcel.readInt() == 0) null
                                        else DiscoverResource.Avatars.CREATOR.createFromParcel(parcel),
                                username = parcel.readString(),
                                followersCount = parcel.readLong(),
                                isFollowing = parcel.readInt() != 0)

                override fun newArray(size: Int): Array<DiscoverResource.Publisher?> = arrayOfNulls(size)
            }
            const val HNP_USER_ID = 147746580L
            const val SURVIVOR_USER_ID = 158287561L

            const val NEXXGEN_NEWS_USER_ID = 148510519L
        }

        /**
         * lastName is used only when firstName is null; a blank firstName is still returned. For
         * example, firstName null and lastName "Lee" give "Lee".
         */
        @get:JsonIgnore
        val name: String?
            get() = if (firstName != null) firstName else lastName

        /**
         * Returns the first non-null of large, next and small, or null when avatars is null. For
         * example, large null and next "b" give "b".
         */
        @get:JsonIgnore
        val avatarUrl: String?
            get() = if (avatars?.largeAvatarUrl != null) avatars.largeAvatarUrl else {
                if (avatars?.nextAvatarUrl != null) {
                    avatars.nextAvatarUrl
                } else avatars?.smallAvatarUrl
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Any change to this order must be copied into CREATOR.createFromParcel, or every later
         * field is read from the wrong position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(userId)
                writeString(firstName)
                writeString(lastName)
                if (avatars == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Avatars writes its strings straight into this parcel with no length or
                    // marker, so the reader finds them only by their position.
                    avatars.writeToParcel(this, flags)
                }
                writeString(username)
                writeLong(followersCount)
                writeInt(if (isFollowing) 1 else 0)
            }
        }
    }

    data class Content(
            val videos: List<Message?>?,
            val apps: List<DiscoverApp?>?,
            val games: List<DiscoverGame?>?) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Content> {
                // Each list is read as a presence flag, then a count, then a null flag and an item
                // for each element, mirroring writeToParcel.
                override fun createFromParcel(parcel: Parcel) =
                        DiscoverResource.Content(
                                videos = if (parcel.readInt() == 0) null else ArrayList<Message?>().apply {
                                    // The range end is evaluated once, so the count is read before
                                    // the first element's flag. A count of 0 gives an empty,
                                    // non-null list.
                                    for (i in 0 until parcel.readInt()) {
                                        add(if (parcel.readInt() == 0) null
                                            else Message.CREATOR.createFromParcel(parcel))
                                    }
                                },
                                apps = if (parcel.readInt() == 0) null else ArrayList<DiscoverApp?>().apply {
                                    for (i in 0 until parcel.readInt()) {
                                        add(if (parcel.readInt() == 0) null
                                            else DiscoverApp.CREATOR.createFromParcel(parcel))
                                    }
                                },
                                games = if (parcel.readInt() == 0) null else ArrayList<DiscoverGame?>().apply {
                                    for (i in 0 until parcel.readInt()) {
                                        add(if (parcel.readInt() == 0) null
                                            else DiscoverGame.CREATOR.createFromParcel(parcel))
                                    }
                                })

                override fun newArray(size: Int): Array<DiscoverResource.Content?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // A null list writes only the 0 flag, with no size, which is how the reader tells
                // null apart from an empty list.
                if (videos == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(videos.size)
                    for (item in videos) {
                        if (item == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            item.writeToParcel(this, flags)
                        }
                    }
                }
                // Same layout as videos; apps must stay second and games third to match the
                // reader.
                if (apps == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(apps.size)
                    for (item in apps) {
                        if (item == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            item.writeToParcel(this, flags)
                        }
                    }
                }
                if (games == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(games.size)
                    for (item in games) {
                        if (item == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            item.writeToParcel(this, flags)
                        }
                    }
                }
            }
        }
    }

    /**
     * The strings carry no presence flags because Parcel.writeString and readString handle null
     * themselves.
     */
    data class Avatars(
            val smallAvatarUrl: String?,
            val largeAvatarUrl: String?,
            val nextAvatarUrl: String?) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Avatars> {
                override fun createFromParcel(parcel: Parcel) =
                        DiscoverResource.Avatars(
                                smallAvatarUrl = parcel.readString(),
                                largeAvatarUrl = parcel.readString(),
                                nextAvatarUrl = parcel.readString()
                        )

                override fun newArray(size: Int): Array<DiscoverResource.Avatars?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written as small, large, next, the order CREATOR reads them in.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(smallAvatarUrl)
            dest.writeString(largeAvatarUrl)
            dest.writeString(nextAvatarUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverResource> {
            // The publisher's flag and body come before the content's, the same order
            // writeToParcel uses.
            override fun createFromParcel(parcel: Parcel) =
                    DiscoverResource(
                            publisher = if (parcel.readInt() == 0) null else Publisher.CREATOR.createFromParcel(parcel),
                            content = if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<DiscoverResource?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag lets the reader skip Publisher.CREATOR entirely when no publisher was
            // written.
            if (publisher == null) {
                writeInt(0)
            } else {
                writeInt(1)
                publisher.writeToParcel(this, flags)
            }
            if (content == null) {
                writeInt(0)
            } else {
                writeInt(1)
                content.writeToParcel(this, flags)
            }
        }
    }
}
