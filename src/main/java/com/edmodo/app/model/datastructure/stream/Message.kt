/*
 * Message models a stream post that is built by Jackson from API JSON and passed between Android
 * components as a Parcelable. Its content is not bound directly: setContentByDeserializer receives
 * the raw content map, tags it with the message's content_type, then re-parses it as polymorphic
 * MessageContent. The many JsonIgnore getters are computed on each access from content,
 * recipients, creator and contentTypeString, so they are never serialized back out. writeToParcel
 * and CREATOR must handle the same fields in the same order, with a 0/1 presence flag written
 * before each nullable nested object.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPostsItem
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * A message object.
 */
@JsonDeserialize
data class Message(
    override val id: Long,
    val url: String? = null,
    val shareUrl: String? = null,
    @field:JsonProperty("content_type") val contentTypeString: String? = null,
    /**
     * Message content.
     *
     * Deserialize by [setContentByDeserializer]
     */
    @JsonProperty("@see fun setContentByDeserializer()")
    override var content: MessageContent? = null,

    @field:JsonProperty("promoted_message") val isPromotedMessage: Boolean = false,
    @get:JvmName("creatorProp") val creator: User? = null,
    @get:JvmName("recipientsProp") val recipients: RecipientList? = null,
    override var reactionId: String? = null,
    @field:JsonProperty("user_reacted")
    override var isUserReacted: Boolean = false,

    val lastReplies: List<Reply?>? = null,
    override var numReactions: Int = 0,
    var numReplies: Int = 0,

    @field:JsonProperty("moderated") val isModerated: Boolean = false,
    @field:JsonProperty("public") val isPublic: Boolean = false,
    override val createdAt: Date? = null,
    /**
     * Local flag, ignored by JSON.
     */
    @JsonIgnore var isMessageUpdated: Boolean = false,
    var canAttachGif: Boolean = true,
    @JsonIgnore override var reactionType: String? = "message",
    val postAt: Date? = null,

    val highlights: MessageHighlights? = null,

    var canReply: Boolean = false
) : NotificationTarget,
    BaseMessage,
    AttachmentsContent,
    ChatMessageAttachment,
    SearchResult,
    Reactable,
    ModeratedPostsItem,
    Parcelable {
    fun getRecipients() = recipients
    fun getCreator() = creator
    @JsonIgnore
    fun getNestedItemType() = nestedItemType


    /**
     * Message id combined with the current user id.
     */
    @get:JsonIgnore
    override val defaultReactionId: String
        get() = "$id-${AppSession.getCurrentUserId()}"

    /**
     * The qualified super call delegates to BaseMessage's own implementation rather than to any
     * other supertype's.
     */
    override fun compareTo(message: BaseMessage): Int =
        super<BaseMessage>.compareTo(message)

    /**
     * @see .getContentType
     */
    @get:JsonIgnore
    @get:JvmName("nestedItemTypeProp") val nestedItemType: Int
        get() = when (content) {
            is AppMessage -> 4
            is MessageContent.Default -> contentType
            else -> content?.contentType ?: contentType
        }

    /**
     * @see .contentTypeString
     */
    @get:JsonIgnore
    override val contentType: Int
        get() = if (contentTypeString == null) {
            // With no content_type string, the constant 17 is used, and nestedItemType also falls
            // back to it for Default or null content.
            17
        } else {
            // ApiTypes turns the server's content_type string into the integer code used by
            // nestedItemType, isQuiz and isAssignment.
            ApiTypes.fromString(contentTypeString)
        }

    /**
     * @see BaseMessage.getAttachments
     */
    @get:JsonIgnore
    override val attachments: AttachmentsSet? get() = (content as? AttachmentsContent)?.attachments

    /**
     * Gets the content text of a message.
     *
     * @see .setContent
     *
     * @see .title
     */
    @get:JsonIgnore
    override val contentText: String? get() = super<BaseMessage>.contentText

    /**
     * Gets the first recipient.
     *
     * @see .getRecipients
     */
    @get:JsonIgnore
    val firstRecipient: BaseRecipient?
        get() = recipients?.allRecipients?.getOrNull(0)

    /**
     * @see SearchResult.getTitle
     */
    @get:JsonIgnore
    override val title: String? get() = content?.contentText

    /**
     * These three search properties always return null.
     */
    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = null

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = null

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = null

    /**
     * @see Reactable.getThumbnailType
     */
    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    /**
     * @see Reactable.getType
     */
    @get:JsonIgnore
    override val type: String
        get() = "message"

    /**
     * @see Reactable.getThumbUrl
     */
    @get:JsonIgnore
    override val thumbUrl: String? get() = creator?.smallAvatar

    /**
     * @see Reactable.getReactionRequestType
     */
    @get:JsonIgnore
    override val reactionRequestType: Int get() = 0

    /**
     * No file category is reported for a message.
     */
    @get:JsonIgnore
    override val fileCategory: String? get() = null

    /**
     * The label is resolved from string resources through AppCore each time it is read, so it
     * follows the current locale.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String? get() = AppCore.getStringById(R.string.file)

    /**
     * This reuses title, so it is null whenever content is null.
     */
    @get:JsonIgnore
    override val fileTitle: String? get() = title

    /**
     * The subtitle repeats the type label.
     */
    @get:JsonIgnore
    override val fileSubtitle: String? get() = fileTypeDisplayString

    /**
     * The result is never null: it is an empty list when content is not AttachmentsContent or has
     * no image attachments, and null entries are dropped.
     */
    @get:JsonIgnore
    val attachmentsForImagePreviewNotNull: List<File>
        get() = attachments?.imageAttachments?.filterNotNull() ?: listOf()

    /**
     * Replies are only possible when all recipients are parent groups and not all of them are read only.
     */
    fun canReply(): Boolean = recipients?.run { isOnlyParentGroups && !isAllParentGroupReadOnly } ?: false

    /**
     * nestedItemType picks the code by content kind. AppMessage content always gives 4, so it is
     * never a quiz. Default content uses the message-level contentType. Other content uses its own
     * contentType, or the message-level one if content is null.
     */
    @get:JsonIgnore
    val isQuiz: Boolean get() = nestedItemType == 3

    @get:JsonIgnore
    val isAssignment: Boolean get() = nestedItemType == 1

    /**
     * Linking is allowed only while postAt is unset.
     */
    @get:JsonIgnore
    val canLinkToPost: Boolean get() = postAt == null

    /**
     * The parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Jackson calls this for the "content" key. The constructor parameter is mapped to a
     * placeholder name so that Jackson does not bind it directly.
     */
    @JsonProperty("content")
    private fun setContentByDeserializer(obj: MutableMap<Any?, Any?>?) {
        // A null or absent content object leaves content at its default of null.
        if (obj != null) {
            // Specify parent type to deserialize the fields of polymorphic class
            obj.put(PARENT_TYPE_FIELD, contentTypeString)
            // The passed map is mutated, then round-tripped through a JSON string so that
            // MessageContent's polymorphic deserializer sees the injected parent type field.
            content = JsonUtil.fromJson(JsonUtil.toJson(obj), MessageContent::class.java)
        }
    }

    /**
     * Every write here must match a read in CREATOR, in the same order. Adding, removing or
     * reordering a field on only one side corrupts every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeString(shareUrl)
        parcel.writeString(contentTypeString)
        // writeParcelable records the concrete class, which CREATOR reads back using Message's
        // class loader.
        parcel.writeParcelable(content, flags)
        parcel.writeInt(if (isPromotedMessage) 1 else 0)
        // The 0/1 flag tells the reader whether the nested object's data follows.
        if (creator == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, flags)
        }
        if (recipients == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            recipients.writeToParcel(parcel, flags)
        }
        parcel.writeString(reactionId)
        parcel.writeInt(if (isUserReacted) 1 else 0)
        // The layout is a flag, then the size, then a flag and data for each element. For example,
        // [r1, null] is written as 1, 2, 1, r1's fields, 0.
        if (lastReplies == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(lastReplies.size)
            lastReplies.forEach {
                if (it == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeInt(numReactions)
        parcel.writeInt(numReplies)
        parcel.writeInt(if (isModerated) 1 else 0)
        parcel.writeInt(if (isPublic) 1 else 0)
        // Dates are written as Serializable, and null is allowed.
        parcel.writeSerializable(createdAt)
        // This local flag survives parceling even though JSON ignores it.
        parcel.writeInt(if (isMessageUpdated) 1 else 0)
        parcel.writeInt(if (canAttachGif) 1 else 0)
        parcel.writeString(reactionType)
        parcel.writeSerializable(postAt)
        if (highlights == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            highlights.writeToParcel(parcel, flags)
        }
        // This stores the canReply property, not the recipient-based canReply() function.
        parcel.writeInt(if (canReply) 1 else 0)
    }

    companion object {
        /**
         * This is the key added to the raw content map before MessageContent is parsed.
         */
        const val PARENT_TYPE_FIELD = "parent.content_type"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            // The named arguments are evaluated in the order they are written, and this order
            // mirrors writeToParcel. Each parcel read consumes the next value, so moving one
            // argument misreads everything after it.
            override fun createFromParcel(parcel: Parcel): Message = Message(
                id = parcel.readLong(),
                url = parcel.readString(),
                shareUrl = parcel.readString(),
                contentTypeString = parcel.readString(),
                content = parcel.readParcelable(Message::class.java.classLoader),
                isPromotedMessage = parcel.readInt() != 0,
                creator = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                recipients = if (parcel.readInt() == 0) null else RecipientList.CREATOR.createFromParcel(parcel),
                reactionId = parcel.readString(),
                isUserReacted = parcel.readInt() != 0,
                lastReplies = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Reply?>(size).apply {
                        // The size read just before presizes the list, and one flag-prefixed
                        // element is read per slot.
                        repeat(size) {
                            add(if (parcel.readInt() == 0) null else Reply.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                numReactions = parcel.readInt(),
                numReplies = parcel.readInt(),
                isModerated = parcel.readInt() != 0,
                isPublic = parcel.readInt() != 0,
                createdAt = parcel.readSerializable() as Date?,
                isMessageUpdated = parcel.readInt() != 0,
                canAttachGif = parcel.readInt() != 0,
                reactionType = parcel.readString(),
                postAt = parcel.readSerializable() as Date?,
                highlights = if (parcel.readInt() == 0) null else MessageHighlights.CREATOR.createFromParcel(parcel),
                canReply = parcel.readInt() != 0
            )

            // The array is created empty so that the framework can fill it.
            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
