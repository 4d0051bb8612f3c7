/*
 * Models a link attachment that is read from JSON, passed in a Parcel, shown in chat and file
 * lists, and offered as a video when its URL is a video URL. The primary constructor fills id from
 * linkId and linkUrl from url. The convenience constructors set linkUrl directly with linkId 0.
 * The display getters derive type text, category and video sources from the two URLs and the
 * title.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import com.edmodo.app.entity.R
import com.edmodo.app.model.getFileTypeString
import com.edmodo.app.model.getGoogleFileTypeDisplayStringFromUrl
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * uniqueFlag gets a fresh random UUID for each instance and is part of data-class equality, so two
 * Links built from identical data are not equal unless one is a copy. JsonIgnore fields are
 * skipped in JSON and take their defaults when read.
 */
@Parcelize
@JsonDeserialize
data class Link(
    val linkId: Long,
    override val id: Long = linkId,
    override var title: String? = null,
    val url: String? = null,
    override var linkUrl: String? = url,
    override var thumbUrl: String? = null,
    val googleDocType: String? = null,
    @JsonProperty("default_thumb")
    var isDefaultThumb: Boolean = false,
    val attachmentId: Long = 0L,
    @JsonIgnore
    var description: String? = null,
    @JsonIgnore
    val publisherExtend: PublisherExtend? = PublisherExtend.createPublisherExtend(url),
    @JsonIgnore
    override var isMakeCopy: Boolean = false,
    @JsonIgnore
    override val uniqueFlag: String = UUID.randomUUID().toString()
) :
    ChatMessageAttachment,
    LongIdentifiable,
    LinkAttachment,
    MakeCopyable,
    VideoAttachment {
    /**
     * The secondary constructors leave url null, so the default publisherExtend, which reads url,
     * would get null; each one passes a value built from linkUrl instead.
     */
    constructor(
        title: String?,
        linkUrl: String?
    ) : this(
        title = title,
        linkUrl = linkUrl,
        linkId = 0L,
        publisherExtend = PublisherExtend.createPublisherExtend(linkUrl)
    )

    constructor(
        title: String?,
        linkUrl: String?,
        thumbUrl: String?,
        isDefaultThumb: Boolean
    ) : this(
        title = title,
        linkUrl = linkUrl,
        linkId = 0L,
        thumbUrl = thumbUrl,
        isDefaultThumb = isDefaultThumb,
        publisherExtend = PublisherExtend.createPublisherExtend(linkUrl)
    )

    constructor(
        title: String?,
        linkUrl: String?,
        thumbUrl: String?,
        isDefaultThumb: Boolean,
        publisherId: Long
    ) : this(
        title = title,
        linkUrl = linkUrl,
        linkId = 0L,
        thumbUrl = thumbUrl,
        isDefaultThumb = isDefaultThumb,
        publisherExtend = linkUrl?.let { PublisherExtend.createPublisherExtend(it, publisherId) }
    )

    @get:JsonIgnore
    override val fileTypeDisplayString: String
        get() {
            // A null linkUrl parses as an empty string with a null host and falls to the generic
            // link label, while a docs.google.com URL takes the second branch.
            val host = Uri.parse(linkUrl.orEmpty()).host
            return when (host) {
                "drive.google.com" -> getFileTypeString(title)
                "docs.google.com" -> getGoogleFileTypeDisplayStringFromUrl(linkUrl)
                else -> AppCore.getStringById(R.string.link)
            }
        }

    /**
     * This is set once at construction, so it does not follow later changes to the mutable
     * linkUrl.
     */
    @get:JsonIgnore
    val isPublisherLink: Boolean get() = publisherExtend != null

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = thumbUrl

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = linkUrl

    @get:JsonIgnore
    override val fileCategory: String
        get() = FileUtil.getFileCategory(linkUrl, title)

    /**
     * Prefers url and falls back to linkUrl, so links made by the secondary constructors are
     * checked by linkUrl. A video URL yields a single source typed from its urlWithoutParams form.
     */
    @get:JsonIgnore
    override val videoSources: List<VideoSource>?
        get() = if (VideoUtil.isVideoUrl(url ?: linkUrl)) {
            val videoSource = VideoSource(
                FileUtil.getMimeType(VideoUtil.urlWithoutParams(url ?: linkUrl)),
                "",
                url ?: linkUrl,
            )
            listOf(videoSource)
        } else {
            null
        }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() = null

    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = true
}
