/*
 * Describes a parcelable page of replies along with flags saying whether the viewer may reply,
 * edit or delete replies.
 */
package com.edmodo.app.page.stream.detail

import android.os.Parcelable

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult

interface ReplyPageResult: Parcelable {

    val replies: PageResult<Reply>?

    val canReply: Boolean
    val replyEditable: Boolean
    val replyDeletable: Boolean

}
