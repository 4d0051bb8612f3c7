/*
 * Binds a poll message into a PollView, choosing one of four display modes from whether the viewer
 * may still vote and whether this holder shows a stream item or the detail page. setItem lets the
 * base holder bind the common message parts first, then setPoll reads the Poll content, creator
 * and recipients, computes canModify, narrows it further for parents, and hands the mode and the
 * shared callback to PollView. The holder reports no attachments, body text or image preview, so
 * the base class treats the poll as the whole content.
 */
package com.edmodo.app.page.stream.views

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutPollBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.network.util.GroupMembershipHelper
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.view.PollView
import com.edmodo.app.util.Check

/**
 * Reusable viewholder that can be used with polls that are in a stream item or stream detail.
 */
class PollViewHolder(binding: StreamLayoutPollBinding, callback: MessageCallback?, viewStatus: Int) : BaseMessageViewHolder(
    binding.root, callback, viewStatus
) {
    /**
     * Looked up once at construction; every later use goes through ?., so a layout without this id
     * just skips poll binding.
     */
    private var pollView: PollView? = null

    init {
        pollView = binding.root.findViewById<PollView>(R.id.pollView)
    }

    override fun setItem(message: Message?) {
        super.setItem(message)
        setPoll(message)
    }

    override fun containsAttachments(): Boolean {
        return false
    }

    override fun containsBodyText(): Boolean {
        return false
    }

    override fun containsImagePreview(): Boolean {
        return false
    }

    private fun setPoll(message: Message?) {
        // A null message or non-Poll-typed null content leaves the PollView as it was.
        if (message == null) return
        val poll = message.content as Poll? ?: return
        val creator = message.getCreator()

        // Polls by other users can be voted on if not answered yet, unless the viewer owns or co-teaches the group
        val hasVoted = poll.getUserPollAnswerId() != 0L && poll.getUserPollAnswerId() != -1L
        // A null creator always locks the poll, and only the first recipient group is checked for
        // ownership or co-teaching.
        var canModify =
            !hasVoted && creator != null && creator.id != AppSession.getCurrentUserId() && (AppSession.isStudent() || !GroupMembershipHelper.isOwnerOrCoTeacher(
                message.getRecipients()?.groups?.firstOrNull()
            ))

        val recipientList = message.getRecipients()
        // Parents with null recipients keep the earlier result; otherwise all eight lists being
        // empty forces a lock.
        if (AppSession.isParent() && recipientList != null) {
            //-- without any school, district or enterprise recipients the poll is shown locked
            canModify = canModify && !(Check.isNullOrEmpty(recipientList.schools)
                    && Check.isNullOrEmpty(recipientList.getPublicSchools())
                    && Check.isNullOrEmpty(recipientList.parentSchools)
                    && Check.isNullOrEmpty(recipientList.districts)
                    && Check.isNullOrEmpty(recipientList.publicDistricts)
                    && Check.isNullOrEmpty(recipientList.parentDistricts)
                    && Check.isNullOrEmpty(recipientList.parentEnterpriseAccounts)
                    && Check.isNullOrEmpty(recipientList.getPublicEnterpriseAccounts())
                    )
        }
        // Poll modes: 0/1 for a stream item, 2/3 for stream detail, the latter of each pair when locked
        if (isStreamItem) {
            // For example, a student seeing an unvoted poll by someone else in the list gets mode
            // 0, and after voting gets mode 1.
            if (canModify) {
                pollView?.setPoll(message, 0, mCallback)
            } else {
                pollView?.setPoll(message, 1, mCallback)
            }
        } else {
            if (canModify) {
                pollView?.setPoll(message, 2, mCallback)
            } else {
                pollView?.setPoll(message, 3, mCallback)
            }
        }
    }
}
