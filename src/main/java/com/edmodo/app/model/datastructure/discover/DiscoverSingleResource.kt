/*
 * Models one Discover resource as Jackson deserializes it, with nested creator, content, image and
 * language records, and exposes it through the attachment, video and card interfaces. Most display
 * getters prefer targetLink, which JSON never fills, and fall back to content or imageUrls, so
 * assigning targetLink after deserialization changes the title, URL and thumbnail every caller
 * sees. Every class implements Parcelable by hand. writeToParcel writes fields in a fixed
 * sequence, and the matching CREATOR or Parcel constructor reads them back in that same sequence,
 * with a 1/0 int flag before each nullable nested object. A field added on one side must be added
 * at the same position on the other, or every later read is shifted.
 */
package com.edmodo.app.model.datastructure.discover

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.VideoSource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.VideoUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * Data structure for a single Discover resource.
 */
@JsonDeserialize
data class DiscoverSingleResource @JvmOverloads constructor(
        val id: Long,
        val source: String?,
        val sourceId: Long,
        val contentType: String?,
        val createdAt: Date?,
        val updatedAt: Date?,
        val isPrivate: Boolean,
        val creator: ResourceCreator?,
        val content: Content?,
        @get:JvmName("userIsFollowingCreatorProp") val userIsFollowingCreator: Boolean,
        val numReactions: Int,
        val userReacted: Boolean,
        var savedToLibrary: Boolean,
        val allowedUserTypes: List<String>?,
        val imageUrls: List<ImageUrl?>?,
        val categories: List<String>?,
        val subjects: List<String>?,
        val grades: List<String>?,
        var flaggingStatus: String? = null,
        @JsonIgnore var targetLink: Link? = null,
        val language: LanguageSimple? = null,
        val publisherId: Long = 0,
        val status: String? = null
) : Parcelable, VideoAttachment, Attachable, IDiscoverCard {
    fun getUserIsFollowingCreator() = userIsFollowingCreator


    /**
     * Reads only content's title and ignores targetLink, so it can differ from getTitle.
     */
    @get:JsonIgnore
    val resourceTitle get() = content?.title

    /**
     * A targetLink whose title is null still falls through to content's title, because the elvis
     * checks the title value and not just the link.
     */
    @get:JsonIgnore
    override val title get() = targetLink?.title ?: content?.title

    /**
     * Uses the same precedence as getTitle; getVideoSources, isYoutubeVideo and createContentLink
     * all go through it, so a targetLink redirects each of them.
     */
    fun getUrl() = url

    @get:JsonIgnore
    @get:JvmName("urlProp") val url get() = targetLink?.linkUrl ?: content?.url

    @JsonIgnore
    fun getRecommendationId() = content?.recommendationId

    /**
     * Returns 0L when content is null, so a missing content can't be told apart from a content id
     * of 0.
     */
    @JsonIgnore
    fun getContentId() = content?.id ?: 0L

    @get:JsonIgnore
    val edmodoResourceId get() = content?.edmodoResourceId

    /**
     * True only when source is RECOMMENDATION and contentType is video at the same time.
     */
    @get:JsonIgnore
    val isRecommendationVideo get() = isRecommendation && isVideo()

    /**
     * Exact, case-sensitive comparison with the upper-case source constants; a null source gives
     * false.
     */
    @get:JsonIgnore
    val isRecommendation get() = source == SOURCE_TYPE_RECOMMENDATION

    /**
     * The contentType checks compare against the lower-case constants below; a null contentType
     * matches none of them.
     */
    @JsonIgnore
    fun isVideo() = contentType == CONTENT_TYPE_VIDEO

    @JsonIgnore
    fun isFile() = isFile

    @get:JsonIgnore
    @get:JvmName("isFileProp")
    val isFile get() = contentType == CONTENT_TYPE_FILE

    @JsonIgnore
    fun isQuiz() = contentType == CONTENT_TYPE_QUIZ

    @JsonIgnore
    fun isApp() = contentType == CONTENT_TYPE_APP

    @JsonIgnore
    fun isGame() = contentType == CONTENT_TYPE_GAME

    @JsonIgnore
    fun isWebLink() = isWebLink

    @get:JsonIgnore
    @get:JvmName("isWebLinkProp")
    val isWebLink get() = contentType == CONTENT_TYPE_WEBLINK

    /**
     * As with getContentId, 0L stands for a missing creator.
     */
    @get:JsonIgnore
    val creatorId get() = creator?.id ?: 0L

    /**
     * Joins in list order with a comma and space, so ["Math", "Art"] gives "Math, Art"; a null
     * list gives null and an empty list gives "".
     */
    @get:JsonIgnore
    val categoryStr get() = categories?.toCommaString()

    @get:JsonIgnore
    val gradeStr get() = grades?.toCommaString()

    @get:JsonIgnore
    val subjectStr get() = subjects?.toCommaString()

    /**
     * Shared by the three string getters above.
     */
    private fun List<String>.toCommaString() = this.filterNotNull().joinToString(", ")

    /**
     * The category comes only from content.url and never from targetLink.
     */
    @get:JsonIgnore
    override val fileCategory: String? get() {
        // A null content or url leaves uri null, and the else branch then passes null on to
        // FileUtil.
        val uri = content?.url?.let { Uri.parse(it) }
        // For the docs.google.com host the whole Uri is passed; any other host passes only the
        // last path segment, so a path /files/notes.pdf gives "notes.pdf".
        return when (uri?.host) {
            "docs.google.com" -> FileUtil.getFileCategory(uri)
            else -> FileUtil.getFileCategory(uri?.lastPathSegment)
        }
    }

    /**
     * Delegates to getTitle, so the targetLink precedence applies here too.
     */
    @get:JsonIgnore
    override val fileTitle get() = title

    @get:JsonIgnore
    override val fileSubtitle get() = null

    /**
     * Always null; a thumbnail is offered only as a URL string through getThumbnailUrl.
     */
    @get:JsonIgnore
    override val thumbnailUri: Uri? get() = null

    /**
     * Order is targetLink thumbnail, then the first imageUrls entry's url, then content's
     * thumbnailUrl. An empty list, a null first entry or a null url there falls through to the
     * next source instead of throwing.
     */
    @get:JsonIgnore
    override val thumbnailUrl get() = targetLink?.thumbnailUrl ?: imageUrls?.getOrNull(0)?.url ?: content?.thumbnailUrl

    /**
     * Always true for this type.
     */
    @get:JsonIgnore
    override val isShowThumbnailDirectly get() = true

    @get:JsonIgnore
    override val videoSources: List<VideoSource> get() {
        // Always yields exactly one source. The MIME type is inferred from the last path segment
        // of the URL, which follows targetLink precedence.
        val url = getUrl()
        return listOf(VideoSource(FileUtil.getMimeType(url?.let { Uri.parse(it).lastPathSegment }), null, url))
    }

    /**
     * A null URL is replaced by an empty string before the VideoUtil check, and the result is
     * false whenever contentType is not video.
     */
    @get:JsonIgnore
    val isYoutubeVideo get() = isVideo() && VideoUtil.isYouTubeVideo(getUrl() ?: "")

    /**
     * Captures the resolved title, URL and thumbnail at call time; later changes to targetLink do
     * not update the returned Link.
     */
    fun createContentLink() = Link(title, getUrl(), thumbnailUrl, false)

    /**
     * Calls copy() with no arguments so Java callers, who cannot use default parameters, get a
     * copy. Nested objects and lists are shared with the original, while the var fields can then
     * be changed independently.
     */
    fun javaCopy() = this.copy()

    override fun describeContents() = 0

    /**
     * Every write here must match, position for position, a read in CREATOR.createFromParcel
     * below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(source)
            writeLong(sourceId)
            writeString(contentType)
            // Dates go through Java serialization; a null date is written and read back as null.
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isPrivate) 1 else 0)
            // The qualified receiver is needed because inside apply `this` is the Parcel. Writes
            // flag 1 followed by the creator's fields, or a lone 0 for null.
            this@DiscoverSingleResource.creator?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            this@DiscoverSingleResource.content?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeInt(if (userIsFollowingCreator) 1 else 0)
            writeInt(numReactions)
            writeInt(if (userReacted) 1 else 0)
            writeInt(if (savedToLibrary) 1 else 0)
            // writeStringList accepts null, and createStringArrayList on the read side then
            // returns null, so a null list stays null.
            writeStringList(allowedUserTypes)
            // Layout is a presence flag, a size, then a per-element flag with fields. For example,
            // [img, null] is written as 1, 2, 1, img's fields, 0.
            imageUrls?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            } ?: writeInt(0)
            // All three are string lists, so swapping their order here or in CREATOR would
            // silently exchange categories, subjects and grades.
            writeStringList(categories)
            writeStringList(subjects)
            writeStringList(grades)
            writeString(flaggingStatus)
            // targetLink is parcelled even though Jackson skips it, so a link assigned after
            // deserialization survives the round trip.
            this@DiscoverSingleResource.targetLink?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            this@DiscoverSingleResource.language?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            // publisherId and status come last and are read last.
            writeLong(publisherId)
            writeString(status)
        }
    }

    /**
     * isSelected is skipped by Jackson, but it is written to the parcel, so a selection made in
     * the app is kept across parcelling.
     */
    data class ImageUrl(val id: Long, val title: String?, val description: String?, val usageInstruction: String?, val url: String?, val edmodoResourceId: String?, val recommendedByOwner: Boolean, val usageRight: String?, @JsonIgnore var isSelected: Boolean = false) : Parcelable {

        override fun describeContents() = 0

        /**
         * The Parcel constructor below reads these nine values in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeLong(id)
                writeString(title)
                writeString(description)
                writeString(usageInstruction)
                writeString(url)
                writeString(edmodoResourceId)
                writeInt(if (recommendedByOwner) 1 else 0)
                writeString(usageRight)
                writeInt(if (isSelected) 1 else 0)
            }
        }

        /**
         * Naming the companion CREATOR produces the static CREATOR field that Android looks up on
         * a Parcelable class; the same pattern repeats in the nested classes below.
         */
        companion object CREATOR : Parcelable.Creator<ImageUrl> {
            override fun createFromParcel(parcel: Parcel): ImageUrl {
                return ImageUrl(parcel)
            }

            /**
             * The returned array starts filled with nulls.
             */
            override fun newArray(size: Int): Array<ImageUrl?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The final readInt restores isSelected, matching the last write in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0)
    }

    data class LanguageSimple(val id: Long, val code: String?, val name: String?) : Parcelable {

        override fun describeContents() = 0

        /**
         * Writes id, code and name, read back in that order by the constructor below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeLong(id)
                writeString(code)
                writeString(name)
            }
        }

        companion object CREATOR : Parcelable.Creator<LanguageSimple> {
            override fun createFromParcel(parcel: Parcel): LanguageSimple {
                return LanguageSimple(parcel)
            }

            override fun newArray(size: Int): Array<LanguageSimple?> {
                return arrayOfNulls(size)
            }
        }

        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString())
    }

    data class ResourceCreator(
            val id: Long,
            val type: String?,
            val firstName: String?,
            val lastName: String?,
            val username: String?,
            val vanity: String?,
            val avatars: Avatars?,
            val followersCount: Long
    ) : Parcelable {

        /**
         * Prefers the small avatar, falls back to the large one, and gives null when avatars or
         * both URLs are null.
         */
        fun getAvatarUrl() = avatarUrl

        @get:JsonIgnore
        @get:JvmName("avatarUrlProp") val avatarUrl get() = avatars?.small ?: avatars?.large

        /**
         * Missing parts become empty strings, so firstName "A" with a null lastName gives "A " and
         * two nulls give a single space.
         */
        @get:JsonIgnore
        val fullName get() = "${firstName ?: ""} ${lastName ?: ""}"

        /**
         * Uses the first name alone and falls back to username; lastName is never used here.
         */
        fun getName() = name

        @get:JsonIgnore
        @get:JvmName("nameProp") val name get() = firstName ?: username

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeLong(id)
                writeString(type)
                writeString(firstName)
                writeString(lastName)
                writeString(username)
                writeString(vanity)
                // Avatars uses the same 1/0 presence flag, which the constructor checks before
                // calling Avatars.CREATOR.
                this@ResourceCreator.avatars?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
                // followersCount is written after the avatars block, so both sides must agree on
                // that flag or this long is misread.
                writeLong(followersCount)
            }
        }

        data class Avatars(val small: String?, val large: String?) : Parcelable {

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeString(small)
                    writeString(large)
                }
            }

            companion object CREATOR : Parcelable.Creator<Avatars> {
                override fun createFromParcel(parcel: Parcel): Avatars {
                    return Avatars(parcel)
                }

                override fun newArray(size: Int): Array<Avatars?> {
                    return arrayOfNulls(size)
                }
            }

            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        companion object CREATOR : Parcelable.Creator<ResourceCreator> {
            override fun createFromParcel(parcel: Parcel): ResourceCreator {
                return ResourceCreator(parcel)
            }

            override fun newArray(size: Int): Array<ResourceCreator?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The int read before Avatars is the presence flag written in writeToParcel, not a field
         * value.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Avatars.CREATOR.createFromParcel(parcel),
                parcel.readLong())
    }

    data class Content(val id: Long, val title: String?, val description: String?, val usageInstruction: String?, val url: String?, val youtubeId: String?, val recommendationId: String?, val edmodoResourceId: String?, val recommendedByOwner: Boolean, val usageRight: String?, val embedType: String?, val thumbnailUrl: String?) : Parcelable {

        override fun describeContents() = 0

        /**
         * Eleven of these twelve values are strings, so a reordering would not fail; it would
         * quietly move values into the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeLong(id)
                writeString(title)
                writeString(description)
                writeString(usageInstruction)
                writeString(url)
                writeString(youtubeId)
                writeString(recommendationId)
                writeString(edmodoResourceId)
                writeInt(if (recommendedByOwner) 1 else 0)
                writeString(usageRight)
                writeString(embedType)
                writeString(thumbnailUrl)
            }
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Mirrors writeToParcel; the only int read is recommendedByOwner.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
    }

    companion object {

        /**
         * Maps a fixed name to one of the resource id constants, so "schulte" gives 24. Any other
         * name, including null, gives 0.
         */
        fun getResourceId(name: String?, path: String? = null): Long {
            return when (name) {
                "happynotperfect" -> HNP_RESOURCE_ID
                "schulte" -> SCHULTE_RESOURCE_ID
                "survivor" -> SURVIVOR_RESOURCE_ID
                "jumpstart" -> JUMP_START_MATH_RESOURCE_ID
                "firewords" -> FIREWORDS_RESOURCE_ID
                else -> {
                    // 0 is the no-match result and is returned as a Long.
                    return 0
                }
            }
        }

        /**
         * Only weblink, video, file, quiz, app and game have an is* check in this class; poll and
         * publisher are not tested here.
         */
        const val CONTENT_TYPE_WEBLINK = "weblink"
        const val CONTENT_TYPE_VIDEO = "video"
        const val CONTENT_TYPE_FILE = "file"
        const val CONTENT_TYPE_QUIZ = "quiz"
        const val CONTENT_TYPE_APP = "app"
        const val CONTENT_TYPE_GAME = "game"
        const val CONTENT_TYPE_POLL = "poll"
        const val CONTENT_TYPE_PUBLISHER = "publisher"

        /**
         * Of the source values, only RECOMMENDATION is tested in this class, through
         * isRecommendation.
         */
        const val SOURCE_TYPE_SPOTLIGHT = "SPOTLIGHT"
        const val SOURCE_TYPE_MESSAGE = "MESSAGE"
        const val SOURCE_TYPE_RECOMMENDATION = "RECOMMENDATION"

        /**
         * Possible values of the mutable flaggingStatus property.
         */
        const val FLAGGING_STATUS_UNPROCESSED = "unprocessed"
        const val FLAGGING_STATUS_PROCESSED = "processed"

        // Resource ids returned by getResourceId
        const val HNP_RESOURCE_ID = 23L
        const val SCHULTE_RESOURCE_ID = 24L
        const val SURVIVOR_RESOURCE_ID = 35L
        const val JUMP_START_MATH_RESOURCE_ID = 47L
        const val FIREWORDS_RESOURCE_ID = 53L

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverSingleResource> {
            override fun createFromParcel(parcel: Parcel): DiscoverSingleResource {
                // Every argument is passed by position in writeToParcel order, defaulted
                // parameters included. The imageUrls expression reads the presence flag, then the
                // count, then one flag per element, adding null for a 0 flag.
                return DiscoverSingleResource(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else ResourceCreator.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else mutableListOf<ImageUrl?>().apply { repeat(parcel.readInt()) { if (parcel.readInt() == 0) add(null) else add(ImageUrl.CREATOR.createFromParcel(parcel)) } },
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<Link>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else LanguageSimple.CREATOR.createFromParcel(parcel),
                        parcel.readLong(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DiscoverSingleResource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
