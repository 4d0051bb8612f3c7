/*
 * Shows one pending moderated comment or reply with the creator's avatar and name, the body, a
 * relative timestamp, a GIF thumbnail, media and non-media attachments, and approve and decline
 * buttons. The constructor's type sets padding and avatar size once through adjustForType.
 * setReply, called on every bind, picks the label from its own replyType and fills the views from
 * the ModeratedPosts item when it is a Reply, or falls back to resetFields. Avatar and name taps
 * go to ReplyViewHolderListener; approve and decline taps go to OnModeratedPostsOprListener with
 * the stored post and the bound position.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.group.view.GroupModeratedPostAdapter.OnModeratedPostsOprListener
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * type is used only by adjustForType, and mediaItemViewHolderListener is only handed on to the
 * MediaAttachmentsViewHolder.
 */
class GroupModeratedPostsReplyViewHolder(
    view: View,
    type: Int,
    private val mListener: ReplyViewHolderListener?,
    mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?
) :
    RecyclerView.ViewHolder(view) {

    private var mRootView: View
    private val mAvatarImageView: ImageView
    private val mNameTextView: TextView
    private val mReplyBodyTextView: TextView
    private val mTimestampTextView: TextView
    private val mTvTypeName: TextView
    private val mBtnDecline: Button
    private val mBtnApprove: Button
    private val mGifImageView: ImageView
    private val mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder
    private val mNonMediaAttachmentsLinearLayout: LinearLayout

    private var mOprListener: OnModeratedPostsOprListener? = null
    private var mModeratedPosts: ModeratedPosts? = null

    /**
     * Last Reply bound; the avatar and name click handlers read it when tapped instead of
     * capturing it in init.
     */
    private var mReply: Reply? = null

    init {
        mRootView = view.findViewById(R.id.rootView)
        mAvatarImageView = view.findViewById(R.id.imageViewAvatar)
        // The avatar and the name share the same behaviour: nothing happens until a Reply has been
        // bound and a listener was supplied, and the creator passed on may be null.
        mAvatarImageView.setOnClickListener(View.OnClickListener {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply?.creator)
            }
        })
        mNameTextView = view.findViewById(R.id.textViewName)
        mNameTextView.setOnClickListener(View.OnClickListener {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply?.creator)
            }
        })
        mReplyBodyTextView = view.findViewById(R.id.textViewReplyBody)
        mTimestampTextView = view.findViewById(R.id.textViewTimestamp)
        mTvTypeName = view.findViewById(R.id.tvTypeName)
        mBtnDecline = view.findViewById(R.id.btnDecline)
        mBtnApprove = view.findViewById(R.id.btnApprove)
        mGifImageView = view.findViewById(R.id.replyGifImage)
        mMediaAttachmentsViewHolder = MediaAttachmentsViewHolder(
            view, mediaItemViewHolderListener, true,
            false
        )
        mNonMediaAttachmentsLinearLayout = view.findViewById<View>(R.id.linearLayoutNonMediaAttachments) as LinearLayout
        // Runs last, after mRootView and mAvatarImageView are assigned, because it pads the one
        // and resizes the other.
        adjustForType(type)
    }

    fun setReply(
        moderatedPosts: ModeratedPosts,
        replyType: Int,
        oprListener: OnModeratedPostsOprListener?,
        position: Int
    ) {
        mModeratedPosts = moderatedPosts
        mOprListener = oprListener
        // A non-Reply item leaves replyItem null, which sends this bind to resetFields.
        var replyItem: Reply? = null
        if (moderatedPosts.item is Reply) {
            replyItem = moderatedPosts.item as Reply
        }

        if (replyItem != null) {
            mReply = replyItem
            val context = mAvatarImageView.context
            val creator = mReply?.creator
            // Without a creator the avatar loader gets a null URL and the name is blanked, so a
            // recycled holder does not keep the previous author.
            if (creator != null) {
                ImageUtil.loadUserAvatarImage(context, creator.smallAvatar, mAvatarImageView, true)
                mNameTextView.text = creator.formalName
            } else {
                ImageUtil.loadUserAvatarImage(context, null, mAvatarImageView, true)
                mNameTextView.text = ""
            }

            // replyType 0 labels the item as a new comment and 1 as a new reply; any other value
            // clears the label. These values match TYPE_COMMENT and TYPE_REPLY.
            when (replyType) {
                0 -> {
                    mTvTypeName.setText(R.string.moderated_posts_item_new_comment)
                }
                1 -> {
                    mTvTypeName.setText(R.string.moderated_posts_item_new_reply)
                }
                else -> {
                    mTvTypeName.text = ""
                }
            }

            mReplyBodyTextView.text = mReply?.text
            mTimestampTextView.text = DateUtil.getTimeSinceString(mReply?.creationDate, false)
            val attachmentSet = mReply?.attachments
            // Only the first multimedia item is shown as a thumbnail; a null set, an empty list or
            // a null first entry hides the image view.
            if (attachmentSet == null || Check.isNullOrEmpty(attachmentSet.multimediaItems)) {
                mGifImageView.visibility = View.GONE
            } else if (attachmentSet.multimediaItems?.get(0) != null) {
                mGifImageView.visibility = View.VISIBLE
                val imageMUrl = attachmentSet.multimediaItems?.get(0)
                ImageUtil.loadImage(
                    context,
                    imageMUrl?.thumbUrl,
                    mGifImageView
                )
                // The preview opens the same item whose thumbnail was loaded, captured here as
                // imageMUrl.
                mGifImageView.setOnClickListener(View.OnClickListener {
                    ActivityUtil.startActivity(
                        mGifImageView.context,
                        ImagePreviewActivity.createIntent(imageMUrl, 4)
                    )
                })
            } else {
                mGifImageView.visibility = View.GONE
            }

            // Both attachment setters run even for a null set, so they can clear and hide views
            // left from an earlier bind.
            setMediaAttachments(attachmentSet)
            setNonMediaAttachments(attachmentSet)
        } else {
            resetFields()
        }

        // position is fixed when bound; the listener and the post are read from the fields when
        // tapped.
        mBtnApprove.setOnClickListener {
            mOprListener?.onClickApprove(mModeratedPosts, position)
        }
        mBtnDecline.setOnClickListener {
            mOprListener?.onClickDecline(mModeratedPosts, position)
        }
    }

    /**
     * For example, TYPE_COMMENT gets 16-spacing padding on all sides and a 32 avatar, while any
     * other type, including TYPE_REPLY, is indented by comment_reply_margin_start with 8-spacing
     * vertical padding and a 24 avatar. The avatar's existing layout params are changed in place.
     */
    private fun adjustForType(type: Int) {
        val resources = mRootView.context.resources
        val margin8 = resources.getDimensionPixelSize(DIMEN_SPACING_8)
        val margin16 = resources.getDimensionPixelSize(DIMEN_SPACING_16)
        val avatarSize: Int
        if (type == TYPE_COMMENT) {
            mRootView.setPaddingRelative(margin16, margin16, margin16, margin16)
            avatarSize = resources.getDimensionPixelSize(R.dimen.guide_image_32)
        } else {
            val startMargin = resources.getDimensionPixelSize(R.dimen.comment_reply_margin_start)
            mRootView.setPaddingRelative(startMargin, margin8, margin16, margin8)
            avatarSize = resources.getDimensionPixelSize(R.dimen.guide_image_24)
        }

        mAvatarImageView.getLayoutParams().width = avatarSize
        mAvatarImageView.getLayoutParams().height = avatarSize
    }

    /**
     * Returns the avatar to the default picture and clears the name, body and timestamp texts.
     */
    private fun resetFields() {
        mAvatarImageView.setImageResource(R.drawable.default_profile_pic)
        mNameTextView.text = null
        mReplyBodyTextView.text = null
        mTimestampTextView.text = null
    }

    private fun setMediaAttachments(attachmentSet: AttachmentsSet?) {
        // Clearing first drops files from a previous bind; the holder is shown only when the media
        // list has at least one entry.
        mMediaAttachmentsViewHolder.clearAttachments()
        if (attachmentSet != null && attachmentSet.mediaAttachments != null && (attachmentSet.mediaAttachments
                ?.size ?: 0) > 0
        ) {
            mMediaAttachmentsViewHolder.toggleVisibility(true)
            mMediaAttachmentsViewHolder.setFiles(attachmentSet.mediaAttachments)
        } else {
            mMediaAttachmentsViewHolder.toggleVisibility(false)
        }
    }

    private fun setNonMediaAttachments(attachmentSet: AttachmentsSet?) {
        // Old rows are removed first, then one AttachmentViewHolder row is inflated per non-media
        // attachment, full width with an 8-spacing bottom margin so rows are spaced apart.
        mNonMediaAttachmentsLinearLayout.removeAllViews()
        if (attachmentSet != null && !attachmentSet.nonMediaAttachments.isEmpty()) {
            mNonMediaAttachmentsLinearLayout.visibility = View.VISIBLE
            for (attachment in attachmentSet.nonMediaAttachments) {
                val view = ViewUtil.inflateView(
                    AttachmentViewHolder.ITEM_LAYOUT_ID,
                    mNonMediaAttachmentsLinearLayout
                )
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.setMargins(
                    0, 0, 0,
                    mNonMediaAttachmentsLinearLayout.resources.getDimensionPixelSize(
                        DIMEN_SPACING_8
                    )
                )
                view.layoutParams = layoutParams
                // Each row gets its own AttachmentViewHolder with a null listener, which is not
                // kept after setAttachment.
                val viewHolder = AttachmentViewHolder(view, null, 0)
                viewHolder.setAttachment(attachment)
                mNonMediaAttachmentsLinearLayout.addView(view)
            }
        } else {
            mNonMediaAttachmentsLinearLayout.visibility = View.GONE
        }
    }

    // ********************************************************************************************
    // ** Interfaces **
    // ********************************************************************************************
    interface ReplyViewHolderListener {
        /**
         * Receives the bound reply's creator, which can be null, when the avatar or the name is
         * tapped.
         */
        fun onAvatarClick(user: User?)
    }

    companion object {
        val LAYOUT_ID = R.layout.moderated_posts_reply_item

        private val DIMEN_SPACING_8 = R.dimen.guide_spacing_8
        private val DIMEN_SPACING_16 = R.dimen.guide_spacing_16

        /**
         * adjustForType compares against TYPE_COMMENT, and setReply's replyType uses the same 0
         * and 1 values to choose its label.
         */
        const val TYPE_COMMENT = 0
        const val TYPE_REPLY = 1
    }
}
