/*
 * Wraps a Message as a stream entry, taking its nested type and id from the wrapped message. Both
 * values fall back to defaults when there is no message.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class StreamMessage (
    val type: String?,
    var item: Message?
): StreamItem {

    /**
     * The fixed "message" type is the value the StreamItem annotations map to this class.
     */
    constructor(message: Message): this("message", message)

    // 404 marks an unknown item type
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = item?.nestedItemType ?: 404

    /**
     * Falls back to 0 when item is null; JsonIgnore keeps this derived value out of JSON.
     */
    @get:JsonIgnore
    val messageId: Long
        get() = item?.id ?: 0L

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type, a 0/1 flag, and then the message's fields inline; createFromParcel reads them
     * back in that order, passing the rest of the parcel to Message.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(if (item == null) 0 else 1)
        item?.let { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamMessage> {
            override fun createFromParcel(parcel: Parcel) =
                StreamMessage(
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<StreamMessage?> = arrayOfNulls(size)
        }
    }
}
