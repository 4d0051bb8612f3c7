/*
 * Binds a message to the footer row of a stream or detail card, deciding which of the
 * message-teacher link, like, comment, share and add-to-plan controls appear and routing their
 * clicks to a MessageCallback. A holder is built once per view, then setFooter is called for each
 * bound message. setFooter stores the message in mMessage and runs every update step, and click
 * handlers read that shared field later, so a recycled holder acts on its latest message.
 * Visibility depends on the holder type, the constructor flags, the session user type and message
 * fields. Subclasses can override the like and comment checks and the add-to-plan step.
 */
package com.edmodo.app.page.stream.views

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ReactUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

open class MessageFooterViewHolder : RecyclerView.ViewHolder, IMessageFooter {

    /**
     * Values accepted as the type argument; updateBackground picks the footer look from them, and
     * only TYPE_MESSAGE_DETAIL enables the liked-post text.
     */
    companion object {
        const val TYPE_STREAM = 0
        const val TYPE_MESSAGE_DETAIL = 1
        const val TYPE_PHOTO_DETAIL = 2

        val LAYOUT_ID = R.layout.lib_message_footer
    }

    /**
     * Last message passed to setFooter; the like callback compares against it so results arriving
     * after the holder is rebound to another message do not redraw the wrong footer.
     */
    internal var mMessage: Message? = null

    private val mRootView: View
    private val mViewDivider: View
    private val mLinearLayoutButtons: ViewGroup
    private val mLikeButtonContainer: RelativeLayout
    private val mTvMessageTeacher: TextView
    private val mLikeButton: LikeButton
    private val mCommentButtonContainer: RelativeLayout
    internal val mCommentButton: CommentButton
    private val mShareButtonContainer: RelativeLayout
    private val mShareButton: ShareButton
    protected val mAddToPlanContainer: RelativeLayout
    private val mBottomDividerView: View
    private val mTvTips: AppCompatTextView
    /**
     * These default to true, so the three-argument constructor shows like, comment and footer menu
     * unless other rules hide them.
     */
    protected var mShowLikeButton = true
    protected var mShowCommentButton = true
    private var mShowFooterMenu = true

    private val mType: Int
    internal val mCallback: MessageCallback?

    constructor(view: View,
                type: Int,
                callback: MessageCallback?,
                showLikeButton: Boolean,
                showCommentButton: Boolean,
                showFooterMenu: Boolean,
                isDarkTheme: Boolean = false) : this(view, type, callback) {

        // All views were already found by the delegated constructor, so containers can be hidden
        // here; setFooter later recomputes visibility, and for user type 3 these flags are ignored
        // there.
        mShowLikeButton = showLikeButton
        if (!showLikeButton) {
            mLikeButtonContainer.visibility = View.GONE
        }

        mShowCommentButton = showCommentButton
        if (!showCommentButton) {
            mCommentButtonContainer.visibility = View.GONE
        }

        mShowFooterMenu = showFooterMenu
        mLikeButton.isDarkTheme = isDarkTheme
        mCommentButton.isDarkTheme = isDarkTheme
        mShareButton.isDarkTheme = isDarkTheme
    }

    /**
     * Expects the layout to contain every id looked up here; LAYOUT_ID names the footer layout
     * used with this holder.
     */
    constructor(view: View, type: Int, callback: MessageCallback?) : super(view) {

        mRootView = view.findViewById(R.id.footerRootView)
        mViewDivider = view.findViewById(R.id.viewDivider)

        mLinearLayoutButtons = view.findViewById(R.id.linearLayoutButtons)
        mLikeButtonContainer = view.findViewById(R.id.relativeLayoutButtonLike)
        mTvMessageTeacher = view.findViewById(R.id.tvMessageTeacher)
        mLikeButton = view.findViewById(R.id.buttonLike)
        mCommentButtonContainer = view.findViewById(R.id.relativeLayoutButtonComment)
        mCommentButton = view.findViewById(R.id.buttonComment)
        mShareButtonContainer = view.findViewById(R.id.relativeLayoutButtonShare)
        mShareButton = view.findViewById(R.id.buttonShare)
        mAddToPlanContainer = view.findViewById(R.id.relativeLayoutButtonAddToPlan)
        mBottomDividerView = view.findViewById(R.id.grayDividerView)
        mTvTips = view.findViewById(R.id.tvTips)

        mType = type
        mCallback = callback
    }

    private fun isShowMessageTeacherButton(): Boolean {
        // True only when the footer menu is enabled and both a callback and a message are present;
        // then the callback decides from the message creator.
        if (mShowFooterMenu && mCallback != null && mMessage != null) {
            return mCallback.isShowMsgTeacherBtn(mMessage!!.creator)
        }

        return false
    }

    override fun getRootView(): View = mRootView

    override fun setFooter(message: Message?) {
        mMessage = message

        // Teacher-link visibility is final after these steps, and the divider decision below reads
        // it together with whatever tips visibility setTips last left.
        updateBackground()
        updateMessageTeacher()
        updateLikeButton()
        updateCommentButton()
        updateShareButton()
        updateAddToPlanButton()

        // With the footer menu off, or for a scheduled or moderated message, every child of the
        // button row is hidden after the updates, overriding what they showed; the divider stays
        // only if the teacher link or tips text is visible.
        mViewDivider.visibility = View.VISIBLE
        if (!mShowFooterMenu || MessageUtil.isScheduledMessage(message) ||
            message?.isModerated == true) {

            mViewDivider.visibility = if (mTvMessageTeacher.visibility == View.VISIBLE || mTvTips.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }

            for (idx in 0 until mLinearLayoutButtons.childCount) {
                mLinearLayoutButtons.getChildAt(idx).visibility = View.GONE
            }
        }
    }

    fun setTips(tips: String?) {
        // Null or empty text hides both the tips view and the bottom divider; any other text shows
        // both.
        if (tips.isNullOrEmpty()) {
            mTvTips.visibility = View.GONE
            hideFooterDivider()
        } else {
            mTvTips.visibility = View.VISIBLE
            mTvTips.text = tips
            showFooterDivider()
        }
    }

    private fun updateBackground() {
        // An unknown type keeps the current background and divider and only logs an
        // IllegalArgumentException instead of throwing.
        when (mType) {
            TYPE_STREAM, TYPE_MESSAGE_DETAIL -> setStreamFooterBackground()
            TYPE_PHOTO_DETAIL -> {
                mRootView.setBackgroundColor(Color.TRANSPARENT)
                mBottomDividerView.visibility = View.GONE
            }
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid type."))
        }
    }

    override fun showFooterDivider() {
        mBottomDividerView.visibility = View.VISIBLE
    }

    override fun hideFooterDivider() {
        mBottomDividerView.visibility = View.GONE
    }

    private fun setStreamFooterBackground() {
        mRootView.setBackgroundResource(R.drawable.stream_bg_footer)
    }

    private fun updateMessageTeacher() {
        if (isShowMessageTeacherButton()) {
            mTvMessageTeacher.visibility = View.VISIBLE
            // The handler reads mMessage when clicked, not when bound, so it reports whatever
            // message the holder currently shows.
            mTvMessageTeacher.setOnClickListener(2000) { mCallback?.onMessageTeacherClick(mMessage) }
        } else {
            mTvMessageTeacher.visibility = View.GONE
        }
    }

    /**
     * Decide whether the liked-post text is shown;
     * only in the message detail type.
     * @param reactionCount [mMessage].numReactions
     */
    protected open fun isShowLikedPostText(reactionCount: Int): Boolean {
        // Example: 3 reactions in a TYPE_STREAM holder gives false, the same count in
        // TYPE_MESSAGE_DETAIL gives true, and 0 reactions gives false in any type.
        return mType == TYPE_MESSAGE_DETAIL && reactionCount > 0
    }

    internal fun updateLikeButton() {
        // The local copy lets the click handler and its callbacks keep the message bound when the
        // listener was set.
        val message = mMessage

        if (isShowLikeButton() && message != null) {
            mLikeButtonContainer.visibility = View.VISIBLE
            mLikeButton.toggleLikeStatus(message.numReactions, message.isUserReacted)
            mLikeButtonContainer.setOnClickListener {
                ReactUtil.onLikeButtonClick(message as Reactable, object : ReactUtil.Callback {
                    override fun onReactUpdated(reactable: Reactable) {
                        // Redraws only if the holder still shows a message with the same id, so a
                        // recycled holder is not overwritten with the old message's counts;
                        // onRequestSuccess still reports the original message either way.
                        if (mMessage != null && mMessage!!.id == message.id) {
                            updateLikeButton()
                            mCallback?.onLikeUpdated(message)
                        }
                    }

                    override fun onRequestSuccess() {
                        mCallback?.onLikeRequestSuccess(message)
                    }
                })
            }
        } else {
            mLikeButtonContainer.visibility = View.GONE
        }
    }

    private fun updateCommentButton() {
        val message = mMessage

        if (isShowCommentButton() && message != null) {
            mCommentButtonContainer.visibility = View.VISIBLE
            mCommentButton.setCommentCount(message.numReplies)
            mCommentButtonContainer.setOnClickListener {
                // Only public messages may need email verification: when it is needed, the profile
                // is fetched through withIO in a coroutine launched from itemView, and a null
                // profile or unverified email shows the verification dialog instead of opening
                // comments.
                if (message.isPublic) {
                    if (EmailVerificationUtil.needToVerifyEmail()) {
                        itemView.launchUI {
                            val user = withIO { OneAPI.getService<ProfilesService>().getMe() }
                            if (user == null || !user.isEmailVerified) {
                                // The dialog needs an Activity; if the button context does not
                                // resolve to one, the click does nothing.
                                val activity = ActivityUtil.getActivity(mCommentButton.context)
                                activity?.run {
                                    EmailVerificationUtil.showEmailVerificationDialog(this)
                                }
                            } else {
                                mCallback?.onCommentButtonClick(message)
                            }
                        }
                    } else {
                        mCallback?.onCommentButtonClick(message)
                    }
                } else {
                    mCallback?.onCommentButtonClick(message)
                }
            }
        } else {
            mCommentButtonContainer.visibility = View.GONE
        }
    }

    private fun updateShareButton() {
        // Share shows only for user type 1 and only when the content type is 4 or the content is a
        // TimelineItem marked as an event; a null message satisfies neither, so the button is
        // hidden.
        val content = mMessage?.content
        val event = content is TimelineItem && content.isEvent

        if (AppSession.getCurrentUserType() == 1
            && (mMessage?.contentType == 4 || event)) {
            // This can match only when the event branch admitted the message, since content type 4
            // excludes 27; such messages return hidden before any listener is set.
            if (mMessage?.contentType == 27) {
                mShareButtonContainer.visibility = View.GONE

                return
            }

            mShareButtonContainer.visibility = View.VISIBLE
            mShareButtonContainer.setOnClickListener { mCallback?.onShareButtonClick(mMessage) }
        } else {
            mShareButtonContainer.visibility = View.GONE
        }
    }

    protected open fun updateAddToPlanButton() {
        // Default hides add-to-plan; subclasses can override this and use the protected container.
        mAddToPlanContainer.visibility = View.GONE
    }

    protected open fun isShowLikeButton(): Boolean {
        // For user type 3 the constructor flag is ignored and the like button shows exactly when
        // the message-teacher link does not.
        return if (AppSession.getCurrentUserType() == 3) {
            isParentShowLikeButton()
        } else {
            mShowLikeButton
        }
    }

    protected open fun isShowCommentButton(): Boolean {
        // For user type 3 the comment flag is ignored and isParentShowCommentButton decides.
        return if (AppSession.getCurrentUserType() == 3) {
            isParentShowCommentButton()
        } else {
            mShowCommentButton
        }
    }

    private fun isParentShowLikeButton(): Boolean {
        return !isShowMessageTeacherButton()
    }

    private fun isParentShowCommentButton(): Boolean {
        // A message with replies counts as invited and skips the teacher-link and canReply checks;
        // the author type must still be 4, 5 or 6, or the first recipient type 2. Example: no
        // replies, canReply true, no teacher link, author type 4 gives true; author type 3 with
        // first recipient type 1 gives false.
        val isParentInvited = mMessage != null && mMessage!!.numReplies > 0
        // A missing message or creator gives author type 0, which matches none of the accepted
        // types.
        val authorUserType = mMessage?.creator?.userType ?: 0
        val isOnlyPrivateMessageRecipient = mMessage?.recipients?.allRecipients?.firstOrNull()?.recipientType == 2

        if (!isParentInvited) {
            if (isShowMessageTeacherButton()) {
                return false
            }

            if (mMessage?.canReply != true) {
                return false
            }
        }

        return authorUserType == 4
                || authorUserType == 5
                || authorUserType == 6
                || isOnlyPrivateMessageRecipient
    }
}
