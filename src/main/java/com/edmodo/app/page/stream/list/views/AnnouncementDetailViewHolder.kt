/*
 * Shows an Announcement with the shared message view-holder code. setAnnouncement turns the
 * announcement into a Message for the base class. A companion adapter keeps the original
 * announcement and turns each message-level event back into a call on AnnouncementCallback. The
 * holder uses announcement-specific header and footer holders. bindTourView adds a click handler
 * that loads the allowed recipients from the network and lists them in a tooltip. setAnnouncement
 * stores the item on the adapter, so any event raised afterwards reports the announcement
 * currently shown.
 */
package com.edmodo.app.page.stream.list.views

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibStreamLayoutAnnouncementBinding
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewStatus
import com.edmodo.app.page.stream.views.IMessageFooter
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

/**
 * The default adapter wraps announcementCallback. That one instance is handed to the base class
 * and to the header, so both raise events through the same announcement reference.
 */
class AnnouncementDetailViewHolder(
    private val binding: LibStreamLayoutAnnouncementBinding,
    private val announcementCallback: AnnouncementCallback?,
    viewStatus: Int,
    private val announcementMessageCallback: Companion.AnnouncementMessageCallback = Companion.AnnouncementMessageCallback(
        announcementCallback
    ),
) : BaseMessageViewHolder(
    binding.root,
    announcementMessageCallback,
    viewStatus
) {
    init {
        // The header holder is replaced at construction, before any item is bound, and it shares
        // the adapter with the base class.
        mHeaderViewHolder = AnnouncementHeaderViewHolder(binding.headerRootView, announcementMessageCallback)
    }

    /**
     * A null announcement hides the comment button, because isCanReply == true is false on null.
     * It also clears the adapter's announcement and passes null to the base class.
     */
    fun setAnnouncement(announcement: Announcement?) {
        (mFooterViewHolder as? AnnouncementFooterViewHolder)?.setAnnouncementCommentButtonShow(announcement?.isCanReply == true)
        announcementMessageCallback.announcement = announcement
        // The base class only binds Message objects, so it gets the converted form. The header and
        // the recipient sign still get the announcement itself.
        super.setItem(announcement?.toMessage())
        (mHeaderViewHolder as? AnnouncementHeaderViewHolder)?.setAnnouncement(announcement)
        bindTourView(binding.headerRootView.imageviewRecipientSign, announcement)
    }

    /**
     * The like-button status from mViewStatus is used only to decide the share button; the
     * showLikeButton argument is passed through unchanged. For example, comment off and like on in
     * the status still shows share.
     */
    override fun getFooterViewHolder(
        view: View,
        type: Int,
        callback: MessageCallback?,
        showLikeButton: Boolean,
        showFooterMenu: Boolean
    ): IMessageFooter {
        val showCommentButton = BaseMessageViewStatus.isShowCommentButton(mViewStatus)
        val showLikeButtonStatus = BaseMessageViewStatus.isShowLikeButton(mViewStatus)
        val showShareButton = showCommentButton || showLikeButtonStatus

        return AnnouncementFooterViewHolder(
            view,
            type,
            callback,
            showLikeButton,
            showCommentButton,
            showShareButton
        )
    }

    /**
     * All five content checks return true, so the base class treats body, GIF, image preview,
     * attachments and shared post as possible sections of every announcement.
     */
    override fun containsBodyText(): Boolean {
        return true
    }

    override fun containsGif(): Boolean {
        return true
    }

    override fun containsImagePreview(): Boolean {
        return true
    }

    override fun containsAttachments(): Boolean {
        return true
    }

    override fun containsSharedPost(): Boolean {
        return true
    }

    /**
     * The message-level events reach this interface already mapped to the bound announcement.
     * onLikeRequestSuccess has an empty default body, so implementers may leave it out.
     */
    interface AnnouncementCallback {
        fun onMessageClick(announcement: Announcement?)

        fun onCommentClick(announcement: Announcement?)

        fun onLikeClick(announcement: Announcement?)

        fun onLikeCountTextClick(announcement: Announcement?)

        fun onLikeRequestSuccess(announcement: Announcement?) {}

        fun onShowLikePostTextView(): Boolean

        fun hasMenu(): Boolean

        fun onMenuClick(announcement: Announcement?)

        fun onMediaPreviewItemClick(message: Message?, position: Int)

        fun onLinkContentClick(link: Link?)

        fun onLinkBrandClick(link: Link?)

        fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>)

        fun onBodyTextClick(announcement: Announcement?)

        fun onBodyLinkClick(url: String?): Boolean

        fun onHashTagClick(announcement: Announcement?, hashtag: String?)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callback: AnnouncementCallback?,
            viewStatus: Int
        ): AnnouncementDetailViewHolder {
            // Reflection finds the static inflate(LayoutInflater, ViewGroup, Boolean) method on
            // the binding class, so the receiver is null. Passing false leaves attaching the view
            // to the caller.
            val binding = LibStreamLayoutAnnouncementBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(
                null, LayoutInflater.from(parent.context), parent, false
            ) as LibStreamLayoutAnnouncementBinding
            return AnnouncementDetailViewHolder(binding, callback, viewStatus)
        }

        // On click, loads the allowed recipients and shows them in a tooltip.
        fun bindTourView(tourView: View, announcement: Announcement?, rootView: View? =null){
            // The handler body is a suspend block. It returns early and shows nothing when there
            // is no id, when the request returns null, or when the result has no keys.
            tourView.setSuspendOnClickListener {

                val id = announcement?.id ?: return@setSuspendOnClickListener
                val recipients = withIO { OneAPI.service.getAllowedRecipients(id) } ?: return@setSuspendOnClickListener

                // Each recipient key maps to a list, and only its first entry is read. Lines are
                // joined with a comma and a newline. For example, key "district_schools" whose
                // first entry has a district name yields the everyone text, placed with that name
                // in the contain_all_school string.
                val item = recipients.keys?.joinToString(",\n") { key ->
                    val e = recipients[key].getIn(0)
                    // The order of checks decides the label. Public and the three
                    // whole-organisation keys come first. A key containing both "admin" and
                    // "student" resolves to admins. Any key that matches nothing falls through to
                    // teachers.
                    val why = if (key.contains("public") || arrayOf("district_schools","enterprise_schools","enterprise_districts").contains(key) == true) {
                        it.resources.getString(R.string.everyone)
                    } else if (key.contains("admin") == true) {
                        it.resources.getString(R.string.admins)
                    } else if (key.contains("parent") == true) {
                        it.resources.getString(R.string.parents)
                    } else if (key.contains("student") == true) {
                        it.resources.getString(R.string.students)
                    } else {
                        it.resources.getString(R.string.teachers)
                    }

                    // The place name is taken from the first of school, district and
                    // enterprise_account that has a name. If none does, it becomes an empty
                    // string.
                    var where = e.getIn("school")?.getIn("name")?.toString()
                        ?: e.getIn("district")?.getIn("name")?.toString() ?: e.getIn("enterprise_account")?.getIn("name")?.toString() ?: ""
                    // "district_schools" contains "district_school", and "enterprise_districts"
                    // contains "enterprise_district". So these substring checks catch the plural
                    // keys named above.
                    if (key.contains("district_school") || key.contains("enterprise_school")) {
                        where = it.resources.getString(R.string.contain_all_school,where)
                    } else if (key.contains("enterprise_district")) {
                        where = it.resources.getString(R.string.contain_all_districts,where)
                    }
                    "${it.resources.getString(R.string.a_in_b, why, where)}"
                } ?: return@setSuspendOnClickListener
                // The tooltip is anchored to the clicked view, and rootView is null unless the
                // caller passes one. It does not hide on its own and closes on an outside touch.
                EdmViewTooltip.on(it, rootView)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(true)
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    .text(it.resources.getString(R.string.posted_to_someone,item))
                    .maxWidth(0.6f)
                    .autoHide(false, 0L)
                    .color(it.getColor(R.color.black))
                    .animationDuration(250)
                    .show()
            }
        }

        /**
         * The list is cast without checking its element types. A non-list value or an out-of-range
         * index gives null instead of throwing.
         */
        private fun Any?.getIn(firstIndex: Int): Any? {
            return (this as? List<Any?>)?.getOrNull(firstIndex)
        }

        /**
         * A value that is not a map, or a missing key, gives null. The nested name lookups above
         * then fall back to the next source.
         */
        private fun Any?.getIn(firstId: String): Any? {
            return (this as? Map<String,Any?>)?.get(firstId)
        }

        /**
         * The adapter ignores the Message it receives and reports the stored announcement. Most
         * events collapse to onMessageClick. Link, media-preview and inline-video events pass
         * their own arguments through instead.
         */
        class AnnouncementMessageCallback(
            val callback: AnnouncementCallback?,
        ) : MessageStreamCallback, StreamContentTextView.StreamItemBodyTextClickListener {
            /**
             * This is set by setAnnouncement and stays null until then. Events raised before
             * binding report null.
             */
            var announcement: Announcement? = null

            override fun onAvatarClick(user: User?) {
                callback?.onMessageClick(announcement)
            }

            override fun onMenuClick(message: Message?) {
                callback?.onMenuClick(announcement)
            }

            /**
             * Returns false when no callback is set.
             */
            fun hasMenu(): Boolean {
                return callback?.hasMenu() ?: false
            }

            override fun onMediaPreviewItemClick(message: Message?, position: Int) {
                callback?.onMediaPreviewItemClick(message, position)
            }

            override fun onLikeCountTextClick(message: Message?) {
                callback?.onLikeCountTextClick(announcement)
            }

            /**
             * The reaction state is copied from the message before the callback runs, so the
             * listener sees the updated count. A null message resets the announcement to not
             * reacted with zero reactions.
             */
            override fun onLikeUpdated(message: Message?) {
                announcement?.isUserReacted = message?.isUserReacted ?: false
                announcement?.numReactions = message?.numReactions ?: 0

                callback?.onLikeClick(announcement)
            }

            /**
             * This syncs the same fields as onLikeUpdated, then reports success through a method
             * that has a default empty body.
             */
            override fun onLikeRequestSuccess(message: Message?) {
                announcement?.isUserReacted = message?.isUserReacted ?: false
                announcement?.numReactions = message?.numReactions ?: 0

                callback?.onLikeRequestSuccess(announcement)
            }

            override fun onCommentButtonClick(message: Message?) {
                callback?.onCommentClick(announcement)
            }

            override fun onShareButtonClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {
                callback?.onMessageClick(announcement)
            }

            override fun onAssignmentActionButtonClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onQuizActionButtonClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onEventActionButtonClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
                callback?.onMessageClick(announcement)
            }

            override fun onCommunityClick(community: Community?) {
                callback?.onMessageClick(announcement)
            }

            /**
             * This overload takes a User rather than a Community and also opens the announcement.
             */
            override fun onCommunityClick(user: User?) {
                callback?.onMessageClick(announcement)
            }

            override fun onMessageTeacherClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onLinkContentClick(link: Link?) {
                callback?.onLinkContentClick(link)
            }

            override fun onLinkBrandClick(link: Link?) {
                callback?.onLinkBrandClick(link)
            }

            override fun onNewMessageHeaderClick() {
                callback?.onMessageClick(announcement)
            }

            override fun onNewMessageHeaderTakePhotoClick() {
                callback?.onMessageClick(announcement)
            }

            override fun onMessageClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onMoreAttachmentsClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onFeedbackContainerClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onPollActionButtonClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {
                callback?.onInlineVideoPlayClick(parent, videoAttachments)
            }

            /**
             * The clicked Message is dropped, and the bound announcement is reported instead.
             */
            override fun onBodyTextClicked(message: Message) {
                callback?.onBodyTextClick(announcement)
            }

            /**
             * Returns false when no callback is set.
             */
            override fun onBodyLinkClicked(url: String): Boolean {
                return callback?.onBodyLinkClick(url) ?: false
            }

            /**
             * The hashtag is paired with the bound announcement rather than the clicked message.
             */
            override fun onHashtagClicked(message: Message, hashtag: String) {
                callback?.onHashTagClick(announcement, hashtag)
            }
        }
    }
}
