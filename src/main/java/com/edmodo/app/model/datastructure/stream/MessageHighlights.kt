/*
 * Holds two optional lists of highlight strings from a message payload and carries them through a
 * Parcel. writeToParcel and CREATOR handle the lists in the same order, so the first list written
 * is always the first read.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class MessageHighlights (
    val content: List<String>?,
    val contentNormal: List<String>?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageHighlights> {
            // createStringArrayList returns null for a list that writeStringList wrote as null, so
            // null lists survive the round trip.
            override fun createFromParcel(source: Parcel) = MessageHighlights(
                content = source.createStringArrayList(),
                contentNormal = source.createStringArrayList()
            )

            override fun newArray(size: Int): Array<out MessageHighlights?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(content)
        dest.writeStringList(contentNormal)
    }
}
