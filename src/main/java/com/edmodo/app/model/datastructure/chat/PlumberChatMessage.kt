/*
 * Carries a chat event made of an entity id and type, a user-id string and optional content, and
 * it can be sent through a Parcel. Nullable fields that are not strings are written after a 0/1
 * presence flag. The creator reads the fields back in the same order, and the content's bytes come
 * from PlumberChatMessageContent's own Parcelable code.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

data class PlumberChatMessage(
    var entityId: Long?,
    val entityType: String?,
    val userIds: String?,
    val content: PlumberChatMessageContent?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Long cannot be written directly, so a 0 flag stands for null and a 1 flag is
        // followed by the value.
        if (entityId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because entityId is a var and cannot be smart-cast after the null
            // check.
            parcel.writeLong(entityId!!)
        }
        parcel.writeString(entityType)
        parcel.writeString(userIds)

        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    companion object {

        const val TYPE_NEW_MESSAGE = "chat_message:new"

        @JvmField val CREATOR = object : Parcelable.Creator<PlumberChatMessage> {
            override fun newArray(size: Int): Array<PlumberChatMessage?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): PlumberChatMessage {
                // The flag is read first, so a 0 skips the long entirely and keeps the following
                // string reads aligned.
                val entityId = if (parcel.readInt() == 0) null else parcel.readLong()
                val entityType = parcel.readString()
                val userIds = parcel.readString()
                val content = if (parcel.readInt() == 0) {
                    null
                } else {
                    PlumberChatMessageContent.CREATOR.createFromParcel(parcel)
                }
                return PlumberChatMessage(entityId, entityType, userIds, content)
            }
        }
    }
}
