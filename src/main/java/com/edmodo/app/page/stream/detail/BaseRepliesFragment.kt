/*
 * Base of the screens that show an item (post, announcement or comment) above its replies, with a
 * comment composer below: MessageDetailFragment, MessageRepliesFragment and their announcement
 * twins. Subclasses load a ReplyPageResult in getInitData; onInitDataAvailable turns its first
 * page into mReplies (oldest first; each reply followed by a "view more" row when it has more
 * replies than it carries, then the sub-replies it carries) and copies the reply permissions.
 * Older pages come through getReplyPageResult when the "view previous" row is tapped, and hidden
 * sub-replies through getReplies. The composer's text goes to the subclass's sendReply together
 * with attachments, which an attachment manager picks and uploads (request code 111 brings back a
 * GIF). The reply options sheet (delete, report, block) is answered through
 * onBottomSheetOptionSelected, which the host activity forwards here.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementRepliesService
import com.edmodo.app.model.network.service.oneapi.RepliesService
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.report.ReportReasonSelectDialogFragment
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.NewAddAttachmentBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

abstract class BaseRepliesFragment<T : ReplyPageResult, Adapter : BaseRepliesAdapter?> : BaseDataFragment<T>(),
    BaseRepliesAdapter.RepliesAdapterListener,
    CommentComposeView.CommentComposeViewListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    AttachOperationCallback,
    AttachmentManager.AttachmentManagerListener,
    SketchTrackingUtil.SketchInitiator {

    val mAdapter: Adapter by lazy { createAdapter() }

    /**
     * The rows below the item, as built by onInitDataAvailable from the first page.
     */
    protected var mReplies: MutableList<Reply> = ArrayList()
        private set

    /**
     * Whether the viewer may reply. Kept under "replyable", which a subclass may also pass in its
     * arguments to give the value before the first load.
     */
    protected var mCanReply = false
    protected var mReplyEditable = false
    protected var mReplyDeletable = false

    private var mIsViewPreviousLoading = false

    /**
     * The reply whose options sheet is open.
     */
    private var mSelectedReply: Reply? = null

    private var attachmentManager: EdmodoAttachmentManager? = null
    private val mediaAttachments = arrayListOf<Attachable>()
    private val nonMediaAttachments = arrayListOf<Attachable>()

    /**
     * The attachments of the reply being written, media first.
     */
    val attachments: List<Attachable>
        get() = mediaAttachments + nonMediaAttachments

    override fun getLayoutId(): Int =
        R.layout.message_detail_fragment

    override fun getNormalViewSwipeLayoutId(): Int = R.id.swipeRefreshLayout

    override val postType: String
        get() = "comment"

    private val addCommentView: CommentComposeView?
        get() = view?.findViewById(R.id.addCommentView)

    private val recyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recyclerView)

    protected abstract fun createAdapter(): Adapter

    /**
     * Loads replies of the item older than [latestReplyId] (inclusive), newest first; null loads
     * the first page.
     */
    abstract suspend fun getReplyPageResult(latestReplyId: Long?): PageResult<Reply>?

    /**
     * Called after the replies arrive with whether some were hidden because their author is
     * blocked.
     */
    protected abstract fun doWhenBlockStateChanged(hasBlockedUser: Boolean)

    /**
     * A reply without a parent row on this screen (the item's own comments) was deleted.
     */
    protected abstract fun onCommentDeleted(comment: Reply)

    /**
     * A reply under a comment was deleted.
     */
    protected open fun onReplyDeleted(reply: Reply) {}

    @StringRes
    protected abstract fun getAddCommentViewHint(): Int

    /**
     * The reaction type given to every reply row, or null to keep the rows' own.
     */
    protected open fun getReactionType(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            mCanReply = it.getBoolean("replyable")
        }
        savedInstanceState?.let {
            mSelectedReply = it.getParcelable("selected_reply")
            it.getParcelableArrayList<Attachable>("media_attachments")?.let { list -> mediaAttachments.addAll(list) }
            it.getParcelableArrayList<Attachable>("attachments")?.let { list -> nonMediaAttachments.addAll(list) }
        }
        attachmentManager = (activity as? BaseActivity<*>)?.let { activity ->
            ClassroomAttachmentManager(
                activity, this, AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this
            )
        }
        attachmentManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        attachmentManager?.onSaveInstanceState(outState)
        outState.putBoolean("replyable", mCanReply)
        outState.putParcelable("selected_reply", mSelectedReply)
        outState.putParcelableArrayList("media_attachments", mediaAttachments)
        outState.putParcelableArrayList("attachments", nonMediaAttachments)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addCommentView?.let {
            it.setListener(this)
            it.setAttachments(attachments)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The attachment manager takes the picker results, including the GIF picker's 111.
        if (attachmentManager?.onActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override suspend fun onInitDataAvailable(initData: T, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        mCanReply = initData.canReply
        mReplyEditable = initData.replyEditable
        mReplyDeletable = initData.replyDeletable
        val page = initData.replies
        val visible = page?.data.orEmpty().filterNotNull()
        val shown = visible.filter { !BlockUserHelper.isBlocked(it.creator?.id) }
        mReplies = toReplyRows(shown)
        mAdapter?.setIsAllDataLoaded(page == null || page.isAllPageLoaded(1))
        doWhenBlockStateChanged(shown.size != visible.size)
    }

    /**
     * Lays the loaded rows out; subclasses then push mReplies and the permissions into their
     * adapter.
     */
    protected open fun initViews() {
        recyclerView?.let { list ->
            if (list.adapter !== mAdapter) {
                list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                list.adapter = mAdapter
            }
        }
        addCommentView?.setListener(this)
    }

    protected fun scrollToBottom() {
        val count = mAdapter?.itemCount ?: 0
        if (count > 0) {
            recyclerView?.scrollToPosition(count - 1)
        }
    }

    /**
     * Turns a page of replies (newest first) into rows, oldest first.
     */
    private fun toReplyRows(replies: List<Reply>): MutableList<Reply> {
        val rows = ArrayList<Reply>()
        replies.asReversed().forEach { reply ->
            getReactionType()?.let { reply.reactionType = it }
            rows.add(reply)
            rows.addAll(subRows(reply))
        }
        return rows
    }

    /**
     * The rows under one comment: a "view more" row when it has replies it does not carry, then
     * the replies it carries.
     */
    private fun subRows(comment: Reply): List<Reply> {
        val rows = ArrayList<Reply>()
        val carried = if (comment.itemType == null) comment.lastReplies.orEmpty().sortedBy { it.id } else emptyList()
        if (comment.itemType == null && comment.numReplies > carried.size) {
            rows.add(
                Reply(
                    id = 0,
                    parentReplyId = comment.id,
                    numReplies = comment.numReplies,
                    reactionType = comment.reactionType,
                    itemType = BaseRepliesAdapter.TYPE_VIEW_MORE_REPLY
                )
            )
        }
        carried.forEach {
            it.itemType = BaseRepliesAdapter.TYPE_SUB_REPLY
            it.reactionType = comment.reactionType
            rows.add(it)
        }
        return rows
    }

    /**
     * The id below which the next older page starts: one less than the oldest comment shown.
     */
    internal val latestReplyId: Long?
        get() = mAdapter?.list?.firstOrNull { it?.itemType == null }?.id?.minus(1)

    /**
     * Loads the replies under [parentCommentId] older than [latestReplyId] (all when null).
     */
    internal suspend fun getReplies(latestReplyId: Long?, parentCommentId: Long, isAnnouncement: Boolean): PageResult<Reply>? =
        if (isAnnouncement) {
            OneAPI.getService<AnnouncementRepliesService>()
                .getAnnouncementRepliesByParentReplyId(null, parentCommentId, maxId = latestReplyId)
        } else {
            OneAPI.getService<RepliesService>()
                .getRepliesByParentReplyId(null, parentCommentId, maxId = latestReplyId)
        }

    /**
     * Deletes the reply on the server. Blocking: call it off the main thread.
     */
    open fun deleteReplyById(replyId: Long) {
        OneAPI.getService<RepliesService>().deleteReplyById(replyId)
    }

    // region Sending

    /**
     * Called with the composer's text; the subclass sends it and reports back through
     * onCreateReplySuccess or onCreateReplyFailure.
     */
    protected open fun sendReply(reply: String) {
        addCommentView?.setLoading(true)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    protected fun onCreateReplySuccess(reply: Reply) {
        LogUtil.d { "Reply ${reply.id} created" }
        mediaAttachments.clear()
        nonMediaAttachments.clear()
        addCommentView?.setLoading(false)
        addCommentView?.reset()
        scrollToBottom()
    }

    protected fun onCreateReplyFailure(error: NetworkError) {
        LogUtil.e(error)
        addCommentView?.setLoading(false)
        ToastUtil.showShort(
            if (error.statusCode == 403) R.string.you_cannot_reply_to_this_message else R.string.error_general
        )
    }

    override fun doOnTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onPostInputButtonClick(input: String?) {
        val text = input.orEmpty()
        if (attachmentManager?.isUploading == true) {
            ToastUtil.showShort(R.string.still_attaching_file)
        } else if (text.isBlank() && attachments.isEmpty()) {
            ToastUtil.showShort(R.string.reply_message_empty)
        } else {
            sendReply(text)
        }
    }

    // endregion

    // region Attachments

    override fun onAttachmentButtonClick() {
        NewAddAttachmentBottomSheetFragment.newInstance(context)
            .setAttachOperationCallback(this)
            .showOnResume(this)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    override fun onAttachmentRemoved(attachment: Attachable?) {
        mediaAttachments.remove(attachment)
        nonMediaAttachments.remove(attachment)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean =
        localFile != null && attachmentManager?.isAttachmentUploading(localFile.id) == true && !localFile.isUploaded

    override fun onOpenImageGalleryClick() {
        attachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        attachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        attachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        attachmentManager?.onTakeVideoClick()
    }

    override fun onAddFileFromLibraryClick(isSingleSelect: Boolean) {
        attachmentManager?.onAddFileFromLibraryClick(isSingleSelect)
    }

    override fun onAddFileFromDeviceClick() {
        attachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddLinkClick() {
        attachmentManager?.onAddLinkClick()
    }

    override fun onDrawSketchClick() {
        attachmentManager?.onDrawSketchClick()
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        localFile ?: return
        attachmentManager?.uploadLocalFile(localFile)
        val mediaType = FileUtil.getMediaTypeFromFileExtension(localFile.uri?.path)
        if (mediaType == 3 || mediaType == 5) {
            mediaAttachments.add(localFile)
        } else {
            nonMediaAttachments.add(localFile)
        }
        addCommentView?.addAttachment(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        attachableList.forEach {
            // A reply carries one GIF at most.
            if (it is MultiMedia) {
                nonMediaAttachments.removeAll { old -> old is MultiMedia }
                nonMediaAttachments.add(0, it)
            } else {
                nonMediaAttachments.add(it)
            }
            addCommentView?.addAttachment(it)
        }
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        addCommentView?.onAttachmentUploadPercentageChanged(localFile)
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        localFile.isUploaded = true
        addCommentView?.onAttachmentChanged(localFile)
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        addCommentView?.removeAttachmentForFailure(localFile)
        mediaAttachments.removeAll { it is LocalFile && it.id == localFile.id }
        nonMediaAttachments.removeAll { it is LocalFile && it.id == localFile.id }
    }

    // endregion

    // region RepliesAdapterListener

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onHashtagClick(hashtag: String?) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        AttachmentsUtil.show(context, file, 6, null)
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean = false

    override fun onReplyIconClick(reply: Reply?) {
        addCommentView?.showKeyboard()
    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {
    }

    override val isViewPreviousLoading: Boolean
        get() = mIsViewPreviousLoading

    override fun onViewPreviousButtonClick() {
        if (mIsViewPreviousLoading) return
        mIsViewPreviousLoading = true
        mAdapter?.updateViewPrevious()
        launchUI {
            try {
                val page = withIO { loadReplyPage() }
                val rows = toReplyRows(page?.data.orEmpty().filterNotNull()
                    .filter { !BlockUserHelper.isBlocked(it.creator?.id) })
                mAdapter?.add(0, rows)
                mAdapter?.setIsAllDataLoaded(page == null || page.data.isNullOrEmpty() || page.pageCount <= 1)
            } catch (e: NetworkError) {
                LogUtil.e(e, LoadNextReplyPageFailureMessage)
                ToastUtil.showShort(R.string.error_general)
            } finally {
                mIsViewPreviousLoading = false
                mAdapter?.updateViewPrevious()
            }
        }
    }

    override fun onViewMoreReplyClick(insertPosition: Int, parentCommentId: Long, isAnnouncement: Boolean, latestReplyId: Long?) {
        launchUI {
            try {
                val page = withIO { loadViewMoreReplies(latestReplyId, parentCommentId, isAnnouncement) }
                val adapter = mAdapter ?: return@launchUI
                val parent = adapter.list.firstOrNull { it?.id == parentCommentId && it.itemType == null }
                val subReplies = page?.data.orEmpty().filterNotNull().asReversed().onEach {
                    it.itemType = BaseRepliesAdapter.TYPE_SUB_REPLY
                    it.reactionType = parent?.reactionType ?: it.reactionType
                }
                adapter.add(adapter.getBodyIndex(insertPosition), subReplies.toMutableList())
                // The "view more" row sits just above the inserted replies; it goes once none are
                // left to load.
                val shownUnder = adapter.list.count { it?.itemType == BaseRepliesAdapter.TYPE_SUB_REPLY && it.parentReplyId == parentCommentId }
                if (page == null || page.pageCount <= 1 || shownUnder >= (parent?.numReplies ?: 0)) {
                    adapter.removeBody(adapter.getBodyIndex(insertPosition - 1), true, false)
                } else {
                    adapter.notifyItemChanged(insertPosition - 1)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e, LoadNextReplyPageFailureMessage)
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    /**
     * Offers delete to those who may, and report and block for other people's replies.
     */
    override fun onReplyOptionsMenuClick(reply: Reply?) {
        reply ?: return
        mSelectedReply = reply
        val isSubReply = reply.itemType == BaseRepliesAdapter.TYPE_SUB_REPLY
        val options = mutableListOf<BottomSheetOption>()
        if (mAdapter?.canCurrentUserEdit(reply) == true) {
            options.add(BottomSheetOption(SHEET_ID_DELETE_REPLY, getString(R.string.delete_comment)))
        }
        val creatorId = reply.creator?.id
        if (creatorId != null && !BlockUserHelper.isCurrentUser(creatorId)) {
            options.add(
                BottomSheetOption(
                    SHEET_ID_REPORT_REPLY,
                    getString(if (isSubReply) R.string.report_this_reply else R.string.report_this_comment)
                )
            )
            if (BlockUserHelper.isCanBlock(reply.creator?.userType)) {
                options.add(
                    if (creatorId in BlockUserHelper.blockUsers) {
                        BottomSheetOption(SHEET_ID_UNBLOCK_USER, getString(R.string.unblock_this_user))
                    } else {
                        BottomSheetOption(SHEET_ID_BLOCK_USER, getString(R.string.block_this_user))
                    }
                )
            }
        }
        if (options.isNotEmpty()) {
            ListSelectionBottomSheetFragment.newInstance(getString(R.string.options), options)
                .setListener { onBottomSheetOptionSelected(it) }
                .showOnResume(activity)
        }
    }

    // endregion

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        val reply = mSelectedReply ?: return
        when (option.id) {
            SHEET_ID_DELETE_REPLY -> removeReply(reply)
            SHEET_ID_REPORT_REPLY -> ReportReasonSelectDialogFragment.newInstance(
                reply.id, null,
                if (reply.itemType == BaseRepliesAdapter.TYPE_SUB_REPLY) {
                    ReportReasonSelectDialogFragment.REPORT_RESOURCE_COMMENT_REPLY
                } else {
                    ReportReasonSelectDialogFragment.REPORT_RESOURCE_COMMENT
                }
            ).showOnResume(this)
            SHEET_ID_BLOCK_USER -> onBlockUser(reply)
            SHEET_ID_UNBLOCK_USER -> reply.creator?.id?.let { BlockUserHelper.unblock(it, UnblockResultCallback) }
        }
    }

    /**
     * Blocks the reply's author.
     */
    protected open fun onBlockUser(comment: Reply?) {
        comment?.creator?.id?.let { BlockUserHelper.block(it, BlockResultCallback) }
    }

    /**
     * Deletes the reply on the server, then from the list.
     */
    private fun removeReply(reply: Reply) {
        launchUI {
            try {
                withIO { deleteReply(reply) }
            } catch (e: NetworkError) {
                LogUtil.e(e)
                ToastUtil.showShort(R.string.error_general)
                return@launchUI
            }
            val adapter = mAdapter
            when {
                adapter == null || adapter.getIndexById(reply.id) == -1 -> onCommentDeleted(reply)
                reply.itemType == null -> deleteComment(reply)
                else -> {
                    adapter.remove(reply)
                    onReplyDeleted(reply)
                }
            }
        }
    }

    /**
     * Takes a comment that is already gone on the server out of the list, with the rows under it.
     */
    protected fun deleteComment(comment: Reply) {
        val adapter = mAdapter
        val index = adapter?.getIndexById(comment.id) ?: -1
        if (adapter != null && index != -1) {
            removeSubRows(index)
            adapter.remove(adapter.list[index])
        }
        onCommentDeleted(comment)
    }

    /**
     * After the comment's thread changed elsewhere, shows its replies as a single "view more" row
     * with the new count.
     */
    protected fun resetSubItem(comment: Reply?) {
        comment ?: return
        val adapter = mAdapter ?: return
        val index = adapter.getIndexById(comment.id)
        if (index == -1) return
        removeSubRows(index)
        if (comment.numReplies > 0) {
            adapter.add(index + 1, subRows(comment.copy(lastReplies = null)).toMutableList())
        }
    }

    /**
     * Removes the rows (view more, sub-replies) that follow the comment at [index].
     */
    private fun removeSubRows(index: Int) {
        val adapter = mAdapter ?: return
        var count = 0
        while (adapter.list.getOrNull(index + 1 + count)?.itemType != null) {
            count++
        }
        if (count > 0) {
            adapter.removeBody(index + 1, count)
        }
    }

    companion object {
        private const val SHEET_ID_DELETE_REPLY = 101
        private const val SHEET_ID_REPORT_REPLY = 102
        private const val SHEET_ID_BLOCK_USER = 103
        private const val SHEET_ID_UNBLOCK_USER = 104
    }
}
