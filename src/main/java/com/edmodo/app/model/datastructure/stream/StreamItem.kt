/*
 * Defines the common type for stream entries: each one exposes an int nestedItemType and can go
 * into a Parcel. The annotations map values of the JSON "type" property to concrete classes, with
 * the string "null" mapping to Announcement and Default used for anything unlisted. Header and
 * Default are parcelled with their own CREATORs, each writing only its single constructor value.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@SubTypeDeserializer.TypeInfo(defaultImpl = StreamItem.Default::class, property = "type")
@SubTypeDeserializer.SubTypes(value = [
    SubTypeDeserializer.Type(name = ["template_message"], value = TemplateMessage::class),
    SubTypeDeserializer.Type(name = ["trending_hashtags"], value = TrendingHashtags::class),
    SubTypeDeserializer.Type(name = ["message"], value = StreamMessage::class),
    SubTypeDeserializer.Type(name = ["null"], value = Announcement::class)])
@JsonDeserialize(using = SubTypeDeserializer::class)
interface StreamItem: Parcelable{
    val nestedItemType: Int

    @JsonDeserialize
    data class Header(override val nestedItemType: Int): StreamItem {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The only state is the int, so a single writeInt and readInt make the full round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(nestedItemType)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Header> {
                override fun createFromParcel(parcel: Parcel) =
                    Header(parcel.readInt())

                override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Keeps the raw type string of an entry that matched no listed subtype, so the entry is still
     * represented rather than lost.
     */
    @JsonDeserialize
    data class Default(val type: String?): StreamItem{
        // 404 marks an unknown item type
        override val nestedItemType: Int
            get() = 404

        override fun describeContents(): Int {
            return 0
        }

        /**
         * nestedItemType is fixed, so only type is parcelled, and a null type comes back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel) =
                    Default(parcel.readString())

                override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
            }
        }
    }
}
