/*
 * Holds one chat resource: its ids, message type, creation time and an attachment whose concrete
 * subtype depends on that message type. While Jackson reads the JSON, the raw attachment object is
 * sent to a private setter. The setter copies the lowercased message type into the object and then
 * deserializes it again as ChatMessageAttachment. Parcel support writes and reads the fields in
 * one fixed order.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date
import java.util.Locale

data class ChatResource(
    val resourceId: Long,
    val chatMessageId: Long,
    val chatRoomId: Long,
    val messageType: String?,
    val createdAt: Date?,
    @JsonProperty("@see fun setAttachmentByDeserializer()") var attachment: ChatMessageAttachment?
) : Parcelable {

    // Adds the parent's message type to the raw attachment so its subtype can be resolved.
    @JsonProperty("attachment")
    private fun setAttachmentByDeserializer(obj: MutableMap<Any?, Any?>?) {
        obj?.let {
            // Lowercasing with Locale.ENGLISH keeps the result the same on every device locale.
            // For example, "IMAGE" becomes "image", which matches the names in the subtype table.
            // A null messageType stores null, and the attachment then falls back to its default
            // subtype.
            it[PARENT_TYPE_FIELD] = messageType?.lowercase(Locale.ENGLISH)
            attachment = JsonUtil.fromJson(JsonUtil.toJson(it), ChatMessageAttachment::class.java)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(resourceId)
        dest.writeLong(chatMessageId)
        dest.writeLong(chatRoomId)
        dest.writeString(messageType)
        dest.writeSerializable(createdAt)
        dest.writeParcelable(attachment, flags)
    }

    companion object {
        const val PARENT_TYPE_FIELD = "parent.message_type"
        @JvmField
        val CREATOR: Parcelable.Creator<ChatResource> = object : Parcelable.Creator<ChatResource> {
            // The arguments must be read in the same order that writeToParcel writes them: three
            // longs, a string, the serializable Date, and then the parcelable.
            override fun createFromParcel(parcel: Parcel) = ChatResource(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readParcelable(ChatResource::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<ChatResource>(size)
        }
    }
}
