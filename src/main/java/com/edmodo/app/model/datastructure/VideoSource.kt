/*
 * Describes one playable video stream: a media type, a label, a URL or a local Uri, and an
 * optional headers map. The URL and Uri are mutable. The object is parcelled field by field, and
 * createFromParcel reads the fields back in the same order.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class VideoSource(
    val mediaType: String?,
    val label: String?,
    var videoUrl: String?,
    var videoUri: Uri? = null,
    val headers: Map<String, String>? = mapOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaType)
        dest.writeString(label)
        dest.writeString(videoUrl)
        dest.writeParcelable(videoUri, flags)
        // Headers are written as a 0/1 presence marker, then a count, then alternating key and
        // value strings. For example, {"A":"b"} becomes 1, 1, "A", "b".
        if (headers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(headers.size)
            headers.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoSource> {
        override fun createFromParcel(parcel: Parcel): VideoSource {
            return VideoSource(
                mediaType = parcel.readString(),
                label = parcel.readString(),
                videoUrl = parcel.readString(),
                videoUri = parcel.readParcelable(VideoSource::class.java.classLoader),
                headers = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Rebuilds the map from n key/value pairs read in write order; if a key
                    // repeats, its last value wins.
                    mutableMapOf<String?, String?>().apply {
                        val n = parcel.readInt()
                        for (i in 0 until n) {
                            put(parcel.readString(), parcel.readString())
                        }
                    } as Map<String, String>
                }
            )
        }

        override fun newArray(size: Int): Array<VideoSource?> {
            return arrayOfNulls(size)
        }
    }
}
