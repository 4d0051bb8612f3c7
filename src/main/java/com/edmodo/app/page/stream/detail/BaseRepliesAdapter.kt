/*
 * Drives a RecyclerView of replies with two fixed headers, the main item and the view-previous
 * button, above a body list of Reply entries. Each entry's itemType picks the row kind: reply,
 * sub-reply or view-more. View holders report clicks back to this adapter, which passes most of
 * them to the optional RepliesAdapterListener and ignores local-file media events.
 * setIsAllDataLoaded and setReplyOprPermissions only change flags that are read during binding, so
 * callers must trigger a rebind before the change shows. Sub-reply and view-more rows decide their
 * state by looking at the next entry in the body list.
 */
package com.edmodo.app.page.stream.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.page.stream.detail.views.SubReplyViewHolder
import com.edmodo.app.page.stream.detail.views.ViewMoreReplyViewHolder
import com.edmodo.app.page.stream.detail.views.ViewPreviousViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

abstract class BaseRepliesAdapter(
    private val mRepliesAdapterListener: RepliesAdapterListener?
) : BaseRecyclerAdapter<Reply>(), ReplyViewHolder.ReplyViewHolderListener,
    ViewPreviousViewHolder.ViewPreviousViewHolderListener,
    MediaItemViewHolder.MediaItemViewHolderListener,
    ViewMoreReplyViewHolder.ViewMoreReplyViewHolderListener {
    private var mEditable = false
    /**
     * When true, canCurrentUserEdit returns true for any non-null reply, whoever created it.
     */
    private var mDeletable = false
    /**
     * Read through shouldShowViewMoreItem, which returns its inverse.
     */
    private var mIsAllDataLoaded = false

    /**
     * Both headers are registered before any body item exists, so the body starts after these two
     * header positions.
     */
    init {
        addHeaderItemWithoutNotify(TYPE_MAIN_ITEM, null)
        addHeaderItemWithoutNotify(TYPE_VIEW_PREVIOUS, null)
    }

    /**
     * A null item or a null itemType is drawn as a plain reply. Any other itemType is returned
     * unchanged, so it must match a case in onCreateItemViewHolder or the row becomes an
     * UnknownTypeViewHolder.
     */
    override fun getItemViewType(position: Int, item: Reply?): Int {
        return if (item?.itemType != null) item.itemType!! else TYPE_REPLY
    }

    /**
     * isLastItem depends on itemCount, so the row that used to be last has to rebind too. For
     * example, if itemCount is 5 after the add, positions 3 and 4 rebind. The max(0, …) keeps the
     * start index valid when there are fewer than two rows.
     */
    override fun add(item: Reply?) {
        super.add(item)
        notifyItemRangeChanged(Math.max(0, itemCount - 2), 2)
    }

    /**
     * Rebinds the row before the removed one and the row that moved into its place. Removing
     * position 4 rebinds 3 and 4; removing position 0 rebinds 0 and 1.
     */
    override fun onRemoveSuccess(position: Int, item: Reply?) {
        super.onRemoveSuccess(position, item)
        notifyItemRangeChanged(Math.max(0, position - 1), 2)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_REPLY -> ReplyViewHolder(
                ViewUtil.inflateView(
                    ReplyViewHolder.LAYOUT_ID,
                    parent
                ), replyType, this, this
            )

            TYPE_VIEW_PREVIOUS -> ViewPreviousViewHolder(
                ViewUtil.inflateView(
                    ViewPreviousViewHolder.LAYOUT_ID,
                    parent
                ), this
            )

            TYPE_SUB_REPLY -> SubReplyViewHolder(
                ViewUtil.inflateView(
                    SubReplyViewHolder.LAYOUT_ID,
                    parent
                ), this, this
            )

            TYPE_VIEW_MORE_REPLY -> ViewMoreReplyViewHolder(
                ViewUtil.inflateView(
                    ViewMoreReplyViewHolder.LAYOUT_ID,
                    parent
                ), this
            )

            else -> {
                // An unknown type is logged instead of thrown, so the list still shows a
                // placeholder row.
                ExceptionLogUtil.log(IllegalArgumentException("Unexpected type found in MessageDetailAdapter: $viewType"))
                UnknownTypeViewHolder(parent)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_REPLY -> {
                // The last argument is always false here. The edit flag comes from
                // canCurrentUserEdit.
                val reply = getItem(position)
                (holder as ReplyViewHolder).setReply(
                    reply,
                    isLastItem(position),
                    canCurrentUserEdit(reply),
                    false
                )
            }

            TYPE_VIEW_MORE_REPLY -> {
                val viewMoreReplyItem = getItem(position)
                // getBodyIndex turns the adapter position into an index in the body list, which
                // isLastSubItem and getLatestReplyId then use to read the next entry.
                val originalReplyPosition = getBodyIndex(position)
                (holder as? ViewMoreReplyViewHolder)?.setItem(
                    viewMoreReplyItem,
                    originalReplyPosition,
                    isLastSubItem(originalReplyPosition),
                    getLatestReplyId(originalReplyPosition)
                )
            }

            TYPE_SUB_REPLY -> {
                val subReply = getItem(position)
                val originalReplyPosition = getBodyIndex(position)
                (holder as? SubReplyViewHolder)?.setReply(
                    subReply,
                    isLastSubItem(originalReplyPosition),
                    canCurrentUserEdit(subReply),
                    false
                )
            }

            TYPE_VIEW_PREVIOUS -> {
                // The replyType picks the comments or replies text. Loading reads as false when
                // there is no listener.
                val isViewPreviousLoading =
                    if (mRepliesAdapterListener != null) mRepliesAdapterListener.isViewPreviousLoading else false
                (holder as ViewPreviousViewHolder).setButton(
                    replyType,
                    shouldShowViewMoreItem(),
                    isViewPreviousLoading
                )
            }

            else -> {}
        }
    }

    override fun onAvatarClick(user: User?) {
        if (mRepliesAdapterListener != null) {
            mRepliesAdapterListener.onAvatarClick(user)
        }
    }

    override fun onReplyIconClick(reply: Reply?) {
        if (mRepliesAdapterListener != null) {
            mRepliesAdapterListener.onReplyIconClick(reply)
        }
    }

    override fun onReplyOptionsMenuClick(reply: Reply?) {
        if (mRepliesAdapterListener != null) {
            mRepliesAdapterListener.onReplyOptionsMenuClick(reply)
        }
    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {
        if (mRepliesAdapterListener != null) {
            mRepliesAdapterListener.onViewSubRepliesTextClick(reply)
        }
    }

    override fun onHashtagClick(hashtag: String?) {
        mRepliesAdapterListener?.onHashtagClick(hashtag)
    }

    override fun onViewPreviousButtonClick() {
        if (mRepliesAdapterListener != null) {
            mRepliesAdapterListener.onViewPreviousButtonClick()
        }
    }

    /**
     * Media in replies is never shown as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }
    override fun onMediaItemSelected(position: Int, file: File?) {
        if (mRepliesAdapterListener != null) {
            mRepliesAdapterListener.onMediaItemSelected(position, file)
        }
    }

    /**
     * Only remote File selections reach the listener; local-file callbacks are ignored.
     */
    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        // do nothing
    }

    override fun onMediaItemRemoved(file: File?) {
        // do nothing
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // do nothing
    }

    /**
     * With no listener, the selection is not intercepted.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        return if (mRepliesAdapterListener != null)
            mRepliesAdapterListener.onInterceptMediaItemSelected(position, attachments)
        else false
    }

    open fun updateReply(updatedReply: Reply?) {
        super.updateById(updatedReply)
    }

    override fun onViewMoreReplyClick(
        insertPosition: Int,
        parentCommentId: Long,
        isAnnouncement: Boolean,
        latestReplyId: Long?
    ) {
        mRepliesAdapterListener?.onViewMoreReplyClick(insertPosition, parentCommentId, isAnnouncement, latestReplyId)
    }

    /**
     * Scans the whole list without stopping at the first match, so every entry with this id is
     * updated. Each list index is turned into an adapter position with getBodyPosition before
     * notifying.
     */
    fun updateReply(replyId: Long, numberReactions: Int, isUserReacted: Boolean) {
        for (i in 0 until listSize) {
            val reply = list[i] ?: continue
            if (reply.id == replyId) {
                reply.numReactions = numberReactions
                reply.isUserReacted = isUserReacted
                notifyItemChanged(getBodyPosition(i))
            }
        }
    }

    /**
     * An id of 0 returns -1 without scanning. Otherwise returns the first matching index in the
     * body list, not an adapter position.
     */
    fun getIndexById(id: Long): Int {
        if (id == 0L) {
            return -1
        }
        val size = list.size
        for (i in 0 until size) {
            if (id == list[i]?.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Call this after the listener's loading state or the view-more flag changes, so the header
     * rebinds with the new values.
     */
    fun updateViewPrevious() {
        val position = getHeaderPositionByType(TYPE_VIEW_PREVIOUS)
        notifyItemChanged(position)
    }

    protected val mainItemPosition: Int
        protected get() = getHeaderPositionByType(TYPE_MAIN_ITEM)

    /**
     * Compares against itemCount, which includes the headers, so the position passed in must be an
     * adapter position.
     */
    protected fun isLastItem(position: Int): Boolean {
        return itemCount - 1 == position
    }

    /**
     * True when the next entry is missing or has a null itemType. For the list [reply, sub, sub],
     * index 1 gives false and index 2 gives true.
     */
    private fun isLastSubItem(position: Int): Boolean {
        val result = list.getOrNull(position + 1)
        return result?.itemType == null
    }

    /**
     * When the next entry has a non-null itemType, returns that entry's id minus one, so an id of
     * 500 gives 499. Otherwise, including at the end of the list, it returns null.
     */
    private fun getLatestReplyId(position: Int): Long? {
        val result = list.getOrNull(position + 1)
        return if (result?.itemType != null) {
            list.getOrNull(position + 1)?.id?.minus(1)
        } else {
           null
        }
    }

    /**
     * Because && binds tighter than ||, this means: the reply is non-null, and either the
     * creator's id equals the session user id or mDeletable is set. A null reply always gives
     * false.
     */
    fun canCurrentUserEdit(reply: Reply?): Boolean {
        val creator = reply?.creator
        return reply != null && (creator != null &&
            AppSession.currentUserId == creator.id ||
            mDeletable)
    }

    fun setIsAllDataLoaded(isAllDataLoaded: Boolean) {
        mIsAllDataLoaded = isAllDataLoaded
    }

    /**
     * By default, view-more shows until setIsAllDataLoaded(true) is called; subclasses may
     * override this.
     */
    protected open fun shouldShowViewMoreItem(): Boolean {
        return !mIsAllDataLoaded
    }

    /**
     * A value of zero hides the view-previous button. The value is also passed to every
     * ReplyViewHolder.
     */
    protected abstract val replyType: Int

    /**
     * onInterceptMediaItemSelected and onViewMoreReplyClick have default bodies, returning false
     * and doing nothing. isViewPreviousLoading is read each time the header binds.
     */
    interface RepliesAdapterListener {
        fun onAvatarClick(user: User?)
        fun onReplyIconClick(reply: Reply?)
        fun onReplyOptionsMenuClick(reply: Reply?)
        fun onViewSubRepliesTextClick(reply: Reply?)
        fun onHashtagClick(hashtag: String?)
        fun onViewPreviousButtonClick()
        fun onMediaItemSelected(position: Int, file: File?)
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
            return false
        }
        fun onViewMoreReplyClick(
            insertPosition: Int,
            parentCommentId: Long,
            isAnnouncement: Boolean,
            latestReplyId: Long?
        ) {
        }
        val isViewPreviousLoading: Boolean
    }

    /**
     * Of these two flags, only destroyable affects canCurrentUserEdit in this class.
     */
    fun setReplyOprPermissions(editable: Boolean, destroyable: Boolean) {
        mEditable = editable
        mDeletable = destroyable
    }

    /**
     * Header types are numbered in the 1000s and body row types in the 2000s.
     */
    companion object {
        const val TYPE_MAIN_ITEM = 1001
        const val TYPE_LIKED_POST = 1002
        const val TYPE_VIEW_PREVIOUS = 1003
        const val TYPE_REPLY = 2005
        const val TYPE_SUB_REPLY = 2007
        const val TYPE_VIEW_MORE_REPLY = 2006
    }
}
