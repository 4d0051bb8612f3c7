/*
 * Declares the parcelable item a moderated post can hold and how JSON picks its concrete type. The
 * deserializer reads the `parent.item_type` key that `ModeratedPosts` injects and chooses the
 * class from the listed names. `Default` keeps only that type string. It covers any other or
 * absent value, so unknown kinds still deserialize.
 */
package com.edmodo.app.model.datastructure.stream.moderated

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * An item of a [ModeratedPosts] object.
 */
@SubTypeDeserializer.TypeInfo(defaultImpl = ModeratedPostsItem.Default::class,
        property = ModeratedPosts.PARENT_ITEM_TYPE_FIELD)
/**
 * Both "reply" and "sub_reply" map to `Reply`, "message" maps to `Message`, and every other value
 * falls to `defaultImpl`.
 */
@SubTypeDeserializer.SubTypes(SubTypeDeserializer.Type(name = ["reply", "sub_reply"], value = Reply::class),
        SubTypeDeserializer.Type(name = ["message"], value = Message::class))
@JsonDeserialize(using = SubTypeDeserializer::class)
interface ModeratedPostsItem : Parcelable {
    /**
     * Its only field is bound to the injected parent key, so it records which unmatched type
     * arrived.
     */
    @JsonDeserialize
    data class Default(@JsonProperty(ModeratedPosts.PARENT_ITEM_TYPE_FIELD)
                       val type: String?) : ModeratedPostsItem {
        /**
         * Reads the single string that `writeToParcel` writes, which may be null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    return Default(parcel)
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
