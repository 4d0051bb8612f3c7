/*
 * Drives the composer's RecyclerView by turning the state exposed by a ComposerAdapterListener
 * host into rows. The rows are an optional message body first, then either a poll, or one row
 * holding all media attachments followed by one row per non-media attachment. getItemCount,
 * getItemViewType and the position helpers recompute this layout from the listener on every call,
 * and nothing is cached except the discover card adapter, so the host must call the notify methods
 * after changing its data. onCreateViewHolder picks a holder and passes this adapter to it as the
 * callback, since the adapter implements the holders' listener interfaces and forwards each call
 * to the listener. Upload progress comes in through the two UploadPercentageUpdated methods, which
 * map an attachment back to its row and ask for a partial or full rebind.
 */
package com.edmodo.app.page.stream.composer

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ComposerMessageBodyItemBinding
import com.edmodo.androidlibrary.databinding.ComposerMessageBodyItemNewBinding
import com.edmodo.androidlibrary.databinding.ComposerPollItemBinding
import com.edmodo.androidlibrary.databinding.ListItemPublisherLinkBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover2.card.DiscoverStreamCardAdapter
import com.edmodo.app.page.discover2.card.LinkDiscoverCardStreamViewHolder
import com.edmodo.app.page.stream.ActivityStudioAttachmentViewHolder
import com.edmodo.app.page.stream.PublisherLinkViewHolder
import com.edmodo.app.page.stream.composer.view.AddedPollViewHolder
import com.edmodo.app.page.stream.composer.view.MessageBodyViewHolder
import com.edmodo.app.page.stream.composer.view.NewMessageBodyViewHolder
import com.edmodo.app.page.stream.detail.views.LinkPreviewAttachmentViewHolder
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.list.view.ComposerPollView
import com.edmodo.app.page.stream.list.view.PollView
import com.edmodo.app.page.stream.views.MessageGifViewHolder
import com.edmodo.app.page.stream.views.SharedPostViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.markdown.NewRichTextIndicator
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Adapter class for the RecyclerView which shows the list (message body, poll, attachments, etc)
 * being composed to post to the stream.
 *
 * @param newUIDesign When true, uses the new message body layout. Defaults to false.
 */
class ComposerAdapter(
    private val mListener: ComposerAdapterListener,
    private var mFileDeletionAllowed: Boolean,
    private val newUIDesign: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener,
    PollView.PollViewListener, MessageGifViewHolder.MessageGifViewHolderListener {

    /**
     * Host contract the adapter reads on every count, type and bind call. The members without a
     * default body must be supplied by the host; the rest fall back to no-ops, false or null.
     */
    interface ComposerAdapterListener : RichTextIndicator.RichTextIndicatorListener {
        fun getMessageBodyText(): String?
        fun getMessageBodyHint(): String?
        fun isPublisherLink(): Boolean
        fun isDiscoverCard(): Boolean
        fun setMessageBodyText(messageBody: String?)
        fun showMessageBody(): Boolean
        /**
         * A null or empty list means no media row at all; a non-empty list always takes exactly
         * one row, however many items it holds.
         */
        fun getMediaAttachments(): List<Attachable>?
        fun getNonMediaAttachments(): List<Attachable>?
        fun isAttachmentUploading(id: String?): Boolean

        /**
         * A non-null poll takes over the layout: getItemCount returns before counting any
         * attachments, so attachments are not shown while a poll exists.
         */
        fun getPoll(): Poll?
        fun onRemovePoll() {}
        fun onNonAnonymousPollChecked(isChecked: Boolean) {}
        fun onAddPollAnswer() {}
        fun onRemovePollAnswer(position: Int) {}
        fun onPollAnswerChanged(position: Int, pollAnswer: String) {}
        fun onEditPollButtonClick(poll: Poll?)
        fun onDeletePollButtonClick()
        fun onRemoveAttachment(attachment: Attachable?)
        fun onMediaItemSelected(position: Int, localFile: LocalFile?)
        fun onMediaItemSelected(position: Int, file: File?) {}
        /**
         * Returning true lets the host consume the tap; the default false leaves the holder to
         * handle it.
         */
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean = false
        fun onDownloadIconClick(attachment: Attachable) {}
        fun onInterceptNonMediaItemSelected(
            attachment: Attachable,
            previewAbility: Int,
        ): Boolean = false

        /**
         * The default null leaves the worksheet without a host-provided description.
         */
        fun getWorksheetDescription(worksheet: Worksheet): String? = null

        /**
         * Passed to the poll holder at bind time together with the poll.
         */
        fun canCreateNonAnonymousPoll(): Boolean = false

        /**
         * These defaults hide the download and switch icons unless the host opts in per
         * attachment.
         */
        fun onNeedShowDownloadIcon(attachable: Attachable): Boolean = false
        fun onNeedShowSwitchIcon(attachable: Attachable): Boolean = false

        fun onSwitchIconClick(attachable: Attachable) {}

        fun onNeedShowDeleteIcon(attachment: Attachable?): Boolean = false

        fun isActivityStudio(): Boolean = false
        fun isZoomRecordingFile(): Boolean = false
    }

    /**
     * TYPE_EMPTY, which getNonMessageBodyType returns when there is no poll and no attachments,
     * has no branch in onCreateViewHolder, so it lands in the logging else branch and gets an
     * UnknownTypeViewHolder.
     */
    companion object {
        const val TYPE_MESSAGE_BODY = 0
        private const val TYPE_POLL = 1
        private const val TYPE_MEDIA_ATTACHMENTS = 2
        private const val TYPE_NON_MEDIA_ATTACHMENT = 3
        private const val TYPE_LINK_PREVIEW_ATTACHMENT = 4
        private const val TYPE_SHARED_POST_ATTACHMENT = 5
        private const val TYPE_PUBLISHER_LINK_ATTACHMENT = 6
        private const val TYPE_MULTI_MEDIA_ATTACHMENT = 7
        private const val TYPE_DISCOVER_CARD = 8
        private const val TYPE_LINK_DISCOVER_CARD = 9
        private const val TYPE_ACTIVITY_STUDIO_ATTACHMENT = 10
        private const val TYPE_EMPTY = -1

        /**
         * Position 0 holds the message body when the listener shows it, and otherwise the first
         * content row. Position 1 is the first content row after a shown message body.
         */
        const val POSITION_MESSAGE_BODY_OR_NOT = 0
        private const val POSITION_VARIABLE_CONTENT = 1

        /**
         * Building blocks for getItemCount. A poll yields 1 row, or 2 with the message body;
         * otherwise the count starts at 0 and is built up.
         */
        private const val BASE_ITEM_COUNT = 0
        private const val BASE_ITEM_COUNT_WITH_MESSAGE = 1
        private const val ITEM_COUNT_WITH_POLL = 1
        private const val ITEM_COUNT_WITH_POLL_AND_MESSAGE = 2
    }

    /**
     * Read on every message body bind, so a value set through setFocusOnCreate only reaches
     * holders bound afterwards.
     */
    private var mFocusOnCreate = true

    // Creates and binds the view holder for a discover card attachment.
    private var mDiscoverStreamCardAdapter: DiscoverStreamCardAdapter? = null
    /**
     * These three are only pushed into the message body holder during onBindViewHolder. Their
     * setters do not notify, so a change shows after the next rebind of position 0.
     */
    private var isRichTextEnable = false
    private var richTextIndicator: RichTextIndicator? = null
    private var newRichTextIndicator: NewRichTextIndicator? = null

    /**
     * RecyclerView asks getItemViewType before creating a holder, so by the time
     * TYPE_DISCOVER_CARD arrives here, getCorrectNonMediaAttachmentType has already created
     * mDiscoverStreamCardAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MESSAGE_BODY -> {
                // newUIDesign is fixed at construction, so all message body holders of one adapter
                // share a single layout.
                if (newUIDesign) {
                    val binding = ComposerMessageBodyItemNewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    NewMessageBodyViewHolder(binding)
                } else {
                    val binding = ComposerMessageBodyItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                    MessageBodyViewHolder(binding)
                }
            }

            TYPE_POLL -> {
                val binding = ComposerPollItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Each poll editing callback is forwarded unchanged to the host, which owns the
                // poll state and must notify the adapter to redraw it.
                AddedPollViewHolder(
                    binding,
                    object : ComposerPollView.ComposerPollViewListener {
                        override fun onRemovePoll() {
                            mListener.onRemovePoll()
                        }

                        override fun onNonAnonymousPollChecked(isChecked: Boolean) {
                            mListener.onNonAnonymousPollChecked(isChecked)
                        }

                        override fun onAddPollAnswer() {
                            mListener.onAddPollAnswer()
                        }

                        override fun onRemovePollAnswer(position: Int) {
                            mListener.onRemovePollAnswer(position)
                        }

                        override fun onPollAnswerChanged(position: Int, pollAnswer: String) {
                            mListener.onPollAnswerChanged(position, pollAnswer)
                        }
                    }
                )
            }

            TYPE_MEDIA_ATTACHMENTS -> {
                // The current mFileDeletionAllowed is captured at creation; onBindViewHolder sets
                // it again, so later changes still reach recycled holders.
                MediaAttachmentsViewHolder(
                    ViewUtil.inflateView(
                        MediaAttachmentsViewHolder.LAYOUT_ID,
                        parent
                    ),
                    this,
                    true,
                    mFileDeletionAllowed
                )
            }

            TYPE_NON_MEDIA_ATTACHMENT -> {
                val itemView = ViewUtil.inflateView(
                    AttachmentViewHolder.ITEM_LAYOUT_ID,
                    parent
                )
                // Gives the attachment card side and bottom spacing, replacing any layout params
                // from inflation.
                addBottomMarginToView(itemView)
                // User type 3 gets no attachment listener.
                if (AppSession.getCurrentUserType() == 3) {
                    // Without a listener, this holder's callbacks are not routed to the host.
                    AttachmentViewHolder(itemView, null, 0)
                } else {
                    AttachmentViewHolder(itemView, this, 0)
                }
            }

            TYPE_LINK_PREVIEW_ATTACHMENT -> {
                val itemView = ViewUtil.inflateView(
                    LinkPreviewAttachmentViewHolder.ITEM_LAYOUT_ID,
                    parent
                )
                addBottomMarginToView(itemView)
                // Same split by user type as the non-media attachment holder.
                if (AppSession.getCurrentUserType() == 3) {
                    LinkPreviewAttachmentViewHolder(itemView, null, 0)
                } else {
                    LinkPreviewAttachmentViewHolder(itemView, this, 0)
                }
            }

            TYPE_ACTIVITY_STUDIO_ATTACHMENT -> {
                val itemView = ViewUtil.inflateView(
                    ActivityStudioAttachmentViewHolder.ITEM_LAYOUT_ID, parent
                )
                addBottomMarginToView(itemView)
                if (AppSession.getCurrentUserType() == 3) {
                    ActivityStudioAttachmentViewHolder(itemView, null, 0)
                } else {
                    ActivityStudioAttachmentViewHolder(itemView, this, 0)
                }
            }

            TYPE_SHARED_POST_ATTACHMENT -> {
                val itemView = ViewUtil.inflateView(
                    SharedPostViewHolder.LAYOUT_ID,
                    parent
                )
                // Horizontal spacing is used for left, top and right, and the vertical spacing
                // only for the bottom margin.
                val marginHorizontal =
                    itemView.context.resources.getDimension(R.dimen.guide_spacing_20).toInt()
                val marginVertical =
                    itemView.context.resources.getDimension(R.dimen.guide_spacing_8).toInt()

                addMarginToView(
                    itemView,
                    marginHorizontal,
                    marginHorizontal,
                    marginHorizontal,
                    marginVertical
                )
                // Created with no listener, so this adapter does not receive the shared post
                // holder's callbacks.
                SharedPostViewHolder(null, itemView)
            }

            TYPE_PUBLISHER_LINK_ATTACHMENT -> {
                val binding = ListItemPublisherLinkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // No listener is passed; the link is assigned later in onBindViewHolder.
                PublisherLinkViewHolder(binding, null)
            }

            TYPE_MULTI_MEDIA_ATTACHMENT -> {
                val itemView =
                    ViewUtil.inflateView(MessageGifViewHolder.LAYOUT_ID_REMOVABLE, parent)
                MessageGifViewHolder(itemView, this)
            }

            TYPE_DISCOVER_CARD -> {
                // Creation is delegated to the discover adapter, using the view type of its single
                // stored card, so the holder matches what that adapter binds at index 0.
                if (mDiscoverStreamCardAdapter != null && mDiscoverStreamCardAdapter!!.itemCount > 0) {
                    mDiscoverStreamCardAdapter!!.onCreateViewHolder(
                        parent,
                        mDiscoverStreamCardAdapter!!.getItemViewType(0)
                    )
                } else {
                    UnknownTypeViewHolder(parent)
                }
            }

            TYPE_LINK_DISCOVER_CARD -> {
                LinkDiscoverCardStreamViewHolder.create(parent)
            }

            else -> {
                // Unexpected types, including TYPE_EMPTY, are logged rather than thrown, and a
                // placeholder holder keeps the list working.
                ExceptionLogUtil.log(
                    IllegalArgumentException("onCreateViewHolder invalid view type: $viewType")
                )
                UnknownTypeViewHolder(parent)
            }
        }
    }

    /**
     * Used to update the progress based on the payload provided
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the first payload is used. A LocalFile payload on the media row refreshes upload
        // progress without a full rebind; anything else falls through to super, which performs the
        // full two-argument bind.
        val viewType = getItemViewType(position)
        val payloadToBind = payloads.getOrNull(0)
        if (viewType == TYPE_MEDIA_ATTACHMENTS && payloadToBind is LocalFile) {
            (holder as MediaAttachmentsViewHolder).onMediaAttachmentUploadPercentageUpdated(payloadToBind)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            TYPE_MESSAGE_BODY -> {
                // A fresh watcher is built on each bind; it writes edits back to the host so the
                // listener stays the source of the body text.
                val textWatcher = object : TextWatcherAdapter {
                    override fun afterTextChanged(s: Editable?) {
                        // Skipping equal text avoids pushing a value the host already has, for
                        // example when setBody writes the stored text back into the field.
                        if (s.toString() != mListener.getMessageBodyText()) {
                            mListener.setMessageBodyText(s.toString())
                        }
                    }
                }
                // Both holder kinds get the same setup; a holder of any other class at this
                // position is left unbound.
                when (holder) {
                    is NewMessageBodyViewHolder -> {
                        with(holder) {
                            setBody(
                                mListener.getMessageBodyText(),
                                mListener.getMessageBodyHint(),
                                textWatcher,
                                mFocusOnCreate
                            )
                            setRichTextEnable(isRichTextEnable)
                            // Both indicators are handed over; either may be null if its setter
                            // was never called.
                            bindRichTextIndicator(richTextIndicator)
                            bindRichTextIndicator(newRichTextIndicator)
                        }
                    }
                    is MessageBodyViewHolder -> {
                        with(holder) {
                            setBody(
                                mListener.getMessageBodyText(),
                                mListener.getMessageBodyHint(),
                                textWatcher,
                                mFocusOnCreate
                            )
                            setRichTextEnable(isRichTextEnable)
                            bindRichTextIndicator(richTextIndicator)
                            bindRichTextIndicator(newRichTextIndicator)
                        }
                    }
                }
            }

            // The poll and the permission flag are read fresh from the listener on each bind.
            TYPE_POLL -> {
                (holder as AddedPollViewHolder).setPoll(
                    mListener.getPoll(),
                    mListener.canCreateNonAnonymousPoll()
                )
            }

            TYPE_MEDIA_ATTACHMENTS -> {
                holder as MediaAttachmentsViewHolder
                // Re-applied on every bind so a change through setFileDeletionAllowed reaches
                // holders created earlier.
                holder.setFileDeletionAllowed(mFileDeletionAllowed)
                // A null media list is bound as empty instead of being skipped.
                holder.setAttachments(mListener.getMediaAttachments() ?: emptyList())
            }

            TYPE_NON_MEDIA_ATTACHMENT -> {
                // getOrNull yields null for an out-of-range index, so a list that shrank before a
                // notify binds a null attachment instead of throwing.
                val attachment: Attachable? = mListener.getNonMediaAttachments()?.getOrNull(
                    getAdjustedAttachmentPosition(position)
                )
                (holder as AttachmentViewHolder).apply {
                    setAttachment(attachment)
                    // Only a LocalFile reports upload progress; other attachments always hide the
                    // loading container.
                    if (attachment is LocalFile) {
                        setLoadingContainerVisibility(
                            mListener.isAttachmentUploading(attachment.id),
                            attachment.uploadPercentage
                        )
                    } else {
                        setLoadingContainerVisibility(false)
                    }
                }
            }

            TYPE_LINK_PREVIEW_ATTACHMENT -> {
                (holder as LinkPreviewAttachmentViewHolder).setAttachment(
                    mListener.getNonMediaAttachments()?.getOrNull(
                        getAdjustedAttachmentPosition(position)
                    )
                )
            }

            TYPE_ACTIVITY_STUDIO_ATTACHMENT -> {
                (holder as ActivityStudioAttachmentViewHolder).setAttachment(
                    mListener.getNonMediaAttachments()?.getOrNull(
                        getAdjustedAttachmentPosition(position)
                    )
                )
            }

            TYPE_SHARED_POST_ATTACHMENT -> {
                (holder as SharedPostViewHolder).setAttachment(
                    mListener.getNonMediaAttachments()?.getOrNull(getAdjustedAttachmentPosition(position))
                )
            }

            TYPE_PUBLISHER_LINK_ATTACHMENT -> {
                val adjustedPosition = getAdjustedAttachmentPosition(position)
                val attachments = mListener.getNonMediaAttachments()
                // Explicit bounds check plus type check: a non-Link at this row leaves the
                // holder's link untouched.
                if (attachments != null && attachments.size > adjustedPosition) {
                    val attachment = attachments[adjustedPosition]
                    if (holder is PublisherLinkViewHolder && attachment is Link) {
                        holder.setLink(attachment)
                    }
                }
            }

            TYPE_MULTI_MEDIA_ATTACHMENT -> {
                val attachment: Attachable? = mListener.getNonMediaAttachments()?.getOrNull(
                    getAdjustedAttachmentPosition(position)
                )
                // Anything that is not MultiMedia is bound as null.
                val multimedia =
                    if (attachment is MultiMedia) attachment else null
                (holder as MessageGifViewHolder).setData(multimedia, true)
            }

            TYPE_DISCOVER_CARD -> {
                // Bind the card only when the discover card adapter has an item
                if ((mDiscoverStreamCardAdapter?.itemCount ?: 0) > 0) {
                    mDiscoverStreamCardAdapter?.onBindItemViewHolder(holder, 0)
                }
            }

            TYPE_LINK_DISCOVER_CARD -> {
                val adjustedPosition = getAdjustedAttachmentPosition(position)
                val attachments = mListener.getNonMediaAttachments()
                if (attachments != null && attachments.size > adjustedPosition) {
                    val attachment = attachments[adjustedPosition]
                    if (holder is LinkDiscoverCardStreamViewHolder && attachment is Link) {
                        holder.setLink(attachment)
                    }
                }
            }

            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException("onBindViewHolder invalid view type: $viewType")
                )
            }
        }
    }

    /**
     * Example: message body shown, 2 media files and 3 non-media attachments give 0 + 1 + 1 + 3 =
     * 5 rows (body, media row, three attachment rows). With a poll and a body, the result is 2
     * regardless of attachments.
     */
    override fun getItemCount(): Int {
        if (mListener.getPoll() != null) {
            return if (mListener.showMessageBody()) ITEM_COUNT_WITH_POLL_AND_MESSAGE
            else ITEM_COUNT_WITH_POLL
        }
        var itemCount = BASE_ITEM_COUNT
        if (mListener.showMessageBody()) {
            itemCount += BASE_ITEM_COUNT_WITH_MESSAGE
        }
        if (!mListener.getMediaAttachments().isNullOrEmpty()) {
            itemCount++
        }
        itemCount += mListener.getNonMediaAttachments()?.size ?: 0
        return itemCount
    }

    /**
     * Only the first content slot (position 0 without a body, position 1 with one) goes through
     * getNonMessageBodyType and its richer types. Every later position starts as
     * TYPE_NON_MEDIA_ATTACHMENT and can only be upgraded to the multimedia type below.
     */
    override fun getItemViewType(position: Int): Int {
        var type = when (position) {
            POSITION_MESSAGE_BODY_OR_NOT -> {
                if (mListener.showMessageBody()) {
                    TYPE_MESSAGE_BODY
                } else {
                    getNonMessageBodyType(position)
                }
            }

            POSITION_VARIABLE_CONTENT -> {
                if (mListener.showMessageBody()) {
                    getNonMessageBodyType(position)
                } else {
                    // Without a message body, position 1 is never the poll or media row, because
                    // those would already sit at position 0.
                    TYPE_NON_MEDIA_ATTACHMENT
                }
            }

            else -> TYPE_NON_MEDIA_ATTACHMENT
        }
        // A generic attachment row becomes the GIF-style multimedia holder when the attachment at
        // its adjusted index is MultiMedia.
        if (type == TYPE_NON_MEDIA_ATTACHMENT &&
            mListener.getNonMediaAttachments()?.getOrNull(getAdjustedAttachmentPosition(position)) is MultiMedia
        ) {
            type = TYPE_MULTI_MEDIA_ATTACHMENT
        }
        return type
    }

    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        mListener.onMediaItemSelected(position, localFile)
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        mListener.onMediaItemSelected(position, file)
    }

    override fun onInterceptMediaItemSelected(
        position: Int,
        attachments: List<Attachable>,
    ): Boolean {
        return mListener.onInterceptMediaItemSelected(position, attachments)
    }

    override fun onInterceptNonMediaItemSelected(
        attachment: Attachable,
        previewAbility: Int,
    ): Boolean {
        return mListener.onInterceptNonMediaItemSelected(attachment, previewAbility)
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        mListener.onRemoveAttachment(localFile)
    }

    override fun onMediaItemRemoved(file: File?) {
        mListener.onRemoveAttachment(file)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return mListener.isAttachmentUploading(localFile?.id)
    }

    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
        mListener.onRemoveAttachment(attachment)
    }

    override fun onDownloadIconClick(attachment: Attachable) {
        mListener.onDownloadIconClick(attachment)
    }

    override fun onNeedShowDownloadIcon(attachable: Attachable): Boolean {
        return mListener.onNeedShowDownloadIcon(attachable)
    }

    override fun onNeedShowDeleteIcon(attachment: Attachable): Boolean {
        return mListener.onNeedShowDeleteIcon(attachment)
    }

    override fun getWorksheetDescription(worksheet: Worksheet): String? {
        return mListener.getWorksheetDescription(worksheet)
    }

    override fun onEditPollButtonClick(poll: Poll?) {
        mListener.onEditPollButtonClick(poll)
    }

    override fun onDeletePollButtonClick() {
        mListener.onDeletePollButtonClick()
    }

    override fun onNeedShowSwitchIcon(attachment: Attachable): Boolean {
        return mListener.onNeedShowSwitchIcon(attachment)
    }

    override fun onSwitchIconClick(attachment: Attachable) = mListener.onSwitchIconClick(attachment)

    /**
     * Converts an adapter position into an index into nonMediaAttachments by removing the body row
     * and the media row when present. Example: body shown and media present, position 2 becomes
     * index 0. The result can be negative for rows before the attachments, which callers absorb
     * through getOrNull or size checks.
     */
    private fun getAdjustedAttachmentPosition(position: Int): Int {
        var index = position
        if (mListener.showMessageBody()) {
            index--
        }
        if (!mListener.getMediaAttachments().isNullOrEmpty()) {
            index--
        }
        return index
    }

    /**
     * Inverse of getAdjustedAttachmentPosition: turns an index in nonMediaAttachments into an
     * adapter position. Example: body shown and media present, index 0 becomes position 2.
     */
    private fun getNonAttachmentInListPosition(position: Int): Int {
        var index = position
        if (mListener.showMessageBody()) {
            index++
        }
        if (!mListener.getMediaAttachments().isNullOrEmpty()) {
            index++
        }
        return index
    }

    /**
     * Priority is poll, then media row, then the first non-media attachment; the poll check comes
     * first because a poll hides everything else.
     */
    private fun getNonMessageBodyType(position: Int): Int {
        if (mListener.getPoll() != null) return TYPE_POLL
        return when {
            !mListener.getMediaAttachments().isNullOrEmpty() -> {
                TYPE_MEDIA_ATTACHMENTS
            }

            !mListener.getNonMediaAttachments().isNullOrEmpty() -> {
                getCorrectNonMediaAttachmentType(position)
            }

            else -> {
                TYPE_EMPTY
            }
        }
    }

    /**
     * Tests run in order, so an attachment that SharedPostViewHolder recognises as a shared post
     * is typed as one even if it is also a Link.
     */
    private fun getCorrectNonMediaAttachmentType(position: Int): Int {
        val attachment = mListener.getNonMediaAttachments()?.getOrNull(getAdjustedAttachmentPosition(position))
        return when {
            SharedPostViewHolder.isSharedPostAttachment(attachment) -> {
                TYPE_SHARED_POST_ATTACHMENT
            }
            // Checks if it is a discover card link, published link or normal link
            attachment is Link -> when {
                // The host flags decide the link style for every link; a discover card host wins
                // over a publisher link host when both are true.
                mListener.isDiscoverCard() -> TYPE_LINK_DISCOVER_CARD
                mListener.isPublisherLink() -> TYPE_PUBLISHER_LINK_ATTACHMENT
                else -> TYPE_LINK_PREVIEW_ATTACHMENT
            }
            attachment is ActivityStudio -> {
                TYPE_ACTIVITY_STUDIO_ATTACHMENT
            }
            attachment is IDiscoverCard -> {
                // Store the adapter as it is used to bind the data
                if (mDiscoverStreamCardAdapter == null) {
                    mDiscoverStreamCardAdapter = DiscoverStreamCardAdapter(null).also {
                        it.setList(listOf(attachment as? IDiscoverCard))
                    }
                }
                TYPE_DISCOVER_CARD
            }
            else -> {
                TYPE_NON_MEDIA_ATTACHMENT
            }
        }
    }

    /**
     * Replaces the view's layout params with full-width, wrap-content FrameLayout params carrying
     * the given margins.
     */
    private fun addMarginToView(
        layout: View, leftMargin: Int,
        topMargin: Int, rightMargin: Int,
        bottomMargin: Int,
    ) {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        layout.layoutParams = layoutParams
    }

    /**
     * Uses the same guide_spacing_8 value for left, right and bottom, with no top margin.
     */
    private fun addBottomMarginToView(itemView: View) {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = itemView.context.resources.getDimension(R.dimen.guide_spacing_8).toInt()
        layoutParams.setMargins(margin, 0, margin, margin)
        itemView.layoutParams = layoutParams
    }

    /**
     * Returns this so it can be chained after construction.
     */
    fun setFocusOnCreate(focusMessage: Boolean): ComposerAdapter {
        mFocusOnCreate = focusMessage
        return this
    }

    /**
     * Does not notify; the new value applies when the media row is next bound.
     */
    fun setFileDeletionAllowed(isFileDeletionAllowed: Boolean) {
        mFileDeletionAllowed = isFileDeletionAllowed
    }

    fun setRichTextEnable(enable: Boolean) {
        this.isRichTextEnable = enable
    }

    fun setRichTextIndicator(indicator: RichTextIndicator?) {
        richTextIndicator = indicator
    }

    fun setRichTextIndicator(indicator: NewRichTextIndicator?) {
        newRichTextIndicator = indicator
    }

    /**
     * Handles the changes for media attachment upload progress.
     */
    fun onMediaAttachmentUploadPercentageUpdated(attachable: Attachable) {
        // Media attachments are only shown when there is no poll
        if (mListener.getPoll() == null && mListener.getMediaAttachments().isNullOrEmpty().not()) {
            // The media row is always the first content row, so its position depends only on
            // whether the body is shown: 1 with the body, 0 without.
            val mediaItemIndex = if (mListener.showMessageBody()) {
                POSITION_VARIABLE_CONTENT
            } else {
                POSITION_MESSAGE_BODY_OR_NOT
            }
            // The attachable is sent as a payload, so the payload-aware onBindViewHolder can
            // update only the upload progress when it is a LocalFile.
            notifyItemChanged(mediaItemIndex, attachable)
        }
    }

    /**
     * Handles the changes for non media attachment upload progress.
     */
    fun onNonMediaAttachmentUploadPercentageUpdated(attachable: Attachable) {
        // indexOf relies on equals, and returns -1 when the attachment is no longer listed, in
        // which case nothing is notified.
        val index = mListener.getNonMediaAttachments().orEmpty().indexOf(attachable)
        if (index >= 0) {
            // Notify adapter that the item has changed.
            notifyItemChanged(getNonAttachmentInListPosition(index))
        }
    }
}
