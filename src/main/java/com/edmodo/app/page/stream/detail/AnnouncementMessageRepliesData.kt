/*
 * Carries one page of replies plus three reply-permission flags across a Parcel, without any
 * announcement fields. writeToParcel writes a presence int and then the page, followed by the
 * three flags as 0/1 ints. CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.edmodo.app.page.stream.detail

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import kotlinx.parcelize.parcelableCreator

/**
 * Holds the same ReplyPageResult members as AnnouncementDetailData, but without the message,
 * recipient and reaction fields.
 */
data class AnnouncementMessageRepliesData(
    override val replies: PageResult<Reply>?,
    override val replyDeletable: Boolean,
    override val replyEditable: Boolean,
    override val canReply: Boolean
) : ReplyPageResult, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnnouncementMessageRepliesData> = object : Parcelable.Creator<AnnouncementMessageRepliesData> {
            override fun createFromParcel(input: Parcel): AnnouncementMessageRepliesData {
                // A presence int of 0 yields null replies; any other value means the PageResult's
                // parcel data follows.
                val replies = (if (input.readInt() == 0) null else parcelableCreator<PageResult<Reply>>().createFromParcel(input)) as PageResult<Reply>?
                val replyDeletable = input.readInt() != 0
                val replyEditable = input.readInt() != 0
                // canReply is read last, matching the order in which writeToParcel writes it.
                val canReply = input.readInt() != 0
                return AnnouncementMessageRepliesData(replies, replyDeletable, replyEditable, canReply)
            }

            override fun newArray(size: Int): Array<AnnouncementMessageRepliesData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // The flag written here lets a null page survive the round trip as null.
        if (replies == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            replies.writeToParcel(destination, flags)
        }
        // The order of the flags here must match the reads in createFromParcel.
        destination.writeInt(if (replyDeletable) 1 else 0)
        destination.writeInt(if (replyEditable) 1 else 0)
        destination.writeInt(if (canReply) 1 else 0)
    }
}
