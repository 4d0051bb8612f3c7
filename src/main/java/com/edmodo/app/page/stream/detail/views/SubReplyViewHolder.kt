/*
 * Binds one sub-reply row: it shows the author's avatar and name, a markdown body with optional
 * hashtag links, a relative timestamp, an options menu, a like button, a GIF thumbnail, and media
 * and non-media attachments. The click listeners are attached once in init, and they read mReply
 * and mListener when a click happens. Because of this, clicks act on whatever reply setReply last
 * stored. setReply refills every part of the row on each bind, since the holder is recycled for
 * other replies. Media attachments go to a nested MediaAttachmentsViewHolder. Non-media
 * attachments are inflated into a linear layout.
 */
package com.edmodo.app.page.stream.detail.views

import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.canRenderHashTag
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.views.LikeButton
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.util.ReactUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

class SubReplyViewHolder(view: View,
                         private val mListener: ReplyViewHolder.ReplyViewHolderListener?,
        mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?) : RecyclerView.ViewHolder(view) {

    /**
     * Every view lookup is nullable, and every later use is null-guarded, so a layout that lacks
     * any of these views still binds without crashing.
     */
    private val mAvatarImageView: ImageView? = view.findViewById(R.id.imageViewAvatar)
    private val mNameTextView: TextView? = view.findViewById(R.id.textViewName)
    private val mReplyBodyTextView: TextView? = view.findViewById(R.id.textViewReplyBody)
    private val mTimestampTextView: TextView? = view.findViewById(R.id.textViewTimestamp)
    private val mOptionsMenuImageView: AppCompatImageView? = view.findViewById(R.id.imageViewReplyOptions)
    private val mGifImageView: ImageView? = view.findViewById(R.id.replyGifImage)
    private val mNonMediaAttachmentsLinearLayout: LinearLayout? = view.findViewById(R.id.linearLayoutNonMediaAttachments)
    internal val mLikeButton: LikeButton? = view.findViewById(R.id.buttonLike)
    private val mFeedbackContainer: LinearLayout? = view.findViewById(R.id.containerFeedback)
    private val mLeftLine: View? = itemView.findViewById(R.id.leftLine)

    /**
     * The nested holder shares this row's root view and receives the media listener with the flags
     * true and false.
     */
    private val mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder = MediaAttachmentsViewHolder(view, mediaItemViewHolderListener, true, false)

    /**
     * Built on the first bind that renders hashtags and reused for all later binds; its click
     * handler forwards the matched text to mListener.
     */
    private var hashTagLinkRule: LinkifiedRule? = null
    /**
     * Null until the first non-null setReply; the init click handlers do nothing or pass null
     * while it is unset.
     */
    internal var mReply: Reply? = null

    init {
        // Avatar and name both report the reply's creator through onAvatarClick, and only when
        // both a listener and a bound reply exist.
        mAvatarImageView?.setOnClickListener {
            mListener?.let {
                mReply?.let { reply ->
                    it.onAvatarClick(reply.creator)
                }
            }
        }

        mNameTextView?.setOnClickListener {
            mListener?.let {
                mReply?.let { reply ->
                    it.onAvatarClick(reply.creator)
                }
            }
        }

        mOptionsMenuImageView?.setOnClickListener {
            // Forwards mReply as is, so the listener may receive null if nothing was bound.
            mListener?.onReplyOptionsMenuClick(mReply)
        }

        mLikeButton?.setOnClickListener {
            // The callback updates the button only when the returned reactable's id matches the
            // currently bound reply, so an update for a reply this recycled row no longer shows is
            // dropped.
            ReactUtil.onLikeButtonClick(mReply, object : ReactUtil.Callback {
                override fun onReactUpdated(reactable: Reactable) {
                    if (mReply != null && mReply!!.id == reactable.id) {
                        mLikeButton?.toggleLikeStatus(reactable.numReactions, reactable.isUserReacted)
                    }
                }
            })
        }
    }

    fun setReply(reply: Reply?, isLastItem: Boolean, canEdit: Boolean, hideFeedbackLayout: Boolean) {
        if (reply != null) {
            mReply = reply

            // Taken from the avatar view, so it is null when the layout has no avatar; ImageUtil
            // receives it either way.
            val context = mAvatarImageView?.context

            val user = reply.creator
            if (user != null) {
                if (mAvatarImageView != null) {
                    ImageUtil.loadUserAvatarImage(context,
                            user.smallAvatar,
                            mAvatarImageView,
                            true,
                            user.largeAvatar)
                }
                mNameTextView?.text = user.formalName
            } else {
                // Without a creator, the avatar loads from a null URL and the name is blanked so a
                // recycled row keeps no stale author.
                if (mAvatarImageView != null) {
                    ImageUtil.loadUserAvatarImage(context,
                            null as String?,
                            mAvatarImageView,
                            true)
                }
                mNameTextView?.text = ""
            }

            // Hashtags become links only when a listener exists, the listener enables rendering
            // and the reply allows it; otherwise the body is plain markdown.
            if (mListener != null &&
                    mListener!!.isHashtagRenderEnable() &&
                    reply.canRenderHashTag) {
                if (hashTagLinkRule == null) {
                    hashTagLinkRule = LinkifiedRule(HashtagUtil.hashtagPattern,
                            R.color.hashtag_color,
                            false,
                            object : LinkifiedRule.OnTextClickClickListener {
                                override fun onTextClick(v: View, text: String) {
                                    mListener?.onHashtagClick(text)
                                }
                            })
                }
                if (mReplyBodyTextView != null) {
                    // The lambda post-processes the Markwon-rendered spans, linkifying hashtag
                    // matches with the shared rule.
                    MarkwonHelper.setupMarkwon(mReplyBodyTextView,
                            reply.text, { spanned: Spannable -> LinkUtil.linkifyString(spanned, hashTagLinkRule) as Spannable })
                }
            } else {
                if (mReplyBodyTextView != null) {
                    MarkwonHelper.setupMarkwon(mReplyBodyTextView, reply.text)
                }
            }

            mTimestampTextView?.text = DateUtil.getTimeSinceString(reply.creationDate, false)

            if (mOptionsMenuImageView != null) {
                // Shown when the user can edit or the listener reports that blocking is possible;
                // with no listener only canEdit counts, so canEdit false and no listener gives
                // GONE.
                val visibility: Int = if (canEdit || (mListener != null && mListener!!.isCanShowBlock(reply))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                mOptionsMenuImageView.visibility = visibility
            }

            // The like state is refreshed only when feedback is shown; this branch only hides the
            // container.
            if (hideFeedbackLayout) {
                mFeedbackContainer?.visibility = View.GONE
            } else {
                mLikeButton?.toggleLikeStatus(reply.numReactions, reply.isUserReacted)
            }

            val attachmentsSet = reply.attachments
            // Only the first multimedia item is shown, as a thumbnail; its click listener is
            // re-set on each bind so it captures the current item.
            val multiMedia = attachmentsSet?.multimediaItems?.firstOrNull()

            if (multiMedia != null) {
                mGifImageView?.visibility = View.VISIBLE
                if (mGifImageView != null) {
                    ImageUtil.loadImage(context,
                            multiMedia.thumbUrl,
                            mGifImageView)
                }
                mGifImageView?.setOnClickListener {
                    ActivityUtil.startActivity(itemView.context,
                            ImagePreviewActivity.createIntent(multiMedia as Attachable, 4))
                }
            } else {
                mGifImageView?.visibility = View.GONE
            }

            // Both helpers clear earlier content first, so a recycled row never keeps the previous
            // reply's attachments.
            setMediaAttachments(attachmentsSet)
            setNonMediaAttachments(attachmentsSet)
        } else {
            resetFields()
        }

        // Applied even for a null reply; the last row drops its connecting line.
        mLeftLine?.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }

    /**
     * Restores the default avatar, empties the texts and shows zero unliked reactions; GIF and
     * attachment views are left untouched.
     */
    private fun resetFields() {
        mAvatarImageView?.setImageResource(R.drawable.default_profile_pic)
        mNameTextView?.text = null
        mReplyBodyTextView?.text = null
        mTimestampTextView?.text = null
        mLikeButton?.toggleLikeStatus(0, false)
    }

    private fun setMediaAttachments(attachmentsSet: AttachmentsSet?) {
        mMediaAttachmentsViewHolder.clearAttachments()

        val mediaAttachments = attachmentsSet?.mediaAttachments

        // A null set or an empty list both hide the nested media holder.
        if (mediaAttachments.isNullOrEmpty()) {
            mMediaAttachmentsViewHolder.toggleVisibility(false)
        } else {
            mMediaAttachmentsViewHolder.toggleVisibility(true)
            mMediaAttachmentsViewHolder.setFiles(mediaAttachments)
        }
    }

    private fun setNonMediaAttachments(attachmentsSet: AttachmentsSet?) {
        mNonMediaAttachmentsLinearLayout?.removeAllViews()

        val nonMediaAttachments = attachmentsSet?.nonMediaAttachments

        if (nonMediaAttachments.isNullOrEmpty()) {
            mNonMediaAttachmentsLinearLayout?.visibility = View.GONE
        } else {
            mNonMediaAttachmentsLinearLayout?.visibility = View.VISIBLE

            // Each attachment gets a freshly inflated view and a one-off AttachmentViewHolder;
            // inside apply, resources is the layout's own, and the bottom margin falls back to 0
            // when it is null.
            nonMediaAttachments.forEach { nonMediaAttachment ->
                mNonMediaAttachmentsLinearLayout?.apply {
                    val attachmentView = ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID,
                            mNonMediaAttachmentsLinearLayout)

                    attachmentView.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                            .apply {
                                setMargins(0, 0, 0, resources?.getDimensionPixelSize(DIMEN_SPACING_8) ?: 0)
                            }

                    AttachmentViewHolder(attachmentView, null, 0).setAttachment(nonMediaAttachment)

                    addView(attachmentView)
                }
            }
        }
    }

    companion object {

        /**
         * Row layout inflated for this holder; DIMEN_SPACING_8 is the bottom gap between non-media
         * attachment views.
         */
        val LAYOUT_ID = R.layout.sub_reply_item

        val DIMEN_SPACING_8 = R.dimen.guide_spacing_8
    }
}
