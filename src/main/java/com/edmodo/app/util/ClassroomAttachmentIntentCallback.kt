/*
 * Maps attachment navigation requests to ready-to-start Intents for the classroom app. Each
 * override passes its argument to the matching screen's createIntent factory and returns the
 * result. The discover tab is the exception: it is built from the held context, is nullable, and
 * is withheld for parent sessions.
 */
package com.edmodo.app.util

import android.content.Context
import android.content.Intent
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.discover.DiscoverTabActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.todo.TimelineItemPreviewActivity

/**
 * Implementation of [AttachmentsUtil.ActivityIntentCallback] for classroom attachments.
 */
class ClassroomAttachmentIntentCallback(private val context: Context) : AttachmentsUtil.ActivityIntentCallback {
    override fun getMessageDetailIntent(messageId: Long): Intent {
        return MessageDetailActivity.createIntent(messageId, "")
    }

    override fun getMessageDetailIntent(message: Message, replyButtonClicked: Boolean): Intent {
        // The replyButtonClicked flag is forwarded unchanged, so the detail screen alone decides
        // how to react to it.
        return MessageDetailActivity.createIntent(message, replyButtonClicked)
    }

    override fun getTimelinePreviewIntent(attachment: Attachable?): Intent? {
        return attachment?.let { TimelineItemPreviewActivity.createIntent(it) }
    }

    override fun getResourceDetailIntent(deepLink: String?): Intent {
        return ResourceDetailActivity.createIntent(deepLink)
    }

    override val discoverTabIntent: Intent?
        // Null whenever AppSession.isParent is true, so callers must handle a missing discover
        // tab; otherwise an explicit Intent targets DiscoverTabActivity.
        get() = if (AppSession.isParent) null else Intent(context, DiscoverTabActivity::class.java)

    override fun getAnnouncementDetailIntent(announcementId: Long): Intent {
        return AnnouncementDetailActivity.createIntent(announcementId)
    }
}
