/*
 * Adds one switch to the reply view holder for announcements: assigning
 * announcementCommentButtonShow shows or hides the reply button at once. Until it is assigned, the
 * button keeps whatever visibility the base set.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder

open class AnnouncementReplyViewHolder constructor(
    view: View, type: Int, replyViewHolderListener: ReplyViewHolder.ReplyViewHolderListener?,
    mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?
) : ReplyViewHolder(view, type, replyViewHolderListener, mediaItemViewHolderListener) {

    var announcementCommentButtonShow: Boolean = false
        set(value) {
            field = value
            mReplyButton?.visibility = if (announcementCommentButtonShow) View.VISIBLE else View.GONE
        }

}
