/*
 * Holds one chat message (id, optional room id, inner content, creation time, creator, type and
 * url) and flattens it into a Parcel so it can be passed between Android components. writeToParcel
 * writes the fields in declaration order, and Creator.createFromParcel reads them back in that
 * same order, so adding or reordering a field means changing both. The nested content and creator
 * delegate to their own parcel code behind a 0/1 presence flag.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.User
import java.util.Date

/**
 * chatRoomId is the only mutable field, so it can be set after construction. It is nullable and is
 * parceled behind its own flag.
 */
data class PlumberChatMessageContent(override val id: Long, var chatRoomId: Long?,
                                     val content: PlumberChatMessageInnerContent?, val createdAt: Date?,
                                     val creator: User?, val messageType: String?,
                                     val url: String?) : Parcelable, LongIdentifiable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        if (chatRoomId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(chatRoomId!!)
        }
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content.writeToParcel(out, flags)
        }
        // createdAt goes through Java serialization with no flag, because writeSerializable
        // already encodes null. The reader casts the result back to Date?.
        out.writeSerializable(createdAt)
        if (creator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creator.writeToParcel(out, flags)
        }
        // Strings need no flag because Parcel.writeString stores null itself.
        out.writeString(messageType)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<PlumberChatMessageContent> {
        override fun createFromParcel(`in`: Parcel): PlumberChatMessageContent {
            val id = `in`.readLong()
            val chatRoomId = if (`in`.readInt() == 0) null else `in`.readLong()
            val content = if (`in`.readInt() == 0) null else PlumberChatMessageInnerContent.CREATOR.createFromParcel(`in`)
            val createdAt = `in`.readSerializable() as Date?
            val creator = if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`)
            val messageType = `in`.readString()
            val url = `in`.readString()
            return PlumberChatMessageContent(id, chatRoomId, content, createdAt, creator, messageType, url)
        }

        override fun newArray(size: Int): Array<PlumberChatMessageContent?> = arrayOfNulls(size)
    }

    override fun toString() = "PlumberChatMessageContent(id=$id, chatRoomId=$chatRoomId, content=$content, createdAt=$createdAt, creator=$creator, messageType=$messageType, url=$url)"

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image"
        const val TYPE_FILE = "file"
        const val TYPE_LINK = "link"
        @JvmField
        val CREATOR = PlumberChatMessageContent.Creator()
    }
}
