/*
 * Shows a paged stream of recent posts for a set of hashtag topics and sends taps on those posts
 * to other screens. The topics arrive as the "topics" argument built by newInstance and are read
 * in onCreate. Whenever the paged base class asks for a page, from cache or from the network, they
 * are joined into one comma-separated query. Only Message results are kept, each wrapped as a
 * StreamMessage for the StreamAdapter, which gets this fragment as both of its callbacks. Most tap
 * handlers hand off to MessageUtil or open message detail, the composer or another hashtag screen.
 */
package com.edmodo.app.page.stream.hashtag

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.BaseMessage
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.NewSearchService
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.util.constant.Code

class RecentHashtagPostFragment : BasePagedFragment<Parcelable, StreamItem, StreamAdapter>(), MessageCallback, StreamContentTextView.StreamItemBodyTextClickListener, MessageStreamCallback {

    /**
     * Holds the topics read from the "topics" argument in onCreate. It is null when no list was
     * stored, and then the query sends no topics.
     */
    var mTopics: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTopics = arguments?.getStringArrayList("topics")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recent_hashtag_post
    }

    override fun createAdapter(): StreamAdapter {
        // The fragment is passed twice because it implements both the message callbacks and the
        // stream callbacks that the adapter reports to.
        return StreamAdapter(this, this)
    }

    /**
     * The cached path and the live path share one helper and differ only in which OneAPI source
     * they pass.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        return getPageResult(OneAPI.cache, page)
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        return getPageResult(OneAPI.service, page)
    }

    /**
     * The query runs on the IO dispatcher through asyncIO, and this function suspends until the
     * result is ready.
     */
    private suspend fun getPageResult(searchService: OneAPI.AllServices, page: Int): PageResult<StreamItem>? {
        // For example, topics ["math","art"] are sent as "math,art", and a null list sends null.
        // The source is used as a NewSearchService, so both OneAPI.cache and OneAPI.service must
        // support that call.
        val pageResultDef = asyncIO { (searchService as NewSearchService).getRecentHashtagResults(page, mTopics?.joinToString(",")) }
        // An item that is a Message becomes a StreamMessage, and any other item is dropped. A
        // null page result stays null.
        return pageResultDef.await()?.mapNotNull { if (it is Message) StreamMessage(it) else null }
    }

    override fun getNoDataString(): String {
        return getString(R.string.discover_more_hashtags)
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, position)
    }

    override fun onLikeUpdated(message: Message?) {

    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onCommentButtonClick(message: Message?) {
        launchMessageDetailActivity(message, true)
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onMenuClick(message: Message?) {

    }

    override fun onMessageTeacherClick(message: Message?) {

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

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        val url = templateMessage?.templateAction?.url
        // A null action or a null url still reaches createIntent, and the web view is given the
        // question-of-the-day title.
        ActivityUtil.startActivity(activity, OneTimeTokenWebViewActivity.createIntent(url, titleResId = R.string.question_of_the_day))
    }

    override fun onCommunityClick(community: Community?) {
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User?) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    /**
     * Detail is started for a result under request code 800. The flag tells the detail screen
     * whether it was opened from the comment button.
     */
    private fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        val intent = MessageDetailActivity.createIntent(message, commentButtonClicked)
        ActivityUtil.startActivityForResult(this, intent, Code.MESSAGE_VIEW)
    }

    override fun onBodyTextClicked(message: Message) {
        onMessageClick(message)
    }

    override fun onBodyLinkClicked(url: String): Boolean {
        // Returning true reports the link as handled once DeepLinkUtil has taken it.
        DeepLinkUtil.handleLink(activity, url)
        return true
    }

    override fun onNewMessageHeaderClick() {
        // The header tap opens the composer with the text option first, and the camera tap (true)
        // puts the camera option first.
        checkForEmailVerification(false)
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        checkForEmailVerification(true)
    }

    /**
     * The message tap, the more-attachments tap, the feedback tap and the poll action button all
     * open detail without the comment flag.
     */
    override fun onMessageClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onMoreAttachmentsClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onFeedbackContainerClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onPollActionButtonClick(message: Message?) {
        launchMessageDetailActivity(message, false)
    }

    override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {

    }

    // Email verification before posting is currently disabled.
    private fun doesNewMessageRequireEmailVerification(): Boolean {
        return false
    }

    private fun checkForEmailVerification(didClickCameraIcon: Boolean) {
        // The first check always returns false, so the other two checks never run and the composer
        // always opens.
        if (doesNewMessageRequireEmailVerification()
                && !AppSession.isCurrentUserVerifiedInstitutionMember()
                && !AppSession.isCurrentUserEmailVerified()) {
            ToastUtil.showShort(R.string.verify_before_posting)
        } else {
            launchComposerActivity(didClickCameraIcon)
        }
    }

    private fun launchComposerActivity(didClickCameraIcon: Boolean) {
        val composerData = ComposerData(
                isFixedRecipient = false,
                isTakePicture = didClickCameraIcon)

        // The composer is started for a result under request code 806, and the user may choose
        // recipients.
        ActivityUtil.startActivityForResult(this, ComposerActivity.createIntent(composerData), Code.MESSAGE_COMPOSE)
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)
        // The no-data text is looked up in the fragment's root view, and tapping it opens
        // HashtagTabActivity. The safe call skips this when the layout has no such view.
        requireView().findViewById<TextView?>(R.id.textviewNoData)?.setOnClickListener {
            ActivityUtil.startActivity(this, HashtagTabActivity.createIntent(1))
        }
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

    companion object {
        @JvmStatic
        fun newInstance(topics: List<String?>?): RecentHashtagPostFragment {
            return RecentHashtagPostFragment().applyArguments {
                // Bundle needs an ArrayList, so the list is copied into one and null entries are
                // dropped. A null topics list stores null.
                putStringArrayList("topics", topics?.filterNotNullTo(ArrayList()))
            }
        }
    }
}
