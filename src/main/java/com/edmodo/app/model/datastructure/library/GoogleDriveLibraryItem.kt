/*
 * Models one Google Drive entry, parsed by Jackson from a Drive response and passed between
 * Android components as a Parcelable. Most behavior hinges on the computed type, which classifies
 * the entry from its mimeType. Display strings and file category branch on type, video sources on
 * the file category, and copy eligibility on mimeType directly. The accessToken, isMakeCopy,
 * uniqueFlag and isSelected fields are never read from JSON but are carried through the parcel, so
 * they survive a round trip. writeToParcel and CREATOR must keep the same field order.
 */
package com.edmodo.app.model.datastructure.library

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.VideoSource
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.getFileTypeString
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date
import java.util.UUID

/**
 * Represents an item in Google Drive.
 *
 * It can be a Google document, image or a file.
 */
@JsonDeserialize
data class GoogleDriveLibraryItem(
        @JsonProperty("id") override val id: String? = null,
        @JsonProperty("title") override val title: String? = null,
        @JsonProperty("mimeType") val mimeType: String? = null,

        // We construct the real selfLink with this field.
        @JsonProperty("selfLink") private val selfLinkOrigin: String? = null,

        @JsonProperty("alternateLink") val alternateLink: String? = null,

        // Direct link to download the file.
        @JsonProperty("webContentLink") val webContentLink: String? = null,

        // Direct link to the image thumbnail; not guaranteed.
        @JsonProperty("thumbnailLink") val thumbnailLink: String? = null,

        @JsonProperty("fileSize") val fileSize: Long,
        @JsonProperty("createdDate") val createdDate: Date? = null,
        @JsonProperty("modifiedDate") val modifiedDate: Date? = null,
        @JsonProperty("shared") val isShared: Boolean,

        // Added field to this library item for our internal use.
        @JsonIgnore var accessToken: String? = null,

        // Flag to indicate whether we need to make copy before attaching.
        @JsonIgnore override var isMakeCopy: Boolean = false,
        @JsonIgnore override val uniqueFlag: String = UUID.randomUUID().toString(),

        // Flag to indicate whether this item is selected.
        @JsonIgnore var isSelected: Boolean = false)
    : Parcelable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment,
        MakeCopyable {

    companion object {

        /**
         * Values returned by type; TYPE_GOOGLE_FORM is 10, not the next value after
         * TYPE_UP_ONE_LEVEL, so compare against the constants rather than ranges.
         */
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_GOOGLE_FILE = 2
        const val TYPE_UP_ONE_LEVEL = 3
        const val TYPE_GOOGLE_FORM = 10

        const val MIME_TYPE_DOCUMENT = "application/vnd.google-apps.document"
        const val MIME_TYPE_DRAWING = "application/vnd.google-apps.drawing"
        const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"
        const val MIME_TYPE_PRESENTATION = "application/vnd.google-apps.presentation"
        const val MIME_TYPE_SPREADSHEET = "application/vnd.google-apps.spreadsheet"

        const val URL_HOST_GOOGLE_DOCS_FILE = "docs.google.com"
        const val URL_HOST_GOOGLE_DRIVE_FILE = "drive.google.com"

        const val URL_PATH_DOCUMENT = "document"
        const val URL_PATH_FORM = "forms"
        const val URL_PATH_DRAWING = "drawings"
        const val URL_PATH_SPREADSHEET = "spreadsheets"
        const val URL_PATH_PRESENTATION = "presentation"

        /**
         * Used as both the id and the mimeType of the navigation pseudo item, which is how type
         * recognises it.
         */
        private const val ID_UP_ONE_LEVEL = "up_one_level"
        private const val MIME_TYPE_FORM = "application/vnd.google-apps.form"
        /**
         * Every Google-native mime type starts with this; any such mimeType that is not a folder
         * or form becomes TYPE_GOOGLE_FILE.
         */
        private const val MIME_PREFIX_GOOGLE_FILE = "application/vnd.google-apps"

        @JvmField
        val CREATOR: Parcelable.Creator<GoogleDriveLibraryItem> = object : Parcelable.Creator<GoogleDriveLibraryItem> {
            override fun createFromParcel(parcel: Parcel): GoogleDriveLibraryItem {
                // Reads values in exactly the order writeToParcel writes them, and the three
                // Booleans come back from ints where any nonzero value means true.
                return GoogleDriveLibraryItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<GoogleDriveLibraryItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A pseudo item for navigating back and forth for Google Drive tree structure nodes.
         */
        @JvmStatic
        fun createUpOneLevelItem(context: Context?): GoogleDriveLibraryItem {
            // Setting both id and mimeType to ID_UP_ONE_LEVEL makes type yield TYPE_UP_ONE_LEVEL;
            // with a null context the title is null, and each call gets a fresh uniqueFlag from
            // the default.
            val item = GoogleDriveLibraryItem(
                    id = ID_UP_ONE_LEVEL,
                    title = context?.getString(R.string.go_back),
                    mimeType = ID_UP_ONE_LEVEL,
                    fileSize = 0,
                    isShared = false)
            return item
        }
    }

    @get:JsonIgnore
    val type: Int
        get() {
            if (mimeType != null) {
                // Exact matches are checked before the prefix test, so folder and form mime types,
                // which also start with MIME_PREFIX_GOOGLE_FILE, never become TYPE_GOOGLE_FILE.
                // For example "application/vnd.google-apps.spreadsheet" misses every case and
                // yields 2 via the prefix, while "image/png" or a null mimeType yields TYPE_FILE.
                when (mimeType) {
                    MIME_TYPE_FOLDER -> return TYPE_FOLDER
                    ID_UP_ONE_LEVEL -> return TYPE_UP_ONE_LEVEL
                    MIME_TYPE_FORM -> return TYPE_GOOGLE_FORM
                }
            }

            return if (mimeType != null && mimeType.startsWith(MIME_PREFIX_GOOGLE_FILE))
                TYPE_GOOGLE_FILE
            else
                TYPE_FILE
        }

    /**
     * Null when JSON supplied no selfLink; otherwise the suffix is appended as is, so an origin of
     * "X" becomes "X?alt=media".
     */
    val selfLink: String?
        get() = if (selfLinkOrigin == null) {
            null
        } else {
            // Retrieve file content directly.
            selfLinkOrigin + "?alt=media"
        }

    @JsonIgnore
    fun isUpOneLevelItem(): Boolean {
        return type == TYPE_UP_ONE_LEVEL
    }

    @get:JsonIgnore
    override val thumbUrl: String? get() {
        return thumbnailLink
    }

    @get:JsonIgnore
    override val fileTypeDisplayString: String? get() {
        // Folders and forms get fixed localized labels through AppCore, while plain files derive
        // theirs from the title.
        when (type) {
            TYPE_FOLDER -> return getStringById(AppCore, R.string.folder)
            TYPE_GOOGLE_FORM -> return getStringById(AppCore, R.string.google_drive_form)
            TYPE_FILE -> return getFileTypeString(title)
            TYPE_GOOGLE_FILE -> {
                if (mimeType == null) {
                    // No type found.
                } else {
                    when (mimeType) {
                        MIME_TYPE_DOCUMENT -> return getStringById(AppCore, R.string.google_drive_document)
                        MIME_TYPE_DRAWING -> return getStringById(AppCore, R.string.google_drive_drawing)
                        MIME_TYPE_PRESENTATION -> return getStringById(AppCore, R.string.google_drive_presentation)
                        MIME_TYPE_SPREADSHEET -> return getStringById(AppCore, R.string.google_drive_spreadsheet)
                        MIME_TYPE_FOLDER -> return getStringById(AppCore, R.string.folder)
                        else -> {
                        }
                    }// Fall through.
                }
                // Reached for a Google-native mime type not listed above, for example
                // "application/vnd.google-apps.map", which is logged rather than thrown and yields
                // no label.
                ExceptionLogUtil.log(IllegalArgumentException("Unknown GoogleDriveLibraryItem Mime Type: " + mimeType))
                return null
            }
            // The navigation pseudo item has no file type label.
            TYPE_UP_ONE_LEVEL -> return null
            else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected type: " + type))
        }
        return null
    }

    @get:JsonIgnore
    override val fileCategory: String get() {
        // Google-native files are categorised from mimeType, while forms, plain files and the
        // navigation item are categorised from the title.
        return when (type) {
            TYPE_FOLDER -> "file"
            TYPE_GOOGLE_FILE -> FileUtil.getFileCategoryFromMimeType(mimeType)
            else -> FileUtil.getFileCategory(title)
        }
    }

    @get:JsonIgnore
    override val fileTitle: String? get() {
        return title
    }

    @get:JsonIgnore
    override val fileSubtitle: String? get() {
        return webContentLink
    }

    @get:JsonIgnore
    override val videoSources: List<VideoSource>? get() {
        // Only items whose category is "video" offer a source; the single source streams
        // webContentLink with accessToken as the Authorization header value, which is null when no
        // token has been set.
        if (fileCategory != "video") {
            return null
        }

        val authorization: String? = accessToken

        val videoSource = VideoSource(
                mimeType,
                "",
                webContentLink,
                null,
                authorization?.let { mapOf("Authorization" to it) })
        return listOf(videoSource)
    }

    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        return thumbnailLink
    }

    @get:JsonIgnore
    override val thumbnailUri: Uri? get() {
        return null
    }

    override val isShowThumbnailDirectly: Boolean get() {
        return false
    }

    @get:JsonIgnore
    val isCanMakeCopy: Boolean get() {
        // Only document, spreadsheet and presentation mime types are copyable; drawings, forms,
        // folders, ordinary files and a null mimeType all return false.
        when (mimeType) {
            MIME_TYPE_SPREADSHEET, MIME_TYPE_DOCUMENT, MIME_TYPE_PRESENTATION -> return true
            MIME_TYPE_DRAWING -> return false
            else -> return false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract with CREATOR.createFromParcel, so a new field must be inserted at
     * the same position in both. Dates go through writeSerializable, which also carries null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(mimeType)
        parcel.writeString(selfLinkOrigin)
        parcel.writeString(alternateLink)
        parcel.writeString(webContentLink)
        parcel.writeString(thumbnailLink)
        parcel.writeLong(fileSize)
        parcel.writeSerializable(createdDate)
        parcel.writeSerializable(modifiedDate)
        parcel.writeInt(if (isShared) 1 else 0)
        parcel.writeString(accessToken)
        parcel.writeInt(if (isMakeCopy) 1 else 0)
        // uniqueFlag is written rather than regenerated, so an item rebuilt from the parcel keeps
        // the same flag as the one that was written.
        parcel.writeString(uniqueFlag)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

}
