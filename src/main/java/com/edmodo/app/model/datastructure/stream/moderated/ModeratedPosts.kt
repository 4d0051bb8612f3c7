/*
 * Holds one moderated post: its ids, timestamps, the raw `itemType` string and the stream item it
 * wraps. During JSON reading, the `item` property is routed through `setItemByDeserializer`, which
 * tags the raw item map with this post's `itemType` so `ModeratedPostsItem`'s sub-type
 * deserializer can pick `Message`, `Reply` or `Default`. The two integer getters map the resolved
 * item class to fixed codes. Parcel writing and reading must keep the same field order.
 */
package com.edmodo.app.model.datastructure.stream.moderated

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * A moderated post and the stream item it holds.
 */
@JsonDeserialize
data class ModeratedPosts(val id: Long, val createdAt: Date?, val updatedAt: Date?, val groupId: Long,
                          val itemType: String?, val itemId: Long,
                          @JsonProperty("@see fun setItemByDeserializer()")
                          var item: ModeratedPostsItem?) : Parcelable {
    /**
     * A `Message` passes through its own `nestedItemType`, a `Reply` gives 24, and a null or
     * `Default` item falls to the `else` branch and gives 404.
     */
    val nestedItemType: Int
        get() {
            item.let { item ->
                return when(item) {
                    is Message -> item.nestedItemType
                    is Reply -> 24
                    else -> 404
                }
            }
        }

    /**
     * Same dispatch as `nestedItemType`, but every `Message` maps to 7 rather than to its nested
     * type.
     */
    val itemTypeInt: Int
        get() {
            item.let { item ->
                return when(item) {
                    is Message -> 7
                    is Reply -> 24
                    else -> 404
                }
            }
        }

    /**
     * Adds the parent item type to the raw item so the matching subtype is picked.
     */
    @JsonProperty("item")
    private fun setItemByDeserializer(obj: MutableMap<Any, Any?>?) {
        // A null map leaves `item` unchanged. The method runs on a built instance, so `itemType`
        // is already set when it is read here.
        obj?.run {
            // This writes into the caller's map. The key must equal the `property` in
            // `ModeratedPostsItem`'s `TypeInfo`, or every item becomes `Default`.
            put(PARENT_ITEM_TYPE_FIELD, itemType)

            // The map is turned back into JSON and parsed again so the annotated
            // `ModeratedPostsItem` deserializer sees the injected type. For example, `itemType`
            // "message" yields a `Message`.
            item = JsonUtil.fromJson(JsonUtil.toJson(obj), ModeratedPostsItem::class.java)
        }
    }

    /**
     * Reads the fields in the exact order `writeToParcel` writes them. A mismatch would shift
     * every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readParcelable(ModeratedPosts::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeLong(groupId)
        parcel.writeString(itemType)
        parcel.writeLong(itemId)
        // `writeParcelable` stores the concrete class, so the paired `readParcelable` restores a
        // `Message`, `Reply` or `Default` as written.
        parcel.writeParcelable(item, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * This key is shared by the injection above, the sub-type lookup and `Default`'s
         * `JsonProperty`.
         */
        const val PARENT_ITEM_TYPE_FIELD = "parent.item_type"
        @JvmField val CREATOR = object : Parcelable.Creator<ModeratedPosts> {
            override fun createFromParcel(parcel: Parcel): ModeratedPosts {
                return ModeratedPosts(parcel)
            }

            override fun newArray(size: Int): Array<ModeratedPosts?> {
                return arrayOfNulls(size)
            }
        }
    }
}
