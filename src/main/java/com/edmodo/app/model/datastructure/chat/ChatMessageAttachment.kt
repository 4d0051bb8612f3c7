/*
 * Defines the attachment contract for chat messages and how Jackson chooses its concrete class.
 * SubTypeDeserializer reads the PARENT_TYPE_FIELD value that ChatMessage adds to content: "file"
 * and "image" map to File, and "link" maps to Link. Any other value falls back to Default, which
 * keeps only that type string.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(defaultImpl = ChatMessageAttachment.Default::class, property = ChatMessage.PARENT_TYPE_FIELD)
@SubTypeDeserializer.SubTypes(
    value = [
        SubTypeDeserializer.Type(
            value = File::class,
            name = [
                "file",
                "image"
            ]
        ),
        SubTypeDeserializer.Type(
            value = Link::class,
            name = ["link"]
        )
    ]
)
interface ChatMessageAttachment : Attachable {

    /**
     * Both properties may be null. Default always returns null for them.
     */
    val thumbUrl: String?

    val fileTypeDisplayString: String?

    @JsonDeserialize
    data class Default(
        @field:JsonProperty(ChatMessage.PARENT_TYPE_FIELD)
        val messageType: String?
    ) : ChatMessageAttachment {

        // Every display getter on Default returns null and is hidden from Jackson, so messageType
        // is the only field it serializes.
        @get:JsonIgnore
        override val title: String? get() = null

        @get:JsonIgnore
        override val fileSubtitle: String? get() = null

        @get:JsonIgnore
        override val fileTitle: String? get() = null

        @get:JsonIgnore
        override val fileCategory: String? get() = null

        @get:JsonIgnore
        override val thumbUrl: String?
            get() = null

        @get:JsonIgnore
        override val fileTypeDisplayString: String?
            get() = null

        override fun describeContents() = 0

        // Only messageType goes into the parcel, and CREATOR below reads that single string back.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(messageType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {

                // Builds a Default from the one string that writeToParcel wrote, which may be
                // null.
                override fun createFromParcel(input: Parcel) = Default(input.readString())

                override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
            }
        }
    }
}
