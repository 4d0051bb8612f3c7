/*
 * Defines the polymorphic content carried by a stream message, which can be turned into JSON and
 * passed between Android components as a Parcelable. The annotations map each content_type string
 * to an implementing class, and several strings can share one class (note, alert and announcement
 * all map to Note). Default catches any type string not listed, so unknown content still
 * deserializes instead of failing. Every implementation supplies a numeric type code and optional
 * text.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Video
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Interface for polymorphic container of message content types.
 * Sub-types of [MessageContent] are expected to inherit [Parcelable].
 */
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(value = Note::class, name = [
        "note",
        "alert",
        "announcement",
    ]),
    SubTypeDeserializer.Type(value = Poll::class, name = ["poll"]),
    SubTypeDeserializer.Type(value = Video::class, name = ["video"]),
    SubTypeDeserializer.Type(value = ActivityStudio::class, name = ["activity_studio"]),
    SubTypeDeserializer.Type(value = AppMessage::class, name = ["app_message"]),
    SubTypeDeserializer.Type(value = TimelineItem::class, name = [
        "quiz",
        "event",
        "assignment",
        "timeline_item",
    ])
)
/**
 * The type name is read from the nested "parent.content_type" path rather than a top-level field,
 * and Default is named as the fallback class for names absent from the table above.
 */
@SubTypeDeserializer.TypeInfo(property = "parent.content_type", defaultImpl = MessageContent.Default::class)
@JsonDeserialize(using = SubTypeDeserializer::class)
interface MessageContent : Parcelable {
    /**
     * Type code of the content.
     */
    val contentType: Int

    /**
     * Get the text content or return null;
     */
    val contentText: String?

    /**
     * This class helps to deserialize unknown message content
     */
    @JsonDeserialize
    data class Default(
        @field:JsonProperty("parent.content_type")
        val contentTypeString: String?
    ) : MessageContent {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(source: Parcel): Default {
                    // Reads back the single string that writeToParcel writes, so both sides must
                    // stay in step if a field is added.
                    return Default(source.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Always the fixed code 404, whatever contentTypeString holds, and hidden from Jackson so
        // it is never serialized.
        @get:JsonIgnore
        override val contentType: Int
            get() = 404

        @get:JsonIgnore
        override val contentText: String?
            get() = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the raw type string is stored, because contentType and contentText are computed
            // and need no space in the parcel.
            dest.writeString(contentTypeString)
        }
    }
}
