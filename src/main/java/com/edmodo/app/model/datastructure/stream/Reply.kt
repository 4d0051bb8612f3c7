/*
 * Models one reply in a stream, which Jackson can build from JSON and which Android can pass
 * between components as a Parcelable. The private Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Each nullable object field is preceded by an int flag, 0 for
 * null and 1 for present. Nested lastReplies go through the same CREATOR recursively, so a reply
 * tree is flattened depth-first into one parcel. The reaction members come from Reactable and let
 * the reply take part in reactions.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.notifications.NotificationLastGroupedTarget
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPostsItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * reactionType and itemType are ignored by Jackson, so after JSON parsing reactionType is always
 * "message" and itemType is null until code sets them.
 */
@JsonDeserialize
data class Reply(
    override val id: Long, // ID of the reply
    var text: String? = null, // text
    val creator: User? = null, // User who created the reply
    val creationDate: Date? = null, // when the reply was created
    val messageId: Long = 0, // ID of the post from which this reply originated
    val parentReplyId: Long = 0, // ID of the parent reply
    var numReplies: Int = 0, // number of replies this reply has
    val lastReplies: List<Reply>? = null, // last replies that belong to this reply
    override var numReactions: Int = 0,
    @JsonProperty("user_reacted")
    override var isUserReacted: Boolean = false,
    override var reactionId: String? = null,
    @JsonProperty(value= "moderated")
    val isModerated: Boolean = false,
    override val attachments: AttachmentsSet? = null,
    val timeline: TimelineItem? = null,
    val recipients: RecipientList? = null,
    @JsonIgnore
    override var reactionType: String? = "message",
    @JsonIgnore
    var itemType: Int? = null
) : NotificationTarget, NotificationLastGroupedTarget, AttachmentsContent, Reactable, ModeratedPostsItem {
    /**
     * Field order and flag ints here must match writeToParcel one for one; adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        text = parcel.readString(),
        creator = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
        creationDate = parcel.readSerializable() as Date?,
        messageId =         parcel.readLong(),
        parentReplyId =         parcel.readLong(),
        numReplies =         parcel.readInt(),
        lastReplies = if (parcel.readInt() == 0) {
            null
        } else {
            // Layout is presence flag, element count, then per element a 0/1 flag followed by a
            // nested reply; a count of 0 gives an empty list, not null.
            mutableListOf<Reply?>().apply {
                repeat(parcel.readInt()) {
                    if (parcel.readInt() == 0) {
                        add(null)
                    } else {
                        add(CREATOR.createFromParcel(parcel))
                    }
                }
            } as List<Reply>
        },
        numReactions =         parcel.readInt(),
        isUserReacted =         parcel.readInt() != 0,
        reactionId =         parcel.readString(),
        isModerated =         parcel.readInt() != 0,
        attachments = if (parcel.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(parcel),
        timeline = if (parcel.readInt() == 0) null else TimelineItem.CREATOR.createFromParcel(parcel),
        recipients = if (parcel.readInt() == 0) null else RecipientList.CREATOR.createFromParcel(parcel),
        reactionType =         parcel.readString(),
        itemType =         if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Built from the reply id and the signed-in user id, for example id 42 and user 7 give
     * "reply:42-7".
     */
    @get:JsonIgnore
    override val defaultReactionId: String get() = "reply:$id-${AppSession.getCurrentUserId()}"

    /**
     * Always 1 for replies, whatever the reply's state.
     */
    @get:JsonIgnore
    override val reactionRequestType: Int get() = 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every nullable parcelable field gets a 0/1 flag before its body so the reader knows whether
     * to call the matching CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        with(dest) {
            writeLong(id)
            writeString(text)
            if (creator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creator.writeToParcel(this, flags)
            }
            // A null creationDate is written as a null serializable, and readSerializable gives
            // back null for it.
            writeSerializable(creationDate)
            writeLong(messageId)
            writeLong(parentReplyId)
            writeInt(numReplies)
            if (lastReplies == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lastReplies.size)
                // Each nested reply writes its own full layout here, so deep reply chains grow the
                // parcel recursively.
                for (it in lastReplies) {
                    if (it == null) writeInt(0) else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
            writeInt(numReactions)
            writeInt(if (isUserReacted) 1 else 0)
            writeString(reactionId)
            writeInt(if (isModerated) 1 else 0)
            if (attachments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                attachments.writeToParcel(this, flags)
            }
            if (timeline == null) {
                writeInt(0)
            } else {
                writeInt(1)
                timeline.writeToParcel(this, flags)
            }
            if (recipients == null) {
                writeInt(0)
            } else {
                writeInt(1)
                recipients.writeToParcel(this, flags)
            }
            writeString(reactionType)
            // itemType is boxed, so a flag marks null before the int value is written.
            if (itemType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(itemType!!)
            }
        }
    }

    /**
     * Android finds the creator through a static field named CREATOR; naming the companion that
     * way also lets the constructor call CREATOR for nested replies.
     */
    companion object CREATOR : Parcelable.Creator<Reply> {
        override fun createFromParcel(parcel: Parcel): Reply {
            return Reply(parcel)
        }

        override fun newArray(size: Int): Array<Reply?> {
            return arrayOfNulls(size)
        }
    }
}
