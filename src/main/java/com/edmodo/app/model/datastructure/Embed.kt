/*
 * Models an embedded link attachment that Jackson builds from JSON and that Android passes between
 * components as a Parcelable. Its category comes from the originating link URL, or from content
 * when that is null. Only a YouTube link counts as "video", and only then does it give a single
 * video source, so getVideoAttachments returns either this object alone or an empty list.
 * writeToParcel and CREATOR must handle the same eight values in the same order.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.VideoUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Embed (

        override val id: Long,
        override val title: String?,
        override val thumbUrl: String?,
        @Deprecated("Should use content instead!")
        private val embededCode: String?,
        // Falls back to the deprecated embed code when no content is given
        val content: String? = embededCode,
        val originatingLinkUrl: String?,
        val embedType: String?,
        @JsonProperty("saved_to_library") var isSavedToLibrary: Boolean
): Parcelable, ChatMessageAttachment, LongIdentifiable, VideoAttachment {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Embed> = object : Parcelable.Creator<Embed> {
            // Reads values by position in exactly the order writeToParcel writes them. Because
            // content is passed explicitly, a null read from the parcel stays null and does not
            // fall back to the embed code.
            override fun createFromParcel(`in`: Parcel) = Embed(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readInt() != 0
            )

            override fun newArray(size: Int): Array<Embed?> = arrayOfNulls(size)
        }
    }

    @get:JsonIgnore
    override val fileCategory: String get() {
        // The link URL takes priority over content; when both are null the empty string is tested,
        // which gives "file".
        val url = originatingLinkUrl ?: content ?: ""
        return if (VideoUtil.isYouTubeVideo(url)) "video" else "file"
    }

    @get:JsonIgnore
    override val fileTitle get() = title

    @get:JsonIgnore
    override val fileSubtitle: String? get() = null

    @get:JsonIgnore
    override val videoSources: List<VideoSource>? get() {
        if (fileCategory == "video") {
            val url = originatingLinkUrl ?: content ?: ""
            if (VideoUtil.isYouTubeVideo(url)) {
                // The MIME type comes from the title, or from an empty string when the title is
                // null. The URL passed is the same link-over-content choice used to pick the
                // category.
                return listOf(VideoSource(FileUtil.getMimeType(title ?: ""), "", originatingLinkUrl
                        ?: content))
            }
        }
        return null
    }

    @get:JsonIgnore
    val videoAttachments: MutableList<VideoAttachment> get() {
        val videoAttachments = mutableListOf<VideoAttachment>()
        // A null or empty source list leaves the result empty, so callers get at most one element,
        // this embed itself.
        if (videoSources?.isNotEmpty() == true) {
            videoAttachments.add(this)
        }
        return videoAttachments
    }

    @get:JsonIgnore
    override val isShowThumbnailDirectly get() = true

    @get:JsonIgnore
    override val thumbnailUrl get() = thumbUrl

    @get:JsonIgnore
    override val thumbnailUri: Uri? get() = null

    override val fileTypeDisplayString: String? get() = null

    @Override
    override fun describeContents(): Int {
        return 0
    }

    @Override
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(thumbUrl)
        out.writeString(embededCode)
        out.writeString(content)
        out.writeString(originatingLinkUrl)
        out.writeString(embedType)
        // The boolean is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        out.writeInt(if (isSavedToLibrary) 1 else 0)
    }

}
