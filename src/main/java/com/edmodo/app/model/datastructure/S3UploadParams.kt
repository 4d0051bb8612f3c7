/*
 * Carries the parameters for a file upload (a target url, a filename, a file URL and a map of
 * payload key/value pairs) and moves them across a Parcel. The map is written as a presence flag,
 * an entry count, then alternating key and value strings. CREATOR rebuilds it in that same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class S3UploadParams(val url: String?,
                                   val filename: String?,
                                   val fileUrl: String?,
                                   val uploadPayload: Map<String, String>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(filename)
        dest.writeString(fileUrl)
        // Flag 0 marks a null map, so null and empty stay distinct: an empty map writes 1 and then
        // a count of 0.
        if (uploadPayload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uploadPayload.size)
            uploadPayload.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<S3UploadParams> = object : Parcelable.Creator<S3UploadParams> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): S3UploadParams {
                return S3UploadParams(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else mutableMapOf<String?, String?>().apply {
                            // The count is read once when the range is built; each pass then reads
                            // a key followed by its value, so a key repeated in the parcel keeps
                            // its last value.
                            for (i in 0 until source.readInt()) {
                                this[source.readString()] = source.readString()
                            }
                        } as Map<String, String>)
            }

            override fun newArray(size: Int): Array<S3UploadParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
