/*
 * Holds one chat room as parsed from JSON by Jackson, and lets it travel between Android
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel must write and read the same
 * fields in the same order. Each nullable list is preceded by a 0/1 presence flag and then its
 * size, and each nullable element has its own 0/1 flag. Nested messages and members are written
 * and read by their own Parcelable code.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class ChatRoom(
    val id: Long,
    private val chatRoomType: String?,
    val title: String?,
    private val visibility: String?,
    @JsonProperty("read_only") val isReadOnly: Boolean,
    @JsonProperty("archived") var isArchived: Boolean,
    var unreadMessageCount: Int,
    val creatorId: Long,
    var recentMessages: List<ChatMessage?>?,
    val observedUserIds: List<Long>?,
    var members: List<ChatRoomMember?>?
) : Parcelable {

    /**
     * True only for the exact type string "direct_message"; a null chatRoomType gives false.
     */
    val isDirectMessage: Boolean
        @JsonIgnore
        get() = chatRoomType == "direct_message"

    /**
     * A null or any other visibility string counts as not visible.
     */
    val isVisible: Boolean
        @JsonIgnore
        get() = visibility == "visible"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(chatRoomType)
        parcel.writeString(title)
        parcel.writeString(visibility)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt((if (isReadOnly) 1 else 0))
        parcel.writeInt((if (isArchived) 1 else 0))
        parcel.writeInt(unreadMessageCount)
        parcel.writeLong(creatorId)

        // A 0 flag means the list is null, which differs from an empty list; an empty list writes
        // 1 and then a size of 0.
        if (recentMessages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because recentMessages is a var, so Kotlin cannot smart-cast it
            // after the null check; observedUserIds below is a val and needs none.
            parcel.writeInt(recentMessages!!.size)
            // For the list [m, null] the parcel gets 1, 2, 1, m's own fields, then 0.
            for (message in recentMessages!!) {
                if (message == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    message.writeToParcel(parcel, flags)
                }
            }
        }

        if (observedUserIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The ids have no per-element flag because this list cannot hold null elements.
            parcel.writeInt(observedUserIds.size)
            for (id in observedUserIds) {
                parcel.writeLong(id)
            }
        }

        if (members == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(members!!.size)
            for (member in members!!) {
                if (member == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    member.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ChatRoom> {
            override fun newArray(size: Int): Array<ChatRoom?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ChatRoom {
                // Reads follow exactly the order of writeToParcel; changing one side alone would
                // shift every read after it.
                val id = parcel.readLong()
                val chatRoomType = parcel.readString()
                val title = parcel.readString()
                val visibility = parcel.readString()
                val readOnly = parcel.readInt() != 0
                val archived = parcel.readInt() != 0
                val unreadMessageCount = parcel.readInt()
                val creatorId = parcel.readLong()
                // The reader checks the presence flag, then reads the count, then each element's
                // own flag, mirroring the writer.
                val recentMessages: List<ChatMessage?>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    (0 until count).map {
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // ChatMessage's creator must consume exactly the bytes its
                            // writeToParcel wrote, or the member list read after it is misaligned.
                            ChatMessage.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
                val observedUserIds = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    (0 until count).map {
                        parcel.readLong()
                    }
                }
                val members: List<ChatRoomMember?>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    (0 until count).map {
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ChatRoomMember.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
                // The arguments are passed by position, so they must stay in the constructor's
                // declared order.
                return ChatRoom(id, chatRoomType, title, visibility, readOnly, archived,
                    unreadMessageCount, creatorId, recentMessages, observedUserIds, members
                )
            }
        }
    }
}
