/*
 * Sectioned recycler adapter for assignment comment replies. ReplyGroupPositionHelper groups the
 * reply list into sections, and each section is drawn as a date-divider header followed by its
 * reply rows. getRealItem maps an adapter position back to a reply in list. getItemViewType turns
 * section item types into divider (2002), reply (2001) or unknown (404) views. The adapter also
 * listens to the media and reply view holders. It forwards avatar taps, options-menu taps and
 * media interception to Callback and ignores other events. Every change calls
 * notifySectionDataSetChanged so that sections are regrouped from the current list.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.AssignmentReplyDividerItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class AssignmentCommentsAdapter(
    private val callback: Callback?
) : BaseRecyclerAdapter<Reply>(),
    MediaItemViewHolder.MediaItemViewHolderListener,
    ReplyViewHolder.ReplyViewHolderListener {

    internal var selectedReply: Reply? = null

    private val replyGroupPositionHelper by lazy {
        ReplyGroupPositionHelper()
    }

    /**
     * Sections are rebuilt from the whole current list each time section data is recalculated.
     */
    override fun calculateSectionData(): List<EdmSection> = replyGroupPositionHelper.groupBy(list.filterNotNull())

    /**
     * For a header row, position minus headerPositionStart gives the list index of the section's
     * first reply. For example, if section 0 holds two replies, section 1's header sits at
     * position 3 and maps to list[2]. The divider can then read that reply's date. getOrNull
     * returns null for an out-of-range index rather than throwing.
     */
    override fun getRealItem(position: Int): Any? {
        return when {
            isBodyItem(position) -> {
                val headerPositionStart = getSectionPositionFromPosition(position)
                val headerPositionEnd = getSectionHeaderPosition(headerPositionStart)

                if (headerPositionEnd == position) {
                    list.getOrNull(headerPositionEnd - headerPositionStart)
                } else {
                    list.getOrNull(getBodyIndex(position) - headerPositionStart - 1)
                }
            }
            else -> super.getRealItem(position)
        }
    }

    override fun getItemViewType(position: Int, item: Reply?): Int {
        val sectionItemType = getSectionItemType(position)
        // Section header rows show the date divider, section body rows show the replies.
        return when (sectionItemType) {
            EDM_SECTION_TYPE_HEADER -> {
                TYPE_DIVIDER_DATE
            }
            // Any other section item type becomes 404, which onCreateItemViewHolder turns into an
            // UnknownTypeViewHolder.
            EDM_SECTION_TYPE_ITEM -> TYPE_NORMAL
            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {

        TYPE_NORMAL -> AssignmentReplyViewHolder(
            parent,
            this,
            this)
        TYPE_DIVIDER_DATE -> {
            val binding = AssignmentReplyDividerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AssignmentReplyDividerDateViewHolder(binding)
        }
        else -> UnknownTypeViewHolder(parent)
    }

    /**
     * Holders are cast with as?, so a holder of the wrong type is skipped silently. A reply row is
     * highlighted when it equals selectedReply. It is marked as the viewer's own when its creator
     * id matches the current session user.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemType = getItemViewType(position)
        val item = getRealItem(position)
        when (itemType) {

            TYPE_DIVIDER_DATE -> {
                (holder as? AssignmentReplyDividerDateViewHolder)?.setDividerDate((item as? Reply)?.creationDate)
            }
            TYPE_NORMAL -> {
                (holder as? AssignmentReplyViewHolder)?.setReply(
                    item as? Reply,
                    false,
                    item == selectedReply,
                    (item as? Reply)?.creator?.id == AppSession.getCurrentUserId(),
                    true
                )
            }
        }
    }

    override fun onAvatarClick(user: User?) {
        callback?.onAvatarClick(user)
    }

    /**
     * Returns true only when a callback exists and itself returns true. With no callback, the
     * media selection is not intercepted.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        return callback?.onInterceptMediaItemSelected(position, attachments) == true
    }

    override fun onReplyOptionsMenuClick(reply: Reply?) {
        callback?.onReplyOptionsMenuClick(reply)
    }

    /**
     * No reply in this list is ever reported as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean = false

    override fun onMediaItemRemoved(file: File?) {
        // Nothing to do here.
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // Nothing to do here.
    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {
        // Nothing to do here.
    }

    override fun onReplyIconClick(reply: Reply?) {
        // Nothing to do here.
    }

    override fun isCanShowBlock(reply: Reply?): Boolean {
        return false
    }

    /**
     * A null item returns early. An item that is not in the list leaves the list unchanged but
     * still regroups the sections. Only the first equal occurrence is removed.
     */
    override fun remove(item: Reply?) {
        item ?: return
        val originalItemIndex = list.indexOf(item)
        if (originalItemIndex > -1) {
            list.removeAt(originalItemIndex)
        }
        notifySectionDataSetChanged()
    }

    /**
     * Counts the children of the sections, so date-divider headers are not included.
     */
    val repliesCount: Int
        get() = countSectionChildrenCount()

    /**
     * Changing the selection regroups and rebinds all sections so that the old and new rows update
     * their highlight.
     */
    fun setSelectedReply(reply: Reply?) {
        selectedReply = reply
        notifySectionDataSetChanged()
    }

    interface Callback {
        fun onAvatarClick(user: User?)
        fun onReplyOptionsMenuClick(reply: Reply?)
        /**
         * The default of false lets implementers skip media interception.
         */
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
            return false
        }
    }

    companion object {
        /**
         * Must differ from the reply type 2001 and the fallback 404, because view types are
         * matched by value.
         */
        private const val TYPE_DIVIDER_DATE = 2002
    }
}
