/*
 * A library entry (folder, file, link, note and similar) that is read from JSON by Jackson, built
 * locally through the secondary constructors, and passed between Android components as a
 * Parcelable. Its nested content is held as an Attachable, which the private "item" setter
 * rebuilds from the raw JSON map after adding this entry's type to it. Most display getters
 * delegate to that attachable or choose a localized string from typeInt. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order.
 */
package com.edmodo.app.model.datastructure.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.VideoSource
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date
import java.util.UUID

/**
 * Every new instance gets a fresh random uniqueFlag, but data-class copy() and parcel recreation
 * pass the existing value on. The Jackson name on item is not "item", so the JSON "item" key goes
 * to setItemByDeserializer instead.
 */
@JsonDeserialize
data class EdmodoLibraryItem(
    override val id: Long,
    val name: String? = null,
    var parentId: Long = 0,
    val url: String? = null,
    override val type: String? = null,
    val position: Int = 0,
    override val thumbUrl: String? = null,
    @field:JsonProperty(value = "favorite") val isFavorite: Boolean = false,
    @field:JsonProperty(value = "shared") val isShared: Boolean = false,
    val isPublic: Boolean = false,
    val createdAt: Date? = null,
    val modifiedAt: Date? = null,
    val creator: User? = null,
    val creatorId: Long? = null,
    val ownerType: String? = null,
    val owner: Owner? = null,
    val startLevel: String? = null,
    val subjectArea: String? = null,
    val classificationType: String? = null,
    @JsonProperty("@see fun setItemByDeserializer()") var item: Attachable? = null,
    @JsonIgnore val localFile: LocalFile? = null,
    @JsonIgnore val folderId: Long = 0,
    @JsonIgnore var status: Int = STATUS_UPLOADING,
    @JsonIgnore override var isMakeCopy: Boolean = false,
    @JsonIgnore override val uniqueFlag: String = UUID.randomUUID().toString(),
    @JsonIgnore var hasChildFolder: Boolean = false,
    @JsonIgnore var isSelected: Boolean = false
) : ChatMessageAttachment, LongIdentifiable, EdmodoLibraryItemType,
    VideoAttachment, LinkAttachment, ImageAttachment, MakeCopyable {

    /**
     * Entry for a local file that is waiting to upload: id 0 plus a localFile makes isUploadItem()
     * true, and status keeps its STATUS_UPLOADING default.
     */
    constructor(localFile: LocalFile, folderId: Long) : this(
        id = 0,
        type = "file",
        localFile = localFile,
        folderId = folderId
    )

    /**
     * Wraps an attachable under a parent folder with id 0 and no localFile, so equals compares it
     * by id and it matches any other non-upload item whose id is 0.
     */
    constructor(parentId: Long, type: String?, item: Attachable?) : this(
        id = 0,
        parentId = parentId,
        type = type,
        item = item
    )

    /**
     * Same as the previous constructor, but also sets an owner that carries only its id, with no
     * names.
     */
    constructor(parentId: Long, type: String?, item: Attachable?, ownerId: Long, ownerType: String?) : this(
        id = 0,
        parentId = parentId,
        type = type,
        ownerType = ownerType,
        owner = Owner(ownerId),
        item = item
    )

    /**
     * Refers to an existing entry by id and owner, with no name or content.
     */
    constructor(id: Long, type: String?, parentId: Long, ownerId: Long, ownerType: String?) : this(
        id = id,
        parentId = parentId,
        type = type,
        ownerType = ownerType,
        owner = Owner(ownerId)
    )

    /**
     * The url argument is passed as null explicitly, so it matches the default value.
     */
    constructor(id: Long, name: String?, parentId: Long, type: String?, position: Int) : this(
        id = id,
        name = name,
        parentId = parentId,
        url = null,
        type = type,
        position = position
    )

    /**
     * Replaces the data-class equality, so only the identifying ids count and every other field is
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is EdmodoLibraryItem) {
            // When both sides are pending uploads, they share id 0, so the local file id tells
            // them apart. Otherwise the server id is compared: an upload item and a non-upload
            // item, both with id 0, compare equal.
            if (isUploadItem() && other.isUploadItem()) { //If the item is local file, use local file id to compare
                localFile?.id == other.localFile?.id
            } else {
                id == other.id
            }
        } else false
    }

    /**
     * Stays consistent with equals, because equal items always share an id (both are 0 for upload
     * items). Ids that differ only above 32 bits truncate to the same hash.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }

    /**
     * Jackson hands the raw "item" object to this setter as a map. The map gets this entry's type
     * under PARENT_TYPE_FIELD, is serialized back to JSON and is then read as an Attachable, so
     * that deserialization sees the parent's type alongside the item's own fields.
     */
    @JsonProperty(value = "item")
    private fun setItemByDeserializer(obj: MutableMap<Any, Any?>?) {
        // If the JSON item is null, item keeps whatever value it already had.
        if (obj != null) {
            obj[PARENT_TYPE_FIELD] = type
            item = JsonUtil.fromJson(JsonUtil.toJson(obj), Attachable::class.java)
        }
    }

    //isUploadItem is true if the item is the upload file, but it's not uploaded to the server.
    fun isUploadItem() = isUploadItem

    @get:JsonIgnore
    @get:JvmName("isUploadItemProp") val isUploadItem get() = id == 0L && localFile != null

    /**
     * Owner of an entry. Instances built by the constructors here carry only an id, with null
     * names.
     */
    data class Owner(
        val id: Long,
        val firstName: String? = null,
        val lastName: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Writes id, firstName and lastName in the exact order that CREATOR reads them back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeLong(id)
                writeString(firstName)
                writeString(lastName)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<Owner> = object : Parcelable.Creator<Owner> {
                override fun createFromParcel(source: Parcel): Owner = Owner(
                    source.readLong(),
                    source.readString(),
                    source.readString()
                )
                override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The STATUS values are stored in status. The TYPE values are matched against typeInt by the
     * getters below.
     */
    companion object {

        const val STATUS_UPLOADING = 0
        const val STATUS_FAILED = 1

        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_LINK = 2
        const val TYPE_EMBED = 3
        const val TYPE_ASSIGNMENT = 4
        const val TYPE_QUIZ_CONTENT = 5
        const val TYPE_NOTE = 6
        const val TYPE_SHARED_ITEM = 7
        const val TYPE_SYM_LINK = 8
        const val TYPE_UP_ONE_LEVEL = 9
        const val TYPE_ZOOM_RECORDING = 10
        const val TYPE_MY_DRIVE = 11
        const val TYPE_STORAGE_INFO = 12
        const val TYPE_UNKNOWN = 404

        /**
         * Key that the "item" setter adds to the nested JSON map so that it carries the parent
         * entry's type.
         */
        const val PARENT_TYPE_FIELD = "parent.type" //CHECKSTYLE IGNORE THIS LINE

        @JvmField
        val CREATOR: Parcelable.Creator<EdmodoLibraryItem> = object : Parcelable.Creator<EdmodoLibraryItem> {
            // Reads fields in exactly the order writeToParcel writes them. Each nullable object
            // (creator, creatorId, owner, localFile) is preceded by an int flag, where 0 means
            // null. uniqueFlag is read back rather than regenerated, so the recreated item keeps
            // its identity flag.
            override fun createFromParcel(source: Parcel): EdmodoLibraryItem = EdmodoLibraryItem(
                id = source.readLong(),
                name = source.readString(),
                parentId = source.readLong(),
                url = source.readString(),
                type = source.readString(),
                position = source.readInt(),
                thumbUrl = source.readString(),
                isFavorite = source.readInt() != 0,
                isShared = source.readInt() != 0,
                isPublic = source.readInt() != 0,
                createdAt = source.readSerializable() as Date?,
                modifiedAt = source.readSerializable() as Date?,
                creator = if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                creatorId = if (source.readInt() == 0) null else source.readLong(),
                ownerType = source.readString(),
                owner = if (source.readInt() == 0) null else Owner.CREATOR.createFromParcel(source),
                startLevel = source.readString(),
                subjectArea = source.readString(),
                classificationType = source.readString(),
                item = source.readParcelable<Parcelable>(EdmodoLibraryItem::class.java.classLoader) as Attachable?,
                localFile = if (source.readInt() != 0) LocalFile.CREATOR.createFromParcel(source) else null,
                folderId = source.readLong(),
                status = source.readInt(),
                isMakeCopy = source.readInt() != 0,
                uniqueFlag = source.readString(),
                hasChildFolder = source.readInt() != 0,
                isSelected = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<EdmodoLibraryItem?> = arrayOfNulls(size)
        }
    }

    /**
     * The file name which display to user, if this is the zoom recording, we should display default name.
     */
    @get:JsonIgnore
    override val title: String?
        get() {
            // Only shared items can be renamed. Every other type, and any shared item not matched
            // below, shows name.
            return when (typeInt) {
                TYPE_SHARED_ITEM -> {
                    // Looks through two levels: item must be an EdmodoLibraryItem whose own item
                    // is a Folder. The folder's default Zoom-recording checks then pick a
                    // localized title. A null anywhere in the chain falls through to the next
                    // branch.
                    if ((item as? EdmodoLibraryItem)?.item.let { it as? Folder }?.isDefaultZoomRecordingsForIndividualFolder() == true) {
                        AppCore.getStringById(R.string.zoom_recordings_for_individual)
                    } else if ((item as? EdmodoLibraryItem)?.item.let { it as? Folder }?.isDefaultZoomRecordingsForGroupFolder() == true) {
                        AppCore.getStringById(R.string.zoom_recordings_for_group)
                    } else {
                        name
                    }
                }
                else -> {
                    name
                }
            }
        }

    /**
     * The file category display string.e.g. Folder, PDF, Image, Link, etc.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() {
            // TYPE_FILE derives its label from name. TYPE_EMBED and every unlisted type fall back
            // to the generic library-item string.
            return when (typeInt) {
                TYPE_FOLDER -> AppCore.getStringById(R.string.folder)
                TYPE_FILE -> com.edmodo.app.model.getFileTypeString(name)
                TYPE_LINK -> AppCore.getStringById(R.string.link)
                TYPE_ASSIGNMENT -> AppCore.getStringById(R.string.assignment)
                TYPE_QUIZ_CONTENT -> AppCore.getStringById(R.string.quiz_content)
                TYPE_NOTE -> AppCore.getStringById(R.string.note)
                else -> AppCore.getStringById(R.string.edmodo_library_item)
            }
        }

    /**
     * The file category. It depends on attachable
     */
    @get:JsonIgnore
    override val fileCategory: String?
        get() {
            // This is null when no item is attached.
            return item?.fileCategory
        }

    /**
     * The file title to display.
     */
    @get:JsonIgnore
    override val fileTitle: String?
        get() = item?.fileTitle

    /**
     * The file sub title to display.
     */
    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = item?.fileSubtitle

    /**
     * The link url of the content, if it is the link type file.
     */
    @get:JsonIgnore
    override val linkUrl: String?
        get() = (item as? LinkAttachment)?.linkUrl

    /**
     * The video sources of the item, if it is a video.
     */
    @get:JsonIgnore
    override val videoSources: List<VideoSource>?
        get() = (item as? VideoAttachment)?.videoSources

    /**
     * Whether the thumbnail is shown directly, taken from the video item.
     */
    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = (item as? VideoAttachment)?.isShowThumbnailDirectly ?: false

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() {
            // The checks run in order (image, then link, then video), so an item that implements
            // several of these types uses the first match. A null from the matched type falls back
            // to thumbUrl. For example, a LinkAttachment whose thumbnailUrl is null returns
            // thumbUrl.
            return when (item) {
                is ImageAttachment -> (item as ImageAttachment).thumbnailUrl
                is LinkAttachment -> (item as LinkAttachment).thumbnailUrl
                is VideoAttachment -> (item as VideoAttachment).thumbnailUrl
                else -> null
            } ?: thumbUrl
        }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() {
            // A pending local file's uri takes precedence over the image attachment's thumbnail
            // uri.
            return if (localFile != null) localFile.uri else (item as? ImageAttachment)?.thumbnailUri
        }

    /**
     * This is 0 when there is no owner.
     */
    @get:JsonIgnore
    val ownerId: Long
        get() = owner?.id ?: 0L

    @get:JsonIgnore
    val isUpOneLevelItem: Boolean
        get() = typeInt == EdmodoLibraryItem.TYPE_UP_ONE_LEVEL

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the parcel layout. Any field added or moved must change
     * createFromParcel in the same way. Booleans are written as the ints 1 and 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeString(name)
            writeLong(parentId)
            writeString(url)
            writeString(type)
            writeInt(position)
            writeString(thumbUrl)
            writeInt(if (isFavorite) 1 else 0)
            writeInt(if (isShared) 1 else 0)
            writeInt(if (isPublic) 1 else 0)
            writeSerializable(createdAt)
            writeSerializable(modifiedAt)
            // The flag tells the reader whether a User follows. Without it, the reader could not
            // tell a null creator from a present one.
            if (creator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creator.writeToParcel(out, flags)
            }
            if (creatorId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(creatorId)
            }
            writeString(ownerType)
            if (owner == null) {
                writeInt(0)
            } else {
                writeInt(1)
                owner.writeToParcel(out, flags)
            }
            writeString(startLevel)
            writeString(subjectArea)
            writeString(classificationType)
            // The item is written as a Parcelable, so any stored Attachable must also implement
            // Parcelable for the cast to succeed.
            writeParcelable(item as Parcelable?, flags)
            if (localFile == null) {
                writeInt(0)
            } else {
                writeInt(1)
                localFile.writeToParcel(out, flags)
            }
            writeLong(folderId)
            writeInt(status)
            writeInt(if (isMakeCopy) 1 else 0)
            // Writing uniqueFlag lets the recreated item keep the same flag instead of getting a
            // new random UUID.
            writeString(uniqueFlag)
            writeInt(if (hasChildFolder) 1 else 0)
            writeInt(if (isSelected) 1 else 0)
        }
    }
}
