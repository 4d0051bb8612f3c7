/*
 * Models a worksheet attached to an assignment as a data class that can be built from JSON by
 * Jackson, from one of three convenience constructors, or from an Android Parcel. While JSON is
 * read, the raw "original_resource" object goes through a private setter that tags it with this
 * worksheet's resourceType and parses it again as an Attachable. Title, category, URLs, thumbnail,
 * S3 name and size are computed on each access, preferring the worksheet's own fields and falling
 * back to originalResource or link. writeToParcel and CREATOR must write and read the same fields
 * in the same order.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.UUID
import kotlinx.parcelize.parcelableCreator

@JsonDeserialize
data class Worksheet(
    override val id: Long,
    val resourceName: String? = null,
    val originalResourceName: String? = null,
    val resourceType: String? = null,
    val resourceId: Long = 0,
    val originalResourceId: Long = 0,
    val assignmentId: Long = 0,
    val googleDocType: String? = null,
    @field:JsonIgnore val s3Name: String? = null,
    @field:JsonIgnore val fileSize: Long = 0,

    /**
     * Filled in by [setOriginalResourceByDeserializer] when deserialized.
     */
    @JsonProperty("@see fun setOriginalResourceByDeserializer()")
    var originalResource: Attachable? = null,

    val link: Link? = null,
    val file: File? = null,

    @field:JsonIgnore override var isMakeCopy: Boolean = true,
    @field:JsonIgnore override val uniqueFlag: String = UUID.randomUUID().toString()
) : Attachable, LongIdentifiable, LinkAttachment, MakeCopyable {

    /**
     * Worksheet for an uploaded file.
     */
    constructor(originalFileName: String?,
                originalFileS3Name: String?,
                originalFileSize: Long,
                resourceType: String?,
                uniqueFlag: String
    ) : this(
            id = 0,
            resourceName = originalFileName,
            resourceType = resourceType,
            s3Name = originalFileS3Name,
            fileSize = originalFileSize,
            uniqueFlag = uniqueFlag
    )

    /**
     * Worksheet for a link resource.
     */
    constructor(resourceName: String?,
                resourceType: String?,
                googleDocType: String?,
                originalResource: Link?,
                uniqueFlag: String
    ) : this(
            id = 0,
            resourceName = resourceName,
            resourceType = resourceType,
            googleDocType = googleDocType,
            originalResource = originalResource,
            uniqueFlag = uniqueFlag
    )

    /**
     * Worksheet that points at an existing resource only by originalResourceId; every other field
     * keeps its default, including a fresh random uniqueFlag.
     */
    constructor(resourceName: String?,
                resourceType: String?,
                originalResourceId: Long
    ) : this(
            id = 0,
            resourceName = resourceName,
            resourceType = resourceType,
            originalResourceId = originalResourceId
    )

    /**
     * Jackson routes the "original_resource" JSON value here as a plain map instead of binding it
     * straight to the originalResource property.
     */
    @Suppress("UNCHECKED_CAST")
    @JsonProperty("original_resource")
    private fun setOriginalResourceByDeserializer(resMap:Map<Any,Any>?)
    {
        // A null map leaves originalResource as it was. Otherwise the cast lets the incoming map
        // be changed in place to add "parent.type" holding this.resourceType.
        resMap?.let{
            (it as MutableMap<Any,Any?>)["parent.type"] = this.resourceType

            // Serializing the changed map and parsing it again as Attachable means the added
            // "parent.type" key is part of the input Attachable is built from.
            this.originalResource = JsonUtil.fromJson(
                    JsonUtil.toJson(it),
                    Attachable::class.java)
        }
    }

    /**
     * Only null falls through to resourceName, so an empty originalResourceName still wins as the
     * title.
     */
    @get:JsonIgnore
    override val title: String?
        get() = if(originalResourceName!==null) originalResourceName else resourceName


    /**
     * Uses the stored s3Name first; otherwise uses the S3 name of originalResource only when it is
     * a File, else null.
     */
    @get:JsonIgnore
    val originalFileS3Name: String?
        get() = if (s3Name!==null) s3Name else (originalResource as? File)?.s3Name

    @get:JsonIgnore
    val originalFileSize: Long
        get() {
            // Any fileSize of zero or less counts as unset. For example, fileSize 0 with an
            // originalResource File of size 2048 gives 2048; with a non-File resource it gives 0.
            return if(fileSize > 0) {
                fileSize
            } else {
                (originalResource as? File)?.size ?: 0
            }
        }

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = linkUrl

    @get:JsonIgnore
    override val fileCategory: String
        get() {
            // Only "link" worksheets are classed by googleDocType: "drawing" becomes "drawings",
            // "spreadsheet" becomes "spreadsheets", "presentation" and "document" keep their
            // names, and any other value, including null, becomes "link".
            return if (resourceType == "link") {
                when (this.googleDocType) {
                    WORKSHEET_PRESENTATION -> WORKSHEET_PRESENTATION
                    WORKSHEET_DRAWING -> "drawings"
                    WORKSHEET_SPREADSHEET -> "spreadsheets"
                    WORKSHEET_DOCUMENT -> WORKSHEET_DOCUMENT
                    else -> WORKSHEET_LINK
                }
            } else {
                // Every non-link type is classed from the title, which is originalResourceName or
                // resourceName.
                FileUtil.getFileCategory(title)
            }
        }

    /**
     * The URL of originalResource wins when it is a LinkAttachment with a non-null URL; otherwise
     * the URL from link is used.
     */
    @get:JsonIgnore
    override val linkUrl: String?
        get() = (originalResource as? LinkAttachment)?.linkUrl ?: link?.linkUrl

    /**
     * The first matching type check picks the source of the thumbnail. A null result from that
     * check, or a resource of another type, falls back to the thumbnail of link.
     */
    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = when(originalResource) {
            is ImageAttachment -> (originalResource as ImageAttachment).thumbnailUrl
            is LinkAttachment -> (originalResource as LinkAttachment).thumbnailUrl
            is VideoAttachment -> (originalResource as VideoAttachment).thumbnailUrl
            else -> null
        } ?: link?.thumbnailUrl


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the exact order in which CREATOR reads fields back, so both must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(resourceName)
        parcel.writeString(originalResourceName)
        parcel.writeString(resourceType)
        parcel.writeLong(resourceId)
        parcel.writeLong(originalResourceId)
        parcel.writeLong(assignmentId)
        parcel.writeString(googleDocType)
        parcel.writeString(s3Name)
        parcel.writeLong(fileSize)
        // writeParcelable records the concrete class, so the Attachable subtype can be rebuilt
        // using Worksheet's class loader.
        parcel.writeParcelable(originalResource, flags)
        // Link and File are written inline without a class name, so a 0/1 flag in front of each
        // tells the reader whether their fields follow.
        if( link == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            link.writeToParcel(parcel, flags)
        }
        if( file == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            file.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (isMakeCopy) 1 else 0)
        parcel.writeString(uniqueFlag)
    }

    /**
     * These values are matched against googleDocType and resourceType, and some of them are
     * returned directly as category names.
     */
    companion object {
        const val WORKSHEET_LINK = "link"
        const val WORKSHEET_PRESENTATION = "presentation"
        const val WORKSHEET_FILE = "file"
        const val WORKSHEET_DOCUMENT = "document"
        const val WORKSHEET_DRAWING = "drawing"
        const val WORKSHEET_SPREADSHEET = "spreadsheet"

        @JvmField
        val CREATOR: Parcelable.Creator<Worksheet> = object : Parcelable.Creator<Worksheet> {
            // Each read mirrors one write in writeToParcel. uniqueFlag is non-null when written,
            // which is why it is read with !!.
            override fun createFromParcel(`in`: Parcel): Worksheet {
                return Worksheet(
                        id = `in`.readLong(),
                        resourceName = `in`.readString(),
                        originalResourceName = `in`.readString(),
                        resourceType = `in`.readString(),
                        resourceId = `in`.readLong(),
                        originalResourceId = `in`.readLong(),
                        assignmentId = `in`.readLong(),
                        googleDocType = `in`.readString(),
                        s3Name = `in`.readString(),
                        fileSize= `in`.readLong(),
                        originalResource = `in`.readParcelable(Worksheet::class.java.classLoader),
                        link = if( `in`.readInt()==0 ) null else parcelableCreator<Link>().createFromParcel(`in`),
                        file = if( `in`.readInt()==0 ) null else File.CREATOR.createFromParcel(`in`),
                        isMakeCopy = `in`.readInt()!=0,
                        uniqueFlag = `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Worksheet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
