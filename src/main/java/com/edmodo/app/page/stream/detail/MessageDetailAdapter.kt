/*
 * Shows one stream post with its replies. The post and its "liked by" list sit in header rows
 * above the reply rows, which the base replies adapter handles. The post is kept in mMessage, and
 * onCreateItemViewHolder, onBindItemViewHolder and the notify helpers all read it. setMessage
 * should therefore run before the post row is created, because a null message at creation time
 * falls through to the unknown-type holder. The post row's stored item is the Boolean from
 * updateBlockTip, and the liked row's stored item is the reaction list from setLikedItem.
 */
package com.edmodo.app.page.stream.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.LibStreamLayoutPublisherLinkBinding
import com.edmodo.androidlibrary.databinding.LikedPostViewHolderBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutAssignmentBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutPollBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.isPublisherLink
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.stream.detail.views.LikedPostViewHolder
import com.edmodo.app.page.stream.views.AssignmentViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewStatus
import com.edmodo.app.page.stream.views.DiscoverCardStreamViewHolder
import com.edmodo.app.page.stream.views.EventViewHolder
import com.edmodo.app.page.stream.views.NoteViewHolder
import com.edmodo.app.page.stream.views.PollViewHolder
import com.edmodo.app.page.stream.views.PublisherLinkStreamViewHolder
import com.edmodo.app.page.stream.views.QuizViewHolder
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Every post-row holder and the liked-row holder receive mMessageCallback, and
 * repliesAdapterListener is passed only to the base adapter.
 */
class MessageDetailAdapter(
    private val mMessageCallback: MessageCallback,
    repliesAdapterListener: BaseRepliesAdapter.RepliesAdapterListener
) :
    BaseRepliesAdapter(repliesAdapterListener) {
    /**
     * Holds the post shown in row 1001. Post-row creation and binding, poll notifications and
     * reply-count updates all read it.
     */
    private var mMessage: Message? = null

    /**
     * Chosen once at construction from the session role. It goes to every post-row holder and also
     * decides the menu and "view more" behaviour below.
     */
    private val mViewStatus = if (AppSession.isParent) 64546 else 65506
    override val replyType: Int
        get() = 0
    override fun isHashtagRenderEnable(): Boolean = true

    /**
     * Only the 1001 and 1002 header types are handled here, and every other view type goes to the
     * base adapter.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Header holding the post itself, chosen by its content type
            1001 -> when (mMessage?.content?.contentType) {
                2 -> EventViewHolder(
                    ViewUtil.inflateView(EventViewHolder.LAYOUT_ID, parent),
                    mMessageCallback,
                    mViewStatus
                )

                1 -> {
                    val binding = StreamLayoutAssignmentBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                    AssignmentViewHolder(binding, mMessageCallback, mViewStatus)
                }

                3 -> QuizViewHolder(
                    ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, parent),
                    mMessageCallback,
                    mViewStatus
                )

                6 -> {
                    val streamLayoutPollBinding = StreamLayoutPollBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                    PollViewHolder(streamLayoutPollBinding, mMessageCallback, mViewStatus)
                }

                25,
                26,
                4,
                0 -> {
                    // The order of these checks matters. A discover card wins over a publisher
                    // link, and the plain note layout is used only when neither matches.
                    if (DiscoverShareHelper.isDiscoverCard(mMessage)) {
                        DiscoverCardStreamViewHolder(parent, mMessageCallback, mViewStatus)
                    } else if (mMessage != null && mMessage!!.isPublisherLink()) {
                        val streamLayoutPublisherLinkBinding =
                            LibStreamLayoutPublisherLinkBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                            )
                        PublisherLinkStreamViewHolder(
                            streamLayoutPublisherLinkBinding,
                            mMessageCallback,
                            mViewStatus
                        )
                    } else NoteViewHolder(
                        ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, parent),
                        mMessageCallback,
                        mViewStatus
                    )
                }

                else -> {
                    // This branch is also reached when mMessage or its content is still null, so
                    // the post then shows a placeholder instead of crashing.
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid type: $viewType"))
                    UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                    )
                }
            }

            1002 -> LikedPostViewHolder(
                LikedPostViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                mMessageCallback
            )

            else ->
                super.onCreateItemViewHolder(parent, viewType)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cases here must match onCreateItemViewHolder, because each branch casts the holder
        // to the class created for that content type.
        when (getItemViewType(position)) {
            1001 -> {
                // Parents get a menu only if the post can link to itself, while other users take
                // it from the view-status flags.
                val viewStatus: Boolean = if (AppSession.isParent) mMessage?.canLinkToPost == true else
                    BaseMessageViewStatus.isShowMenu(mViewStatus)
                // Types 25 and 26 are rewritten into note-form messages before binding, matching
                // the note-family holders they got at creation. Unlisted types, such as the
                // unknown-type placeholder, get no setItem call.
                when (mMessage?.content?.contentType) {
                    2, 1, 3, 4, 0 ->
                        (holder as BaseMessageViewHolder).setItem(mMessage, viewStatus)

                    25 ->
                        (holder as BaseMessageViewHolder).setItem(
                            EdmodoLibraryItemUtil.changeZoomRecordingMessage2NoteMessage(
                                mMessage
                            ), viewStatus
                        )

                    26 ->
                        (holder as BaseMessageViewHolder).setItem(
                            EdmodoLibraryItemUtil.changeActivityStudioMessage2NoteMessage(
                                mMessage
                            ), viewStatus
                        )

                    6 ->
                        (holder as PollViewHolder).setItem(mMessage, viewStatus)
                }

                // Show the hidden-reply tip below the post when blocked users are present
                val headerPosition =
                    getHeaderPositionByType(1001)
                // The post row's stored item is the Boolean from updateBlockTip. If it is missing
                // or not a Boolean, no tip is shown.
                val showBlockedMessage = getRealItem(headerPosition) as? Boolean
                (holder as? BaseMessageViewHolder)?.setFooterTips(if (showBlockedMessage == true) Edmodo.getStringById(
                    com.edmodo.androidlibrary.R.string.reply_hide_tip
                ) else null)
            }

            1002 -> {
                // This item is the reaction list stored by setLikedItem. Non-Reaction entries are
                // dropped, and a non-list item binds as null.
                val realItem = getRealItem(position)
                (holder as? LikedPostViewHolder)?.setItem(
                    mMessage,
                    (realItem as? List<*>)?.mapNotNull { it as? Reaction }
                )
            }

            else -> super.onBindItemViewHolder(holder, position)
        }
    }

    override fun shouldShowViewMoreItem(): Boolean {
        // "View more" is hidden whenever the parent status value is in use, and otherwise the base
        // adapter decides.
        return mViewStatus != 64546 && super.shouldShowViewMoreItem()
    }

    fun setMessage(message: Message?) {
        mMessage = message
        // A message without content is stored but not redrawn, so the row keeps its old view until
        // a later notify.
        if (mMessage?.content != null) {
            notifyItemChanged(mainItemPosition)
        }
    }

    fun updateBlockTip(hasBlockedUser: Boolean) {
        // The flag is stored as the post row's header item and read back in onBindItemViewHolder.
        addHeaderItemDirectly(1001, hasBlockedUser)
    }

    /**
     * The liked row exists only while the post has reactions. For example, numReactions 3 with no
     * row adds one, a later 3 updates it in place, and 0 or a null message removes it.
     */
    fun setLikedItem(message: Message?, reactions: List<Reaction>?) {
        if ((message?.numReactions ?: 0) == 0) {
            if (getHeaderPositionByType(1002) >= 0) {
                removeHeaderItem(1002)
            }
            return
        }
        if (getHeaderPositionByType(1002) >= 0) {
            updateHeader(1002, reactions)
        } else {
            addHeaderItemDirectly(1002, reactions)
        }
    }

    /**
     * Only a poll post (type 6) is redrawn, since the other holders are not affected by voting
     * ending.
     */
    fun notifyPollVotingEnd() {
        if (mMessage?.content?.contentType == 6) {
            notifyItemChanged(mainItemPosition)
        }
    }

    /**
     * A reply with no itemType is top-level, so the post's own count drops and the post row
     * redraws. Otherwise the parent reply found by parentReplyId is decremented instead.
     */
    override fun onRemoveSuccess(position: Int, item: Reply?) {
        super.onRemoveSuccess(position, item)
        if (item?.itemType == null) {
            mMessage?.numReplies = mMessage!!.numReplies - 1
            notifyItemChanged(mainItemPosition)
        } else {
            val index = getIndexById(item.parentReplyId)
            val message = list.getOrNull(index)
            if (message != null) {
                message.numReplies = message.numReplies - 1
                notifyBodyChanged(index)
                // When the next row has itemType 2006, it gets the parent's new count so the two
                // stay in step. For example, a parent at 4 drops to 3 and that next row is set to
                // 3 as well.
                val nextMessage = list.getOrNull(index + 1)
                if (nextMessage != null && nextMessage.itemType == 2006) {
                    nextMessage.numReplies = message.numReplies
                }
            }
        }
    }
}
