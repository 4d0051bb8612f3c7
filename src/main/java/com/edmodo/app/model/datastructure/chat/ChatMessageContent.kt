/*
 * Defines the kinds of content a chat message can carry and how each kind is read from JSON and
 * moved through an Android Parcel. The sealed interface is built by a custom subtype deserializer
 * that picks the concrete class from a "parent.message_type" value placed in the incoming JSON.
 * Each subtype writes its fields in a fixed order and reads them back through its own CREATOR in
 * that same order. Nullable nested objects are preceded by an int flag, so the reader knows
 * whether to build them.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Message
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The subtype is chosen by the string at "parent.message_type". For example, "image" maps to
 * ContentAttachments and "message" maps to ContentMessage. Any value not listed here, or a missing
 * value, produces Default. ContentUnsent has no name in this mapping, so this deserializer never
 * selects it.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(property = "parent.message_type", defaultImpl = ChatMessageContent.Default::class)
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(value =  ChatMessageContent.ContentText::class, name = ["text"]),
    SubTypeDeserializer.Type(value = ChatMessageContent.ContentAttachments::class, name = ["file", "image", "link", "quiz_content", "assignment"]),
    SubTypeDeserializer.Type(value = ChatMessageContent.ContentMessage::class, name = ["message"])
)
sealed interface ChatMessageContent: Parcelable {

    @JsonDeserialize
    data class ContentText(val text: String?): ChatMessageContent {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentText> = object : Parcelable.Creator<ContentText> {
                override fun createFromParcel(parcel: Parcel) = ContentText(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<ContentText>(size)
            }
        }
    }

    @JsonDeserialize
    data class ContentAttachments(val attachments: AttachmentsSet?): ChatMessageContent {
        override fun describeContents(): Int  = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A nullable value is written as a presence flag: 0 for null, or 1 followed by the
            // set's own parcel data. createFromParcel reads the flag first and only builds an
            // AttachmentsSet when the flag is not 0.
            if (attachments == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                attachments.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentAttachments> = object : Parcelable.Creator<ContentAttachments> {
                override fun createFromParcel(parcel: Parcel) = ContentAttachments(if (parcel.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<ContentAttachments>(size)
            }
        }
    }

    @JsonDeserialize
    data class ContentMessage(val attachments: Message?): ChatMessageContent {
        override fun describeContents(): Int  = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (attachments == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                attachments.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentMessage> = object : Parcelable.Creator<ContentMessage> {
                // This reads the presence flag written by writeToParcel. On 1, Message.CREATOR
                // consumes the nested data at the current parcel position.
                override fun createFromParcel(parcel: Parcel) = ContentMessage(if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<ContentMessage>(size)
            }
        }
    }

    @JsonDeserialize
    data class ContentUnsent(val unsentAttachment: ChatMessageAttachment?): ChatMessageContent {
        override fun describeContents(): Int  = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the object's class name with its data, and it also handles
            // null. This is why no manual flag is needed here, unlike the two classes above.
            // Reading it back needs a class loader that can find ChatMessageAttachment.
            dest.writeParcelable(unsentAttachment, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentUnsent> = object : Parcelable.Creator<ContentUnsent> {
                override fun createFromParcel(parcel: Parcel) = ContentUnsent(parcel.readParcelable(ContentUnsent::class.java.getClassLoader()))

                override fun newArray(size: Int) = arrayOfNulls<ContentUnsent>(size)
            }
        }
    }

    @JsonDeserialize
    data class Default(val messageType: String?): ChatMessageContent {
        override fun describeContents(): Int  = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(messageType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel) = Default(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Default>(size)
            }
        }
    }
}
