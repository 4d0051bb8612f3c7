/*
 * Carries a message together with its reply page, permission flags, recipient ids and reactions,
 * and flattens it into a Parcel so it can travel between Android components. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: each field is written and read in the same fixed
 * order. Each nullable object is preceded by an int marker, 0 for null and 1 for present. Any
 * change to the order or markers in one method must be copied into the other, or every later read
 * is shifted and misparsed.
 */
package com.edmodo.app.page.stream.detail

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import kotlinx.parcelize.parcelableCreator

data class MessageDetailData(
        val message: Message?,
        override val replies: PageResult<Reply>?,
        override val replyDeletable: Boolean,
        override val replyEditable: Boolean,
        override val canReply: Boolean,
        val messageDeletable: Boolean,
        val messageEditable: Boolean,
        val compactRecipients: List<Long>,
        val reactions: List<Reaction?>?
)
    : ReplyPageResult {

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<MessageDetailData> {
            override fun createFromParcel(source: Parcel): MessageDetailData {
                // A 0 marker means no payload follows, so Message.CREATOR is called only when the
                // writer emitted 1.
                val message: Message? = if (source.readInt() == 0) null else Message.CREATOR.createFromParcel(source)

                val replies: PageResult<Reply>? = if (source.readInt() == 0) null else parcelableCreator<PageResult<Reply>>().createFromParcel(source)

                val replyDeletable = source.readInt() != 0
                val replyEditable = source.readInt() != 0
                val canReply = source.readInt() != 0

                val messageDeletable = source.readInt() != 0
                val messageEditable = source.readInt() != 0

                // Recipients are written as a count and then that many longs, with no null marker,
                // so an empty list reads back as count 0 and an empty ArrayList.
                val compactRecipients = source.readInt().let { count -> ArrayList<Long>(count).apply { (0 until count).forEach { _ -> add(source.readLong()) } } }

                // Reactions use two levels of markers: one for the list itself, then one for each
                // element, so null entries survive the round trip.
                val reactions: List<Reaction?>? = if (source.readInt() == 0) null else {
                    val reactionCount = source.readInt()
                    (ArrayList<Reaction?>(reactionCount)).apply {
                        (0 until reactionCount).forEach { _ ->
                            add(if (source.readInt() == 0) null else Reaction.CREATOR.createFromParcel(source))
                        }
                    }
                }

                return MessageDetailData(message, replies, replyDeletable, replyEditable, canReply, messageDeletable, messageEditable, compactRecipients, reactions)
            }

            override fun newArray(size: Int): Array<MessageDetailData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (message == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            message.writeToParcel(dest, flags)
        }

        if (replies == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            replies.writeToParcel(dest, flags)
        }

        dest.writeInt(if (replyDeletable) 1 else 0)
        dest.writeInt(if (replyEditable) 1 else 0)
        dest.writeInt(if (canReply) 1 else 0)

        dest.writeInt(if (messageDeletable) 1 else 0)
        dest.writeInt(if (messageEditable) 1 else 0)

        dest.writeInt(compactRecipients.size)
        compactRecipients.forEach { dest.writeLong(it) }

        if (reactions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reactions.size)
            // For example, [r, null] writes 1, 2, 1, then r's fields, then 0. Here return@forEach
            // only skips to the next element.
            reactions.forEach {
                if (it == null) {
                    dest.writeInt(0)
                    return@forEach
                }
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }
}
