/*
 * Shows the replies under one message comment and lets the user post new replies, with optional
 * GIF attachments. The parent comment and GIF flags come in through fragment arguments (see
 * newInstance), and onSaveInstanceState keeps them across recreation. On load, the replies page
 * and the reply permissions are fetched in parallel and turned into a MessageRepliesData for the
 * base class. After that, initViews sets up the compose view and the adapter. When a reply is
 * added or deleted, a flag is set so that the next key press hands the updated comment back to the
 * activity as a result.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.PermissionsService
import com.edmodo.app.model.network.service.oneapi.RepliesService
import com.edmodo.app.model.network.service.oneapi.getReplyPermissionByParentReplyId
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.track.PostTrackingHelper
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageRepliesFragment :
        BaseRepliesFragment<MessageRepliesData, MessageRepliesAdapter>(),
        OnKeyDownListener {
    /**
     * Parent comment whose replies are listed; when it is null, every request uses parent id 0.
     */
    var mComment: Reply? = null
    private var mReplyButtonClicked: Boolean = false
    /**
     * Set once a reply is added or deleted here; onKeyDown reads it to decide whether to return
     * the updated comment.
     */
    private var mShouldSetResult: Boolean = false

    private var mFromPage = ""
    private var mEnableGiphyAttachment = false
    private var mEnableGiphyEntrance = true

    // Looked up on every access, the fragment's view must exist
    private val addCommentView: CommentComposeView?
        get() = view!!.findViewById(R.id.addCommentView)

    override fun getTitle(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mComment = getParcelable("reply")
            mFromPage = getString("gif_from_page", "")
            mEnableGiphyAttachment = getBoolean("giphy_attachment")
            mEnableGiphyEntrance = getBoolean("giphy_entrance")
            mReplyButtonClicked = getBoolean("reply_button_clicked")
        }
        // Paired with the unregister call in onDestroy so that onSubscribe receives block events
        // for the whole fragment lifetime.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("reply", mComment)
        outState.putString("gif_from_page", mFromPage)
        outState.putBoolean("giphy_attachment", mEnableGiphyAttachment)
        outState.putBoolean("giphy_entrance", mEnableGiphyEntrance)
        super.onSaveInstanceState(outState)
    }

    override suspend fun getInitData(): MessageRepliesData {
        // Both requests start at once and are awaited afterwards, so load time is roughly the
        // slower call rather than the sum of both.
        val pageResultAsync = asyncIO {
            OneAPI.getService<RepliesService>()
                    .getRepliesByParentReplyId(1, mComment?.id ?: 0)
        }
        val permissionsAsync = asyncIO {
            OneAPI.getService<PermissionsService>()
                    .getReplyPermissionByParentReplyId(mComment?.id ?: 0)
        }

        val pageResult = pageResultAsync.await()
        // A null permission response becomes an empty list, which makes all three flags false, so
        // the user can't delete, edit or reply.
        val permissionList = permissionsAsync.await()?.filterNotNull() ?: emptyList()
        val mayDeleteComment = permissionList.any { it.action == "destroy" && it.isGranted }
        val mayEditComment = permissionList.any { it.action == "update" && it.isGranted }
        val mayReplyComment = permissionList.any { it.action == "create" && it.isGranted }

        return MessageRepliesData(pageResult, mayDeleteComment, mayEditComment, mayReplyComment)
    }

    override suspend fun getReplyPageResult(latestReplyId: Long?): PageResult<Reply> {
        // Surrounding items are requested only when no latest reply id is given (the first page);
        // paged requests pass null instead.
        val includeSurroundingItems = if (latestReplyId == null) 1 else null
        return OneAPI.getService<RepliesService>()
                .getRepliesByParentReplyId(includeSurroundingItems, mComment?.id ?: 0,
                        maxId = latestReplyId)
    }

    override suspend fun onInitDataAvailable(initData: MessageRepliesData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        initViews()
        mAdapter.notifyDataSetChanged()
    }

    override fun createAdapter(): MessageRepliesAdapter {
        return MessageRepliesAdapter(mComment, this)
    }

    override fun doWhenBlockStateChanged(hasBlockedUser: Boolean) {
        mAdapter.updateBlockTip(hasBlockedUser)
    }

    private fun checkGifAttachment(enableGif: Boolean) {
        addCommentView?.setGifEnabled(enableGif)
    }

    private fun checkGifEntrance(enableGif: Boolean) {
        addCommentView?.setGifEntranceEnabled(enableGif)
    }

    override fun onReplyIconClick(reply: Reply?) {
        addCommentView!!.showKeyboard()
    }

    override fun getAddCommentViewHint() = R.string.write_a_reply

    /**
     * The run block returns Unit, which is the type this override gives back; 111 is the request
     * code for the GIF picker result.
     */
    override fun onAttachmentGifButtonClick() = run {
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "reply")
        runOnActivity { activity ->
            ActivityUtil.startActivityForResult(
                this,
                GifStreamActivity.createIntent(mFromPage, "reply"), Code.ATTACHMENT_NEW_SELECT_GIF
            )
            activity.overridePendingTransition(R.anim.push_up_in, 0)
        }
        Unit
    }


    override fun initViews() {
        super.initViews()
        addCommentView?.setAttachmentsAllowed(true)
        checkGifAttachment(mEnableGiphyAttachment)
        checkGifEntrance(mEnableGiphyEntrance)

        // mCanReply comes from the permissions resolved by the base class; without it the compose
        // view stays disabled and shows a "cannot reply" hint.
        if (mCanReply) {
            addCommentView?.setEditingEnabled(true, getAddCommentViewHint())

            // Show keyboard when opened from the reply button
            if (mReplyButtonClicked) {
                addCommentView?.showKeyboard()
            }
        } else {
            addCommentView?.setEditingEnabled(false, R.string.you_cannot_reply_to_this_comment)
        }

        // Permissions go to the adapter before the list so that rows are bound with the correct
        // edit and delete rights.
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)
        mAdapter.setList(mReplies)
        scrollToBottom()
        showNormalView()
    }

    override fun sendReply(reply: String) {
        super.sendReply(reply)

        // Each attachment is mapped to tracking data, and attachments that return null are
        // dropped.
        val actionData = attachments
                .mapNotNull { PostTrackingHelper.getAttachmentTrackingData(it) }
                .toCollection(ArrayList())

        with(TrackAction.ActionSendPostClick()) {
            send(
                "home_page",
                actionData,
                "comment",
                "comment",
                mComment?.messageId?.toString()
            )
        }

        launchUI {
            try {
                val newReply = withIO {
                    OneAPI.getService<RepliesService>()
                            .createReply(parentReplyId = mComment?.id ?: 0, text = reply,
                                    attachments = AttachmentsUtil.createAttachmentParams(attachments))
                }
                // A moderated reply is not added to the list; the user only sees an "awaiting
                // approval" dialog, and only while the fragment is still attached.
                if (newReply?.isModerated == true) {
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else {
                    mAdapter.add(newReply)
                    // The comment's reply count is bumped locally and passed back to the adapter
                    // so the header matches without a refetch.
                    mComment?.let { it.numReplies = it.numReplies + 1 }
                    mAdapter.setComment(mComment)
                    newReply?.itemType = 2007
                    mShouldSetResult = true
                }
                // Runs for moderated and non-moderated replies alike, as long as the server
                // returned one.
                newReply?.run { onCreateReplySuccess(this) }
            } catch (error: NetworkError) {
                onCreateReplyFailure(error)
            }
        }
    }

    /**
     * Returns the deleted comment under result code 810 and closes the screen, since its replies
     * no longer have a parent to show.
     */
    override fun onCommentDeleted(comment: Reply) {
        val data = Intent()
        data.putExtra("reply", comment)
        setResult(Code.MESSAGE_COMMENT_DELETED, data)
        finish()
    }

    override fun onBlockUser(comment: Reply?) {
        super.onBlockUser(comment)

        // If both creators are null the ids compare equal (null == null), so the screen also
        // closes in that case.
        if (comment?.creator?.id == mComment?.creator?.id) {
            finish()
        }
    }

    override fun onReplyDeleted(reply: Reply) {
        mShouldSetResult = true
    }

    /**
     * Result code 808 carries the changed comment, including its updated numReplies.
     */
    private fun setUpdatedCommentResult() {
        val data = Intent()
        data.putExtra("reply", mComment)
        setResult(Code.MESSAGE_COMMENT_UPDATED, data)
    }

    /**
     * Returns false so the key event counts as not handled and normal key handling goes on; this
     * only sets the result before that happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mShouldSetResult) {
            setUpdatedCommentResult()
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(blockUserEvent: SubscribeEvent.BlockUser) {
        // Reloads data on any block-user event so that replies and block tips reflect the new
        // state.
        refreshData()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * The argument keys must match those read in onCreate; fromPage may be null, and
         * onCreate's getString then falls back to an empty string only when the key is absent.
         */
        @JvmStatic
        fun newInstance(
            reply: Reply?,
            replyButtonClicked: Boolean,
            fromPage: String?,
            isEnableGiphyAttachment: Boolean,
            isEnableGiphyEntrance: Boolean
        ) = MessageRepliesFragment().applyArguments {
            putParcelable("reply", reply)
            putBoolean("reply_button_clicked", replyButtonClicked)
            putString("gif_from_page", fromPage)
            putBoolean("giphy_attachment", isEnableGiphyAttachment)
            putBoolean("giphy_entrance", isEnableGiphyEntrance)
        }
    }
}
