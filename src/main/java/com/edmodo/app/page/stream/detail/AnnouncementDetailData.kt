/*
 * Packs an announcement together with its reply page, its permission flags, recipient ids and
 * reactions so the whole detail can travel through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable object
 * gets a 0/1 presence int first, booleans are stored as 0/1 ints, and lists are stored as a count
 * followed by their elements. Changing the order or adding a field on only one side shifts every
 * later read and corrupts the result.
 */
package com.edmodo.app.page.stream.detail

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import kotlinx.parcelize.parcelableCreator

/**
 * The four override properties satisfy ReplyPageResult, and the remaining fields are specific to
 * the announcement itself.
 */
data class AnnouncementDetailData(
    val message: Announcement?,
    override val replies: PageResult<Reply>?,
    override val replyDeletable: Boolean,
    override val replyEditable: Boolean,
    override val canReply: Boolean,
    val messageDeletable: Boolean,
    val messageEditable: Boolean,
    val compactRecipients: List<Long>,
    val reactions: List<Reaction?>?
) : ReplyPageResult, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnnouncementDetailData> = object : Parcelable.Creator<AnnouncementDetailData> {
            override fun createFromParcel(input: Parcel): AnnouncementDetailData {
                // A presence int of 0 means null; any other value means the Announcement's own
                // parcel data follows immediately.
                val message = if (input.readInt() == 0) null else Announcement.CREATOR.createFromParcel(input)
                val replies = (if (input.readInt() == 0) null else parcelableCreator<PageResult<Reply>>().createFromParcel(input)) as PageResult<Reply>?
                val replyDeletable = input.readInt() != 0
                val replyEditable = input.readInt() != 0
                val canReply = input.readInt() != 0
                val messageDeletable = input.readInt() != 0
                val messageEditable = input.readInt() != 0
                // The recipients are stored as a count followed by that many longs, so recipients
                // 5 and 9 are read as 2, then 5, then 9. An empty list comes back as an empty
                // list, never as null.
                val compactRecipientsSize = input.readInt()
                val compactRecipients = ArrayList<Long>(compactRecipientsSize)
                for (index in 0 until compactRecipientsSize) {
                    compactRecipients.add(input.readLong())
                }
                var reactions: ArrayList<Reaction?>? = null
                // The outer flag tells a null list apart from an empty one. Each element then
                // carries its own flag so that null entries keep their positions.
                if (input.readInt() != 0) {
                    val reactionsSize = input.readInt()
                    reactions = ArrayList(reactionsSize)
                    for (index in 0 until reactionsSize) {
                        reactions.add(if (input.readInt() == 0) null else Reaction.CREATOR.createFromParcel(input))
                    }
                }
                return AnnouncementDetailData(message, replies, replyDeletable, replyEditable, canReply, messageDeletable, messageEditable, compactRecipients, reactions)
            }

            override fun newArray(size: Int): Array<AnnouncementDetailData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A value of 0 declares that no file descriptors are carried.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // Presence flag for the nullable message, mirrored by the first read in createFromParcel.
        if (message == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            message.writeToParcel(destination, flags)
        }
        if (replies == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            replies.writeToParcel(destination, flags)
        }
        destination.writeInt(if (replyDeletable) 1 else 0)
        destination.writeInt(if (replyEditable) 1 else 0)
        destination.writeInt(if (canReply) 1 else 0)
        destination.writeInt(if (messageDeletable) 1 else 0)
        destination.writeInt(if (messageEditable) 1 else 0)
        // compactRecipients is non-null, so only the count is written, with no presence flag.
        destination.writeInt(compactRecipients.size)
        for (recipient in compactRecipients) {
            destination.writeLong(recipient)
        }
        // For example, reactions [r, null] are written as 1, 2, 1, then r's data, then 0.
        if (reactions == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            destination.writeInt(reactions.size)
            for (reaction in reactions) {
                if (reaction == null) {
                    destination.writeInt(0)
                } else {
                    destination.writeInt(1)
                    reaction.writeToParcel(destination, flags)
                }
            }
        }
    }
}
