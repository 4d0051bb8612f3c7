/*
 * Links a user to a chat room and records when that member last saw the room, and it can be sent
 * through a Parcel. The fields are written in a fixed order that the creator reads back. The user
 * is guarded by a 0/1 presence flag before User's own Parcelable data.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import java.util.Date

data class ChatRoomMember(
    val id: Long,
    val chatRoomId: Long,
    val lastSeenAt: Date?,
    val user: User?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(chatRoomId)
        // writeSerializable accepts a null Date, and readSerializable then returns null, so
        // lastSeenAt needs no separate flag.
        parcel.writeSerializable(lastSeenAt)

        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatRoomMember> {
            override fun createFromParcel(parcel: Parcel): ChatRoomMember {
                val id = parcel.readLong()
                val chatRoomId = parcel.readLong()
                val lastSeenAt = parcel.readSerializable() as Date?
                val user = if (parcel.readInt() == 0) {
                    null
                } else {
                    User.CREATOR.createFromParcel(parcel)
                }
                return ChatRoomMember(id, chatRoomId, lastSeenAt, user)
            }

            override fun newArray(size: Int): Array<ChatRoomMember?> {
                return arrayOfNulls(size)
            }
        }
    }
}
