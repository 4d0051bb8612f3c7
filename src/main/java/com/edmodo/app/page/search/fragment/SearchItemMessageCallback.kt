/*
 * Handles taps on message items shown in search results by passing each one to a helper or by
 * opening another screen. The MessageUtil and DeepLinkUtil helpers mostly receive the host
 * activity, while launches that expect a result start from the fragment. Taps on the message, its
 * body text, attachments, feedback, poll action and comment button all open message detail through
 * one method. Taps on the new-message header go through an email verification check before the
 * composer opens.
 */
package com.edmodo.app.page.search.fragment

import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.util.constant.Code

class SearchItemMessageCallback(private val mFragment: Fragment) : MessageCallback, MessageStreamCallback,
        StreamContentTextView.StreamItemBodyTextClickListener {
    /**
     * Read once at construction. If the fragment is not attached at that point, this stays null
     * and is passed as null to every helper that takes it.
     */
    private val mActivity: FragmentActivity?

    init {
        mActivity = mFragment.activity
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(mActivity, user)
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // Unlike most helpers here, this one receives the fragment rather than the activity.
        MessageUtil.onMediaPreviewItemClick(mFragment, message, position)
    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(mActivity, message)
    }

    override fun onLikeUpdated(message: Message?) {
    }

    override fun onCommentButtonClick(message: Message?) {
        launchMessageDetailActivity(message, true)
    }

    /**
     * commentButtonClicked is true only when the comment button is tapped; every other route
     * passes false.
     */
    private fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        val intent: Intent? = MessageDetailActivity.createIntent(message, commentButtonClicked)
        // Started from the fragment with request code 800, which every message detail launch here
        // shares.
        ActivityUtil.startActivityForResult(mFragment, intent, Code.MESSAGE_VIEW)
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(mFragment, message)
    }

    override fun onPollWebLinkClick(v: View, url: String) {
        DeepLinkUtil.handleLink(mActivity, url)
    }

    override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {
    }

    override fun onEventActionButtonClick(message: Message?) {
        MessageUtil.onEventActionButtonClick(mActivity, message)
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        MessageUtil.onAssignmentActionButtonClick(mActivity, message)
    }

    override fun onQuizActionButtonClick(message: Message?) {
        MessageUtil.onQuizActionButtonClick(mActivity, message)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        // A null message, action or URL is passed on as a null URL, and the page title is always
        // the question_of_the_day string.
        val intent: Intent? = OneTimeTokenWebViewActivity.createIntent(templateMessage?.templateAction?.url,
                Edmodo.getStringById(R.string.question_of_the_day))
        ActivityUtil.startActivity(mActivity, intent)
    }

    override fun onMessageTeacherClick(message: Message?) {

    }

    override fun onMenuClick(message: Message?) {

    }

    override fun onBodyLinkClicked(url: String): Boolean {
        DeepLinkUtil.handleLink(mActivity, url)
        // Always returns true after handing the URL to the deep link handler.
        return true
    }

    private fun checkForEmailVerification(didClickCameraIcon: Boolean) {
        // The toast appears only when a new message needs verification and the user is neither a
        // verified institution member nor email verified; otherwise the composer opens.
        if (doesNewMessageRequireEmailVerification() && !AppSession.isCurrentUserVerifiedInstitutionMember() && !AppSession.isCurrentUserEmailVerified()) {
            ToastUtil.showShort(R.string.verify_before_posting)
        } else {
            launchComposerActivity(didClickCameraIcon)
        }
    }

    private fun doesNewMessageRequireEmailVerification(): Boolean {
        return false
    }

    private fun launchComposerActivity(didClickCameraIcon: Boolean) {
        // The composer is told it comes from the search page, and to open the camera at once
        // when the photo shortcut started the flow.
        val intent: Intent? = ComposerActivity.createIntent(ComposerData(isTakePicture = didClickCameraIcon, previousPage = "search_page"))
        // Uses request code 806, distinct from the 800 used by the detail launches.
        ActivityUtil.startActivityForResult(mFragment, intent, Code.MESSAGE_COMPOSE)
    }

    override fun onCommunityClick(community: Community?) {
        MessageUtil.showCommunityDetail(mActivity, community)
    }

    /**
     * This overload takes a user and opens that publisher's community detail instead of a
     * community's detail.
     */
    override fun onCommunityClick(user: User?) {
        MessageUtil.showPublisherCommunityDetail(mActivity, user)
    }

    override fun onLinkContentClick(link: Link?) {
        MessageUtil.showPublisherContent(mActivity, link)
    }

    override fun onLinkBrandClick(link: Link?) {
        MessageUtil.showPublisherDetail(mActivity, link)
    }

    override fun onLinkMoreClick(link: Link?) {
        MessageUtil.showLinkMore(mActivity, link)
    }

    override fun onNewMessageHeaderClick() {
        // Passing false opens the composer from the plain header without the camera flag.
        checkForEmailVerification(false)
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        checkForEmailVerification(true)
    }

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

    override fun onBodyTextClicked(message: Message) {
        // A tap on the body text behaves like a tap on the whole message and opens detail without
        // the comment flag.
        onMessageClick(message)
    }
}
