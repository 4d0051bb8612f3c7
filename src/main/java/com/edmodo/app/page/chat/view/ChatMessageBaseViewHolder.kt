/*
 * Binds one chat message into a RecyclerView row and turns taps on that row into selection, open
 * and retry events for a listener. setChatMessage attaches the click listeners and stores the
 * message and its selected flag. It then runs configureChatMessageView, which sets margins, the
 * bubble background, the avatar, the send state, the highlight, the sender name, the date divider
 * and the timestamp. Last, it calls the subclass's setMessageContent. Bubble type, creator type
 * and send state arrive as the integer codes in the companion object. Every view except the root
 * and the bubble is nullable, so a layout may leave any of them out.
 */
package com.edmodo.app.page.chat.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.ui.util.ImageUtil

import java.util.Date

/**
 * Rows are recycled, so every visibility, margin and background this class sets on one binding
 * stays in place until a later binding overwrites it.
 */
abstract class ChatMessageBaseViewHolder(view: View, private val mListener: ChatMessageBaseViewHolderListener) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    private val mRootView: RelativeLayout

    /**
     * Exposed as a field so subclasses can restyle the bubble after the base class has set its
     * background.
     */
    @JvmField
    val mChatBubbleView: View

    /**
     * findViewById returns null when the layout lacks the id, so every access to these views goes
     * through a safe call.
     */
    private val mHighlightSection: View?

    private val mAvatarImageView: ImageView?

    private val mProgressBar: ProgressBar?

    private val mScrim: View?

    private val mFailedIndicatorTextView: TextView?

    private val mRetryButton: ImageView?

    private val mTimeStampTextView: TextView?

    private val mDateDividerTextView: TextView?

    private val mSenderNameTextView: TextView?

    private var mChatMessage: ChatMessage? = null

    /**
     * Set on each binding; it decides whether a tap deselects the message or goes on to the other
     * cases in onClick.
     */
    private var mIsSelected: Boolean = false

    /**
     * The root and the bubble are declared non-null and are used without checks, so every layout
     * for this holder must contain both ids.
     */
    init {
        mChatBubbleView = view.findViewById(VIEW_ID_CHAT_BUBBLE)
        mRootView = view.findViewById(R.id.chatMessageRoot)
        mHighlightSection = view.findViewById(R.id.highlightSection)
        mAvatarImageView = view.findViewById(R.id.imageviewAvatar)
        mProgressBar = view.findViewById(R.id.progressbar)
        mScrim = view.findViewById(R.id.scrim)
        mFailedIndicatorTextView = view.findViewById(R.id.textviewMessageFailed)
        mRetryButton = view.findViewById(R.id.imageviewRetry)
        mTimeStampTextView = view.findViewById(R.id.textviewTimestamp)
        mDateDividerTextView = view.findViewById(R.id.textviewDateDivider)
        mSenderNameTextView = view.findViewById(R.id.textviewName)
    }

    /**
     * Precedence is: deselect if this row is selected; otherwise select it if any row is selected;
     * otherwise open the message on a bubble tap; otherwise retry. For example, with no selection,
     * a tap on the root view matches no case and does nothing.
     */
    override fun onClick(v: View) {
        if (mIsSelected) {
            // Tap to deselect this message if message is already selected.
            mListener.onDeselectMessage(mChatMessage)
        } else {
            val viewId = v.id
            if (mListener.isAnyMessageSelected()) {
                // If any message is selected, we want to select the message if it is tapped.
                mListener.onSelectMessage(mChatMessage)
            } else if (viewId == VIEW_ID_CHAT_BUBBLE) {
                mListener.onMessageClicked(mChatMessage)
            } else if (viewId == VIEW_ID_RETRY_SENDING && mChatMessage != null && mChatMessage!!.isUnsentMessage) {
                mListener.onRetrySendClicked(mChatMessage)
            }
        }
    }

    /**
     * Only the bubble has a long-click listener. It consumes the press when it selects the row and
     * returns false when the row is already selected.
     */
    override fun onLongClick(v: View): Boolean {
        if (!mIsSelected) {
            mListener.onSelectMessage(mChatMessage)
            return true
        }

        return false
    }

    /**
     * Listeners are reattached on every binding. The message and the selected flag are stored
     * before configuration because configureChatMessageView reads mIsSelected, and its helpers
     * read mChatMessage.
     */
    fun setChatMessage(chatMessage: ChatMessage, bubbleType: Int, creatorType: Int, messageState: Int, isSelected: Boolean, shouldShowDateStamp: Boolean) {
        mRootView.setOnClickListener(this)
        mChatBubbleView.setOnClickListener(this)
        mRetryButton?.setOnClickListener(this)
        mChatBubbleView.setOnLongClickListener(this)

        mChatMessage = chatMessage
        mIsSelected = isSelected

        // Layout and state are applied first, and subclass content is filled in last.
        configureChatMessageView(bubbleType, creatorType, messageState, chatMessage, shouldShowDateStamp)
        setMessageContent(chatMessage, creatorType)
    }

    /**
     * Sets chat bubble backgrounds based on the bubble type and creator.

     * @param bubbleType - Chat bubble style type
     * *
     * @param creatorType - Message CreatorType
     */
    protected open fun setChatBubbleBackground(bubbleType: Int, creatorType: Int) {
        // Zero means no drawable was chosen. Unknown codes are logged rather than thrown, so the
        // bubble keeps whatever background it had before.
        @DrawableRes var bubbleDrawable = 0

        // For example, BUBBLE_TYPE_TOP with CREATOR_TYPE_THEM resolves to chat_bubble_them_top.
        when (bubbleType) {
            BUBBLE_TYPE_SOLO -> when (creatorType) {
                CREATOR_TYPE_ME -> bubbleDrawable = R.drawable.chat_bubble_me_solo
                CREATOR_TYPE_THEM -> bubbleDrawable = R.drawable.chat_bubble_them_solo
                CREATOR_TYPE_OBSERVEE -> bubbleDrawable = R.drawable.chat_bubble_observee_solo
                else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected creatorType: " + creatorType))
            }
            BUBBLE_TYPE_TOP -> when (creatorType) {
                CREATOR_TYPE_ME -> bubbleDrawable = R.drawable.chat_bubble_me_top
                CREATOR_TYPE_THEM -> bubbleDrawable = R.drawable.chat_bubble_them_top
                CREATOR_TYPE_OBSERVEE -> bubbleDrawable = R.drawable.chat_bubble_observee_top
                else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected creatorType: " + creatorType))
            }
            BUBBLE_TYPE_BOTTOM -> when (creatorType) {
                CREATOR_TYPE_ME -> bubbleDrawable = R.drawable.chat_bubble_me_bottom
                CREATOR_TYPE_THEM -> bubbleDrawable = R.drawable.chat_bubble_them_bottom
                CREATOR_TYPE_OBSERVEE -> bubbleDrawable = R.drawable.chat_bubble_observee_bottom
                else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected creatorType: " + creatorType))
            }
            BUBBLE_TYPE_SANDWICHED -> when (creatorType) {
                CREATOR_TYPE_ME -> bubbleDrawable = R.drawable.chat_bubble_me_sandwiched
                CREATOR_TYPE_THEM -> bubbleDrawable = R.drawable.chat_bubble_them_sandwiched
                CREATOR_TYPE_OBSERVEE -> bubbleDrawable = R.drawable.chat_bubble_observee_sandwiched
                else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected creatorType: " + creatorType))
            }
            else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected bubbleType: " + bubbleType))
        }

        if (bubbleDrawable != 0) {
            mChatBubbleView.setBackgroundResource(bubbleDrawable)
        }
    }

    /**
     * Can be overridden by subclasses that have a special scrim drawable for each of the chat bubble rules
     */
    @DrawableRes
    protected open fun getScrimDrawableForBubbleType(bubbleType: Int): Int {
        // An unknown bubble type falls back to the top scrim without logging, unlike the
        // background lookup.
        @DrawableRes var scrimDrawable = R.drawable.chat_bubble_scrim_top

        when (bubbleType) {
            BUBBLE_TYPE_SOLO -> scrimDrawable = R.drawable.chat_bubble_scrim_solo
            BUBBLE_TYPE_TOP -> scrimDrawable = R.drawable.chat_bubble_scrim_top
            BUBBLE_TYPE_BOTTOM -> scrimDrawable = R.drawable.chat_bubble_scrim_bottom
            BUBBLE_TYPE_SANDWICHED -> scrimDrawable = R.drawable.chat_bubble_scrim_sandwiched
        }

        return scrimDrawable
    }

    /**
     * Order matters: applyMessageState resets and re-aligns the bubble after its background is
     * set, and the avatar and sender name depend on the same bubble and creator codes.
     */
    private fun configureChatMessageView(chatBubbleStyleType: Int, creatorType: Int, messageState: Int,
                                         chatMessage: ChatMessage, shouldShowDateStamp: Boolean) {
        setRootViewVerticalMargins(chatBubbleStyleType, messageState)
        setChatBubbleBackground(chatBubbleStyleType, creatorType)
        loadAvatar(chatBubbleStyleType, creatorType, chatMessage.creatorAvatarUrl)
        applyMessageState(messageState, chatBubbleStyleType, creatorType)

        mHighlightSection?.visibility = if (mIsSelected) View.VISIBLE else View.GONE

        configureSenderNameTextView(chatBubbleStyleType, creatorType)
        configureDateStampView(shouldShowDateStamp, chatMessage.createdAt)

        // This reads the stored mChatMessage, which setChatMessage assigned to the same object
        // passed in here.
        mTimeStampTextView?.text = DateUtil.getSimpleTimeStamp(mChatMessage?.createdAt)
    }

    /**
     * Bubbles in one group are separated by the smaller item-decoration spacing, and group edges
     * get the standard 8 spacing. For example, a TOP bubble in STATE_SENT gets standardMargin
     * above it and the decoration spacing below it. In STATE_FAILED, its bottom becomes
     * standardMargin.
     */
    private fun setRootViewVerticalMargins(chatBubbleStyleType: Int, messageState: Int) {
        // set root view margin
        val context = mRootView.context
        val rootCustomLayoutParams = mRootView.layoutParams
        // The cast assumes the root view's layout params come from RecyclerView; any other type
        // throws ClassCastException.
        val params = rootCustomLayoutParams as RecyclerView.LayoutParams
        val standardMargin = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)
        val recyclerViewDecorationSpacing = UiUtil.getDimenInPixels(context, R.dimen.recycler_view_item_decoration_spacing)
        val bottomMarginForConnectedBubbles = if (messageState == ChatMessageBaseViewHolder.STATE_FAILED) standardMargin else recyclerViewDecorationSpacing

        // An unknown style code leaves the margins from the previous binding unchanged.
        when (chatBubbleStyleType) {
            ChatMessageBaseViewHolder.BUBBLE_TYPE_SOLO -> {
                params.setMargins(params.leftMargin, standardMargin, params.rightMargin, standardMargin)
                mRootView.layoutParams = params
            }
            ChatMessageBaseViewHolder.BUBBLE_TYPE_TOP -> {
                params.setMargins(params.leftMargin, standardMargin, params.rightMargin, bottomMarginForConnectedBubbles)
                mRootView.layoutParams = params
            }
            ChatMessageBaseViewHolder.BUBBLE_TYPE_SANDWICHED -> {
                params.setMargins(params.leftMargin, recyclerViewDecorationSpacing, params.rightMargin, bottomMarginForConnectedBubbles)
                mRootView.layoutParams = params
            }
            ChatMessageBaseViewHolder.BUBBLE_TYPE_BOTTOM -> {
                params.setMargins(params.leftMargin, recyclerViewDecorationSpacing, params.rightMargin, standardMargin)
                mRootView.layoutParams = params
            }
        }
    }

    /**
     * Only solo and bottom bubbles from other users show the avatar. Other grouped bubbles use
     * INVISIBLE, which keeps the avatar's layout space. For CREATOR_TYPE_ME, the avatar's
     * visibility is never changed.
     */
    private fun loadAvatar(chatBubbleStyleType: Int, creatorType: Int, userAvatarUrl: String?) {
        // Avatars are only shown for other users.
        if (creatorType != ChatMessageBaseViewHolder.CREATOR_TYPE_ME && mAvatarImageView != null) {
            // If a solo or a bottom, show the avatar.
            if (chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_SOLO || chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_BOTTOM) {
                mAvatarImageView.visibility = View.VISIBLE

                ImageUtil.loadUserAvatarImage(
                        mAvatarImageView.context, userAvatarUrl, mAvatarImageView, true)
            } else {
                mAvatarImageView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * For messages not from me, the scrim, progress bar, retry button, failed text and timestamp
     * are left as they are.
     */
    private fun applyMessageState(messageState: Int, chatBubbleStyleType: Int, creatorType: Int) {
        // States only matter if coming from "me"
        if (creatorType != ChatMessageBaseViewHolder.CREATOR_TYPE_ME) {
            return
        }

        // Everything is hidden first so that only the indicators for the current state end up
        // visible on a recycled row.
        hideUnsentStateIndicators()

        // SENT shows the timestamp on solo or bottom bubbles. PENDING adds the scrim and the
        // progress bar. FAILED shows the scrim, the retry button and the failed text with no
        // timestamp, and moves the bubble left of the retry button.
        when (messageState) {
            ChatMessageBaseViewHolder.STATE_SENT -> {
                setStandardChatBubbleAlignmentParams()

                // Show timestamp only on the last bubble in a chat group.
                if (chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_SOLO || chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_BOTTOM) {
                    mTimeStampTextView?.visibility = View.VISIBLE
                }
            }

            ChatMessageBaseViewHolder.STATE_PENDING -> {
                if (chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_SOLO || chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_BOTTOM) {
                    mTimeStampTextView?.visibility = View.VISIBLE
                }

                mScrim?.setBackgroundResource(getScrimDrawableForBubbleType(chatBubbleStyleType))
                mScrim?.visibility = View.VISIBLE

                mProgressBar?.visibility = View.VISIBLE
                setStandardChatBubbleAlignmentParams()
            }

            ChatMessageBaseViewHolder.STATE_FAILED -> {
                mScrim?.setBackgroundResource(getScrimDrawableForBubbleType(chatBubbleStyleType))
                mScrim?.visibility = View.VISIBLE

                mRetryButton?.visibility = View.VISIBLE
                mFailedIndicatorTextView?.visibility = View.VISIBLE

                setFailedChatBubbleAlignmentParams()
            }
        }
    }

    private fun hideUnsentStateIndicators() {
        mScrim?.visibility = View.GONE

        mProgressBar?.visibility = View.GONE
        mFailedIndicatorTextView?.visibility = View.GONE
        mRetryButton?.visibility = View.GONE

        mTimeStampTextView?.visibility = View.GONE
    }

    /**
     * This does nothing unless the bubble sits in a RelativeLayout. Otherwise it pins the bubble
     * to the parent's right edge.
     */
    private fun setStandardChatBubbleAlignmentParams() {
        val menuLayoutParams = mChatBubbleView.layoutParams
        if (menuLayoutParams !is RelativeLayout.LayoutParams) {
            return
        }

        menuLayoutParams.addRule(RelativeLayout.LEFT_OF, 0)
        menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        mChatBubbleView.layoutParams = menuLayoutParams
    }

    private fun setFailedChatBubbleAlignmentParams() {
        val menuLayoutParams = mChatBubbleView.layoutParams
        if (menuLayoutParams !is RelativeLayout.LayoutParams) {
            return
        }

        // Passing 0 removes the right-edge rule, so the bubble can sit just left of the retry
        // button.
        menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        menuLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.imageviewRetry)
        mChatBubbleView.layoutParams = menuLayoutParams
    }

    /**
     * The name appears only on the first bubble of a group (top or solo) from another user, and
     * only when the message has a creator. It is formatted with x_parenthesis_y from the formal
     * name and the localized user type.
     */
    private fun configureSenderNameTextView(chatBubbleStyleType: Int, messageCreatorType: Int) {
        val creator = mChatMessage?.creator
        if ((chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_TOP || chatBubbleStyleType == ChatMessageBaseViewHolder.BUBBLE_TYPE_SOLO) && messageCreatorType != ChatMessageBaseViewHolder.CREATOR_TYPE_ME && creator != null) {
            mSenderNameTextView?.text = Edmodo.getStringById(R.string.x_parenthesis_y, creator.getFormalName(), User.getUserTypeLocalizedString(creator.userType))
            mSenderNameTextView?.visibility = View.VISIBLE
        } else {
            mSenderNameTextView?.visibility = View.GONE
        }
    }

    /**
     * The divider shows the full date of createdAt only when the adapter asks for it; otherwise it
     * is removed from layout.
     */
    private fun configureDateStampView(shouldShowDateStamp: Boolean, createdAt: Date?) {
        if (shouldShowDateStamp) {
            mDateDividerTextView?.text = DateUtil.getFullUsDateString(createdAt)
            mDateDividerTextView?.visibility = View.VISIBLE
        } else {
            mDateDividerTextView?.visibility = View.GONE
        }
    }

    /**
     * Called last in setChatMessage, after all shared layout and state are applied, to fill in the
     * type-specific content.
     */
    protected abstract fun setMessageContent(chatMessage: ChatMessage, creatorType: Int)

    /**
     * Callbacks take ChatMessage? because they receive mChatMessage, which is null until the first
     * binding.
     */
    interface ChatMessageBaseViewHolderListener {

        fun onMessageClicked(chatMessage: ChatMessage?)

        fun onSelectMessage(selectedMessage: ChatMessage?)

        fun onDeselectMessage(message: ChatMessage?)

        // When this returns true, any tap selects the row instead of opening it or retrying.
        fun isAnyMessageSelected(): Boolean

        fun onRetrySendClicked(chatMessage: ChatMessage?)
    }

    /**
     * The three groups use separate ranges (101–104, 201–203, 300–302), so a code passed to the
     * wrong parameter matches no case.
     */
    companion object {
        // Chat Bubble styles
        const val BUBBLE_TYPE_SOLO = 101
        const val BUBBLE_TYPE_TOP = 102
        const val BUBBLE_TYPE_BOTTOM = 103
        const val BUBBLE_TYPE_SANDWICHED = 104

        // States to handle different timestamp treatments
        const val STATE_SENT = 300
        const val STATE_PENDING = 301
        const val STATE_FAILED = 302

        // Creator distinctions
        const val CREATOR_TYPE_ME = 201
        const val CREATOR_TYPE_THEM = 202
        const val CREATOR_TYPE_OBSERVEE = 203

        /**
         * Compared against the clicked view's id in onClick to tell bubble taps from retry taps.
         */
        private val VIEW_ID_CHAT_BUBBLE = R.id.chatBubble
        private val VIEW_ID_RETRY_SENDING = R.id.imageviewRetry
    }
}
