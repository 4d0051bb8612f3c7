/*
 * Models a media attachment with URLs, pixel size, a type string and timestamps. It feeds the
 * attachment interfaces by deriving a display title from the id and the URL's file name. File
 * category and file title both reuse that title. Thumbnail accessors expose `thumbUrl`. Parcel
 * support writes and reads the eight fields in one fixed order.
 */
package com.edmodo.app.model.datastructure.stream.multimedia

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UrlUtil
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * A multimedia item.
 */
@JsonDeserialize
data class MultiMedia(override val id: Long, val url: String?, val thumbUrl: String?,
                      val width: Int = 0, val height: Int = 0,
                      val itemType: String?, val createdAt: Date? = null,
                      val updatedAt: Date? = null) : Attachable, ImageAttachment, LongIdentifiable {

    /**
     * Prefixes "id-" only for positive ids. For example, id 42 with url ".../media/cat.png" gives
     * "42-cat.png", and id 0 gives "cat.png". A null parse result or a missing last segment falls
     * back to "undefined.gif".
     */
    override val title: String get() {
        return (if (id > 0) "$id-" else "") + (UrlUtil.parse(url)?.lastPathSegment ?: "undefined.gif")
    }

    /**
     * The category comes from the title, so the URL's file name, or the fallback name, decides it,
     * not `itemType`.
     */
    override val fileCategory: String get() {
        return FileUtil.getFileCategory(title)
    }

    override val fileTitle: String get() {
        return title
    }

    override val thumbnailUrl: String? get() {
        return thumbUrl
    }

    override val thumbnailUri: Uri get() {
        return Uri.parse(thumbUrl)
    }

    override val fileSubtitle: String? get() {
        return null
    }

    /**
     * The two `Int`s sit between the URL strings and `itemType`, matching the order that
     * `writeToParcel` writes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?) {
    }

    /**
     * Width and height are written even when they are 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeString(thumbUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(itemType)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MultiMedia> {
            override fun createFromParcel(parcel: Parcel): MultiMedia {
                return MultiMedia(parcel)
            }

            override fun newArray(size: Int): Array<MultiMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
