/*
 * Shows a group's or class's pending moderated posts as a paged list, and lets the viewer approve
 * or decline each one. The base paged fragment asks getPageResult for each page and passes the
 * result to onDataAvailable. Approve and decline clicks arrive from GroupModeratedPostAdapter and
 * are routed by item type to a server request, then the row is removed and an event is posted. A
 * shared EdmPlayerManager plays inline videos, and AutoPlayCalculatorHelper, which listens to the
 * same RecyclerView, drives autoplay only when the network state allows it. Group id and type are
 * read in onCreate before anything else uses them.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.PlayerDelegateHelper
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.group.view.GroupModeratedPostAdapter
import com.edmodo.app.page.group.view.GroupModeratedPostsReplyViewHolder
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.network.NetworkStateObserver
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.edmodo.library.util.constant.Code

/**
 * Fragment to show pending posts that were restricted by class or group rules.
 */
class GroupModeratedPostsFragment :
        BasePagedFragment<Parcelable, ModeratedPosts, GroupModeratedPostAdapter>(),
        MessageStreamCallback,
        StreamContentTextView.StreamItemBodyTextClickListener,
        GroupModeratedPostAdapter.OnModeratedPostsOprListener,
        OnKeyDownListener,
        GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener,
        NetworkStateObserver,
        MediaItemViewHolder.MediaItemViewHolderListener {

    // Notified when the list reaches or leaves its top
    interface OnModeratedPostsScrollListener {
        /**
         * Called with true when the list comes back to its very top and false when it leaves it,
         * only on a change of state.
         */
        fun onScrollToTop(isTop: Boolean)
    }

    /**
     * Sent with every moderated-items request. It stays 0 when neither saved state nor arguments
     * carry "group_id".
     */
    private var groupId: Long = 0
    /**
     * Raw type string from the arguments or saved state. It is saved again in onSaveInstanceState
     * so isClassType can be rebuilt.
     */
    private var groupType: String? = null
    /**
     * Picks the class or group wording in the empty view, and is passed to the adapter.
     */
    private var isClassType = false
    /**
     * Null when no activity was attached in onViewCreated, in which case network changes have no
     * effect on autoplay.
     */
    private var mAutoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null

    // Use EdmPlayerManager for List
    private var mListPlayerManager: EdmPlayerManager? = null

    /**
     * Set only when the host context implements the callback; otherwise scroll-to-top changes go
     * nowhere.
     */
    private var mListener: OnModeratedPostsScrollListener? = null
    /**
     * Starts true because a fresh list is at its top, so the first callback fires only once the
     * user scrolls down.
     */
    private var isScrollToTop = true


    /**
     * Picks up the scroll listener from the host context by type check rather than requiring it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnModeratedPostsScrollListener) {
            this.mListener = context
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.group_moderated_posts_fragment
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // canScrollVertically(-1) is false only when nothing is left above, so isOnTop is true
        // exactly at the top. Comparing with the cached flag keeps the callback from firing on
        // every scroll pixel.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        val isOnTop = !recyclerView.canScrollVertically(-1)
                        if (isOnTop != isScrollToTop) {
                            isScrollToTop = isOnTop
                            mListener?.onScrollToTop(isScrollToTop)
                        }
                    }
                })


        // Player setup needs an activity. If activity is null, the manager and helper stay null
        // and every later ?. call on them is a no-op.
        activity?.let {
            // Autoplay and looping are off here; any automatic playback comes only from the helper
            // below, gated by onNetworkStateChanged.
            val playerManager = EdmPlayerManager(
                    it,
                    lifecycle,
                    PlayerDelegateHelper.withFullPlayer(it),
                    downloadVideoCallback = { video ->
                        AttachmentsUtil.showDownloadVideoBottomSheetDialog(
                                it,
                                video
                        )
                    },
                    errorMsgMapper = EdmodoVideoErrorMsgMapper(),
                    playNextWhenCompleted = false
            )
            mListPlayerManager = playerManager

            // Finds video containers and the shared player tag by these view ids while the list
            // scrolls. It is added as a second scroll listener on the same RecyclerView.
            val helper = AutoPlayCalculatorHelper(
                    playerManager,
                    R.id.cardViewVideoContainer,
                    R.id.sharedPlayerTag
            )
            mAutoPlayCalculatorHelper = helper

            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    ?.addOnScrollListener(helper)
        }
    }




    /**
     * Registers the observer and then pushes the current network type at once, so autoplay matches
     * the present network without waiting for the next change.
     */
    override fun onResume() {
        super.onResume()
        registerNetworkStateObserver()
        runOnActivity { activity ->
            onNetworkStateChanged(NetworkUtil.getNetworkType(activity))
        }
    }

    /**
     * Unregisters before super.onPause, mirroring the order in onResume.
     */
    override fun onPause() {
        unregisterNetworkStateObserver()
        super.onPause()
    }

    override fun getNoDataString(): String {
        return getString(R.string.moderated_post_no_pending_posts)
    }

    /**
     * Builds the empty-state header from a template filled with the lowercase "class" or "group"
     * label, then turns two phrases in it into spans.
     */
    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)

        val header = getString(
                R.string.moderated_post_new_header_content,
                getString(if (isClassType) R.string.label_class_lowercase else R.string.label_group_lowercase)
        )

        // The first span ("advanced settings") is black and has no click action. The second
        // ("learn more") uses the link color and opens the help page in a web view.
        // AntiShakeClickListener(2000L) wraps the tap.
        requireView().findViewById<TextView>(R.id.tvNoDataHeader)
                ?.apply {
                    text = LinkUtil.linkifyString(
                            header,
                            LinkifiedText(
                                    getString(R.string.advanced_settings),
                                    R.color.black,
                                    true,
                                    false,
                                    null
                            ),
                            LinkifiedText(
                                    getString(R.string.learn_more_lowercase),
                                    LinkUtil.COLOR_LINK,
                                    true,
                                    true,
                                    AntiShakeClickListener(2000L) {
                                        ActivityUtil.startActivity(
                                                this@GroupModeratedPostsFragment.context, EdmodoWebViewActivity.createIntent(
                                                Edmodo.getStringById(R.string.learn_about_moderated_post),
                                                AppSettings.current.moderatedPostHelperPath,
                                                null
                                        )
                                        )
                                    }
                            )
                    )
                }

        // Clickable spans in a TextView only react to taps when LinkMovementMethod is set. Without
        // it the "learn more" text would be inert.
        requireView().findViewById<TextView>(R.id.tvNoDataHeader)
                ?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
    }

    override fun createAdapter(): GroupModeratedPostAdapter {
        return GroupModeratedPostAdapter(isClassType, this, this, this, this)
    }

    /**
     * Page 1 is requested by page number. Later pages pass the id of the last loaded item as
     * followingSinceId, e.g. if the last row has id 500 the next call asks for items after 500. An
     * empty list falls back to 0.
     */
    override suspend fun getPageResult(page: Int): PageResult<ModeratedPosts> {
        return if (page == 1) {
            OneAPI.getService().getModeratedItems(page, groupId)
        } else {
            val followingSinceId = (adapter as GroupModeratedPostAdapter).list.lastOrNull()?.id
                    ?: 0L
            OneAPI.getService().getModeratedItems(
                    groupId = groupId,
                    maxId = followingSinceId
            )
        }
    }

    /**
     * Pauses any playing video before the list is reloaded, so playback does not continue over
     * rows being replaced.
     */
    override fun refreshData() {
        mListPlayerManager?.pause()
        super.refreshData()
    }

    /**
     * After the first page replaces the list, the player manager is told the parent refreshed,
     * since old video rows are gone. Later pages only append and leave the player alone.
     */
    override suspend fun onDataAvailable(
            data: List<ModeratedPosts>,
            preData: List<ModeratedPosts>,
            isCache: Boolean,
            page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)

        if (page == 1) {
            mListPlayerManager?.onParentRefresh()
        }
    }

    /**
     * Back is consumed only when the player manager reports it handled it (e.g. leaving full
     * screen). A null manager or any other key returns false so normal handling continues.
     */
    override fun onKeyDown(
            keyCode: Int,
            event: KeyEvent?
    ): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            mListPlayerManager?.onBackPressed() == true
        } else {
            false
        }
    }

    /**
     * Item type 7 is handled as a message and 24 as a reply. Null items or other types do nothing.
     */
    override fun onClickApprove(
            moderatedPosts: ModeratedPosts?,
            position: Int
    ) {
        when (moderatedPosts?.itemTypeInt) {
            7 -> {
                acceptModeratedMessage(moderatedPosts, position)
            }

            24 -> {
                acceptModeratedReply(moderatedPosts, position)
            }
        }
    }

    /**
     * Same routing as onClickApprove, sending each type to its decline path.
     */
    override fun onClickDecline(
            moderatedPosts: ModeratedPosts?,
            position: Int
    ) {
        when (moderatedPosts?.itemTypeInt) {
            7 -> {
                declineModeratedMessage(moderatedPosts, position)
            }

            24 -> {
                declineModeratedReply(moderatedPosts, position)
            }
        }
    }

    /**
     * Returns early unless the item holds a Message. The tracking event is sent before the
     * request, so it is recorded even if the request later fails.
     */
    private fun acceptModeratedMessage(
            moderatedPosts: ModeratedPosts?,
            position: Int
    ) {
        val message = (moderatedPosts?.item as? Message) ?: return
        ModeratedPostModule.ModeratedPostApproveClick().send("message")
        // The request runs on the IO dispatcher while the UI coroutine waits. The row is removed
        // only after it returns without throwing. finally hides the wait indicator on both success
        // and failure.
        launchUI {
            try {
                showWaitIndicator(true)
                withIO {
                    OneAPI.getService().acceptModeratedMessage(message.id)
                }
                notifyModeratedPostStatusChange(moderatedPosts, position, true)
            } finally {
                hideWaitIndicator()
            }
        }
    }


    private fun acceptModeratedReply(
            moderatedPosts: ModeratedPosts?,
            position: Int
    ) {
        // A parentReplyId of 0 is tracked as "reply", any other value as "sub_reply". Both go
        // through the same accept request.
        val reply = (moderatedPosts?.item as? Reply) ?: return
        if (reply.parentReplyId == 0L) {
            ModeratedPostModule.ModeratedPostApproveClick().send("reply")
        } else {
            ModeratedPostModule.ModeratedPostApproveClick().send("sub_reply")
        }
        launchUI {
            try {
                showWaitIndicator(true)
                withIO {
                    OneAPI.getService().acceptModeratedReply(reply.id)
                }
                notifyModeratedPostStatusChange(moderatedPosts, position, true)
            } finally {
                hideWaitIndicator()
            }
        }
    }


    /**
     * Declining a message deletes it on the server by id rather than calling a separate decline
     * endpoint.
     */
    private fun declineModeratedMessage(
            moderatedPosts: ModeratedPosts?,
            position: Int
    ) {
        val message = (moderatedPosts?.item as? Message) ?: return
        ModeratedPostModule.ModeratedPostDenyClick().send("message")
        launchUI {
            try {
                showWaitIndicator(true)
                withIO {
                    OneAPI.getService().deleteMessageById(message.id)
                }
                notifyModeratedPostStatusChange(moderatedPosts, position, false)
            } finally {
                hideWaitIndicator()
            }
        }
    }


    /**
     * Declining a reply deletes it by id. Tracking splits top-level and nested replies the same
     * way as acceptModeratedReply.
     */
    private fun declineModeratedReply(
            moderatedPosts: ModeratedPosts?,
            position: Int
    ) {
        val reply = (moderatedPosts?.item as? Reply) ?: return
        if (reply.parentReplyId == 0L) {
            ModeratedPostModule.ModeratedPostDenyClick().send("reply")
        } else {
            ModeratedPostModule.ModeratedPostDenyClick().send("sub_reply")
        }
        launchUI {
            try {
                showWaitIndicator(true)
                withIO {
                    OneAPI.getService().deleteReplyById(reply.id)
                }
                notifyModeratedPostStatusChange(moderatedPosts, position, false)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Removes the row at the position captured when the button was tapped, refreshes sections, and
     * broadcasts the outcome with isApprove so other screens can react. When the last pending item
     * goes, the empty view with its linkified header is shown.
     */
    private fun notifyModeratedPostStatusChange(
            moderatedPosts: ModeratedPosts?,
            position: Int,
            isApprove: Boolean
    ) {
        (adapter as GroupModeratedPostAdapter).remove(position, false)
        (adapter as GroupModeratedPostAdapter).notifySectionDataSetChanged()
        moderatedPosts?.let { EventBusUtil.post(SubscribeEvent.ModeratedPostOpr(it, isApprove)) }
        if ((adapter as GroupModeratedPostAdapter).list.isEmpty()) {
            showNoDataView()
        }
    }

    /**
     * Autoplay is enabled only when the reported network type equals 3. Any other value turns it
     * off.
     */
    override fun onNetworkStateChanged(networkState: Int) {
        mAutoPlayCalculatorHelper?.autoPlayable = (
                networkState == 3
        )
    }

    /**
     * Every detail opening from this list goes through here. commentButtonClicked is true only
     * from the comment button.
     */
    private fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        val intent = MessageDetailActivity.createIntent(
                message,
                commentButtonClicked
        )
        // Started for a result with request code 800.
        ActivityUtil.startActivityForResult(this, intent, Code.MESSAGE_VIEW)
    }

    override fun onMessageClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, position)
    }

    override fun onMoreAttachmentsClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    /**
     * No action on this screen.
     */
    override fun onLikeUpdated(message: Message?) {}

    /**
     * No action on this screen.
     */
    override fun onMessageTeacherClick(message: Message?) {}

    override fun onFeedbackContainerClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onCommentButtonClick(message: Message?) {
        launchMessageDetailActivity(message, true)
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(this, message)
    }

    /**
     * Menu, new-message header, poll vote and template actions do nothing for pending posts.
     */
    override fun onMenuClick(message: Message?) {

    }

    override fun onNewMessageHeaderClick() {

    }

    override fun onNewMessageHeaderTakePhotoClick() {

    }

    override fun onPollActionButtonClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {

    }

    override fun onEventActionButtonClick(message: Message?) {
        MessageUtil.onEventActionButtonClick(activity, message)
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        MessageUtil.onAssignmentActionButtonClick(activity, message)
    }

    override fun onQuizActionButtonClick(message: Message?) {
        MessageUtil.onQuizActionButtonClick(activity, message)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {

    }

    /**
     * A tap on the body text behaves like a tap on the whole message and opens its detail.
     */
    override fun onBodyTextClicked(message: Message) {
        onMessageClick(message)
    }


    /**
     * Passes the url to DeepLinkUtil and returns true to report the click as handled.
     */
    override fun onBodyLinkClicked(url: String): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        return true
    }

    override fun onCommunityClick(community: Community?) {
        MessageUtil.showCommunityDetail(context, community)
    }

    /**
     * Overload for a user, which opens the publisher's community detail instead of a community's.
     */
    override fun onCommunityClick(user: User?) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        openHashtagStreamActivity(hashtag)
    }

    private fun openHashtagStreamActivity(keyword: String) {
        startActivity(HashtagStreamActivity.createIntent(keyword))
    }

    override fun onLinkContentClick(link: Link?) {
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link?) {
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onLinkMoreClick(link: Link?) {
        MessageUtil.showLinkMore(activity, link)
    }

    /**
     * Hands the container and attachments to the shared player manager. If no manager was built,
     * the tap does nothing.
     */
    override fun onInlineVideoPlayClick(
            parent: ViewGroup,
            videoAttachments: List<VideoAttachment>
    ) {
        mListPlayerManager?.prepare(parent, videoAttachments)
    }

    /**
     * Items in this list are already posted, so none is ever reported as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onMediaItemSelected(
            position: Int,
            localFile: LocalFile?
    ) {
        // Local files and server files take different paths: local files go to AttachmentsUtil,
        // server files open ImagePreviewActivity. Both pass 6.
        AttachmentsUtil.show(context, localFile, 6, null)
    }

    override fun onMediaItemSelected(
            position: Int,
            file: File?
    ) {
        ActivityUtil.startActivity(activity, ImagePreviewActivity.createIntent(file, 6))
    }

    /**
     * Removal is not supported on this screen.
     */
    override fun onMediaItemRemoved(localFile: LocalFile?) {

    }

    override fun onMediaItemRemoved(file: File?) {

    }

    /**
     * Saved state wins over the original arguments when both exist; the keys match newInstance and
     * onSaveInstanceState. isClassType is derived before super.onCreate, so it is set by the time
     * the adapter or empty view reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val data = savedInstanceState ?: arguments
        data?.let {
            groupId = it.getLong("group_id")
            groupType = it.getString("type")
        }
        isClassType = "class_type" == groupType

        super.onCreate(savedInstanceState)
    }

    /**
     * Writes the same two keys onCreate reads, so a recreated fragment keeps its group.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("group_id", groupId)
        outState.putString("type", groupType)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Preferred way to create the fragment; it stores groupId and groupType under the keys
         * onCreate expects.
         */
        @JvmStatic
        fun newInstance(groupId: Long,
                        groupType: String?): GroupModeratedPostsFragment =
                GroupModeratedPostsFragment().applyArguments {
                    putLong("group_id", groupId)
                    putString("type", groupType)
                }
    }
}
