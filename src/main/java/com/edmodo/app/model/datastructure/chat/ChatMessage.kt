/*
 * Models one chat message that either comes from JSON or is built locally, and passes between
 * Android components as a Parcelable. For server JSON, the content setter adds the message type to
 * the raw content map and then deserializes it as ChatMessageContent, so nested deserializers such
 * as ChatMessageAttachment's can choose a subtype from that type. Messages built locally wrap
 * either text or an attachment, and their type string comes from the attachment's class. getType
 * turns the string into an integer constant, and getAttachment picks one attachment by a fixed
 * order of precedence. writeToParcel and CREATOR must keep the same field order.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentAttachments
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentText
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentUnsent
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.Locale

data class ChatMessage(
    override val id: Long,
    var chatRoomId: Long,
    val messageType: String?,
    val createdAt: Date?,
    val creator: User?,
    @JsonProperty("@see fun setContentByDeserializer()")
    var content: ChatMessageContent?
) : Parcelable, LongIdentifiable {

    @get:JsonIgnore
    val isUnsentMessage get() = id <= 0

    @get:JsonIgnore
    val unsentAttachment: ChatMessageAttachment? get() {
        return (content as? ContentUnsent)?.unsentAttachment
    }

    @get:JsonIgnore
    val creatorId get() = creator?.id ?: 0L

    @get:JsonIgnore
    val creatorAvatarUrl get() = creator?.smallAvatar

    /**
     * Builds a message around an attachment and wraps it in ContentUnsent; e.g. a LocalFile whose
     * title FileUtil reports as media type 3 gets the type "image".
     */
    constructor(
        id: Long,
        chatRoomId: Long,
        attachment: ChatMessageAttachment?,
        createdAt: Date?,
        creator: User?
    ) : this(id, chatRoomId, getMessageType(attachment), createdAt, creator, ContentUnsent(attachment))

    /**
     * A message built from text is always typed "text" and wrapped in ContentText, even when the
     * text is null.
     */
    constructor(
        id: Long,
        chatRoomId: Long,
        text: String?,
        createdAt: Date?,
        creator: User?
    ) : this(id, chatRoomId, "text", createdAt, creator, ContentText(text))

    fun getType(): Int = type

    @get:JsonIgnore
    @get:JvmName("typeProp") val type: Int get() {
        // Locale.ENGLISH keeps lowercasing the same on every device locale, so "TEXT" always
        // matches "text". A null type matches no branch and falls to else.
        return when (messageType?.lowercase(Locale.ENGLISH)) {
            "unknown" -> TYPE_UNKNOWN
            "file" -> TYPE_FILE
            "image" -> TYPE_IMAGE
            "text" -> TYPE_TEXT
            "link" -> TYPE_LINK
            "embed" -> TYPE_EMBED
            "message" -> TYPE_MESSAGE
            "quiz_content" -> TYPE_QUIZ
            "assignment" -> TYPE_ASSIGNMENT
            else -> {
                // Unknown types are only logged, so a new server type shows up as TYPE_UNKNOWN
                // instead of crashing.
                ExceptionLogUtil.log(
                    IllegalArgumentException("Unknown message type: $messageType")
                )
                TYPE_UNKNOWN
            }
        }
    }

    fun getText() = text

    @get:JsonIgnore
    @get:JvmName("textProp") val text get() = (content as? ContentText)?.text

    /**
     * Precedence is: unsent attachment first, then the first file, link, embed, quiz, assignment
     * and assignment template. A message with both files and links returns its first file.
     * ContentMessage's attachments are returned as they are. Text content, or empty lists, give
     * null.
     */
    @get:JsonIgnore
    val attachment: ChatMessageAttachment? get() {
        (content as? ContentUnsent)?.unsentAttachment?.also { return it }
        (content as? ContentAttachments)?.attachments?.run {
            files?.getOrNull(0)?.also { return it }
            links?.getOrNull(0)?.also { return it }
            embeds?.getOrNull(0)?.also { return it }
            quizContents?.getOrNull(0)?.also { return it }
            assignments?.getOrNull(0)?.also { return it }
            assignmentTemplates?.getOrNull(0)?.also { return it }
        }
        (content as? ContentMessage)?.attachments?.also { return it }
        return null
    }

    @JsonProperty("content")
    private fun setContentByDeserializer(obj: MutableMap<Any, Any?>?) {
        obj?.apply {
            put(PARENT_TYPE_FIELD, messageType?.lowercase(Locale.ENGLISH))
            content = JsonUtil.fromJson(JsonUtil.toJson(this), ChatMessageContent::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, chatRoomId, type, date, a creator flag with the optional User, and then content.
     * CREATOR reads them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(chatRoomId)
        dest.writeString(messageType)
        dest.writeSerializable(createdAt)
        // The 0/1 marker tells the reader whether a User follows in the parcel.
        if (creator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }
        dest.writeParcelable(content, flags)
    }

    companion object {
        /**
         * These are the values getType returns. TYPE_UNKNOWN is 5, not the highest value.
         */
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_FILE = 2
        const val TYPE_LINK = 3
        const val TYPE_EMBED = 4
        const val TYPE_UNKNOWN = 5
        const val TYPE_MESSAGE = 6
        const val TYPE_QUIZ = 7
        const val TYPE_ASSIGNMENT = 8

        /**
         * The key that setContentByDeserializer adds to the content map. ChatMessageAttachment's
         * deserializer reads it as its subtype property.
         */
        const val PARENT_TYPE_FIELD = "parent.message_type"

        /**
         * Library items are typed by the item they wrap. Drive items are always "link". Any other
         * class, including null, is logged and typed "unknown".
         */
        private fun getMessageType(attachment: ChatMessageAttachment?): String {
            return when (attachment) {
                is LocalFile -> getMessageTypeForFileAttachment(attachment.title)
                is EdmodoLibraryItem -> {
                    // e.g. an EdmodoLibraryItem wrapping an Embed gives "embed", and one wrapping
                    // a File is typed from the file's title.
                    when (val content = attachment.item) {
                        is File -> getMessageTypeForFileAttachment(content.title)
                        is Embed -> "embed"
                        is Link -> "link"
                        else -> {
                            ExceptionLogUtil.log(
                                IllegalArgumentException(
                                    "Unsupported EdmodoLibraryItem content: ${content?.javaClass?.name}"
                                )
                            )
                            "unknown"
                        }
                    }
                }
                is GoogleDriveLibraryItem, is OneDriveLibraryItem, is Link -> "link"
                is Message -> "message"
                is Assignment -> "assignment"
                is QuizContent -> "quiz_content"
                else -> {
                    ExceptionLogUtil.log(
                        IllegalArgumentException(
                            "Unsupported attachment type: ${attachment?.javaClass?.name}"
                        )
                    )
                    "unknown"
                }
            }
        }

        /**
         * Gets a title that may be a full file name or only an extension. Every media type other
         * than 3 becomes "file".
         */
        private fun getMessageTypeForFileAttachment(fileNameOrExtension: String?): String {
            // Media type 3 is treated as an image
            return when (FileUtil.getMediaTypeFromFileExtension(fileNameOrExtension)) {
                3 -> "image"
                else -> "file"
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = object : Parcelable.Creator<ChatMessage> {
            override fun createFromParcel(input: Parcel): ChatMessage {
                // Reads fields in the same order writeToParcel wrote them. The User is read only
                // when the flag is not 0.
                return ChatMessage(
                    input.readLong(),
                    input.readLong(),
                    input.readString(),
                    input.readSerializable() as Date?,
                    if (input.readInt() == 0) null else User.CREATOR.createFromParcel(input),
                    input.readParcelable(ChatMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ChatMessage?> = arrayOfNulls(size)
        }
    }
}
