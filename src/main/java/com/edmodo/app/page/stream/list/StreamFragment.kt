/*
 * Base of every stream screen (home, class, group, community, publisher, hashtag): a paged list
 * of StreamItems in a StreamAdapter, with the post callbacks the message rows call. Subclasses
 * supply the page loaders, the recipient and share type the composer opens with, and which
 * header rows they show. Posts come back from the composer (806) and from the post detail and
 * photo screens (800, updated post in result 802) and are put into or updated in the list.
 * Stream rows use the post menu (report, link, delete own post), the reactions, polls and the
 * links through MessageUtil. A BadgeManager set by the tab host hears of new posts that arrive by
 * live update.
 */
package com.edmodo.app.page.stream.list

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.report.ReportReasonSelectDialogFragment
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.app.model.network.APIBuilder

abstract class StreamFragment<InitData : Parcelable> :
    BasePagedFragment<InitData, StreamItem, StreamAdapter>(),
    MessageStreamCallback,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Told by a stream about posts that arrived while the user was elsewhere, and when they have
     * been seen.
     */
    interface BadgeManager {
        fun incrementBadgeCount(newItemCount: Int)
        fun clearBadge()
    }

    protected var mBadgeManager: BadgeManager? = null
        private set

    /**
     * The post whose menu is open; the menu's options act on it.
     */
    private var mMenuMessage: Message? = null

    fun setBadgeManager(badgeManager: BadgeManager?) {
        mBadgeManager = badgeManager
    }

    override fun getNormalViewSwipeLayoutId(): Int = R.id.swipeRefreshLayout

    // region What a stream says about itself

    /**
     * The recipient a new post from this stream goes to first; null lets the user pick.
     */
    abstract fun getRecipient(): BaseRecipient?

    abstract fun getShareType(): ShareType?

    abstract fun arePollsAllowed(): Boolean

    open fun checkPostAsAdmin(): Boolean = false

    open fun isSingleSelectRecipient(): Boolean = false

    /**
     * Posting needs a verified email on streams that return true here.
     */
    open fun doesNewMessageRequireEmailVerification(): Boolean = false

    /**
     * Whether the "write a post" row heads the list; parents never post.
     */
    open fun shouldIncludeCreateMessageItem(): Boolean = !AppSession.isParent()

    // endregion

    override fun createAdapter(): StreamAdapter = StreamAdapter(this, this)

    override suspend fun onDataAvailable(data: List<StreamItem>, preData: List<StreamItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1 && shouldIncludeCreateMessageItem()) {
            addCreateMessageItem()
        }
    }

    /**
     * Puts the "write a post" row at the head of the list.
     */
    open fun addCreateMessageItem() {
        adapter.showCreateMessageItem()
    }

    open fun removePost(message: Message?) {
        adapter.remove(message)
        if (adapter.listSize == 0) {
            showNoDataView()
        }
    }

    protected fun updatePost(message: Message?) {
        adapter.update(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_COMPOSER -> if (resultCode == Activity.RESULT_OK) {
                refreshData()
            }
            REQUEST_CODE_MESSAGE_DETAIL -> if (resultCode == RESULT_CODE_MESSAGE_UPDATED) {
                updatePost(data?.getParcelableExtra("message"))
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // region Opening other screens

    open fun launchComposerActivity(didClickCameraIcon: Boolean) {
        val composerData = ComposerData(
            type = getShareType() ?: ShareType.PUBLIC,
            recipients = listOfNotNull(getRecipient()),
            isMultipleSelect = !isSingleSelectRecipient(),
            isCheckAsAdmin = checkPostAsAdmin(),
            isPollAllowed = arePollsAllowed(),
            isTakePicture = didClickCameraIcon,
            previousPage = this::class.java.name
        )
        ActivityUtil.startActivityForResult(this, ComposerActivity.createIntent(composerData, getStreamFrom()), REQUEST_CODE_COMPOSER)
    }

    open fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        message ?: return
        val intent = MessageDetailActivity.createIntent(message, commentButtonClicked, getStreamFrom())
        ActivityUtil.startActivityForResult(this, intent, REQUEST_CODE_MESSAGE_DETAIL)
    }

    /**
     * Opens the composer unless this stream wants a verified email and the user has none.
     */
    private fun composeIfAllowed(didClickCameraIcon: Boolean) {
        if (doesNewMessageRequireEmailVerification() &&
            !AppSession.isCurrentUserVerifiedInstitutionMember() &&
            !AppSession.isCurrentUserEmailVerified) {
            ToastUtil.showShort(R.string.verify_before_posting)
        } else {
            launchComposerActivity(didClickCameraIcon)
        }
    }

    // endregion

    // region MessageStreamCallback

    override fun onNewMessageHeaderClick() {
        composeIfAllowed(false)
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        composeIfAllowed(true)
    }

    override fun onMessageClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onCommentButtonClick(message: Message?) {
        launchMessageDetailActivity(message, true)
    }

    override fun onFeedbackContainerClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onMoreAttachmentsClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onPollActionButtonClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onCommunityClick(user: User?) {
        if (AppSession.isParent()) return
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onCommunityClick(community: Community?) {
        if (AppSession.isParent()) return
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onLikeUpdated(message: Message?) {
        updatePost(message)
    }

    override fun onLikeRequestSuccess(message: Message?) {
        updatePost(message)
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {
        message ?: return
        // The vote is sent, then the post is read again so the row shows the new results.
        launchUI {
            try {
                val updated = withIO {
                    pollAnswer.sendPollVote()
                    message.fetchMessageById()
                }
                updatePost(updated)
            } catch (e: NetworkError) {
                LogUtil.e(e)
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    override fun onLinkContentClick(link: Link?) {
        if (AppSession.isParent()) return
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link?) {
        if (AppSession.isParent()) return
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onLinkMoreClick(link: Link?) {
        if (AppSession.isParent()) return
        MessageUtil.showLinkMore(activity, link)
    }

    override fun onBodyLinkClicked(url: String): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        return true
    }

    override fun onDiscoverItemClick(discoverCard: IDiscoverCard?) {
        if (AppSession.isParent()) return
        if (discoverCard is DiscoverSingleResource) {
            ResourceDetailActivity.openResourceDetailPage(context, discoverCard)
        }
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        MessageUtil.onAssignmentActionButtonClick(activity, message)
    }

    override fun onEventActionButtonClick(message: Message?) {
        MessageUtil.onEventActionButtonClick(activity, message)
    }

    override fun onQuizActionButtonClick(message: Message?) {
        MessageUtil.onQuizActionButtonClick(activity, message)
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, position)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        DeepLinkUtil.handleLink(activity, templateMessage?.getTemplateAction()?.url)
    }

    override fun onMessageTeacherClick(message: Message?) {
        val creator = message?.creator ?: return
        if (AppSession.isParent()) {
            ChatUtil.messageTeacher(activity, creator.id, R.string.post_reply_message, message.title)
        }
    }

    // endregion

    // region Post menu

    override fun onMenuClick(message: Message?) {
        message ?: return
        mMenuMessage = message
        val options = mutableListOf<BottomSheetOption>()
        val isOwnPost = BlockUserHelper.isCurrentUser(message.creator?.id)
        if (!isOwnPost && message.contentType == 4) {
            options.add(BottomSheetOption(SHEET_ID_REPORT_POST, getString(R.string.report_this_post)))
        }
        if (message.canLinkToPost) {
            options.add(BottomSheetOption(SHEET_ID_LINK_TO_POST, getString(R.string.link_to_post)))
        }
        if (isOwnPost) {
            options.add(BottomSheetOption(SHEET_ID_DELETE_POST, getString(R.string.delete_post_type, getString(R.string.post))))
        }
        if (options.isEmpty()) {
            ToastUtil.showShort(R.string.you_cannot_edit_this_message)
            return
        }
        ListSelectionBottomSheetFragment.newInstance("", options)
            .setListener(this)
            .showOnResume(activity)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        val message = mMenuMessage ?: return
        when (option.id) {
            SHEET_ID_REPORT_POST ->
                ReportReasonSelectDialogFragment.newInstance(message.id, null, "post").showOnResume(this)
            SHEET_ID_LINK_TO_POST -> {
                DeviceUtil.copyToClipboard(
                    APIBuilder(AppSettings.current.newWebPath)
                        .addSegment("post")
                        .addSegment(message.id.toString())
                        .build()
                )
                // Android 13 and later confirm a copy themselves.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ToastUtil.showLong(R.string.link_copy_success)
                }
            }
            SHEET_ID_DELETE_POST ->
                AlertDialogFactory.showDeleteMessageDialog(activity, message.nestedItemType == 2) { _, _ ->
                    deletePost(message)
                }
        }
    }

    private fun deletePost(message: Message) {
        launchUI {
            try {
                withIO { (OneAPI.getService() as MessagesService).deleteMessageById(message.id) }
                removePost(message)
            } catch (e: NetworkError) {
                LogUtil.e(e)
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    // endregion

    /**
     * Scrolling to the top also means the new posts have been seen.
     */
    override fun scrollToTop() {
        super.scrollToTop()
        mBadgeManager?.clearBadge()
    }

    /**
     * The posts of the first page as StreamMessages, for finding the newest one.
     */
    protected val streamMessages: List<StreamMessage>
        get() = adapter.list.filterIsInstance<StreamMessage>()

    companion object {
        const val REQUEST_CODE_MESSAGE_DETAIL = 800
        const val REQUEST_CODE_COMPOSER = 806
        const val RESULT_CODE_MESSAGE_UPDATED = 802

        private const val SHEET_ID_REPORT_POST = 1
        private const val SHEET_ID_LINK_TO_POST = 2
        private const val SHEET_ID_DELETE_POST = 3
    }
}
