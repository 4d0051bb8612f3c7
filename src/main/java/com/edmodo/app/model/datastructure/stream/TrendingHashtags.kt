/*
 * Represents a stream entry of trending hashtags with identifying, scoring and type strings. It
 * also holds an optional Item that describes an id, a creation date and a content type. Both
 * levels are Parcelable: strings are written as they are, the date goes through writeSerializable,
 * and the nullable Item sits behind a 0/1 presence flag. Each CREATOR must read its fields in the
 * same order that writeToParcel writes them.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class TrendingHashtags(val id: String?, val score: String?, val debugScore: String?, val type:String?, val item: Item?) : Parcelable, StreamItem {

    /**
     * Item has no presence flag of its own; the outer writeToParcel decides whether it is written
     * at all.
     */
    data class Item(val id: String?, val creationDate: Date?, val contentType: String?) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeSerializable(creationDate)
                writeString(contentType)
            }
        }

        companion object {
            @SuppressWarnings("unused")
            @JvmField
            final val CREATOR = object : Parcelable.Creator<TrendingHashtags.Item> {
                override fun createFromParcel(`in`: Parcel) =
                        TrendingHashtags.Item(`in`.readString(), `in`.readSerializable() as Date?, `in`.readString())

                override fun newArray(size: Int) = arrayOfNulls<TrendingHashtags.Item?>(size)
            }
        }
    }

    companion object {
        @SuppressWarnings("unused")
        @JvmField
        final val CREATOR: Parcelable.Creator<TrendingHashtags> = object: Parcelable.Creator<TrendingHashtags> {
            // Reads the four strings in the order id, score, debugScore and type, then the flag,
            // where 0 gives a null item.
            override fun createFromParcel(`in`: Parcel) = TrendingHashtags(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else Item.CREATOR.createFromParcel(`in`))

            override fun newArray(size: Int) = arrayOfNulls<TrendingHashtags?>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The same for every instance and hidden from Jackson by JsonIgnore.
     */
    override val nestedItemType: Int
        @JsonIgnore
        get() = 18

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(score)
            writeString(debugScore)
            writeString(type)
            if (item == null) {
                writeInt(0)
            } else {
                writeInt(1)
                item?.writeToParcel(dest, flags)
            }
        }
    }
}
