/*
 * Binds one announcement to a list row: avatar, sender, relative time, collapsible body text,
 * attachment preview, hidden and pinned markers, and up to three action buttons. setData is the
 * single entry point. It fills the views from the Announcement and sends every click to the
 * AnnouncementItemListener passed in, so the holder itself only carries out copy-link. Which
 * actions appear depends on the session role and on isCanEdit. Each toggle passes the inverse of
 * the current flag, so the listener receives the requested new state. setAttachmentIcon picks a
 * thumbnail approach by attachment subtype and counts the remaining attachments.
 */
package com.edmodo.app.page.announcement.view

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AnnouncementItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.getSenderText
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

/**
 * Keeps the binding given to the constructor; getBinding returns that same instance, so the base
 * class and this holder work on one set of views.
 */
class AnnouncementViewHolder(
    private val binding: AnnouncementItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): AnnouncementItemBinding {
        return binding
    }

    /**
     * Rebinds every view from announcement and replaces all click handlers, so the row reflects
     * only this announcement; position is only forwarded to the callbacks that take it (hide, add
     * to library, notification).
     */
    fun setData(
        announcement: Announcement,
        position: Int,
        listener: AnnouncementItemListener
    ) {
        binding.clAnnounceItem.setOnClickListener { listener.onAnnouncementItemClick(announcement) }

        //region Announce detail
        ImageUtil.loadUserAvatarImage(
            getContext(),
            announcement.getPosterAvatar(),
            0,
            R.drawable.edm_avatar_default_48,
            binding.ivAnnounceAvatar
        )
        // A null sender text becomes an empty string, so the label is cleared rather than keeping
        // text from an earlier setData call.
        binding.tvUsername.text = announcement.getSenderText() ?: ""
        binding.tvAnnounceTimeIn.text =
            DateUtil.getTimeSinceString(announcement.createdAt, true)
        // The body is converted with toMessage so the shared stream text view can render it; 2 is
        // passed with it, and collapsing of long text is switched on right after.
        binding.tvAnnounceContent.setMessage(announcement.toMessage(), 2)
        binding.tvAnnounceContent.setCollapseTooLongBodyText(true)
        // Adapts the stream text view's callbacks to this listener: text and hashtag clicks are
        // reported with the Announcement instead of the converted Message, and the link handler's
        // Boolean is returned unchanged.
        binding.tvAnnounceContent.setStreamItemBodyTextClickListener(object :
            StreamContentTextView.StreamItemBodyTextClickListener {
            override fun onBodyTextClicked(message: Message) {
                listener.onAnnouncementBodyTextClick(announcement)
            }

            override fun onBodyLinkClicked(url: String): Boolean {
                return listener.onAnnouncementBodyLinkClick(url)
            }

            override fun onHashtagClicked(message: Message, hashtag: String) {
                listener.onAnnouncementHashTagClick(announcement, hashtag)
            }
        })
        setAttachmentIcon(announcement)
        // Both markers are set in each case, so a row bound again never keeps a hidden or pin
        // badge from a previous announcement.
        binding.tvAnnounceHidden.visibility =
            if (announcement.hide) View.VISIBLE else View.GONE
        binding.ivPin.visibility =
            if (announcement.isPin) View.VISIBLE else View.GONE
        //endregion

        //region Announce action
        if (AppSession.isParent()) {
            binding.llAction2.visibility = View.VISIBLE
            binding.llAction1.visibility = View.GONE
            binding.llAction3.visibility = View.GONE

            binding.ivAction2.setImageResource(R.drawable.ic_svg_link_24_dp)
            binding.tvAction2.text = getString(R.string.copy_link)
            binding.llAction2.setOnClickListener(2000L) {
                copyLink(announcement)
            }
        } else {
            // Editors get pin and hide toggles; each click sends the opposite of the current flag,
            // e.g. an announcement with isPin true shows the unpin label and calls
            // onPinOrUnPinAnnouncement with false.
            if (announcement.isCanEdit) {
                val pinStr: String =
                    if (announcement.isPin) getString(R.string.unpin)
                    else getString(R.string.pin)
                binding.ivAction1.setImageResource(R.drawable.ic_svg_pin_white)
                binding.tvAction1.text = pinStr
                binding.llAction1.setOnClickListener(2000L) {
                    listener.onPinOrUnPinAnnouncement(announcement, !announcement.isPin)
                }

                // The icon and label describe what the click will do: a hidden announcement shows
                // the open-eye icon with unhide text.
                val hideIconRes =
                    if (announcement.hide) R.drawable.ic_svg_eye_open_white
                    else R.drawable.ic_svg_eye_close_white
                val hideStr =
                    if (announcement.hide) getString(R.string.unhide)
                    else getString(R.string.hide)
                binding.ivAction2.setImageResource(hideIconRes)
                binding.tvAction2.text = hideStr
                binding.llAction2.setOnClickListener(2000L) {
                    listener.onHideOrUnHideAnnouncement(announcement, !announcement.hide, position)
                }
            } else {
                // Non-editors get copy link in slot 1 in place of pin, and a save action in slot
                // 2.
                binding.ivAction1.setImageResource(R.drawable.ic_svg_link_24_dp)
                binding.tvAction1.text = getString(R.string.copy_link)
                binding.llAction1.setOnClickListener(2000L) {
                    copyLink(announcement)
                }

                // Teachers see library wording and all other roles see backpack wording; both call
                // the same onAddAnnouncementToLibrary, and when isAddToLibrary is true the label
                // shows the already-added text while the click handler is still attached.
                val addToStr =
                    if (AppSession.isTeacher()) {
                        if (announcement.isAddToLibrary) getString(R.string.added_to_library)
                        else getString(R.string.add_to_library_2)
                    } else {
                        if (announcement.isAddToLibrary) getString(R.string.added_to_backpack)
                        else getString(R.string.add_to_backpack_2)
                    }
                binding.ivAction2.setImageResource(R.drawable.svg_ic_library_white)
                binding.tvAction2.text = addToStr
                binding.llAction2.setOnClickListener(2000L) {
                    listener.onAddAnnouncementToLibrary(announcement, position)
                }
            }
            // This notification toggle is shown to every non-parent; when userFollowed is true the
            // label offers turning notifications off and the click passes false.
            val followIconId =
                if (announcement.userFollowed) R.drawable.ic_svg_notification_turn_off
                else R.drawable.ic_svg_notification_turn_on
            val followStr =
                if (announcement.userFollowed) getString(R.string.turn_off_notifications)
                else getString(R.string.turn_on_notifications)
            binding.ivAction3.setImageResource(followIconId)
            binding.tvAction3.text = followStr
            binding.llAction3.setOnClickListener(2000L) {
                listener.onTurnOnOrOffAnnouncementNotification(
                    announcement,
                    !announcement.userFollowed,
                    position
                )
            }
        }
        //endregion
    }

    /**
     * Builds the web link from the current settings' newWebPath plus the segments announcement and
     * the id (id 42 adds announcement, then 42), copies it to the clipboard and confirms with a
     * long toast; no listener is involved.
     */
    private fun copyLink(announcement: Announcement) {
        val baseURL =
            AppSettings.current.newWebPath
        val url = APIBuilder(baseURL)
            .addSegment("announcement")
            .addSegment(announcement.id.toString())
            .build()
        DeviceUtil.copyToClipboard(url)
        ToastUtil.showLong(R.string.link_copy_success)
    }

    /**
     * Shows the first attachment as a preview and a plus badge counting the rest; with no
     * attachments both views are hidden.
     */
    private fun setAttachmentIcon(announcement: Announcement) {
        // A null content, attachment holder or list all count as zero.
        val total = announcement.content?.attachments?.allAttachments?.size?: 0
        val attachment: Attachable? = announcement.content?.attachments?.allAttachments?.firstOrNull()
        if (attachment != null) {
            binding.ivPreviewAttachment.visibility = View.VISIBLE

            val context = itemView.context
            val cornerSizePx = UiUtil.getDimenInPixels(context, R.dimen.standard_corner_radius)

            // The generic type icon serves as the fallback or placeholder in most branches below.
            val attachmentDrawable = AttachmentsUtil.getAttachmentDrawable2(attachment, false)
            if (attachment is File) {
                val thumbUrl: String? = attachment.thumbUrl
                // Files whose thumbnail URL is null or empty show the type icon directly instead
                // of loading an image.
                if (thumbUrl.isNullOrEmpty()) {
                    binding.ivPreviewAttachment.setImageResource(attachmentDrawable)
                } else {
                    ImageUtil.loadCornerImage(
                        context,
                        thumbUrl,
                        attachmentDrawable,
                        ImageView.ScaleType.CENTER_CROP,
                        cornerSizePx,
                        binding.ivPreviewAttachment,
                    )
                }
            } else if (attachment is Embed) {
                val thumbUrl: String? = (attachment as Embed).thumbUrl
                ImageUtil.loadCornerImage(
                    context,
                    thumbUrl,
                    attachmentDrawable,
                    ImageView.ScaleType.CENTER_CROP,
                    cornerSizePx,
                    binding.ivPreviewAttachment,
                )

            } else if (attachment is MultiMedia) {
                // MultiMedia passes 0 rather than the type icon as the drawable argument to
                // loadCornerImage.
                val thumbUrl: String? = (attachment as MultiMedia).thumbUrl
                ImageUtil.loadCornerImage(
                    context,
                    thumbUrl,
                    0,
                    ImageView.ScaleType.CENTER_CROP,
                    cornerSizePx,
                    binding.ivPreviewAttachment,
                )
            } else if (attachment is Link) {
                // Links flagged with a default thumbnail skip the load and show the type icon.
                if (attachment.isDefaultThumb) {
                    binding.ivPreviewAttachment.setImageResource(attachmentDrawable)
                } else {
                    val thumbUrl: String? = (attachment as Link).thumbUrl
                    ImageUtil.loadCornerImage(
                        context,
                        thumbUrl,
                        // drawable shown when the thumbnail fails to load
                        attachmentDrawable,
                        ImageView.ScaleType.CENTER_CROP,
                        cornerSizePx,
                        binding.ivPreviewAttachment,
                    )
                }
            } else {
                // Any other attachment type only gets the type icon.
                binding.ivPreviewAttachment.setImageResource(attachmentDrawable)
            }

            // total counts every attachment, including the previewed one, so three attachments
            // give plus_x with 2.
            if (total > 1)  {
                binding.tvMoreAttachmentsCount.visibility = View.VISIBLE
                binding.tvMoreAttachmentsCount.text = getString(R.string.plus_x, total - 1)
            } else {
                binding.tvMoreAttachmentsCount.visibility = View.GONE
            }
        } else {
            binding.ivPreviewAttachment.visibility = View.GONE
            binding.tvMoreAttachmentsCount.visibility = View.GONE
        }
    }

    /**
     * Receives every user action from the row. The holder never changes the announcement itself,
     * so labels and icons only change when setData runs again with updated flags.
     */
    interface AnnouncementItemListener {
        fun onAnnouncementItemClick(announcement: Announcement)
        fun onAnnouncementBodyTextClick(announcement: Announcement)
        /**
         * Its return value is passed back as the result of the stream text view's
         * onBodyLinkClicked.
         */
        fun onAnnouncementBodyLinkClick(url: String): Boolean
        fun onAnnouncementHashTagClick(
            announcement: Announcement,
            hashtag: String
        )

        /**
         * isPin, isHide and isTurnOn carry the requested new state, already inverted from the
         * announcement's current flags.
         */
        fun onPinOrUnPinAnnouncement(announcement: Announcement, isPin: Boolean)
        fun onHideOrUnHideAnnouncement(
            announcement: Announcement,
            isHide: Boolean,
            position: Int
        )

        fun onAddAnnouncementToLibrary(announcement: Announcement, position: Int)
        fun onTurnOnOrOffAnnouncementNotification(
            announcement: Announcement,
            isTurnOn: Boolean,
            position: Int
        )

    }
}
