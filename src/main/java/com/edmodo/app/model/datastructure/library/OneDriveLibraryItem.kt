/*
 * Models a OneDrive file or folder that Jackson builds from Microsoft Graph JSON, then sends
 * between Android components as a Parcelable and shows as a chat, video or image attachment. The
 * item kind comes from `folder`: null means a file, non-null means a folder, and one shared
 * `ItemFolder` instance marks the "up one level" entry. `shareLink` and `isSelected` are skipped
 * by Jackson and set later, but they are still written to the parcel. Every nullable nested value
 * is parceled as an int flag followed by its data, so the writer and the reader must keep the same
 * field order.
 */
package com.edmodo.app.model.datastructure.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.VideoSource
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.getFileTypeString
import com.edmodo.app.util.FileUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

@JsonDeserialize
data class OneDriveLibraryItem(
    val folder: ItemFolder?,
    override val id: String? = null,
    val name: String? = null,
    val size: Long,
    @JsonProperty("createdDateTime") val createdDateTime: Date? = null,
    @JsonProperty("lastModifiedDateTime") val lastModifiedDateTime: Date? = null,
    @JsonProperty("parentReference") val parentReference: ParentReference? = null,
    @JsonProperty("@microsoft.graph.downloadUrl") val microsoftGraphDownloadUrl: String? = null,

    @field:JsonIgnore
    var shareLink: OneDriveShareLink? = null,

    @field:JsonIgnore
    var isSelected: Boolean? = false
) : Parcelable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment {
    companion object {
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_UP_ONE_LEVEL = 2
        /**
         * This instance is a marker. `type` checks for it by reference (`===`), so an
         * `ItemFolder(0)` parsed from JSON is equal to it but does not match. `copy()` keeps the
         * reference, so copies still count as "up one level".
         */
        private val UP_ONE_LEVEL_FOLDER = ItemFolder(0)

        /**
         * Creates a special instance only for "up one level" item indicating the backward to the parent.
         * @param name display name of the item
         * @return An item representing "up one level" back to the parent
         */
        @JvmStatic
        fun newUpOneLevelInstance(name: String?): OneDriveLibraryItem {
            // No id, download URL or parent is set, so this entry cannot be opened as a real file;
            // only `name` is shown.
            return OneDriveLibraryItem(
                folder = UP_ONE_LEVEL_FOLDER,
                name = name,
                size = 0
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OneDriveLibraryItem> {
            override fun createFromParcel(parcel: Parcel): OneDriveLibraryItem {
                // Reads fields in exactly the order `writeToParcel` writes them: folder flag, id,
                // name, size, two dates, parent flag, download URL, share-link flag and selection
                // flag. `ItemFolder.CREATOR` returns a new object here, so after a round trip an
                // "up one level" item no longer matches `UP_ONE_LEVEL_FOLDER` by reference and
                // `type` reports `TYPE_FOLDER`.
                return OneDriveLibraryItem(
                    folder = if (parcel.readInt() == 0) null else {
                        ItemFolder.CREATOR.createFromParcel(parcel)
                    },
                    id = parcel.readString(),
                    name = parcel.readString(),
                    size = parcel.readLong(),
                    createdDateTime = parcel.readSerializable() as Date?,
                    lastModifiedDateTime = parcel.readSerializable() as Date?,
                    parentReference = if(parcel.readInt() == 0) null else {
                        ParentReference.CREATOR.createFromParcel(parcel)
                    },
                    microsoftGraphDownloadUrl = parcel.readString(),
                    shareLink = if (parcel.readInt() == 0) null else {
                        OneDriveShareLink.CREATOR.createFromParcel(parcel)
                    },
                    isSelected = if (parcel.readInt() == 0) null else {
                        // The selection uses two ints. For example, true is written as 1,1, false
                        // as 1,0, and null as a single 0.
                        parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<OneDriveLibraryItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Folder information types of resource item.
     * A file item will not have this property, only a folder does.
     */
    data class ItemFolder(@JsonProperty("childCount") val childCount: Int) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemFolder> {
                // Reads the single int that `writeToParcel` writes.
                override fun createFromParcel(parcel: Parcel): ItemFolder {
                    return ItemFolder(
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ItemFolder?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(childCount)
        }
    }

    /**
     * Holds the id and path of the containing folder. Both are parceled as two strings, id first,
     * and the reader must follow that order.
     */
    data class ParentReference(val id: String?, val path: String?) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParentReference> {
                override fun createFromParcel(parcel: Parcel): ParentReference {
                    return ParentReference(
                        id = parcel.readString(),
                        path = parcel.readString()
                    )
                }


                override fun newArray(size: Int): Array<ParentReference?> {
                    return arrayOfNulls(size)
                }
            }
        }


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(path)
        }
    }

    /**
     * Result for one single page pagination result stored in "value" member.
     */
    data class OneDrivePageResult(
        val value: List<OneDriveLibraryItem?>?,
        @JsonProperty("@odata.nextLink") val nextPageLink: String? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OneDrivePageResult> {
                // Layout is: a presence flag for the list, the item count, then for each item a
                // flag and the item's fields, and finally `nextPageLink`. For example, `[a, null]`
                // is written as 1, 2, 1, <a's fields>, 0, then the link.
                override fun createFromParcel(parcel: Parcel): OneDrivePageResult {
                    return OneDrivePageResult(
                        value = if (parcel.readInt() == 0) null else {
                                val count = parcel.readInt()
                                // The list is presized to `count`. Null entries are kept in place
                                // so positions match the original list.
                                ArrayList<OneDriveLibraryItem?>(
                                    count
                                ).apply {
                                    for (i in 0 until count) {
                                        this.add(
                                            if (parcel.readInt() == 0) null else {
                                                OneDriveLibraryItem.CREATOR.createFromParcel(parcel)
                                            }
                                        )
                                    }
                                }

                        },
                        nextPageLink = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<OneDrivePageResult?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay symmetric with `createFromParcel` above. Each item's own `writeToParcel`
         * writes its fields inline, with no size prefix.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value.size)
                value.forEach {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
            }

            // Written even when null, because the reader always reads this string last.
            parcel.writeString(nextPageLink)
        }
    }

    /**
     * This is always null, so `isShowThumbnailDirectly` is always false and `getThumbnailUrl`
     * always returns null.
     */
    @get:JsonIgnore
    override val thumbUrl: String?
        get() {
            return null
        }
    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() {
            return null
        }
    @get:JsonIgnore
    override val fileCategory: String
        get() {
            // The category comes only from `name`, through `FileUtil`. `getVideoSources` compares
            // it with "video".
            return FileUtil.getFileCategory(name)
        }
    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() {
            return getFileTypeString(name)
        }
    @get:JsonIgnore
    override val title: String?
        get() {
            return name
        }
    @get:JsonIgnore
    val shareLinkUrl: String?
        get() {
            return  shareLink?.linkWebUrl
        }
    @get:JsonIgnore
    val type: Int
        get() = when {
            // This branch must come before the null check, because the marker folder is also
            // non-null and would otherwise be classed as `TYPE_FOLDER`.
            folder === UP_ONE_LEVEL_FOLDER -> TYPE_UP_ONE_LEVEL
            folder != null -> TYPE_FOLDER
            else -> TYPE_FILE
        }
    @get:JsonIgnore
    val parentId: String?
        get() = parentReference?.id
    @get:JsonIgnore val parentPath: String?
        get() = parentReference?.path?.replace("%20", " ")


    @JsonIgnore
    fun isUpOneLevelItem(): Boolean = type == TYPE_UP_ONE_LEVEL

    @get:JsonIgnore
    override val fileTitle: String? get() {
        return name
    }

    @get:JsonIgnore
    override val fileSubtitle: String? get() {
        return fileTypeDisplayString
    }

    override val videoSources: List<VideoSource>? get() {
        // Returns a single source for video items and null for anything else. The MIME type uses
        // an empty name when `name` is null. The URL prefers the Graph download URL and falls back
        // to the share link's web URL; if both are absent, it is null.
        return if ("video" == fileCategory) {
            listOf(VideoSource(
                FileUtil.getMimeType(name ?: ""),
                fileTypeDisplayString,
                microsoftGraphDownloadUrl ?: shareLinkUrl
            ))
        } else null
    }

    override val isShowThumbnailDirectly: Boolean get() {
        return thumbUrl?.isNotEmpty() ?: false
    }

    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        return thumbUrl
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order and presence flags here define the parcel layout that
        // `CREATOR.createFromParcel` reads. Adding, removing or reordering a field means changing
        // both places.
        if (folder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            folder.writeToParcel(dest, flags)
        }
        dest.writeString(id)
        dest.writeString(name)
        dest.writeLong(size)
        // Dates are written as `Serializable` so that null can be stored without a separate flag.
        dest.writeSerializable(createdDateTime)
        dest.writeSerializable(lastModifiedDateTime)

        if (parentReference == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            parentReference.writeToParcel(dest, flags)
        }
        dest.writeString(microsoftGraphDownloadUrl)
        if (shareLink == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // `shareLink` is a `var`, so Kotlin cannot smart-cast it after the null check, and the
            // safe call is needed to compile.
            shareLink?.writeToParcel(dest, flags)
        }

        if (isSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSelected == true) 1 else 0)
        }
    }
}
