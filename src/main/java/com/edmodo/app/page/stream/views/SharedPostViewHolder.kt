/*
 * Renders a message that arrives as an attachment of another stream item by building an inner view
 * holder chosen from the message's nested item type and placing its view inside this holder's root
 * layout. setAttachment accepts only Message attachments and passes them to setMessage, which
 * keeps the current inner holder while the nested type stays the same and replaces it otherwise.
 * Each inner holder gets this object as its callback, so nearly every tap on the nested content
 * opens the detail page for the stored message. Only body link clicks and inline video playback
 * are forwarded to the optional outer callback.
 */
package com.edmodo.app.page.stream.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutAssignmentBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutPollBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.page.attachment.IAttachmentViewHolder
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.ViewUtil

/**
 * mCallback may be null; then link clicks report false and video taps are dropped.
 */
class SharedPostViewHolder(private val mCallback: MessageCallback?, itemView: View)
    : RecyclerView.ViewHolder(itemView), IAttachmentViewHolder, StreamContentTextView.StreamItemBodyTextClickListener, MessageStreamCallback {

    /**
     * The cast requires the item view to be a ViewGroup; any other view throws ClassCastException
     * at construction.
     */
    private val mRootLayout: ViewGroup = itemView as ViewGroup
    /**
     * Null until the first setMessage; afterwards its itemView is the only child of mRootLayout.
     */
    private var mViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Last bound message, used both to decide whether the inner holder can be reused and as the
     * target of every redirect.
     */
    private var mMessage: Message? = null

    /**
     * Null or non-Message attachments are ignored, so the previously bound content stays on
     * screen.
     */
    override fun setAttachment(attachment: Attachable?) {
        if (isSharedPostAttachment(attachment)) {
            setMessage(attachment as Message)
        }
    }

    private fun setMessage(message: Message) {
        // Rebuild only on the first bind or when the nested type changes: two polls in a row (6
        // then 6) reuse the PollViewHolder and just rebind, while a note followed by a poll (0
        // then 6) builds a new holder.
        if (mMessage == null || mMessage!!.getNestedItemType() != message.getNestedItemType()) {
            // Create new ViewHolder
            mViewHolder = when (message.getNestedItemType()) {
                0 -> {
                    NoteViewHolder(ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, mRootLayout), this, 64445)
                }
                // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked up by
                // name and invoked with a null receiver and attachToParent false, so the view
                // joins the container only through the addView below.
                1 -> {
                    // Create a instance of StreamLayoutAssignmentBinding using reflection
                    val binding = StreamLayoutAssignmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                        .invoke(null, LayoutInflater.from(mRootLayout.context), mRootLayout, false) as StreamLayoutAssignmentBinding

                    AssignmentViewHolder(binding, this, 64445)
                }
                2 -> {
                    EventViewHolder(ViewUtil.inflateView(EventViewHolder.LAYOUT_ID, mRootLayout), this, 64445)
                }
                3 -> {
                    QuizViewHolder(ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, mRootLayout), this, 64445)
                }
                6 -> {
                    // Create a instance of StreamLayoutPollBinding using reflection
                    val binding = StreamLayoutPollBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                            .invoke(null, LayoutInflater.from(mRootLayout.context), mRootLayout, false) as StreamLayoutPollBinding

                    PollViewHolder(binding, this, 64445)
                }
                // Type 17 gets a holder constructed without this callback, so none of the
                // redirects below apply to it; any unlisted type, such as 4, falls back to
                // NoteViewHolder.
                17 -> {
                    DeletedSharedPostViewHolder(ViewUtil.inflateView(DeletedSharedPostViewHolder.LAYOUT_ID, mRootLayout))
                }
                else -> NoteViewHolder(ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, mRootLayout), this, 64445)
            }

            // Clearing first keeps exactly one child in the container; otherwise the previous
            // type's layout would stay stacked beside the new one.
            mRootLayout.removeAllViews()
            mRootLayout.addView(mViewHolder?.itemView)
        }

        // Bind Message
        mMessage = message
        // Binding runs on every call, including reuse, so a reused holder shows the new message;
        // only the two holder types checked here receive setItem.
        if (mViewHolder != null) {
            if (mViewHolder is BaseMessageViewHolder) {
                (mViewHolder as BaseMessageViewHolder).setItem(message)
            } else if (mViewHolder is DeletedSharedPostViewHolder) {
                (mViewHolder as DeletedSharedPostViewHolder).setItem(message)
            }
        }
    }

    /**
     * Uses the stored mMessage rather than any message argument a handler receives, so every
     * redirect opens the most recently bound shared post.
     */
    private fun startMessageDetailActivity() {
        Edmodo.getInstance().startMessageDetailActivity(mMessage)
    }

    override fun onAvatarClick(user: User?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onMenuClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onLikeCountTextClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onCommentButtonClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onShareButtonClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }
    
    override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onEventActionButtonClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onQuizActionButtonClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onCommunityClick(community: Community?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    /**
     * This overload takes a User instead of a Community and redirects the same way.
     */
    override fun onCommunityClick(user: User?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onBodyTextClicked(message: Message) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    /**
     * The only handler that returns a value: the outer callback decides, and false is reported
     * when there is none.
     */
    override fun onBodyLinkClicked(url: String): Boolean {
        return mCallback?.onBodyLinkClicked(url) ?: false
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onNewMessageHeaderClick() {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onLikeUpdated(message: Message?) {
        // Do nothing
    }

    override fun onMessageClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onMoreAttachmentsClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onMessageTeacherClick(message: Message?) {
        // Do nothing
    }

    override fun onFeedbackContainerClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onPollActionButtonClick(message: Message?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onLinkContentClick(link: Link?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    override fun onLinkBrandClick(link: Link?) {
        // Redirect to message detail page
        startMessageDetailActivity()
    }

    /**
     * Playback is handed unchanged to the outer callback instead of opening the detail page;
     * without a callback the tap has no effect.
     */
    override fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {
        mCallback?.onInlineVideoPlayClick(parent, videoAttachments)
    }

    companion object {
        /**
         * Exposed to Java as a plain static field; being a var, it can be reassigned.
         */
        @JvmField
        var LAYOUT_ID = R.layout.shared_post_container

        /**
         * Any Message qualifies regardless of its nested type, which is what lets setAttachment
         * cast without a further check.
         */
        @JvmStatic
        fun isSharedPostAttachment(attachment: Attachable?)= attachment is Message
    }

}
