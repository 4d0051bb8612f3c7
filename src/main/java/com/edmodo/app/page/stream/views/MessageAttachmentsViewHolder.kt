/*
 * Shows a message's non-gallery attachments in one of two modes, chosen by the view-status flags
 * given to the holder. The collapsed mode renders only the first attachment in pre-inflated slots
 * plus a "more" link, and the expanded mode inflates one row per attachment. Both modes send each
 * attachment to the same four kinds of holder in the same order: video, single previewable link,
 * Activity Studio, then generic. setAttachments(message) is the entry point and decides root
 * visibility. Each private helper shows its own container and hides the other, so only one
 * container is visible after a bind.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibInlineVideoItemBinding
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.getNonGalleryAndNonMessageAttachments
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.IAttachmentViewHolder
import com.edmodo.app.page.stream.ActivityStudioAttachmentViewHolder
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.detail.views.LinkPreviewAttachmentViewHolder
import com.edmodo.app.util.VideoUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.adapter.createBinding

/**
 * mViewStatus is a flag set that drives the attachment filter, the collapse decision and the
 * shared-post marker, and it stays fixed for the holder's life.
 */
class MessageAttachmentsViewHolder(
    itemView: View, private val mCallback: MessageCallback?, private val mViewStatus: Int
) : RecyclerView.ViewHolder(itemView), OnGetViewHolderRootView {
    /**
     * Every id below must exist in itemView; these fields have non-null types, so a missing view
     * throws during construction.
     */
    private val mRootView: View = itemView.findViewById(R.id.attachmentRootView)
    private val mAttachmentPreviewContainer: View =
        itemView.findViewById(R.id.attachmentPreviewContainer)
    private val mLinkPreviewView: View = itemView.findViewById(R.id.linkPreviewItem)
    private val mInlineVideoView: View = itemView.findViewById(R.id.cardViewVideoContainer)
    private val mActivityStudioView: View = itemView.findViewById(R.id.asPreviewItem)
    private val mAttachmentView: View = itemView.findViewById(R.id.attachmentItem)
    private val mMoreAttachmentsCountTextView: TextView =
        itemView.findViewById(R.id.textViewMoreAttachmentsCount)
    private val mAttachmentsContainer: LinearLayout =
        itemView.findViewById(R.id.attachmentsContainer)

    /* View holder per view type */
    private val mLinkPreviewAttachmentViewHolder: LinkPreviewAttachmentViewHolder
    private val mInlineVideoViewHolder: InlineVideoAttachmentViewHolder
    private val mActivityStudioViewHolder: ActivityStudioAttachmentViewHolder
    private val mAttachmentViewHolder: AttachmentViewHolder

    /**
     * The collapsed-mode holders are created once here and rebound on every call, whereas the
     * expanded mode builds new holders each time.
     */
    init {
        mLinkPreviewAttachmentViewHolder = LinkPreviewAttachmentViewHolder(mLinkPreviewView)
        mInlineVideoViewHolder = InlineVideoAttachmentViewHolder(
            LibInlineVideoItemBinding.bind(mInlineVideoView), mCallback
        )
        mActivityStudioViewHolder = ActivityStudioAttachmentViewHolder(mActivityStudioView)
        mAttachmentViewHolder = AttachmentViewHolder(mAttachmentView)
    }

    override fun getRootView(): View {
        return mRootView
    }

    fun setAttachments(message: Message) {
        val attachments = message.attachments
        // With no attachment set at all, the whole section is hidden and no child is bound.
        if (attachments == null) {
            mRootView.visibility = View.GONE
            return
        }
        mRootView.visibility = View.VISIBLE

        /* When there is only one {@link Link} attachment be sent, will display it in LinkPreviewView */
        val isSinglePreviewLink =
            attachments.allAttachments.singleOrNull().let {
                // singleOrNull yields null for zero or several attachments, and null is never a
                // Link, so this is true only when the full list, gallery items included, is
                // exactly one Link without a default thumbnail.
                it is Link && !it.isDefaultThumb
            }
        // Filtering depends on mViewStatus, so the same message can yield different lists in
        // different screens; an empty result hides the root again after it was made visible above.
        val nonImageAttachments = attachments.getNonGalleryAndNonMessageAttachments(mViewStatus)
        if (nonImageAttachments.isNotEmpty()) {
            // Collapse mode reuses the fixed preview slots; otherwise every attachment gets its
            // own freshly inflated row.
            if (BaseMessageViewStatus.isCollapseTooMuchNonImageAttachments(mViewStatus)) {
                setAttachmentPreviewContainer(message, nonImageAttachments, isSinglePreviewLink)
            } else {
                setAttachments(nonImageAttachments, isSinglePreviewLink)
            }
        } else {
            mRootView.visibility = View.GONE
        }
    }

    private fun setAttachmentPreviewContainer(
        message: Message, nonImageAttachments: List<Attachable>, isSinglePreviewLink: Boolean
    ) {
        mAttachmentsContainer.visibility = View.GONE
        mAttachmentPreviewContainer.visibility = View.VISIBLE
        // Index 0 exists because the only caller checks isNotEmpty first.
        val firstAttachment = nonImageAttachments[0]

        // Video is tested first, so a video Link goes to the inline player even when it is also
        // the single previewable link. Each branch shows exactly one of the four slots and hides
        // the other three, which a rebind of a recycled row depends on.
        if (isSharedDiscoverVideoLink(firstAttachment) || AttachmentsSet.isInlineVideoAttachment(
                firstAttachment
            )
        ) {
            mInlineVideoView.visibility = View.VISIBLE
            mLinkPreviewView.visibility = View.GONE
            mActivityStudioView.visibility = View.GONE
            mAttachmentView.visibility = View.GONE

            // This is set before setAttachment because the inline holder reads isSharedPost while
            // binding.
            mInlineVideoViewHolder.isSharedPost = BaseMessageViewStatus.isSharedPost(mViewStatus)
            mInlineVideoViewHolder.setAttachment(firstAttachment)
        } else if (firstAttachment is Link && isSinglePreviewLink) {
            mLinkPreviewView.visibility = View.VISIBLE
            mInlineVideoView.visibility = View.GONE
            mActivityStudioView.visibility = View.GONE
            mAttachmentView.visibility = View.GONE

            mLinkPreviewAttachmentViewHolder.setAttachment(firstAttachment)
        } else if (firstAttachment is ActivityStudio) {
            mLinkPreviewView.visibility = View.GONE
            mInlineVideoView.visibility = View.GONE
            mActivityStudioView.visibility = View.VISIBLE
            mAttachmentView.visibility = View.GONE

            mActivityStudioViewHolder.setAttachment(firstAttachment)
        } else {
            mLinkPreviewView.visibility = View.GONE
            mInlineVideoView.visibility = View.GONE
            mActivityStudioView.visibility = View.GONE
            mAttachmentView.visibility = View.VISIBLE

            mAttachmentViewHolder.setAttachment(firstAttachment)
        }
        /* Set more attachments count text view */
        if (nonImageAttachments.size > 1) {
            mMoreAttachmentsCountTextView.visibility = View.VISIBLE
            // Example: with four attachments, only the first is shown and the string is formatted
            // with 3.
            val moreAttachmentCount = nonImageAttachments.size - 1
            val moreAttachmentsText =
                mMoreAttachmentsCountTextView.context.getString(
                    R.string.view_all_attachments_plus_x, moreAttachmentCount
                )
            mMoreAttachmentsCountTextView.text = moreAttachmentsText
            mMoreAttachmentsCountTextView.setOnClickListener {
                // The click does something only when the callback also implements
                // MessageStreamCallback; any other MessageCallback, or null, makes it do nothing.
                val callback = mCallback as? MessageStreamCallback
                callback?.onMoreAttachmentsClick(message)
            }
        } else {
            mMoreAttachmentsCountTextView.visibility = View.GONE
        }
    }

    private fun isSharedDiscoverVideoLink(attachment: Attachable?): Boolean {
        // True only for a Link whose title is exactly "shared_video" and whose URL, taken from url
        // or from linkUrl when url is null, VideoUtil reports as a video.
        return attachment is Link && attachment.title == "shared_video" && VideoUtil.isVideoUrl(
            attachment.url ?: attachment.linkUrl
        )
    }

    private fun setAttachments(nonImageAttachments: List<Attachable>, isSinglePreviewLink: Boolean) {
        mAttachmentPreviewContainer.visibility = View.GONE
        mAttachmentsContainer.visibility = View.VISIBLE
        // Clearing first keeps rows from an earlier bind of this recycled holder from piling up.
        mAttachmentsContainer.removeAllViews()
        for (attachment in nonImageAttachments) {
            val attachmentItemView: View
            val attachmentViewHolder: IAttachmentViewHolder

            if (isSharedDiscoverVideoLink(attachment) || AttachmentsSet.isInlineVideoAttachment(
                    attachment
                )
            ) {
                // Inline video rows are inflated through view binding because
                // InlineVideoAttachmentViewHolder takes a binding, while the other kinds take a
                // plain inflated view.
                val binding = mAttachmentsContainer.createBinding { inflater, parent, attachToParent ->
                    LibInlineVideoItemBinding.inflate(inflater, parent, attachToParent)
                }
                attachmentItemView = binding.root
                attachmentViewHolder = InlineVideoAttachmentViewHolder(binding, mCallback).apply {
                    isSharedPost = BaseMessageViewStatus.isSharedPost(mViewStatus)
                }
            } else if (attachment is Link && isSinglePreviewLink) {
                attachmentItemView = ViewUtil.inflateView(
                    LinkPreviewAttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer
                )
                attachmentViewHolder = LinkPreviewAttachmentViewHolder(attachmentItemView)
            } else if (attachment is ActivityStudio) {
                attachmentItemView = ViewUtil.inflateView(
                    ActivityStudioAttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer
                )
                attachmentViewHolder = ActivityStudioAttachmentViewHolder(attachmentItemView)
            } else {
                attachmentItemView = ViewUtil.inflateView(
                    AttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer
                )
                attachmentViewHolder = AttachmentViewHolder(attachmentItemView)
            }
            /* Set margin bottom. */
            (attachmentItemView.layoutParams as ViewGroup.MarginLayoutParams).run {
                // The cast assumes the inflated view already carries margin params from inflation
                // against mAttachmentsContainer. Every row gets only a bottom gap of
                // guide_spacing_8, and assigning layoutParams back makes the change take effect.
                setMargins(
                    0,
                    0,
                    0,
                    mAttachmentsContainer.context.resources.getDimensionPixelSize(R.dimen.guide_spacing_8)
                )
                attachmentItemView.layoutParams = this
            }
            attachmentViewHolder.setAttachment(attachment)
            mAttachmentsContainer.addView(attachmentItemView)
        }
    }

    companion object {
        /**
         * When itemView comes from this layout, it must contain every id the fields above look up.
         */
        val LAYOUT_ID = R.layout.lib_message_attachments
    }
}
