/*
 * Shows one announcement with its replies, reactions and inline videos, and lets the user reply,
 * react, copy a link or save it to a library or backpack. On creation it reads the id, cached
 * announcement, source page and reply flag from saved state or arguments. The base refresh path
 * then calls getInitData, and the result flows through onInitDataAvailable into initViews and the
 * adapter. Changes to the announcement are sent back through setUpdatedMessageResult as an
 * activity result and an EventBus event. The video player and its auto-play helper are built with
 * the view, and auto-play follows the network state while the fragment is resumed.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.longIdOrZero
import com.edmodo.app.model.datastructure.getSenderText
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementRepliesService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.PlayerDelegateHelper
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.stream.AnnouncementPeopleWhoLikeActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.network.NetworkStateObserver
import com.edmodo.app.util.setSupportsChangeAnimations
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper

import com.edmodo.library.util.constant.Code
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the adapter's callback for the announcement card and for reply rows, handles the back
 * key for the video player, and observes network state.
 */
class AnnouncementDetailFragment : BaseRepliesFragment<AnnouncementDetailData, AnnouncementDetailAdapter>(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener, AnnouncementDetailViewHolder.AnnouncementCallback,
    OnKeyDownListener, NetworkStateObserver, BaseRepliesAdapter.RepliesAdapterListener {

    /**
     * Id used for every request on this screen; it stays 0 if neither an id nor a cached
     * announcement was supplied.
     */
    @JvmField
    var mMessageId: Long = 0

    /**
     * Latest announcement shown; like counts and reply counts are updated on this copy before it
     * is returned to the caller.
     */
    private var mAnnouncement: Announcement? = null
    /**
     * Opens the keyboard once replying becomes possible, then is cleared so later refreshes don't
     * reopen it.
     */
    private var mReplyButtonClicked = false
    /**
     * Stays null if no activity was attached in onViewCreated, so every use goes through a
     * null-safe call.
     */
    private var mPlayerManager: EdmPlayerManager? = null
    private var mAutoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null

    private var mEnableGiphyEntrance = false
    private var mEnableGiphyAttachment = false
    /**
     * Source-page label passed on to GIF tracking, the GIF picker and the reply-thread screen.
     */
    private var mFromPage = ""

    /**
     * Looked up on each access and force-unwraps the view, so it may only be read while the
     * fragment's view exists.
     */
    private val recyclerView: RecyclerView
        get() = view!!.findViewById(R.id.recyclerView)

    /**
     * Nullable because the layout may lack the compose view; every caller uses safe calls.
     */
    private val addCommentView: CommentComposeView?
        get() = view!!.findViewById(R.id.addCommentView)

    override fun getLayoutId(): Int {
        return R.layout.message_detail_fragment
    }

    /**
     * Saved state takes precedence over arguments, so a restored fragment keeps its consumed reply
     * flag and its refreshed announcement.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let { bundle ->
            mAnnouncement = CacheHelper.getParcelCache(bundle, "announcement")
            // fall back to the cached announcement's id when no id was passed
            mMessageId = bundle.getLong(EXTRA_ANNOUNCEMENT_ID, mAnnouncement?.id ?: 0)
            mFromPage = bundle.getString(EXTRA_GIF_FROM_PAGE, "")
            mReplyButtonClicked = bundle.getBoolean("reply_button_clicked")
        }

        // Paired with the unregister in onDestroy; it must run before any BlockUser event is
        // expected.
        EventBusUtil.register(this)
    }

    /**
     * Writes the same keys that onCreate and newInstance use, so a restore reads them back
     * unchanged.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, getFragment(), "announcement", mAnnouncement)
        outState.putLong(EXTRA_ANNOUNCEMENT_ID, mMessageId)
        outState.putString(EXTRA_GIF_FROM_PAGE, mFromPage)
        outState.putBoolean("reply_button_clicked", mReplyButtonClicked)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        recyclerView.setSupportsChangeAnimations(false)
        // Hidden until the initial data decides, in toggleReplying, whether the field is editable.
        addCommentView?.visibility = View.GONE

        // Without an activity the player and auto-play helper are never created, and all later
        // player calls do nothing.
        val activity = this.activity ?: return
        val playerManager = EdmPlayerManager(
            activity = activity,
            lifecycle = lifecycle,
            delegates = PlayerDelegateHelper.withFullPlayer(activity),
            errorMsgMapper = EdmodoVideoErrorMsgMapper(),
            defaultMute = true,
            downloadVideoCallback = { attachment ->
                AttachmentsUtil.showDownloadVideoBottomSheetDialog(activity, attachment)
            },
            playNextWhenCompleted = false
        )
        val autoPlayCalculatorHelper = AutoPlayCalculatorHelper(
            playerManager = playerManager,
            containerId = com.edmodo.androidlibrary.R.id.attachmentsContainer,
            sharedContainerTag = com.edmodo.androidlibrary.R.id.sharedPlayerTag,
            mode = AutoPlayCalculatorHelper.VideoDisplayMode.FLAT
        )
        // The helper listens to scrolling so it can pick which visible video to play.
        recyclerView.addOnScrollListener(autoPlayCalculatorHelper)
        mPlayerManager = playerManager
        mAutoPlayCalculatorHelper = autoPlayCalculatorHelper
    }

    override fun refreshData() {
        // Tells the player about the reload before the base class fetches new data, so it can
        // react before the list is rebound.
        mPlayerManager?.onParentRefresh()
        super.refreshData()
    }

    override suspend fun getCacheKey(initData: AnnouncementDetailData?): String {
        return mMessageId.toString()
    }

    /**
     * Starts the announcement and first-page reply requests in parallel. It waits for the
     * announcement before deciding whether to use the replies: if isCanReply is false or the
     * announcement is null, replies stay null and the reply result is never awaited. The reactions
     * request starts only after that and is awaited at once. Reply and message edit and
     * delete flags are always false, with no compact recipients.
     */
    override suspend fun getInitData(): AnnouncementDetailData {
        // 1. start requests async
        val annAsync = asyncIO { OneAPI.getService().getAnnouncementById(mMessageId) }
        val repliesAsync = asyncIO {
            (OneAPI.getService() as AnnouncementRepliesService).getAnnouncementRepliesByMessageId(
                1,
                mMessageId
            )
        }

        // 2. get announcement, then get replies
        val announcement = annAsync.await()
        val replies = if (announcement?.isCanReply == true) repliesAsync.await() else null
        val canReply = announcement?.isCanReply == true

        val reactions = asyncIO {
            OneAPI.getService()
                .getReactionsList(1, mMessageId, 3)
        }.await()
        return AnnouncementDetailData(
            announcement,
            replies,
            replyDeletable = false,
            replyEditable = false,
            canReply = canReply,
            messageDeletable = false,
            messageEditable = false,
            compactRecipients = listOf(),
            reactions = reactions?.data
        )
    }

    /**
     * Runs for cached and fresh data alike. The title is set only while the fragment is attached,
     * and the adapter is fully rebound at the end.
     */
    override suspend fun onInitDataAvailable(initData: AnnouncementDetailData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        mAnnouncement = initData.message
        if (isAdded) {
            setTitle()
        }
        mAdapter.announcement = mAnnouncement
        mAdapter.setLikedItem(mAnnouncement, initData.reactions?.filterNotNull())
        initViews()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Also called from the base class. It refreshes the player, pushes the announcement, reply
     * permissions and reply list (held by the base class) into the adapter, then sets up the
     * compose field and GIF buttons.
     */
    override fun initViews() {
        super.initViews()

        mPlayerManager?.onParentRefresh()

        mAdapter.announcement = mAnnouncement
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)

        mAdapter.setList(mReplies)
        toggleReplying()

        initGifAttachmentButton()
    }

    /**
     * The compose view is visible in both branches; only its editing state and hint differ, so
     * users who cannot reply see a disabled field with an explanatory message.
     */
    private fun toggleReplying() {
        if (mCanReply) {
            addCommentView?.visibility = View.VISIBLE
            addCommentView?.setEditingEnabled(true, R.string.write_a_comment)
            if (mReplyButtonClicked) {
                addCommentView?.showKeyboard()
                mReplyButtonClicked = false
            }
        } else {
            addCommentView?.visibility = View.VISIBLE
            addCommentView?.setEditingEnabled(false, R.string.you_cannot_reply_to_this_message)
        }
    }

    /**
     * When the GIF experiment is off, the GIF button is turned off and the entrance flag is
     * cleared.
     */
    private fun initGifAttachmentButton() {
        if (GifStreamHelper.isGifABEnable()) {
            showGiphyAttachmentButton()

            enableGiphyEntranceButton()
        } else {
            disableGiphyEntranceButton()
        }
    }

    private fun showGiphyAttachmentButton() {
        addCommentView?.setGifEnabled(true)
        mEnableGiphyAttachment = true
    }

    private fun disableGiphyEntranceButton() {
        addCommentView?.setGifEnabled(false)
        mEnableGiphyEntrance = false
    }

    private fun enableGiphyEntranceButton() {
        addCommentView?.setGifEntranceEnabled(true)
        mEnableGiphyEntrance = true
    }

    /** [OnKeyDownListener] */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to the player first; returning true consumes it, and false lets the host
        // handle back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPlayerManager?.let {
                if (it.onBackPressed()) {
                    return true
                }
            }
        }
        return false
    }

    /** [NetworkStateObserver] */
    override fun onResume() {
        super.onResume()
        // Registering and then pushing the current network type right away syncs the auto-play
        // state without waiting for a change.
        registerNetworkStateObserver()
        runOnActivity {
            val networkType = NetworkUtil.getNetworkType(it)
            onNetworkStateChanged(networkType)
        }
    }

    override fun onPause() {
        // Mirrors the registration in onResume, so network callbacks arrive only while the
        // fragment is resumed.
        unregisterNetworkStateObserver()
        super.onPause()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onNetworkStateChanged(networkState: Int) {
        // Auto-play is allowed only when the state equals 3; any other value, such as 1, turns it
        // off.
        mAutoPlayCalculatorHelper?.autoPlayable = networkState == 3
    }

    override fun getNormalViewSwipeLayoutId(): Int {
        return R.id.swipeRefreshLayout
    }

    // region [AnnouncementDetailViewHolder.AnnouncementCallback]
    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // Message may be null, so need safe way of reading the attachments
        val photoAttachments = message?.attachmentsForImagePreviewNotNull
        // A null message passes a null attachment list; the position is forwarded unchanged.
        ActivityUtil.startActivity(
            this,
            ImagePreviewActivity.createIntent(
                photoAttachments,
                position,
                4
            )
        )
    }

    override fun onLinkContentClick(link: Link?) {
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link?) {
        // Parents get no action from the brand link.
        if (AppSession.isParent()) {
            return
        }
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onLikeCountTextClick(announcement: Announcement?) {
        runOnActivity {
            // A missing announcement opens the likes list with id 0.
            ActivityUtil.startActivity(it, AnnouncementPeopleWhoLikeActivity.createIntent(announcement?.id ?: 0))
        }
    }

    override fun onCommentClick(announcement: Announcement?) {
        addCommentView?.showKeyboard()
    }

    override fun onLikeClick(announcement: Announcement?) {
        // Copies the reaction count and the user's reaction flag from the adapter's announcement
        // into the fragment's copy, with 0 and false when absent, then reports the change.
        mAnnouncement?.numReactions = announcement?.numReactions ?: 0
        mAnnouncement?.isUserReacted = announcement?.isUserReacted ?: false
        setUpdatedMessageResult()
    }

    override fun onLikeRequestSuccess(announcement: Announcement?) {
        // Fetches the reactions list off the main thread after a successful like, then refreshes
        // the liked row on the UI thread.
        launchUI {
            val reactions = withIO {
                OneAPI.getService()
                    .getReactionsList(1, mMessageId, 3)
            }
            mAdapter.setLikedItem(announcement, reactions?.data)
        }
    }

    override fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {
        mPlayerManager?.prepare(parent, videoAttachments)
    }

    override fun onMenuClick(announcement: Announcement?) {
        // Without an announcement no menu is shown.
        announcement ?: return

        val options = mutableListOf<BottomSheetOption>()
        options.add(
            BottomSheetOption(
                1,
                getString(R.string.announce_link_to)
            )
        )
        // Parents get only the link option. Other users also get a save option, labelled as
        // backpack for students and as library otherwise.
        if (!AppSession.isParent()) {
            options.add(
                BottomSheetOption(
                    2,
                    getString(
                        if (AppSession.isStudent()) R.string.announce_add_to_backpack else R.string.announce_add_to_library
                    )
                )
            )
        }
        val bottomSheet = ListSelectionBottomSheetFragment.newInstance("", options)
        // Option ids match those added above: 1 copies the link, 2 saves to the library, and any
        // other id is ignored.
        bottomSheet.setListener { option ->
            when (option.id) {
                1 -> linkToAnnouncement(announcement)
                2 -> addAnnouncementToLibrary(announcement)
                else -> {
                }
            }
        }
        bottomSheet.showOnResume(this)
    }

    /**
     * Builds the saved title as "sender: body", so sender "Ann" and body "Hi" give "Ann: Hi".
     * Missing parts become empty strings, giving ": " when both are absent. The URL is the web
     * path with segments "announcement" and the id. The toast shows only when the save returns an
     * item.
     */
    private fun addAnnouncementToLibrary(item: Announcement) {
        val id = item.longIdOrZero
        val body = item.content?.text ?: ""
        val sender = item.getSenderText() ?: ""
        val title = "$sender: $body"
        val url =
            APIBuilder(AppSettings.current.newWebPath).addSegment("announcement").addSegment(id.toString())
                .build()

        launchIO {
            val libraryItem = OneAPI.getService().saveToLibrary(body, "link", title, url)
            if (libraryItem != null) {
                ToastUtil.showLong(
                    if (AppSession.isStudent()) R.string.add_to_backpack_success else R.string.add_to_library_success
                )
            }
        }
    }

    private fun linkToAnnouncement(item: Announcement) {
        DeviceUtil.copyToClipboard(
            APIBuilder(AppSettings.current.newWebPath)
                .addSegment("announcement")
                .addSegment(item.longIdOrZero.toString())
                .build()
        )
        // From API 33 the system shows its own clipboard confirmation, so the toast appears only
        // on earlier versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ToastUtil.showLong(R.string.link_copy_success)
        }
    }

    override fun onBodyTextClick(announcement: Announcement?) {
    }

    override fun onMessageClick(announcement: Announcement?) {
    }

    override fun onBodyLinkClick(url: String?): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        // Returning true marks the link as handled by the deep-link handler.
        return true
    }

    override fun onHashTagClick(announcement: Announcement?, hashtag: String?) {
        // Only teachers open the hashtag stream; other roles get no action.
        if (AppSession.isTeacher()) {
            runOnActivity {
                ActivityUtil.startActivity(it, HashtagStreamActivity.createIntent(hashtag))
            }
        }
    }
    // endregion

    override fun createAdapter(): AnnouncementDetailAdapter {
        // This fragment is passed for both of the adapter's constructor arguments.
        return AnnouncementDetailAdapter(this, this)
    }

    override fun doWhenBlockStateChanged(hasBlockedUser: Boolean) {
        mAdapter.updateBlockTip(hasBlockedUser)
    }

    override fun onReplyDeleted(reply: Reply) {
    }

    /** [BaseRepliesFragment] */
    override suspend fun getReplyPageResult(latestReplyId: Long?): PageResult<Reply> {
        // without a latest reply id, load the first page
        val page = if (latestReplyId == null) 1 else null
        return (OneAPI.getService() as AnnouncementRepliesService).getAnnouncementRepliesByMessageId(
            page,
            mMessageId,
            maxId = latestReplyId
        )
    }

    override fun hasMenu(): Boolean {
        return true
    }

    override fun getAddCommentViewHint(): Int {
        return R.string.write_a_comment
    }

    override fun deleteReplyById(replyId: Long) {
        // Called by the base class when a reply is removed; it only issues the delete request.
        OneAPI.getService().deleteAnnouncementReplyById(replyId)
    }

    override fun onCommentDeleted(comment: Reply) {
        setUpdatedMessageResult()
    }

    override fun getReactionType(): String {
        return "announcement"
    }

    override fun onShowLikePostTextView(): Boolean {
        return true
    }

    /**
     * Request code 111 isn't matched in onActivityResult here, so its result goes to the base
     * class through the else branch.
     */
    override fun onAttachmentGifButtonClick() {
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "comment")
        runOnActivity { activity ->
            ActivityUtil.startActivityForResult(
                this,
                GifStreamActivity.createIntent(mFromPage, "comment"),
                Code.ATTACHMENT_NEW_SELECT_GIF
            )
            activity.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    override fun onReplyIconClick(reply: Reply?) {
        // Opens the reply thread with request code 807; its result is handled in onActivityResult.
        // This call passes true, and onViewSubRepliesTextClick passes false, as the second
        // argument.
        ActivityUtil.startActivityForResult(
            this,
            AnnouncementMessageRepliesActivity.createIntent(
                reply, true, mAnnouncement?.isCanReply ?: false, mFromPage
            ),
            Code.MESSAGE_VIEW_COMMENT_REPLIES
        )
    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {
        ActivityUtil.startActivityForResult(
            this,
            AnnouncementMessageRepliesActivity.createIntent(
                reply, false, mAnnouncement?.isCanReply ?: false, mFromPage
            ),
            Code.MESSAGE_VIEW_COMMENT_REPLIES
        )
    }

    /**
     * The base class runs first. A NetworkError from the create request reports failure and stops.
     * A moderated reply only shows the approval dialog, and only while attached; it is not added,
     * and the reply count is unchanged. Otherwise the reply is added and numReplies goes up, for
     * example 4 to 5, before the change is reported. The success callback runs for any non-null
     * reply, moderated or not.
     */
    override fun sendReply(reply: String) {
        super.sendReply(reply)
        launchUI {
            val createdReply = try {
                withIO {
                    (OneAPI.getService() as AnnouncementRepliesService).createAnnouncementReply(
                        mMessageId, text = reply, attachments = AttachmentsUtil.createAttachmentParams(attachments)
                    )
                }
            } catch (error: NetworkError) {
                onCreateReplyFailure(error)
                return@launchUI
            }
            try {
                createdReply?.reactionType = "announcement"
                if (createdReply?.isModerated == true) {
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else {
                    mAdapter.add(createdReply)
                    mAnnouncement?.let { it.numReplies = it.numReplies + 1 }
                    mAdapter.announcement = mAnnouncement
                    setUpdatedMessageResult()
                }
                if (createdReply != null) {
                    onCreateReplySuccess(createdReply)
                }
            } catch (error: NetworkError) {
                onCreateReplyFailure(error)
            }
        }
    }

    private fun setUpdatedMessageResult() {
        // Result code 802 carries the updated announcement to the launching activity. The event
        // sends it to other subscribers that stay in the back stack.
        val intent = Intent()
        intent.putExtra("announcement", mAnnouncement)
        setResult(Code.MESSAGE_UPDATED, intent)
        EventBusUtil.post(SubscribeEvent.AnnouncementChanged(mAnnouncement))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For 807, result 808 replaces the edited reply and resets its sub-item, and 810 deletes
        // the returned reply when one is present. Other result codes are ignored. Any other
        // request goes to the base class.
        if (requestCode == Code.MESSAGE_VIEW_COMMENT_REPLIES) {
            when (resultCode) {
                Code.MESSAGE_COMMENT_UPDATED -> {
                    val reply = data?.getParcelableExtra<Reply>("reply")
                    mAdapter.updateReply(reply)
                    resetSubItem(reply)
                }
                Code.MESSAGE_COMMENT_DELETED -> {
                    val reply = data?.getParcelableExtra<Reply>("reply")
                    if (reply != null) {
                        deleteComment(reply)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.BlockUser?) {
        // A block change can alter which replies are visible, so the whole screen is reloaded.
        refreshData()
    }

    companion object {

        /**
         * @param replyButtonClicked whether the comment keyboard opens once replying is available.
         */
        @JvmStatic
        fun newInstance(
            announcementId: Long, announcement: Announcement?, replyButtonClicked: Boolean = false,
            fromPage: String = ""
        ) =
            AnnouncementDetailFragment().applyArguments {
                // The keys match those read in onCreate; the announcement goes through CacheHelper
                // rather than being stored directly in the bundle.
                putLong(EXTRA_ANNOUNCEMENT_ID, announcementId)
                CacheHelper.putParcelCache(this, it, "announcement", announcement)
                putBoolean("reply_button_clicked", replyButtonClicked)
                putString(EXTRA_GIF_FROM_PAGE, fromPage)
            }

        /**
         * Keys shared by newInstance, onCreate and onSaveInstanceState.
         */
        private const val EXTRA_ANNOUNCEMENT_ID = "announcement_id"
        private const val EXTRA_GIF_FROM_PAGE = "gif_from_page"
    }
}
