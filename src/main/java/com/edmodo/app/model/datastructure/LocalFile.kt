/*
 * Models a file picked on the device for attaching, tracking its content Uri, the server-side
 * filename once known, and upload progress, and presents it to chat, video, image and copy code
 * through the interfaces it implements. Every title, type and category accessor is derived from
 * originalFilename alone. writeToParcel and Creator.createFromParcel must handle the same fields
 * in the same order, with Booleans stored as 1/0 ints.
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
data class LocalFile(
    override val id: String? = null,
    var uri: Uri? = null,
    var s3Filename: String? = null,
    @get:JvmName("originalFilenameProp") val originalFilename: String? = null,
    val fileType: String? = null,
    var size: Long = 0,
    override var thumbUrl: String? = null,
    var thumbnailFile: java.io.File? = null,
    var isUploaded: Boolean,
    var uploadPercentage: Int = -1,
    @JsonIgnore
    override var isMakeCopy: Boolean = false,
    @JsonIgnore
    override val uniqueFlag: String = UUID.randomUUID().toString()
) : Parcelable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment, MakeCopyable {
    fun getOriginalFilename() = originalFilename


    /**
     * Leaves s3Filename, fileType and the thumbnail fields null and marks the file as not
     * uploaded.
     */
    constructor(id: String?, uri: Uri?, originalFilename: String?, size: Long) : this(
        id = id,
        uri = uri,
        originalFilename = originalFilename,
        size = size,
        isUploaded = false
    )

    /**
     * Same as the shorter constructor, but also takes the server filename and file type, and still
     * marks the file as not uploaded.
     */
    constructor(
        id: String?,
        uri: Uri?,
        s3Filename: String?,
        originalFilename: String?,
        fileType: String?,
        size: Long
    ) : this(
        id = id,
        uri = uri,
        s3Filename = s3Filename,
        originalFilename = originalFilename,
        fileType = fileType,
        size = size,
        isUploaded = false
    )

    @get:JsonIgnore
    override val title: String? get() {
        return originalFilename
    }

    @get:JsonIgnore
    override val fileTypeDisplayString: String? get() {
        // Derived from originalFilename, so the stored fileType property is not consulted here.
        return getFileTypeString(originalFilename)
    }

    @get:JsonIgnore
    override val fileCategory: String? get() {
        return FileUtil.getFileCategory(originalFilename)
    }

    @get:JsonIgnore
    override val fileTitle: String? get() {
        return originalFilename
    }

    @get:JsonIgnore
    override val fileSubtitle: String? get() {
        return fileTypeDisplayString
    }

    override val videoSources: List<VideoSource>? get() {
        // A single source is built only when the filename's category is "video", and its MIME type
        // is resolved from the same uri. For any other category it returns null.
        return if (fileCategory == "video") {
            listOf(VideoSource(FileUtil.getMimeType(uri), "", null, uri))
        } else {
            null
        }
    }

    override val isShowThumbnailDirectly: Boolean get() {
        return false
    }

    @get:JsonIgnore
    override val thumbnailUri: Uri? get() {
        // The preview is loaded from the local uri, which is why getThumbnailUrl returns null.
        return uri
    }

    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The Uri goes in as a Parcelable and thumbnailFile as a Serializable, since java.io.File
        // implements Serializable.
        dest.writeParcelable(uri, flags)
        dest.writeString(s3Filename)
        dest.writeString(originalFilename)
        dest.writeString(fileType)
        dest.writeLong(size)
        dest.writeString(thumbUrl)
        dest.writeSerializable(thumbnailFile)
        dest.writeInt(if (isUploaded) 1 else 0)
        dest.writeInt(uploadPercentage)
        dest.writeInt(if (isMakeCopy) 1 else 0)
        dest.writeString(uniqueFlag)
    }

    class Creator : Parcelable.Creator<LocalFile> {
        override fun createFromParcel(source: Parcel): LocalFile {
            return LocalFile(
                id = source.readString(),
                uri = source.readParcelable(LocalFile::class.java.classLoader),
                s3Filename = source.readString(),
                originalFilename = source.readString(),
                fileType = source.readString(),
                size = source.readLong(),
                thumbUrl = source.readString(),
                thumbnailFile = source.readSerializable() as java.io.File?,
                isUploaded = source.readInt() != 0,
                uploadPercentage = source.readInt(),
                isMakeCopy = source.readInt() != 0,
                uniqueFlag = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LocalFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LocalFile> = Creator()
    }
}
