/*
 * Holds a message's id and text as MessageContent and parcels them as the id followed by the text.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AppMessage(val id: Long, private val text: String?) : MessageContent {

    /**
     * JsonIgnore keeps the computed contentText and contentType out of JSON handling, so only id
     * and text map to JSON.
     */
    override val contentText: String?
        @JsonIgnore get() = text

    /**
     * Always 5 for this class.
     */
    override val contentType: Int
        @JsonIgnore get() = 5

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(text)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppMessage> = object : Parcelable.Creator<AppMessage> {

            // Reads the id before the text, matching writeToParcel.
            override fun createFromParcel(source: Parcel): AppMessage {
                return AppMessage(
                    id = source.readLong(),
                    text = source.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<AppMessage>(size)
        }
    }
}
