/*
 * Binds an announcement's header: avatar, sender line, zone line, age, recipient sign, an optional
 * menu and an icon for school, district or organisation posts. setAnnouncement is the only entry
 * point, since setMessage does nothing. The zone line and the icon both branch on postAs with the
 * same three values, and anything else falls back to the admin wording and no icon.
 */
package com.edmodo.app.page.stream.list.views

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibAnnouncementHeaderBinding
import com.edmodo.app.model.datastructure.getSenderText
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder.Companion.AnnouncementMessageCallback
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.library.ui.util.ImageUtil
import java.util.regex.Pattern

/**
 * View holder for Announcement Header item
 */
class AnnouncementHeaderViewHolder(private val binding: LibAnnouncementHeaderBinding, callback: MessageCallback?) :
    MessageHeaderViewHolder(binding.root, false, callback) {

    fun setAnnouncement(announcement: Announcement?) {
        // A null announcement hides the whole row and skips all binding.
        if (announcement == null) {
            itemView.visibility = View.GONE
            return
        }

        // Restored because a recycled holder may have been hidden by an earlier null bind.
        itemView.visibility = View.VISIBLE

        // Avatar
        ImageUtil.loadUserAvatarImage(binding.imageViewAvatar.context, announcement.posterAvatar, binding.imageViewAvatar)

        // "A sent a message to B"
        setSenderText(binding.textviewSenderRecipient, announcement)

        // "From B zone"
        setSenderTitleText(binding.textViewSenderTitle, announcement)

        // Time since creation
        binding.textviewDate.setText(DateUtil.getTimeSinceString2(announcement.createdAt, true))
        // Recipient sign
        binding.imageviewRecipientSign.visibility = View.VISIBLE

        // The menu shows only when the callback is an AnnouncementMessageCallback whose hasMenu
        // returns true; the click handler casts mCallback again at click time and passes a null
        // view.
        if ((mCallback as? AnnouncementMessageCallback)?.hasMenu() == true) {
            binding.imageViewMenu2.visibility = View.VISIBLE
            binding.imageViewMenu2.setOnClickListener {
                (mCallback as AnnouncementMessageCallback).onMenuClick(null)
            }
        } else {
            binding.imageViewMenu2.visibility = View.GONE
        }
        setAdministratorCommunityIcon(announcement)
    }

    private fun setAdministratorCommunityIcon(announcement: Announcement?) {
        // -1 marks "no icon" for any other postAs value, including null.
        val iconId = when (announcement?.postAs) {
            "school" -> R.drawable.ic_school_new
            "district" -> R.drawable.ic_district_new
            "enterprise_account" -> R.drawable.ic_org_new
            else -> -1
        }
        if (iconId == -1) {
            binding.ivCommunity.visibility = View.GONE
        } else {
            binding.ivCommunity.setImageResource(iconId)
            binding.ivCommunity.visibility = View.VISIBLE
        }
    }

    private fun setSenderText(senderText: TextView, announcement: Announcement?) {
        val sender = announcement?.getSenderText()
        setStyledSender(senderText, sender)
    }

    private fun setSenderTitleText(senderTitle: TextView, announcement: Announcement?) {
        // In district Z
        val zoneText =
            senderTitle.context
                .getString(
                    R.string.announce_time_in,
                    when (announcement?.postAs) {
                        "school" -> senderTitle.context.getString(R.string.school)
                        "district" -> senderTitle.context.getString(R.string.district)
                        "enterprise_account" -> senderTitle.context.getString(R.string.org)
                        else -> {
                            // Other posters get the admin label, with the creator's location added
                            // when one exists.
                            dot(R.string.admin, announcement?.creator?.location)
                        }
                    }
                )
        // From B zone
        senderTitle.text = zoneText
    }

    /**
     * Returns the label alone when location is null or empty, and otherwise formats the label and
     * location together through x_in_y.
     */
    private fun dot(dotResource: Int, location: String?): String {
        val context = binding.root.context
        var finalStr = context.getString(dotResource)
        if (!location.isNullOrEmpty()) {
            finalStr = context.getString(R.string.x_in_y, finalStr, location)
        }
        return finalStr
    }

    private fun setStyledSender(senderView: TextView, name: String?) {
        val sender = SpannableStringBuilder()
        // With a null or empty name the builder stays empty, which clears any earlier sender text.
        if (!name.isNullOrEmpty()) {
            // Pattern ".*" matches the entire name, so the whole sender string gets the purple
            // linkified style.
            val rules = arrayOf(
                LinkifiedRule(
                    Pattern.compile(".*"),
                    R.color.core_purple, true, null
                )
            )
            sender.append(LinkUtil.linkifyString(name, *rules))
        }
        senderView.text = sender
    }

    /**
     * Left empty, so the base binding path draws nothing for announcements.
     */
    override fun setMessage(message: Message?, showMenu: Boolean) {
        // no need implementation because setAnnouncement is the semantic version of the method
    }
}
