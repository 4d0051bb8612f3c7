/*
 * Binds one Reply to a RecyclerView row that shows the author's avatar and name, the Markdown
 * body, the relative time, an options button, like and reply counts, a GIF thumbnail and the
 * attachment lists. The constructor looks up the views and sets their click listeners once. Each
 * listener reads mReply when it is clicked, so it always acts on whichever reply setReply bound
 * most recently. setReply fills every section, and a null reply sends it to resetFields. The
 * ReplyViewHolderListener passes clicks to the host and also decides whether hashtags are rendered
 * and whether the options button shows.
 */
package com.edmodo.app.page.stream.detail.views

import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.canRenderHashTag
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.views.LikeButton
import com.edmodo.app.page.stream.views.ReplyButton
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.util.ReactUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * A [ReplyViewHolder] for a single [Reply].
 *
 * @param view                        The view used to construct this view holder.
 * @param type                        The type of the view holder.
 * @param mListener                   The listener.
 * @param mediaItemViewHolderListener The listener.
 */
open class ReplyViewHolder(
    view: View,
    protected val type: Int,
    private val mListener: ReplyViewHolderListener?,
    mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?
) : RecyclerView.ViewHolder(view) {

    /**
     * The reply most recently bound by setReply. Only a non-null setReply call assigns it, and it
     * stays null until then.
     */
    private var mReply: Reply? = null
    protected var mRootView: View?
    protected val mAvatarImageView: ImageView?
    private val mNameTextView: TextView?
    private val mReplyBodyTextView: TextView?
    protected val mTimestampTextView: TextView?
    private val mOptionsMenuImageView: AppCompatImageView?
    private val mGifImageView: ImageView?
    private val mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder
    private val mNonMediaAttachmentsLinearLayout: LinearLayout?
    private val mLikeButton: LikeButton?
    protected val mReplyButton: ReplyButton?
    private val mFeedbackContainer: LinearLayout?
    private val mTvTip: AppCompatTextView?
    private var hashTagLinkRule: LinkifiedRule? = null

    /**
     * Each view is looked up by id and kept nullable, so layouts that leave out a view still work.
     * Every later use goes through a null check or a safe call.
     */
    init {
        mRootView = view.findViewById(R.id.rootView)
        mAvatarImageView = view.findViewById(R.id.imageViewAvatar)
        mNameTextView = view.findViewById(R.id.textViewName)
        mReplyBodyTextView = view.findViewById(R.id.textViewReplyBody)
        mTimestampTextView = view.findViewById(R.id.textViewTimestamp)
        mOptionsMenuImageView = view.findViewById(R.id.imageViewReplyOptions)
        mGifImageView = view.findViewById(R.id.replyGifImage)
        mNonMediaAttachmentsLinearLayout = view.findViewById(R.id.linearLayoutNonMediaAttachments)
        mLikeButton = view.findViewById(R.id.buttonLike)
        mReplyButton = view.findViewById(R.id.buttonReply)
        mFeedbackContainer = view.findViewById(R.id.containerFeedback)
        mTvTip = view.findViewById(R.id.tvTips)

        // The click is forwarded only when a listener exists and a reply has been bound. The
        // creator it passes on can still be null.
        mAvatarImageView?.setOnClickListener {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply!!.creator)
            }
        }

        // Tapping the name does the same thing as tapping the avatar.
        mNameTextView?.setOnClickListener {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply!!.creator)
            }
        }

        // Unlike the avatar click, this forwards mReply even when nothing has been bound yet, so
        // the handler must accept null.
        mOptionsMenuImageView?.setOnClickListener {
            mListener?.onReplyOptionsMenuClick(mReply)
        }

        mMediaAttachmentsViewHolder = MediaAttachmentsViewHolder(
            view, mediaItemViewHolderListener,
            true, false
        )

        mLikeButton?.setOnClickListener {
            // The id check matters because the callback can arrive after this recycled holder has
            // been rebound to another reply. Without it the like count would be written onto the
            // wrong row.
            ReactUtil.onLikeButtonClick(mReply, object : ReactUtil.Callback {
                override fun onReactUpdated(reactable: Reactable) {
                    if (mReply != null) {
                        if (mReply!!.id == reactable.id) {
                            mLikeButton?.toggleLikeStatus(
                                reactable.numReactions,
                                reactable.isUserReacted
                            )
                        }
                    }
                }
            })
        }

        mReplyButton?.setOnClickListener {
            if (mListener != null) {
                mListener.onReplyIconClick(mReply)
            }
        }

        // This runs last in init, after mReplyButton is assigned. Because the method is open, a
        // subclass override runs here before that subclass's own property initializers have run.
        adjustForType(type)
    }

    /**
     * Convenience overload that always keeps the feedback layout visible.
     */
    open fun setReply(reply: Reply?, isLastItem: Boolean, canEdit: Boolean) {
        setReply(reply, isLastItem, canEdit, false)
    }

    /**
     * Sets a reply along with whether or not it is the last item.
     *
     * @param reply      The reply.
     * @param isLastItem `true` if the reply is the last item in a chain
     * of comments and/or replies.
     */
    open fun setReply(
        reply: Reply?,
        isLastItem: Boolean, canEdit: Boolean, hideFeedbackLayout: Boolean,
    ) {
        // When the reply is null, the else branch calls resetFields, and mReply keeps its previous
        // value.
        if (reply != null) {
            mReply = reply

            val context = mAvatarImageView?.context
            //show user info
            val creator = mReply!!.creator
            // A missing creator loads the avatar with a null URL and an empty name, so a recycled
            // row does not keep the previous author.
            if (null != creator) {
                if (mAvatarImageView != null) {
                    ImageUtil.loadUserAvatarImage(
                        context, creator.smallAvatar,
                        mAvatarImageView, true, creator.largeAvatar
                    )
                }
                mNameTextView?.text = creator.formalName
            } else {
                if (mAvatarImageView != null) {
                    ImageUtil.loadUserAvatarImage(context, null, mAvatarImageView, true)
                }
                mNameTextView?.text = ""
            }

            // Hashtags become links only when the listener turns them on and the reply allows it.
            // The interface default for isHashtagRenderEnable returns false, so a listener must
            // override it to get links.
            if (mListener != null && mListener.isHashtagRenderEnable()
                && mReply != null && mReply!!.canRenderHashTag
            ) {
                // The rule is built the first time it is needed and then reused on later binds.
                // Its clicks always go to the mListener this holder was built with.
                if (null == hashTagLinkRule) {
                    hashTagLinkRule = LinkifiedRule(
                        HashtagUtil.hashtagPattern,
                        R.color.hashtag_color,
                        false,
                        object : LinkifiedRule.OnTextClickClickListener {
                            override fun onTextClick(v: View, text: String) {
                                mListener.onHashtagClick(text)
                            }
                        })
                }

                if (mReplyBodyTextView != null) {
                    // Markwon gets a transform that runs LinkUtil over the rendered text with the
                    // hashtag rule, and the result is cast to Spannable.
                    MarkwonHelper.setupMarkwon(
                        mReplyBodyTextView, mReply!!.text,
                        { LinkUtil.linkifyString(it, hashTagLinkRule) as Spannable }, 0.0, false,
                        false, false
                    )
                }
            } else {
                // Otherwise use the text as is.
                if (mReplyBodyTextView != null) {
                    MarkwonHelper.setupMarkwon(
                        mReplyBodyTextView,
                        mReply!!.text, null, 0.0, false, false, false
                    )
                }
            }

            // Shows the creation date as a time-since string.
            mTimestampTextView?.text =
                DateUtil.getTimeSinceString(mReply!!.creationDate, false)

            //options menu
            if (mOptionsMenuImageView != null) {
                // The menu shows when the user can edit, or when the listener allows blocking. For
                // example, with canEdit false and a reply written by the current user, the default
                // isCanShowBlock returns false and the icon is GONE.
                val showCanEdit = canEdit
                val showCanBlock = !showCanEdit && true == mListener?.isCanShowBlock(mReply)
                val visibility =
                    if (showCanEdit || showCanBlock) View.VISIBLE else View.GONE
                mOptionsMenuImageView.visibility = visibility
            }

            //Like
            val numReplies = if (null != mReply) mReply!!.numReplies else 0
            // When hideFeedbackLayout is true, the like and reply counts are not refreshed on this
            // bind.
            if (hideFeedbackLayout) {
                mFeedbackContainer?.visibility = View.GONE
            } else {
                mFeedbackContainer?.visibility = View.VISIBLE
                mLikeButton?.toggleLikeStatus(
                    if (null != mReply) mReply!!.numReactions else 0,
                    if (null != mReply) mReply!!.isUserReacted else false
                )
                mReplyButton?.setCommentCount(numReplies)
            }

            //show gif
            val attachments = mReply!!.attachments
            val multimediaItems = attachments?.multimediaItems
            val hasMultimedia = multimediaItems != null && multimediaItems.isNotEmpty()

            // Only the first multimedia item is shown, as a thumbnail in mGifImageView. Any
            // further items are not drawn here.
            if (hasMultimedia && multimediaItems!![0] != null) {
                mGifImageView?.visibility = View.VISIBLE
                val media = multimediaItems[0]
                if (mGifImageView != null) {
                    ImageUtil.loadImage(
                        context, media?.thumbUrl,
                        mGifImageView
                    )
                }
                // The listener is set again on every bind so that it captures the media of the
                // current reply.
                mGifImageView?.setOnClickListener {
                    ActivityUtil.startActivity(
                        itemView.context, ImagePreviewActivity
                            .createIntent(media, 4)
                    )
                }
            } else {
                mGifImageView?.visibility = View.GONE
            }

            //other items
            setMediaAttachments(attachments)
            // Media and non-media attachments are each cleared and rebuilt on every bind.
            setNonMediaAttachments(attachments)
        } else {
            resetFields()
        }
    }

    /**
     * An sub class can call this function to adjust the layout
     * according to the type of the view holder.
     *
     * @param type The type of the view holder.
     */
    protected open fun adjustForType(type: Int) {
        // The reply button shows only on comment-type holders, and only when the session is not a
        // parent. Reply-type holders and parents never see it.
        val visibility = if (type == TYPE_COMMENT && !AppSession.isParent())
            View.VISIBLE else View.GONE

        if (mReplyButton != null) {
            mReplyButton.visibility = visibility
        }
    }

    /**
     * Resets this view holder to its initial state.
     */
    private fun resetFields() {
        // Clears the text and counts, and puts back the default avatar. The GIF view, options icon
        // and attachment lists keep whatever they last showed.
        mAvatarImageView?.setImageResource(R.drawable.default_profile_pic)
        mNameTextView?.text = null
        mReplyBodyTextView?.text = null
        mTimestampTextView?.text = null
        mLikeButton?.toggleLikeStatus(0, false)
        mReplyButton?.setCommentCount(0)
    }

    /**
     * Sets the media attachments.
     * @param attachmentsSet
     */
    private fun setMediaAttachments(attachmentsSet: AttachmentsSet?) {
        // Clearing first stops a recycled holder from showing the files of its previous reply.
        mMediaAttachmentsViewHolder.clearAttachments()
        val mediaAttachments = attachmentsSet?.mediaAttachments

        // The list shown is the non-empty mediaAttachments from the set. An empty or null list
        // hides the section.
        if (attachmentsSet != null && mediaAttachments != null && mediaAttachments.isNotEmpty()) {
            mMediaAttachmentsViewHolder.toggleVisibility(true)
            mMediaAttachmentsViewHolder.setFiles(attachmentsSet.mediaAttachments)
        } else {
            mMediaAttachmentsViewHolder.toggleVisibility(false)
        }
    }

    /**
     * Sets the non media attachments.
     * @param attachmentsSet
     */
    private fun setNonMediaAttachments(attachmentsSet: AttachmentsSet?) {
        // All attachment views are removed and re-added.
        mNonMediaAttachmentsLinearLayout?.removeAllViews()
        // Each bind inflates a fresh view for every non-media attachment. Views are never reused
        // between binds.
        val nonMediaAttachments = attachmentsSet?.nonMediaAttachments

        if (attachmentsSet != null && nonMediaAttachments != null && nonMediaAttachments.isNotEmpty()) {
            mNonMediaAttachmentsLinearLayout?.visibility = View.VISIBLE

            var nonMediaAttachmentView: View?
            var nonMediaAttachmentViewHolder: AttachmentViewHolder

            if (null != mNonMediaAttachmentsLinearLayout) {
                for (attachable in attachmentsSet.nonMediaAttachments) {
                    nonMediaAttachmentView = ViewUtil.inflateView(
                        AttachmentViewHolder.ITEM_LAYOUT_ID,
                        mNonMediaAttachmentsLinearLayout
                    )

                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val res = mNonMediaAttachmentsLinearLayout.resources
                    // Each attachment gets a bottom margin of guide_spacing_8, or 0 when resources
                    // are null.
                    layoutParams.setMargins(0, 0, 0, res?.getDimensionPixelSize(DIMEN_SPACING_8) ?: 0)
                    nonMediaAttachmentView.layoutParams = layoutParams

                    // Each attachment holder is created with a null listener and 0 as its last
                    // argument.
                    nonMediaAttachmentViewHolder = AttachmentViewHolder(
                        nonMediaAttachmentView, null,
                        0
                    )
                    nonMediaAttachmentViewHolder.setAttachment(attachable)
                    // Views are added in list order, so attachments appear in the same order as
                    // nonMediaAttachments.
                    mNonMediaAttachmentsLinearLayout.addView(nonMediaAttachmentView)
                }
            }
        } else {
            mNonMediaAttachmentsLinearLayout?.visibility = View.GONE
        }
    }


    /**
     * Independent of setReply: a null or empty string hides the tip view, and any other text shows
     * it. Nothing happens when the layout has no tvTips view.
     */
    fun setTips(tips: String?) {
        mTvTip?.let {
            if (tips.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = tips
            }
        }
    }

    /**
     * Callbacks from the row to its host. The methods with bodies are defaults that implementers
     * may override.
     */
    interface ReplyViewHolderListener {
        /**
         * Called when the Avatar ImageView is clicked.
         *
         * @param user The user that created the reply.
         */
        fun onAvatarClick(user: User?)
        fun onReplyIconClick(reply: Reply?)

        /**
         * Called when the options menu ImageView is clicked.
         *
         * @param reply The reply.
         */
        fun onReplyOptionsMenuClick(reply: Reply?)
        fun onViewSubRepliesTextClick(reply: Reply?)
        /**
         * By default blocking is offered for any reply whose creator is not the current user, as
         * BlockUserHelper judges by creator id.
         */
        fun isCanShowBlock(reply: Reply?): Boolean {
            return !BlockUserHelper.isCurrentUser(reply?.creator?.id)
        }

        fun onHashtagClick(hashtag: String?) {}

        /**
         * Off by default, so replies render without hashtag links unless this is overridden.
         */
        fun isHashtagRenderEnable(): Boolean {
            return false
        }
    }

    /**
     * TYPE_COMMENT and TYPE_REPLY are the values passed as type. adjustForType compares against
     * TYPE_COMMENT only.
     */
    companion object {
        /**
         * The type of a reply view holder.
         */
        const val TYPE_REPLY: Int = 1

        /**
         * The type of a comment view holder.
         */
        const val TYPE_COMMENT: Int = 0
        /**
         * Gets the layout id for the item.
         *
         * @return The layout id.
         */
        val LAYOUT_ID: Int = R.layout.reply_item

        val DIMEN_SPACING_8: Int = R.dimen.guide_spacing_8
        val DIMEN_SPACING_16: Int = R.dimen.guide_spacing_16

    }
}
