/*
 * Describes an image attachment that is a video, adding whether to show its thumbnail directly and
 * its list of playable sources. Default carries these values and writes them to a Parcel field by
 * field. createFromParcel must read them in exactly the same order and with the same markers,
 * because a Parcel stores no field names.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

interface VideoAttachment : ImageAttachment {
    val isShowThumbnailDirectly: Boolean
    val videoSources: List<VideoSource>?

    data class Default(
        override val fileTitle: String?,
        override val fileSubtitle: String?,
        override val thumbnailUrl: String?,
        override val isShowThumbnailDirectly: Boolean,
        override val videoSources: List<VideoSource>?,
        override val thumbnailUri: Uri? = null,
        override val fileCategory: String? = "video"
    ) : VideoAttachment, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fileTitle)
            dest.writeString(fileSubtitle)
            dest.writeString(thumbnailUrl)
            dest.writeInt(if (isShowThumbnailDirectly) 1 else 0)
            // A 0/1 marker tells a null list apart from an empty one. For a list of two sources
            // the layout is 1, 2, and then, for each source, a 1 followed by that source's own
            // VideoSource fields.
            if (videoSources == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(videoSources.size)
                videoSources.forEach {
                    if (it == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    }
                }
            }
            // The Uri goes in through writeParcelable, so reading it back needs a class loader.
            dest.writeParcelable(thumbnailUri, flags)
            dest.writeString(fileCategory)
        }

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                val fileTitle = parcel.readString()
                val fileSubtitle = parcel.readString()
                val thumbnailUrl = parcel.readString()
                val isThumnailDirectly = parcel.readInt() != 0
                // Mirrors the writer. A marker of 0 yields null; otherwise a count n is read, and
                // n entries follow, each with its own presence marker before VideoSource.CREATOR
                // reads its fields.
                val videoSources = if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    mutableListOf<VideoSource?>().also {
                        for (i in 0 until n) {
                            it += if (parcel.readInt() == 0) {
                                null
                            } else {
                                VideoSource.CREATOR.createFromParcel(parcel)
                            }
                        }
                    }
                }
                // Uses this class's loader to resolve the Uri that writeParcelable stored.
                val thumbnailUri = parcel.readParcelable<Uri>(Default::class.java.classLoader)
                val fileCategory = parcel.readString()
                return Default(
                    fileTitle,
                    fileSubtitle,
                    thumbnailUrl,
                    isThumnailDirectly,
                    videoSources as List<VideoSource>?,
                    thumbnailUri,
                    fileCategory
                )
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }
}
