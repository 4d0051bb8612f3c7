/*
 * Shows the replies under one announcement reply and lets the user post, delete and GIF-reply. The
 * parent reply, source page and keyboard flag arrive as arguments and are restored from saved
 * state in onCreate. The first page of replies is fetched in getInitData, and later pages are
 * fetched by the latest reply id. Once data is ready, initViews configures the composer and fills
 * the adapter. Changes to the parent are reported to the host activity through result intents that
 * carry the updated or deleted reply.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementRepliesService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

class AnnouncementMessageRepliesFragment :
    BaseRepliesFragment<AnnouncementMessageRepliesData, AnnouncementRepliesAdapter>() {

    companion object {
        @JvmStatic
        fun newInstance(
            reply: Reply?,
            replyButtonClicked: Boolean,
            canReply: Boolean,
            fromPage: String?
        ) = AnnouncementMessageRepliesFragment().applyArguments {
            // These keys must match the ones read in onCreate and written in onSaveInstanceState.
            putParcelable("reply", reply)
            putString("gif_from_page", fromPage)
            putBoolean("reply_button_clicked", replyButtonClicked)
            putBoolean("replyable", canReply)
        }
    }
    /**
     * The parent reply whose thread is shown; a null value makes requests use parent id 0.
     */
    private var mComment: Reply? = null
    // whether the keyboard should be shown once the views are ready
    private var mReplyButtonClicked = false
    private var mFromPage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mComment = getParcelable("reply")
            mFromPage = getString("gif_from_page", "")
            mReplyButtonClicked = getBoolean("reply_button_clicked")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putParcelable("reply", mComment)
            putString("gif_from_page", mFromPage)
            putBoolean("reply_button_clicked", mReplyButtonClicked)
        }
        super.onSaveInstanceState(outState)
    }

    override suspend fun getInitData(): AnnouncementMessageRepliesData {
        // The request runs on the IO dispatcher, and awaiting it keeps this suspend call off the
        // main thread.
        val apiResponseDef = asyncIO {
            (OneAPI.getService() as AnnouncementRepliesService).getAnnouncementRepliesByParentReplyId(
                1,
                mComment?.id?: 0)
        }
        val apiResponse = apiResponseDef.await()
        // Every fetched reply is tagged as an announcement reply, and sendReply tags newly created
        // replies the same way.
        apiResponse?.data?.forEach { item -> item?.reactionType = "announcement" }
        return AnnouncementMessageRepliesData(
            apiResponse,
            false,
            false,
            mCanReply
        )
    }

    override suspend fun getReplyPageResult(latestReplyId: Long?): PageResult<Reply> {
        return (OneAPI.getService() as AnnouncementRepliesService).getAnnouncementRepliesByParentReplyId(
            if (latestReplyId == null) 1 else null,
            mComment
                ?.id
                ?: 0,
            maxId = latestReplyId
        )
    }

    override suspend fun onInitDataAvailable(initData: AnnouncementMessageRepliesData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // Views are set up only after the base class has stored the data, because initViews reads
        // mReplies and the permission fields.
        initViews()
        mAdapter.notifyDataSetChanged()
    }

    override fun createAdapter() =
        AnnouncementRepliesAdapter(mComment, mCanReply, this)

    override fun doWhenBlockStateChanged(hasBlockedUser: Boolean) {
        mAdapter.updateBlockTip(hasBlockedUser)
    }

    private fun checkGifAttachment(enable: Boolean) {
        // The non-null assertion throws if the fragment has no view yet, so call this only once
        // the view exists.
        view!!.findViewById<CommentComposeView>(R.id.addCommentView)?.setGifEnabled(enable)
    }

    private fun checkGifEntrance(enable: Boolean) {
        view!!.findViewById<CommentComposeView>(R.id.addCommentView)?.setGifEntranceEnabled(enable)
    }

    override fun onReplyIconClick(reply: Reply?) {
        view!!.findViewById<CommentComposeView>(R.id.addCommentView).showKeyboard()
    }

    override fun getTitle(): String = getString(R.string.announcement)

    override fun getAddCommentViewHint() = R.string.add_a_reply

    override fun onAttachmentGifButtonClick() {
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "reply")
        runOnActivity {
            ActivityUtil.startActivityForResult(
                this@AnnouncementMessageRepliesFragment,
                GifStreamActivity.createIntent(
                    mFromPage,
                    "reply"
                ),
                Code.ATTACHMENT_NEW_SELECT_GIF
            )
            it.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    override fun initViews() {
        super.initViews()
        view!!.findViewById<CommentComposeView>(R.id.addCommentView)?.setAttachmentsAllowed(true)
        // The attachment and entrance toggles both follow the same GIF flag.
        checkGifAttachment(GifStreamHelper.isGifABEnable())
        checkGifEntrance(GifStreamHelper.isGifABEnable())

        if (mCanReply) {
            view!!.findViewById<CommentComposeView>(R.id.addCommentView)?.setEditingEnabled(true, getAddCommentViewHint())
            // The keyboard opens only when replying is allowed and the user arrived through the
            // reply button.
            if (mReplyButtonClicked) {
                view!!.findViewById<CommentComposeView>(R.id.addCommentView)?.showKeyboard()
            }
        } else {
            view!!.findViewById<CommentComposeView>(R.id.addCommentView)?.setEditingEnabled(
                false,
                R.string.you_cannot_reply_to_this_comment
            )
        }
        // Permissions are set before the list, so rows render with the right edit and delete
        // options.
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)
        mAdapter.setList(mReplies)
        scrollToBottom()
        showNormalView()
    }

    override fun sendReply(reply: String) {
        super.sendReply(reply)

        // The base sendReply has already run when a missing parent id ends this method early.
        val announcementId: Long = mComment?.id?:return

        launchUI {
            try {
                val createdReply = withIO {
                    (OneAPI.getService() as AnnouncementRepliesService).createAnnouncementReply(
                        parentReplyId = announcementId,
                        text = reply,
                        attachments = AttachmentsUtil.createAttachmentParams(attachments))
                }
                createdReply?.reactionType = "announcement"
                if (createdReply?.isModerated == true) {
                    // reply that is submitted for approval will not be updated locally
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else {
                    mAdapter.add(createdReply)
                    // The local count is raised so the result intent set below carries the new
                    // total.
                    mComment?.let { comment -> comment.numReplies = comment.numReplies + 1 }
                    createdReply?.itemType = 2007
                    mAdapter.setComment(mComment)
                    setUpdatedCommentResult()
                }
                // Success is reported for both moderated and directly added replies.
                if (createdReply != null) {
                    onCreateReplySuccess(createdReply)
                }
            } catch (networkError: NetworkError) {
                onCreateReplyFailure(networkError)
            }
        }
    }

    override fun deleteReplyById(replyId: Long) {
        OneAPI.getService().deleteAnnouncementReplyById(replyId)
    }

    override fun onCommentDeleted(comment: Reply) {
        val resultData = Intent()
        resultData.putExtra("reply", comment)
        // The deleted parent is returned with code 810, and the screen closes because its thread
        // no longer exists.
        setResult(Code.MESSAGE_COMMENT_DELETED, resultData)
        finish()
    }

    override fun onReplyDeleted(reply: Reply) {
        setUpdatedCommentResult()
    }

    /**
     * Code 808 returns the current parent, including any changed reply count, without closing the
     * screen.
     */
    private fun setUpdatedCommentResult() {
        val resultData = Intent()
        resultData.putExtra("reply", mComment)
        setResult(Code.MESSAGE_COMMENT_UPDATED, resultData)
    }

}
