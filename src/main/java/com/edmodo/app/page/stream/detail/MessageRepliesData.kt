/*
 * Holds one page of replies with the viewer's delete, edit and reply permissions, and parcels them
 * in a fixed order. The replies page is prefixed by a 0 or 1 marker, and the three flags follow as
 * ints, 1 for true. createFromParcel reads them back in exactly that order and treats any nonzero
 * int as true.
 */
package com.edmodo.app.page.stream.detail

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import kotlinx.parcelize.parcelableCreator

data class MessageRepliesData(
        override val replies: PageResult<Reply>?,
        override val replyDeletable: Boolean,
        override val replyEditable: Boolean,
        override val canReply: Boolean
)
    : ReplyPageResult {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MessageRepliesData> {
            override fun createFromParcel(source: Parcel): MessageRepliesData {
                val replies: PageResult<Reply>? = if (source.readInt() == 0) null else parcelableCreator<PageResult<Reply>>().createFromParcel(source)

                val replyDeletable = source.readInt() != 0
                val replyEditable = source.readInt() != 0
                val canReply = source.readInt() != 0

                return MessageRepliesData(replies, replyDeletable, replyEditable, canReply)
            }

            override fun newArray(size: Int): Array<MessageRepliesData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (replies == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            replies.writeToParcel(dest, flags)
        }

        // These three ints must stay in the same order as the reads in createFromParcel, since the
        // Parcel carries no field names.
        dest.writeInt(if (replyDeletable) 1 else 0)
        dest.writeInt(if (replyEditable) 1 else 0)
        dest.writeInt(if (canReply) 1 else 0)
    }
}
