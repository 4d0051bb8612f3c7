/*
 * Represents a chat room as a recipient, reporting CHAT_ROOM as its type and its title as its
 * name. Identity for equals and hashCode rests only on id and title. writeToParcel and
 * createFromParcel share a fixed layout: booleans are stored as 0/1 ints, and the member list is
 * written as a presence flag, a count, then a per-element null flag followed by each member's own
 * parcel data.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class ChatRoomRecipient(
    val id: Long,
    val type: String?,
    val creatorId: String?,
    val title: String?,
    val visibility: String?,
    @field:JsonProperty("read_only") val isReadOnly: Boolean,
    @field:JsonProperty("archived") val isArchived: Boolean,
    val unreadMessageCount: Int,
    val members: List<ChatRoomMember?>?
) : BaseRecipient, Parcelable {

    @get:JsonIgnore override
    val recipientType: Int
        get() = BaseRecipient.CHAT_ROOM

    @get:JsonIgnore override
    val name: String?
        get() = title

    /**
     * Skips null members and members whose user is null, so the result can be shorter than
     * members; it is null only when members is null.
     */
    @get:JsonIgnore
    val memberUsers: List<User>?
        get() = members?.mapNotNull { it?.user }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        // Two rooms with the same id and title are equal even if their unread counts, members or
        // other fields differ.
        if (other !is ChatRoomRecipient) return false
        return other.id == id && other.title == title
    }

    // Must stay consistent with equals, which compares only id and title.
    override fun hashCode(): Int = 31 * id.hashCode() + (title?.hashCode() ?: 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(creatorId)
        parcel.writeString(title)
        parcel.writeString(visibility)
        parcel.writeInt(if (isReadOnly) 1 else 0)
        parcel.writeInt(if (isArchived) 1 else 0)
        parcel.writeInt(unreadMessageCount)
        if (members == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: members [a, null] is written as 1, 2, 1, a's data, 0.
            parcel.writeInt(members.size)
            for (member in members) {
                if (member == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    member.writeToParcel(parcel, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<ChatRoomRecipient> {
        override fun createFromParcel(inParcel: Parcel): ChatRoomRecipient {
            return ChatRoomRecipient(
                id = inParcel.readLong(),
                type = inParcel.readString(),
                creatorId = inParcel.readString(),
                title = inParcel.readString(),
                visibility = inParcel.readString(),
                isReadOnly = inParcel.readInt() != 0,
                isArchived = inParcel.readInt() != 0,
                unreadMessageCount = inParcel.readInt(),
                members = if  (inParcel.readInt() == 0) {
                    null
                } else {
                    // The count sizes the list, and the loop reads exactly that many per-element
                    // flags, restoring null entries in place.
                    val count = inParcel.readInt()
                    ArrayList<ChatRoomMember?>(count).apply {
                        for (i in 0 until count) {
                            add(if (inParcel.readInt() == 0) null else ChatRoomMember.CREATOR.createFromParcel(inParcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ChatRoomRecipient?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatRoomRecipient> = Creator()
    }
}
