/*
 * Models a stored file attachment that Jackson deserializes and that is carried across Android
 * components by Parcel. The category FileUtil derives from fileName drives behaviour: a "video"
 * file exposes one video source built from its download URL, and an "image" file uses its download
 * URL as the thumbnail. Any other file prefers thumbUrl for the thumbnail. isMakeCopy and
 * uniqueFlag are ignored by JSON, so they live only in memory and in parcels. Each construction
 * gets a fresh random UUID for uniqueFlag unless one is supplied. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.getFileTypeString
import com.edmodo.app.util.FileUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.UUID

@JsonDeserialize
data class File(
        private val fileId: Long,
        override val id: Long = fileId,
        val fileName: String? = null,
        val size: Long = 0,
        val downloadUrl: String? = null,
        val editUrl: String? = null,
        val editnewUrl: String? = null,
        val viewUrl: String? = null,
        val fileType: String? = null,
        val crocUuid: String? = null,
        override val thumbUrl: String? = null,
        val attachmentId: Long = 0,
        val s3Name: String? = null,
        @JsonIgnore
        override var isMakeCopy: Boolean = false,
        @JsonIgnore
        override val uniqueFlag: String = UUID.randomUUID().toString()) : ChatMessageAttachment, LongIdentifiable, VideoAttachment, ImageAttachment, MakeCopyable{

    /**
     * Builds a file with an explicit id, leaving fileId at 0. Every other field keeps its default,
     * including a newly generated uniqueFlag.
     */
    constructor(id: Long, fileName: String?, downloadUrl: String?, thumbUrl: String?)
            : this(fileId = 0, id = id, fileName = fileName, downloadUrl = downloadUrl, thumbUrl = thumbUrl)

    /**
     * Builds a file known by its s3Name and size, with both ids 0. For example, File("a.pdf",
     * "key", 10, null) has null downloadUrl and viewUrl.
     */
    constructor(fileName: String?, s3Name: String?, size: Long, thumbUrl: String?)
            : this(fileId = 0, id = 0, fileName = fileName, size = size, thumbUrl = thumbUrl, s3Name = s3Name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<File> {
            // Reads the named fields in the order writeToParcel wrote them. uniqueFlag is read
            // back rather than regenerated, so a copy rebuilt from a parcel keeps the same
            // identity. The !! relies on that flag always having been written non-null.
            override fun createFromParcel(`in`: Parcel) = File(
                    fileId = `in`.readLong(),
                    id = `in`.readLong(),
                    fileName = `in`.readString(),
                    size = `in`.readLong(),
                    downloadUrl = `in`.readString(),
                    editUrl = `in`.readString(),
                    editnewUrl = `in`.readString(),
                    viewUrl = `in`.readString(),
                    fileType = `in`.readString(),
                    crocUuid = `in`.readString(),
                    thumbUrl = `in`.readString(),
                    attachmentId = `in`.readLong(),
                    s3Name = `in`.readString(),
                    isMakeCopy = `in`.readInt() != 0,
                    uniqueFlag = `in`.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<File>(size)
        }
    }

    @get:JsonIgnore
    override val fileTypeDisplayString get() = getFileTypeString(fileName)

    @get:JsonIgnore
    override val title: String? get() = fileName

    @get:JsonIgnore
    override val fileTitle: String? get() = fileName

    @get:JsonIgnore
    override val fileSubtitle: String? get() = getFileTypeString(fileName)

    @get:JsonIgnore
    override val videoSources: List<VideoSource>? get() {
        if (fileCategory == "video") {
            // The extension passed to VideoSource is taken from fileName, and the URL is
            // downloadUrl, which may be null.
            return listOf(VideoSource(FileUtil.getMediaFileExtension(fileName), "", downloadUrl))
        }
        return null
    }

    @get:JsonIgnore
    override val isShowThumbnailDirectly get() = thumbUrl?.isNotEmpty() == true

    @get:JsonIgnore
    override val thumbnailUri: Uri? get() {
        return null
    }

    @get:JsonIgnore
    override val fileCategory: String get() = FileUtil.getFileCategory(fileName)

    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        // When FileUtil classes the name as "image", downloadUrl is returned even if thumbUrl is
        // set. For any other file with a null thumbUrl, downloadUrl is the fallback.
        return if (fileCategory == "image") {
            downloadUrl
        } else {
            thumbUrl ?: downloadUrl
        }
    }

    @Override
    override fun describeContents(): Int {
        return 0
    }

    @Override
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(fileId)
        out.writeLong(id)
        out.writeString(fileName)
        out.writeLong(size)
        out.writeString(downloadUrl)
        out.writeString(editUrl)
        out.writeString(editnewUrl)
        out.writeString(viewUrl)
        out.writeString(fileType)
        out.writeString(crocUuid)
        out.writeString(thumbUrl)
        out.writeLong(attachmentId)
        out.writeString(s3Name)
        // Stored as 1 or 0; CREATOR reads any nonzero value as true.
        out.writeInt(if (isMakeCopy) 1 else 0)
        // Written last, so CREATOR must read it last.
        out.writeString(uniqueFlag)
    }
}
