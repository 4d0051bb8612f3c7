/*
 * Feeds the announcement detail list. Its header rows are the announcement itself (type 1001) and
 * its reactions (1002), followed by reply rows (2005); other types go to BaseRepliesAdapter. The
 * announcement property is shared state that every bind reads. Header payloads differ by type:
 * 1001 holds a Boolean blocked-user flag and 1002 holds the reaction list. Removing a reply
 * updates the reply count on either the announcement or the parent reply, then redraws the
 * affected rows.
 */
package com.edmodo.app.page.stream.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LikedPostViewHolderBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.LikedAnnouncementViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementReplyViewHolder
import com.edmodo.app.util.ViewUtil

class AnnouncementDetailAdapter(
        listener: BaseRepliesAdapter.RepliesAdapterListener,
        private val announceCallback: AnnouncementDetailViewHolder.AnnouncementCallback? = null
) : BaseRepliesAdapter(listener) {

    /**
     * Announcement shown in the header; setting a non-null value refreshes the main item.
     */
    var announcement: Announcement? = null
        set(value) {
            field = value
            // Only a non-null value triggers a redraw, so setting null leaves the old header on
            // screen until something else refreshes it.
            value?.let { notifyItemChanged(mainItemPosition) }
        }

    /**
     * This reply type is passed to each AnnouncementReplyViewHolder created below.
     */
    override val replyType: Int
        get() = 0

    override fun onRemoveSuccess(position: Int, item: Reply?) {
        super.onRemoveSuccess(position, item)
        // A null itemType marks a top-level reply, which is counted on the announcement itself.
        if (item?.itemType == null) {
            // Normal reply under announcement
            if (announcement != null) {
                announcement?.numReplies = (announcement?.numReplies ?: 0) - 1
            }
            // Redraws the header so its reply count matches the decremented value.
            notifyItemChanged(mainItemPosition)
        } else {
            // Slave reply removed
            val idx =
                getIndexById(item.parentReplyId)
            // getOrNull yields nothing when the parent id is not found, so a missing parent is
            // skipped without error.
            list.getOrNull(idx)?.let { masterReply ->
                masterReply.numReplies = masterReply.numReplies - 1
                notifyBodyChanged(idx)
                list.getOrNull(idx + 1)?.let { nextReply ->
                    // 2006: "view more" item below the master reply
                    if (nextReply.itemType == 2006) {
                        // Keeps the "view more" row's count equal to the parent's. For example,
                        // when a parent goes from 5 to 4 replies, the row below also shows 4.
                        nextReply.numReplies = masterReply.numReplies
                    }
                }
            }
        }
    }

    override fun shouldShowViewMoreItem(): Boolean {
        // Returns false for parent accounts, when there is no announcement, or when replies are
        // not allowed, on top of the base class condition.
        return !AppSession.isParent() && super.shouldShowViewMoreItem() && announcement?.isCanReply
                ?: false
    }

    override fun onCreateItemViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                AnnouncementDetailViewHolder.create(
                    parent,
                    announceCallback,
                    65450
                )
            }
            1002 -> {
                // The row is inflated against the parent for layout params but not attached to it;
                // RecyclerView attaches it later.
                val binding =LikedPostViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LikedAnnouncementViewHolder(
                    binding,
                    announceCallback
                )
            }
            2005 -> {
                val view = ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent)
                // The adapter itself is passed for both listener parameters.
                AnnouncementReplyViewHolder(
                    view,
                    replyType,
                    this,
                    this
                )
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1001 -> {
                if (holder is AnnouncementDetailViewHolder) {
                    val announceHolder = holder
                    announceHolder.setAnnouncement(announcement)
                    // Reads the flag stored by updateBlockTip; a missing or non-Boolean payload
                    // counts as not blocked.
                    val isBlocked = getRealItem(getHeaderPositionByType(1001)) as? Boolean ?: false
                    if (isBlocked) {
                        announceHolder.setFooterTips(Edmodo.getStringById(R.string.reply_hide_tip))
                    } else {
                        announceHolder.setFooterTips(null)
                    }
                }
            }
            1002 -> {
                // The 1002 payload is the reaction list; filterIsInstance drops any element that
                // is not a Reaction.
                val item = getRealItem(position)
                (holder as? LikedAnnouncementViewHolder)?.setItem(
                        announcement,
                        (item as? List<*>)?.filterIsInstance<Reaction>()
                )
            }
            2005 -> {
                // The comment button is shown only when the announcement exists and allows
                // replies.
                val reply = getItem(position)
                (holder as? AnnouncementReplyViewHolder)?.announcementCommentButtonShow = announcement?.isCanReply ?: false
                (holder as? AnnouncementReplyViewHolder)?.setReply(
                        reply, isLastItem(position), canCurrentUserEdit(reply), false)
            }
            else -> super.onBindItemViewHolder(holder, position)
        }
    }

    fun setLikedItem(announcement: Announcement?, reactions: List<Reaction>?) {
        // A null announcement or zero reactions removes the reactions header. Otherwise the header
        // is updated if present and added if not; for example, 3 reactions with no header adds
        // one.
        if ((announcement?.numReactions ?: 0) == 0) {
            if (getHeaderPositionByType(1002) >= 0) {
                removeHeaderItem(1002)
            }
        } else {
            if (getHeaderPositionByType(1002) >= 0) {
                updateHeader(1002, reactions)
            } else {
                addHeaderItemDirectly(1002, reactions)
            }
        }
    }

    fun updateBlockTip(hasBlockedUser: Boolean) {
        // Stores the flag as the 1001 header payload, which onBindItemViewHolder reads to show or
        // hide the blocked-reply tip.
        addHeaderItemDirectly(1001, hasBlockedUser)
    }
}
