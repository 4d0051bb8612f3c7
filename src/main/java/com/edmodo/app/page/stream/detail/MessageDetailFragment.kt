/*
 * Shows a single stream post with its replies and drives every action a user can take on it.
 * getInitData fetches the full post, replies, permissions, the user's reactions and, for parents,
 * compact recipients, mostly in parallel. onInitDataAvailable stores the results in fields and
 * calls initViews, which binds the adapter and sets up the comment composer and gif buttons.
 * Edits, likes, votes and replies are reported back to the opening screen through
 * setUpdatedMessageResult with result code 802. EventBus handlers, registered in onCreate and
 * removed in onDestroy, patch likes, assignment submissions and nested events. An EdmPlayerManager
 * paired with a scroll-driven auto-play helper plays inline videos.
 */
package com.edmodo.app.page.stream.detail

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.longIdOrZero
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.BaseMessage
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.PermissionsService
import com.edmodo.app.model.network.service.oneapi.ReactionsService
import com.edmodo.app.model.network.service.oneapi.RepliesService
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.common.video.PlayerDelegateHelper
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.report.ReportReasonSelectDialogFragment
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.track.PostTrackingHelper
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.network.NetworkStateObserver
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.edmodo.library.util.constant.Code
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Stream message detail page.
 */
class MessageDetailFragment : BaseRepliesFragment<MessageDetailData, MessageDetailAdapter>(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    MessageCallback,
    OnKeyDownListener,
    NetworkStateObserver,
    StreamContentTextView.StreamItemBodyTextClickListener {

    /** Message ID. Required if [mMessage] is `null`. */
    internal var mMessageId = 0L

    /** Message, prior to fetching complete message. */
    internal var mMessage: Message? = null

    /** Specifies whether the keyboard should be shown for replying once the page is loaded. */
    internal var mReplyButtonClicked = false

    /** Page the user came from. */
    internal var mFromPage = ""

    /**
     * Both flags come from the permission results in onInitDataAvailable and are kept in saved
     * state. mCanDelete alone decides whether the delete option appears, while mCanEdit is further
     * filtered through canEditMessage and canEditEvent.
     */
    private var mCanDelete = false
    private var mCanEdit = false

    /**
     * Becomes true once showGiphyAttachmentButton runs. It is passed to MessageRepliesActivity so
     * the replies screen offers the same gif button.
     */
    private var mEnableGiphyAttachment = false

    /**
     * Mirrors whether the message accepts gifs, set by the enable and disable helpers, and is
     * passed on to the replies screen along with mEnableGiphyAttachment.
     */
    private var mEnableGiphyEntrance = false

    /**
     * Created in onViewCreated and stays null until then, and also when the fragment has no
     * activity at that point. Every later use goes through a safe call, so video actions before
     * setup do nothing.
     */
    private var mPlayerManager: EdmPlayerManager? = null
    private var mAutoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null

    /**
     * List of recipients in compact format.
     */
    private var mCompactRecipients: LongArray? = null


    /**
     * Fills the fields before any loading starts, because getInitData and isShowComment read
     * mMessage, mMessageId and mCompactRecipients.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore state from the saved instance state, or from the arguments on first creation.
        val bundle = savedInstanceState ?: arguments
        // With neither saved state nor arguments, every field keeps its default, so the page loads
        // message id 0.
        if (bundle != null) {
            mMessage = bundle.getParcelable("message")
            // A passed-in message supplies the id, and any stored "id" is then ignored. When only
            // newInstance(messageId) was used, the id comes from the long, defaulting to 0 when
            // the key is missing.
            mMessageId = if (mMessage != null) mMessage!!.id else bundle.getLong("id")
            mFromPage = bundle.getString("gif_from_page", "")
            mReplyButtonClicked = bundle.getBoolean("reply_button_clicked", false)
            // May stay null. getInitData then fetches compact recipients for parents, and
            // onInitDataAvailable fills this array on the first load.
            mCompactRecipients = bundle.getLongArray("compact_recipients")
            mCanDelete = bundle.getBoolean("deletable", false)
            mCanEdit = bundle.getBoolean("editable", false)
        }

        // Registration here and removal in onDestroy keep the subscriptions alive for the whole
        // fragment lifetime, including while it is paused.
        EventBusUtil.register(this)
    }

    /**
     * The reply-button flag is not written here. Because onCreate reads from this bundle instead
     * of the arguments after recreation, that flag reads as false after a restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("id", mMessageId)
        outState.putParcelable("message", mMessage)
        outState.putString("gif_from_page", mFromPage)
        outState.putLongArray("compact_recipients", mCompactRecipients)
        outState.putBoolean("deletable", mCanDelete)
        outState.putBoolean("editable", mCanEdit)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity the method stops here, so neither the player manager nor the
        // auto-play helper is created.
        val activity = activity ?: return

        val playerDelegateFactory = PlayerDelegateHelper.withFullPlayer(activity)
        val videoErrorMsgMapper = EdmodoVideoErrorMsgMapper()

        // The manager is tied to the fragment lifecycle. Its download callback offers the tapped
        // attachment for download through VideoDownloadHandler with the hosting activity.
        mPlayerManager = EdmPlayerManager(
            activity,
            lifecycle,
            playerDelegateFactory,
            true,
            VideoDownloadHandler(activity),
            videoErrorMsgMapper,
            false,
            false
        )

        // The helper locates the attachment container and the shared player by view ids inside
        // list rows, and drives mPlayerManager from scroll positions.
        mAutoPlayCalculatorHelper = AutoPlayCalculatorHelper(
            mPlayerManager!!,
            R.id.attachmentsContainer,
            R.id.sharedPlayerTag,
            AutoPlayCalculatorHelper.VideoDisplayMode.FLAT
        )
        // Registering the helper as a scroll listener makes it recalculate on every scroll. It
        // only starts playback while isAutoPlayable is set by onNetworkStateChanged.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(mAutoPlayCalculatorHelper!!)
    }

    override fun onResume() {
        super.onResume()
        // The network observer is active only between onResume and onPause, so auto-play state is
        // not updated while the page is in the background.
        registerNetworkStateObserver()

        // Runs on every resume. Before the first load finishes it uses whatever message came with
        // the arguments, and with only an id it falls back to the generic post title.
        runOnActivity { setTitle() }
    }

    override fun onPause() {
        unregisterNetworkStateObserver()

        super.onPause()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Replies page.
            Code.MESSAGE_VIEW_COMMENT_REPLIES -> if (resultCode == Code.MESSAGE_COMMENT_UPDATED) {
                // Request code 807 comes from both reply-page launches. Result 808 carries the
                // changed reply, which is rebound in place and reset as a sub-item. Result 810
                // removes that reply through deleteComment.
                val reply = data?.getParcelableExtra<Reply>("reply")
                // The reply may be null when the result has no extras; it is passed on unchanged.
                mAdapter.updateReply(reply)
                resetSubItem(reply)
            } else if (resultCode == Code.MESSAGE_COMMENT_DELETED) {
                val reply = data?.getParcelableExtra<Reply>("reply")
                if (reply != null) {
                    deleteComment(reply)
                }
            }
            // Like updated.
            Code.MESSAGE_VIEW -> if (resultCode == Code.MESSAGE_UPDATED) {
                // The returned message, possibly null, replaces mMessage and is rebound. It then
                // goes through onLikeRequestSuccess, which also rebinds and sets the result.
                mMessage = data?.getParcelableExtra("message")
                mAdapter.setMessage(mMessage)
                onLikeRequestSuccess(mMessage)

                // Forwards the same 802 result to this page's caller, so the updated message
                // travels one screen further back.
                val intent = Intent()
                intent.putExtra("message", mMessage)
                setResult(Code.MESSAGE_UPDATED, intent)
            }
            // Message edited.
            Code.MESSAGE_EDIT -> {
                // Request code 809 is used by every launch in editMessage, whichever editor is
                // opened.
                if (resultCode == Activity.RESULT_OK) {
                    // Keep the original group color.
                    val originalColor = mMessage?.recipients?.groups?.getOrNull(0)?.hexColor

                    // The old color is read before the returned message overwrites mMessage. For
                    // example, a first group colored "#abc" keeps "#abc" even if the editor
                    // returns another value. Only the first group is restored, and only when the
                    // old color was non-null.
                    mMessage = data?.getParcelableExtra("message")
                    if (originalColor != null) {
                        mMessage?.recipients?.groups?.getOrNull(0)?.hexColor = originalColor
                    }
                    mAdapter.setMessage(mMessage)
                    // Tells the caller the post changed so its list can show the edited version.
                    setUpdatedMessageResult()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The cache is keyed only by the message id, so every entry point that opens the same post
     * shares one cached result.
     */
    override suspend fun getCacheKey(initData: MessageDetailData?) = mMessageId.toString()

    /**
     * Non-parents always see comments. Parents see them only when the creator's userType is 4, 5
     * or 6, or the first recipient has recipientType 2. It reads mMessage; with
     * newInstance(messageId) the message is still null on the first load, so getInitData checks
     * the fetched message instead.
     */
    private fun isShowComment(): Boolean = isShowComment(mMessage)

    private fun isShowComment(message: Message?): Boolean {
        val userType = message?.creator?.userType ?: 0
        val recipient = message?.recipients?.getAllRecipients()?.firstOrNull()
        val isFromPublisher = recipient != null &&
                recipient.recipientType == 2
        return !AppSession.isParent() ||
                userType == 4 || userType == 5 || userType == 6 ||
                isFromPublisher
    }

    /**
     * Starts the message, replies, permission and compact-recipient requests together with
     * asyncIO, then waits for the message first because later steps depend on it. Parents skip all
     * permission and reaction requests, so every permission flag ends up false for them. The
     * returned MessageDetailData is passed to onInitDataAvailable.
     */
    override suspend fun getInitData(): MessageDetailData? {
        val isParent = AppSession.isParent()

        val messageDef = asyncIO { (OneAPI.getService() as MessagesService).getMessageById(mMessageId) }
        // When comments are hidden, repliesDef is null and the result carries null replies.
        val repliesDef = if (mMessage == null || isShowComment()) asyncIO { getReplyPageResult(null) } else null

        // Reply permissions of the current user.
        val replyPermissionDef = if (!isParent) {
            // Reply permissions are fetched by message id, so they cover replies under this post
            // as a group rather than one reply at a time.
            asyncIO { (OneAPI.getService() as PermissionsService).getReplyPermissions(mMessageId) }
        } else null

        // Message permissions of the current user.
        val messagePermissionDef = if (!isParent) {
            // Event messages are checked against the nested event.
            if (!isEventMessage(mMessage)) {
                // Whether the post is an event message is judged from mMessage as passed in, not
                // from the fetched message.
                asyncIO { (OneAPI.getService() as PermissionsService).getMessagePermissions(mMessageId) }
            } else {
                // For an event message without a nested event, the let yields null, no message
                // permissions are fetched, and delete and edit both stay false.
                val timelineItem = mMessage?.content as? TimelineItem
                val event = timelineItem?.content as? Event
                event?.let {
                    val eventId = it.id
                    asyncIO { (OneAPI.getService() as PermissionsService).getEventPermissions(eventId) }
                }
            }
        } else null

        // Completes the message once it has been fetched.
        val makeCompleteMessageDef = makeMessageComplete(messageDef, mMessage)

        // Compact recipients are only used to determine if 'Message teacher' button should show.
        val compactRecipientDef = if (isParent && mCompactRecipients == null) {
            // Requested only for parents who arrived without recipients, since the list only feeds
            // the message-teacher button.
            asyncIO { (OneAPI.getService() as MessagesService).getCompactRecipients() }
        } else null

        // Fetch message.
        // Block until it completes, as subsequent steps need its data.

        @Suppress("RedundantNullableReturnType")
        val message: Message? = try {
            // Awaiting rethrows any failure of the request. Status 403 and 404 become
            // IgnoredNetworkError, which canClearCache accepts and createErrorStateView maps to
            // its own subtitles. Any other error is rethrown unchanged.
            messageDef.await()
        } catch (e: ServerNetworkError) {
            // Check 403 permission error and 404 deleted.
            if (e.statusCode == 403 || e.statusCode == 404) {
                throw IgnoredNetworkError(e.statusCode, e)
            }
            throw e
        }

        // Wait for complete message in case of quiz and assignment.

        val nestedItem = message?.content as? TimelineItem

        // Only quiz and assignment posts wait for completion. For every other type the completion
        // deferred is left running without being awaited.
        if (nestedItem?.content is Quiz || nestedItem?.content is Assignment) {
            try {
                // A network failure while completing the message is swallowed, so the page still
                // shows the fetched message.
                makeCompleteMessageDef.await()
            } catch (e: NetworkError) {
                // Network errors while completing the message are ignored.
            }
        }

        // Reactions of the current user.
        val userReactionsDef = if (!isParent) {
            // This request starts only after the message has arrived, so unlike the others it does
            // not overlap the message fetch.
            asyncIO { (OneAPI.getService() as ReactionsService).getUserReactions(mMessageId) }
        } else null

        // Await remaining requests.
        val repliesResult = if (mMessage != null || isShowComment(message)) repliesDef?.await() else null

        // Null entries are dropped. A permission counts only when both its action matches and
        // isGranted is true, so an empty list makes all three reply flags false.
        val allReplyPermissions = replyPermissionDef?.await()?.filterNotNull() ?: emptyList()
        val isReplyDeletable = allReplyPermissions.any { it.action == "destroy" && it.isGranted }
        val isReplyEditable = allReplyPermissions.any { it.action == "update" && it.isGranted }
        val isReplyCreatable = allReplyPermissions.any { it.action == "create" && it.isGranted }

        val allMsgPermissions = messagePermissionDef?.await()?.filterNotNull() ?: emptyList()
        // The post is deletable when any granted permission has the "destroy" action.
        val isMsgDeletable = allMsgPermissions.any {
            it.action == "destroy" &&
                it.isGranted
        }

        // Even a granted "update" is refused when the message links to an event that has been
        // deleted. That keeps the edit option hidden for such posts.
        val isMsgEditable = allMsgPermissions.any {
            it.action == "update" &&
                it.isGranted &&

                // Do not show edit button if the linked event in the message is deleted
                !isEventMessageDeleted(message)
        }

        // Each entry is a list whose second element, when it is a String, is parsed to a Long. For
        // example, a pair whose second element is "123" gives 123. Entries that are null, shorter
        // or not numeric are dropped.
        val compactRecipients = compactRecipientDef?.await()
            ?.mapNotNull { pair -> (pair?.getOrNull(1) as? String)?.toLongOrNull() }

        val reactions = userReactionsDef?.await()?.data

        // The recipients fall back from the fetched list, to the array from the arguments or saved
        // state, to an empty list.
        return MessageDetailData(
            message,
            repliesResult,
            isReplyDeletable,
            isReplyEditable,
            isReplyCreatable,
            isMsgDeletable,
            isMsgEditable,
            compactRecipients ?: mCompactRecipients?.toList() ?: listOf(),
            reactions
        )
    }

    /**
     * A message is an event message if its nested item type is 2
     * and its timeline item is an event.
     */
    private fun isEventMessage(message: Message?) = (message?.nestedItemType == 2 &&
        (message.content as? TimelineItem)?.isEvent == true)

    /**
     * Counts as deleted only when the message content is a timeline item wrapping an Event whose
     * isDeleted is true. Any other shape gives false.
     */
    private fun isEventDeleted(message: Message?) =
        ((message?.content as? TimelineItem)?.content as? Event)?.isDeleted == true

    /**
     * Requires both conditions, so a deleted event inside a non-event message does not count.
     */
    private fun isEventMessageDeleted(message: Message?) =
        isEventMessage(message) && isEventDeleted(message)

    /**
     * Waits for the message fetch and completes the fetched message's quiz or assignment with the
     * viewer's submission and grade, prefetched from cacheMessage where it matches. A failed fetch
     * makes this deferred fail as well. It returns Unit so that callers only await completion.
     */
    private suspend fun makeMessageComplete(
        deferred: Deferred<Message?>,
        cacheMessage: Message?
    ) = asyncIO {
        makeMessageComplete(cacheMessage, deferred)
        Unit
    }

    /**
     * The first page passes 1 and no maximum id. Later pages pass null there and use latestReplyId
     * as the maximum reply id, which continues from the newest reply already loaded.
     */
    override suspend fun getReplyPageResult(latestReplyId: Long?) =
        (OneAPI.getService() as RepliesService)
            .getRepliesByMessageId(
                if (latestReplyId == null) 1 else null,
                mMessageId,
                maxId = latestReplyId
            )

    /**
     * Runs for both cached and fresh data, so the fields and views are refreshed twice when a
     * cache hit is followed by a network result.
     */
    override suspend fun onInitDataAvailable(initData: MessageDetailData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        mMessage = initData.message
        // The title needs the hosting activity, so it is skipped when the fragment is no longer
        // added.
        if (isAdded) {
            setTitle()
        }
        mCanDelete = initData.messageDeletable
        mCanEdit = initData.messageEditable

        // Keep the compact recipients in sync with the loaded data.
        if (mCompactRecipients == null) {
            // Filled only once. Later loads keep the first array even if the server returns a
            // different list.
            mCompactRecipients = initData.compactRecipients.toLongArray()
        }

        // Marks which items the current user has reacted to. It must run before the views are
        // rebound below.
        mAdapter.setLikedItem(mMessage, initData.reactions?.filterNotNull())

        initViews()
        // A full refresh is used because the message, replies and reaction state may all have
        // changed together.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The cache is also cleared for [IgnoredNetworkError].
     */
    override fun canClearCache(e: Exception) = super.canClearCache(e) ||
        e is IgnoredNetworkError

    /**
     * Parents cannot open the replies screen from the reply icon, although the sub-replies link
     * below still opens it for them.
     */
    override fun onReplyIconClick(reply: Reply?) {
        if (AppSession.isParent()) {
            return
        }
        // Differs from onViewSubRepliesTextClick only by the true flag. Both share request code
        // 807, so their results land in the same branch of onActivityResult.
        ActivityUtil.startActivityForResult(
            this,
            MessageRepliesActivity.createIntent(
                reply, true, mFromPage,
                mEnableGiphyAttachment, mEnableGiphyEntrance
            ),
            Code.MESSAGE_VIEW_COMMENT_REPLIES
        )
    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {
        ActivityUtil.startActivityForResult(
            this,
            MessageRepliesActivity.createIntent(
                reply, false, mFromPage,
                mEnableGiphyAttachment, mEnableGiphyEntrance
            ),
            Code.MESSAGE_VIEW_COMMENT_REPLIES
        )
    }

    /**
     * Shows the post options: report, link to post, add to backpack, edit and delete.
     */
    override fun onMenuClick(message: Message?) {
        // The label comes from mMessage, not from the message parameter.
        val messageType = messageTypeString
        val items: MutableList<BottomSheetOption> = ArrayList()
        // Reporting is offered only for posts by someone other than the current user, and only
        // when contentType is 4.
        if (!BlockUserHelper.isCurrentUser(message?.creator?.id) && message?.contentType == 4) {
            items.add(
                BottomSheetOption(
                    SHEET_ID_REPORT_THIS_POST,
                    getString(R.string.report_this_post)
                )
            )
        }

        if (message?.canLinkToPost == true) {
            items.add(
                BottomSheetOption(
                    SHEET_ID_LINK_TO_POST,
                    getString(R.string.link_to_post)
                )
            )
        }

        if (hasSaveToBackPack(message)) {
            items.add(
                BottomSheetOption(
                    SHEET_ID_ADD_TO_BACKPACK,
                    getString(R.string.add_post_to_backpack)
                )
            )
        }

        // Edit visibility goes through canEditMessage, which hides it for some nested types
        // regardless of permission.
        if (canEditMessage()) {
            items.add(
                BottomSheetOption(
                    SHEET_ID_EDIT_OR_DELETE_MESSAGE,
                    getString(R.string.edit_post_type, messageType)
                )
            )
        }

        // When the linked event is deleted, the delete option uses the generic post label instead
        // of the event label.
        if (mCanDelete) {
            items.add(
                BottomSheetOption(
                    SHEET_ID_DELETE_MESSAGE,
                    getString(
                        R.string.delete_post_type,
                        if (isEventMessageDeleted(mMessage)) getString(R.string.post) else messageType
                    )
                )
            )
        }

        // An empty sheet is never shown. The user gets a short toast instead.
        if (items.isNotEmpty()) {
            ListSelectionBottomSheetFragment.newInstance(
                "",
                items
            ).showOnResume(activity)
        } else {
            ToastUtil.showShort(R.string.you_cannot_edit_this_message)
        }
    }

    /**
     * Checks the nested content's contentType, not the message's own. For a null message all three
     * comparisons pass, so a student still gets the option.
     */
    private fun hasSaveToBackPack(message: Message?): Boolean {
        val nestedItemType = message?.content?.contentType
        // Only students, and not for the excluded content types.
        return AppSession.isStudent()
            && nestedItemType != 26
            && nestedItemType != 2
            && nestedItemType != 28
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, position)
    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    /**
     * toggleReplying may hide or disable the composer. The keyboard opens only when the composer
     * exists and is enabled.
     */
    override fun onCommentButtonClick(message: Message?) {
        val commentComposeView =
            requireView().findViewById<CommentComposeView>(R.id.addCommentView)
        if (commentComposeView != null && commentComposeView.isEnabled) {
            commentComposeView.showKeyboard()
        }
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onAttachmentGifButtonClick() {
        // The picker launch is tracked before the picker opens, with "comment" as the context.
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "comment")
        runOnActivity(AttachmentGifButtonClickHandler(this))
    }

    override fun onPollVoteButtonClick(
        message: Message?,
        answer: PollAnswer
    ) {
        // After the vote completes, the adapter is rebound with mMessage rather than the
        // parameter, and the caller is told the post changed.
        launchUI {
            PollVoteAction(message, this@MessageDetailFragment, answer).invoke()
            mAdapter.setMessage(mMessage)
            setUpdatedMessageResult()
        }
    }

    override fun onPollStatResultClick(message: Message?, poll: Poll?, position: Int) {
        runOnActivity(PollStatResultClickHandler(this, poll ?: return, position))
    }

    override fun onPollWebLinkClick(v: View, url: String) {
        DeepLinkUtil.handleLink(activity, url)
    }

    override fun onEventActionButtonClick(message: Message?) {
        MessageUtil.onEventActionButtonClick(activity, message as BaseMessage?)
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        MessageUtil.onAssignmentActionButtonClick(activity, message)
    }

    override fun onQuizActionButtonClick(message: Message?) {
        MessageUtil.onQuizActionButtonClick(activity, message as BaseMessage?)
    }

    /**
     * Only the caller's result is updated here; the adapter is not touched.
     */
    override fun onLikeUpdated(message: Message?) {
        setUpdatedMessageResult()
    }

    /**
     * Hops to the UI scope because this can be called from onActivityResult as well as from
     * adapter callbacks.
     */
    override fun onLikeRequestSuccess(message: Message?) {
        launchUI {
            mAdapter.setMessage(message)
            setUpdatedMessageResult()
            // The "x liked this post" row follows the new reactions.
            message?.let { LikeRequestSuccessAction(this@MessageDetailFragment, it)() }
        }
    }

    /**
     * Maps the option ids from the companion object to their actions. Unknown ids go to the base
     * class.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_EDIT_OR_DELETE_MESSAGE -> editMessage()
            SHEET_ID_DELETE_MESSAGE -> showDeleteMessageDialog()
            SHEET_ID_LINK_TO_POST -> linkToPost()
            SHEET_ID_ADD_TO_BACKPACK -> saveToBackpack()
            SHEET_ID_BLOCK_THIS_USER -> {
                // Toggles the creator's block state. It stops when the post has no creator id.
                val userId = mMessage?.creator?.id ?: return
                if (BlockUserHelper.isBlocked(userId)) {
                    BlockUserHelper.unblock(userId) { }
                } else {
                    BlockUserHelper.block(userId) { }
                }
            }
            // Reports this post by its message id with the "post" type.
            SHEET_ID_REPORT_THIS_POST -> ReportReasonSelectDialogFragment.newInstance(
                mMessageId, null, "post"
            ).showOnResume(this)

            else -> super.onBottomSheetOptionSelected(option)
        }
    }

    override fun createAdapter() = MessageDetailAdapter(this, this)

    /**
     * Shows or hides the block notice in the list, depending on whether a blocked user is
     * involved.
     */
    override fun doWhenBlockStateChanged(hasBlockedUser: Boolean) {
        // show block status
        mAdapter.updateBlockTip(hasBlockedUser)
    }

    override fun getAddCommentViewHint() = R.string.write_a_comment

    /**
     * Any deleted comment changes the post's reply count, so the caller gets the updated message.
     */
    override fun onCommentDeleted(comment: Reply) {
        setUpdatedMessageResult()
    }

    /**
     * Patches the like count and the user's reaction on the matching reply by id, without
     * reloading the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.LikeChanged?) {
        event?.reply?.let {
            mAdapter.updateReply(it.id, it.numReactions, it.isUserReacted)
        }
    }

    /**
     * Blocking or unblocking anyone reloads the whole page, because blocked content changes what
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.BlockUser?) {
        // Reload the page.
        refreshData()
    }

    /**
     * 403 and 404 get their own subtitles, and other codes pass through with no subtitle. A null
     * error is shown as status 500.
     */
    override fun createErrorStateView(e: NetworkError?): Fragment {
        val subtitle: String? = when(e?.statusCode) {
            403 -> getString(R.string.access_permission)
            404 -> getString(R.string.post_unavailable)
            else -> null
        }
        return GeneralErrorFragment.newInstance(e?.statusCode ?: 500, null, null, subtitle)
    }

    /**
     * Binds the current mMessage and reply list after every data load, then applies the reply and
     * gif rules, which depend on that data.
     */
    override fun initViews() {
        super.initViews()

        // Lets the player manager react to the list being rebound before new rows appear.
        mPlayerManager?.onParentRefresh()

        mAdapter.setMessage(mMessage)
        // The reply edit and delete flags come from the base class, filled from the loaded
        // permission data.
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)

        (mAdapter as MessageDetailAdapter).setList(mReplies)

        toggleReplying()
        initGifAttachmentButton()
    }

    /**
     * Shows the gif attachment button when gifs are attachable from this page,
     * and enables its entrance when the message allows gifs.
     */
    private fun initGifAttachmentButton() {
        // When gifs are not attachable from mFromPage, nothing changes, and both gif flags keep
        // their previous values.
        if (GifStreamHelper.isGifAttachable(mFromPage)) {
            showGiphyAttachmentButton()

            if (mMessage?.canAttachGif == true) {
                enableGiphyEntranceButton()
            } else {
                disableGiphyEntranceButton()
            }
        }
    }

    /**
     * Show and enable gif attachment button in comment composer
     */
    private fun showGiphyAttachmentButton() {
        // Besides enabling the composer's gif button, this records the state so the replies screen
        // can match it.
        val commentComposeView =
            requireView().findViewById<CommentComposeView>(R.id.addCommentView)
        if (commentComposeView != null) {
            commentComposeView.setGifEnabled(true)
        }
        mEnableGiphyAttachment = true
    }

    private fun disableGiphyEntranceButton() {
        val commentComposeView =
            requireView().findViewById<CommentComposeView>(R.id.addCommentView)
        if (commentComposeView != null) {
            commentComposeView.setGifEntranceEnabled(false)
        }
        mEnableGiphyEntrance = false
    }

    private fun enableGiphyEntranceButton() {
        val commentComposeView =
            requireView().findViewById<CommentComposeView>(R.id.addCommentView)
        if (commentComposeView != null) {
            commentComposeView.setGifEntranceEnabled(true)
        }
        mEnableGiphyEntrance = true
    }

    /**
     * The base class prepares the composer; ReplyRequest then posts the reply to this message.
     * Tracking goes out first, and the caller's result follows the created reply.
     */
    override fun sendReply(reply: String) {
        super.sendReply(reply)

        // Attachments with no tracking data are dropped from the analytics payload.
        val analyticsAttachments = attachments.mapNotNull { attachment ->
            PostTrackingHelper.getAttachmentTrackingData(attachment)
        }

        // Tracking the CTA.
        TrackAction.ActionSendPostClick().send(
            "home_page",
            analyticsAttachments,
            "comment",
            "comment", mMessageId.toString()
        )

        // Hops to the UI scope because setResult touches the hosting activity.
        launchUI {
            try {
                val newReply = withIO { ReplyRequest(this@MessageDetailFragment, reply).invoke() }
                // A moderated reply waits for approval and is not shown in the list.
                if (newReply?.isModerated == true) {
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else if (newReply != null) {
                    mAdapter.add(newReply)
                    mMessage?.let { it.numReplies = it.numReplies + 1 }
                    mAdapter.setMessage(mMessage)
                }
                newReply?.let { onCreateReplySuccess(it) }
                setUpdatedMessageResult()
            } catch (error: NetworkError) {
                onCreateReplyFailure(error)
            }
        }
    }

    // region Editing functions.

    private val messageTypeString: String
        get() = when (mMessage?.nestedItemType) {
            // Unlisted types, including a null message, use the generic post label.
            3 -> getString(R.string.quiz)
            1 -> getString(R.string.assignment)
            2 -> getString(R.string.event)
            6 -> getString(R.string.poll)
            else -> getString(R.string.post)
        }

    /**
     * Uses a separate label table from messageTypeString, and it adds an entry for type 0.
     */
    private fun setTitle() {
        val stringResId = when (mMessage?.nestedItemType) {
            1 -> R.string.post_type_assignment
            3 -> R.string.post_type_quiz
            2 -> R.string.post_type_event
            6 -> R.string.post_type_poll
            0 -> R.string.post_type_alert
            else -> R.string.post
        }
        activity?.setTitle(stringResId)
    }

    /**
     * The link is newWebPath followed by "post" and the message id. The id falls back to 0 when
     * there is no message.
     */
    private fun linkToPost() {
        DeviceUtil.copyToClipboard(
            APIBuilder(AppSettings.current.newWebPath)
                .addSegment("post")
                .addSegment((mMessage?.longIdOrZero ?: 0L).toString())
                .build()
        )

        // Android 13 and later show their own confirmation when content is copied, so the toast
        // appears only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ToastUtil.showLong(R.string.link_copy_success)
        }
    }

    private fun saveToBackpack() {
        val messageId = mMessage?.longIdOrZero ?: 0L
        // A nested assignment or event gives its title and a quiz gives its quiz content title,
        // while anything else gives its text. Null values become empty.
        val postTitle = if (mMessage?.content is TimelineItem) {
            when (val nestedItem = (mMessage?.content as TimelineItem).content) {
                is Assignment -> nestedItem.title
                is Quiz -> nestedItem.quizContent?.title
                is Event -> nestedItem.title
                else -> nestedItem?.contentText
            }.orEmpty()
        } else {
            mMessage?.content?.contentText.orEmpty()
        }
        val creatorName = mMessage?.creator?.formalName.orEmpty()
        // A creator named "X" and a post titled "Y" give the title "X: Y". Missing parts become
        // empty, so the result never contains "null".
        val title = "$creatorName: $postTitle"
        val url = APIBuilder(AppSettings.current.newWebPath)
            .addSegment("post")
            .addSegment(messageId.toString())
            .build()

        // Runs in the background; a success toast follows when the item is saved.
        launchIO {
            SaveToBackpackAction(postTitle, title, url).invoke()
        }
    }

    // end region.

    // region Edit/delete functions.

    private fun canEditEvent(event: Event?) = when {
        // Editing requires both the edit permission and a teacher session. After that, Zoom and
        // Teams events also need the matching local capability.
        !mCanEdit || !AppSession.isTeacher() -> false

        //try local validation
        event?.isZoom == true -> UserPermissionUtil.hasZoom()
        event?.isTeams == true -> UserPermissionUtil.hasTeams()
        else -> mCanEdit
    }

    /**
     * Events defer to canEditEvent. Poll and quiz types are never editable from this page, and
     * every other type follows mCanEdit.
     */
    private fun canEditMessage() = when (mMessage?.nestedItemType) {
        2 -> canEditEvent(mMessage?.getContentEvent())

        // Edit option of Post Type POLL and QUIZ should not be displayed
        6 -> false

        3 -> false

        else -> mCanEdit
    }

    /**
     * Every editor is launched with request code 809, so onActivityResult handles each edit the
     * same way.
     */
    private fun editMessage() {
        when (mMessage?.nestedItemType) {
            1 -> ActivityUtil.startActivityForResult(
                this,
                AssignmentComposerActivity.createIntent(mMessage!!),
                Code.MESSAGE_EDIT
            )
            2 -> {
                // getContentEvent also copies the message recipients onto the event. When no event
                // is found, nothing is launched.
                val e = mMessage?.getContentEvent()
                e?.let {
                    when {
                        it.isZoom -> {
                            ActivityUtil.startActivityForResult(
                                this,
                                EventCreationActivity.editMessageZoomEventIntent(mMessage, "post"),
                                Code.MESSAGE_EDIT
                            )
                        }
                        it.isTeams -> {
                            ActivityUtil.startActivityForResult(
                                this,
                                EventCreationActivity.editMessageTeamsEventIntent(mMessage, "post"),
                                Code.MESSAGE_EDIT
                            )
                        }
                        else -> {
                            ActivityUtil.startActivityForResult(
                                this,
                                EventCreationActivity.editMessageEventIntent(mMessage, "post"),
                                Code.MESSAGE_EDIT
                            )
                        }
                    }
                }
            }
            else -> {
                // Plain posts reopen the general composer with public sharing and the page the
                // user came from.
                val data = ComposerData(mMessage, ShareType.PUBLIC)
                ActivityUtil.startActivityForResult(
                    this,
                    ComposerActivity.createIntent(data, mFromPage),
                    Code.MESSAGE_EDIT
                )
            }
        }
    }

    /**
     * The flag tells the dialog whether the message being deleted is an event.
     */
    private fun showDeleteMessageDialog() {
        AlertDialogFactory.showDeleteMessageDialog(
            activity,
            mMessage?.nestedItemType == 2
        ) { _, _ -> deleteMessage() }
    }

    /**
     * Deletes the message and closes the page.
     */
    internal fun deleteMessage() {
        // The page closes only after the delete call returns. If it throws, finish is not reached.
        launchUI {
            withIO { (OneAPI.getService() as MessagesService).deleteMessageById(mMessageId) }
            activity?.finish()
        }
    }

    // end region.

    private fun toggleReplying() {
        // Hide the comment composer when the message teacher button is shown.
        if (isShowMsgTeacherBtn(mMessage?.creator)) {
            // When the message-teacher button applies, the composer is hidden entirely.
            val commentComposeView =
                requireView().findViewById<CommentComposeView>(R.id.addCommentView)
            commentComposeView?.visibility = View.GONE
        } else {
            // A composer that is visible but disabled, showing a reason, covers these cases: no
            // reply permission, no recipients, a scheduled post, or a moderated post.
            if (!mCanReply || mMessage?.recipients == null || MessageUtil.isScheduledMessage(
                    mMessage
                )
                || mMessage?.isModerated == true
            ) {
                val commentComposeView =
                    requireView().findViewById<CommentComposeView>(R.id.addCommentView)
                commentComposeView?.visibility = View.VISIBLE
                commentComposeView?.setEditingEnabled(
                    false,
                    R.string.you_cannot_reply_to_this_message
                )
            } else {
                val commentComposeView =
                    requireView().findViewById<CommentComposeView>(R.id.addCommentView)
                commentComposeView?.visibility = View.VISIBLE

                // A null result counts as a community here, because any value other than false
                // passes.
                val isCommunity = mMessage?.recipients?.isSubjectCommunityPublisherCommunityOrTopicRecipient != false

                // If the user has not verified his/her email account and the post is to a community, commenting is disabled
                if (isCommunity && !AppSession.isCurrentUserEmailVerified()) {
                    commentComposeView?.setEditingEnabled(
                        false,
                        R.string.verify_email_before_posting
                    )
                    // Returning here also skips the one-time keyboard request below.
                    return
                } else {
                    val commentComposeView =
                        requireView().findViewById<CommentComposeView>(R.id.addCommentView)
                    commentComposeView?.setEditingEnabled(true, R.string.write_a_comment)
                }

                LogUtil.d { "toggleReplying, mReplyButtonClicked: $mReplyButtonClicked" }

                // The flag is cleared after use so the keyboard opens on the first load only, not
                // on later refreshes.
                if (mReplyButtonClicked) {
                    val commentComposeView =
                        requireView().findViewById<CommentComposeView>(R.id.addCommentView)
                    commentComposeView?.showKeyboard()

                    mReplyButtonClicked = false
                }
            }
        }
    }

    /**
     * Every path that changes the post calls this, so the caller always receives the latest
     * mMessage under result 802.
     */
    internal fun setUpdatedMessageResult() {
        val intent = Intent()
        intent.putExtra("message", mMessage)
        setResult(Code.MESSAGE_UPDATED, intent)
    }

    /**
     * Parents cannot open community pages from this screen.
     */
    override fun onCommunityClick(community: Community?) {
        if (AppSession.isParent()) {
            return
        }
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User?) {
        if (AppSession.isParent()) {
            return
        }
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    /**
     * Returning true marks the link as handled by this page.
     */
    override fun onBodyLinkClicked(url: String): Boolean {
        DeepLinkUtil.handleLink(activity, url)

        return true
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    /**
     * Starts a chat with the creator for parents only, using the post title as context.
     */
    override fun onMessageTeacherClick(message: Message?) {
        if (AppSession.isParent() && message != null) {
            val creator = message.creator
            if (creator != null) {
                ChatUtil.messageTeacher(
                    activity,
                    creator.id,
                    R.string.post_reply_message,
                    getTitle(message)
                )
            }
        }
    }

    /**
     * Event and assignment posts use their nested item's title, and everything else uses the
     * message title. Null becomes empty.
     */
    private fun getTitle(message: Message?) = when (message?.content?.contentType) {
        2 -> ((message.content as? TimelineItem)?.content as? Event)?.title
        1 -> ((message.content as? TimelineItem)?.content as? Assignment)?.title
        else -> message?.title
    }.orEmpty()

    override fun onBodyTextClicked(message: Message) {
    }

    override fun onLinkContentClick(link: Link?) {
        if (AppSession.isParent()) {
            return
        }
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link?) {
        if (AppSession.isParent()) {
            return
        }
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onLinkMoreClick(link: Link?) {
        if (AppSession.isParent()) {
            return
        }
        MessageUtil.showLinkMore(activity, link)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
    }


    /**
     * Both the composer visibility and the adapter rely on this decision, which depends on the
     * compact recipients known at the time of the call.
     */
    override fun isShowMsgTeacherBtn(creator: User?): Boolean {
        return ChatUtil.isShowMsgTeacherBtn(creator, mCompactRecipients?.toList())
    }


    override fun onInlineVideoPlayClick(
        parent: ViewGroup,
        videoAttachments: List<VideoAttachment>
    ) {
        mPlayerManager?.prepare(parent, videoAttachments)
    }


    override fun onDiscoverItemClick(discoverCard: IDiscoverCard?) {
        if (AppSession.isParent()) {
            return
        }
        if (discoverCard is DiscoverSingleResource) {
            ResourceDetailActivity.openResourceDetailPage(context, discoverCard)
        }
    }

    /**
     * The back key is consumed only when the player handles it, for example by leaving full
     * screen. Otherwise normal back handling continues.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = when(keyCode) {
        KeyEvent.KEYCODE_BACK -> mPlayerManager?.onBackPressed() == true
        else -> false
    }

    override fun getPath() = "post/$mMessageId"

    /**
     * Runs only for posts whose content type is 1. It updates the matching assignment's submission
     * in place without rebinding the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.AssignmentSubmissionChange) {
        if (mMessage?.content?.contentType != 1) {
            return
        }
        (mMessage?.content as? TimelineItem)
            ?.content
            ?.let { it as? Assignment }
            ?.takeIf { it.id == event.assignmentId }
            ?.let { assignment ->
                assignment.submission = event.assignmentSubmission
            }
    }

    /**
     * Updates the nested event of the message when the event is updated or deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr) {
        // Other event operations are ignored.
        if (!eventOpr.isUpdate && !eventOpr.isDelete) {
            return
        }

        val updatedEvent = eventOpr.event
        val currentEvent = (mMessage?.content as? TimelineItem)?.content as? Event
        if (currentEvent == null || currentEvent.id != updatedEvent?.id) {
            return
        }
        val eventTimelineItem = mMessage?.content as? TimelineItem
        // The timeline item id is rebuilt as "event:" followed by the event id.
        eventTimelineItem?.id = "event:" + updatedEvent?.id

        // A deleted event is replaced by an empty Event, which the delete-related checks then see.
        eventTimelineItem?.setContent(if (eventOpr.isDelete) Event() else updatedEvent)
        mMessage?.content = eventTimelineItem
        mAdapter.setMessage(mMessage)
    }

    /**
     * Auto-play is allowed only when the reported state equals 3, and is turned off for any other
     * value.
     */
    override fun onNetworkStateChanged(networkState: Int) {
        mAutoPlayCalculatorHelper?.autoPlayable = (networkState == 3)
    }


    /**
     * The option ids link the items built in onMenuClick to the dispatch in
     * onBottomSheetOptionSelected, so each must stay unique.
     */
    companion object {
        private const val SHEET_ID_EDIT_OR_DELETE_MESSAGE = 1
        private const val SHEET_ID_DELETE_MESSAGE = 2
        private const val SHEET_ID_LINK_TO_POST = 3
        private const val SHEET_ID_ADD_TO_BACKPACK = 4
        private const val SHEET_ID_BLOCK_THIS_USER = 5
        private const val SHEET_ID_REPORT_THIS_POST = 6

        /**
         * This entry point passes the full message, so the page can render before fetching. The
         * keys must match those read in onCreate.
         */
        @JvmStatic
        fun newInstance(
            message: Message,
            replyButtonClicked: Boolean,
            fromPage: String?,
            compactRecipients: LongArray?
        ) = MessageDetailFragment().applyArguments {
            putParcelable("message", message)
            putBoolean("reply_button_clicked", replyButtonClicked)
            putString("gif_from_page", fromPage)
            putLongArray("compact_recipients", compactRecipients)
        }

        /**
         * This entry point passes only an id. The page starts without a message, and onCreate
         * reads the id from the "id" key.
         */
        @JvmStatic
        fun newInstance(messageId: Long, fromPage: String? = "") =
            MessageDetailFragment().applyArguments {
                putLong("id", messageId)
                putString("gif_from_page", fromPage)
            }

        /**
         * Returns the nested event, if any, and copies the message's recipients onto it every time
         * it is called.
         */
        private fun Message.getContentEvent() = (content as? TimelineItem)?.content
            ?.let { it as? Event }?.also {
                recipients?.let { messageRecipients ->
                    it.recipients = messageRecipients
                }
            }
    }

}
