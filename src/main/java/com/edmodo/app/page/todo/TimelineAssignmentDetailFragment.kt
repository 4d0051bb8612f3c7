/*
 * Base fragment that holds a TimelineItem and binds it to a detail content view and to attachment
 * view holders. onCreate restores the item from saved state or arguments, and onSaveInstanceState
 * writes it back, so it exists before onViewCreated uses it. onViewCreated creates the content
 * through an overridable hook, then fills media and non-media attachment holders. The listener
 * callbacks open image previews, handle worksheets, and drive the wait indicator during attachment
 * loading. Removal callbacks do nothing.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil

/**
 * [TimelineAssignmentDetailFragment] is a base class of [StudentTimelineAssignmentDetailFragment].
 */
abstract class TimelineAssignmentDetailFragment : BaseFragment(),
    MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener, AttachmentLoadingCallback {

    /**
     * Null when neither bundle holds "timeline_item". The content then receives null and
     * attachment binding is skipped.
     */
    protected var mTimelineItem: TimelineItem? = null
    protected var mTimelineDetailContent: TimelineDetailContent? = null

    /**
     * Subclasses may supply their own content type; this runs once for each onViewCreated.
     */
    protected open fun createTimelineDetailContent(layout: View) =
        TimelineDetailContent(layout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTimelineDetailContent = createTimelineDetailContent(view)
        mTimelineDetailContent?.setItem(mTimelineItem)

        val attachmentSet = mTimelineItem?.attachments
        if (attachmentSet != null) {
            val mediaHolder = MediaAttachmentsViewHolder(
                view, this,
                true, false
            )
            // A null media list is passed on as an empty list.
            mediaHolder.setFiles(attachmentSet.mediaAttachments.orEmpty())

            val nonMediaHolder = NonMediaAttachmentsViewHolder(
                view, this,
                true
            )
            nonMediaHolder.setNonMediaAttachments(attachmentSet.nonMediaAttachments)
        }
    }

    //Media item view holder listener
    override fun isMediaItemUploading(localFile: LocalFile?) = false

    override fun onMediaItemRemoved(file: File?) {
        // Empty on purpose
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // Empty on purpose
    }

    /**
     * The preview opens only while the fragment is added and the list is non-empty. True is
     * returned in every case, so the holder never runs its own selection handling.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        if (isAdded && attachments.isNotEmpty()) {
            val intent = ImagePreviewActivity.createIntent(attachments, position, 6)
            ActivityUtil.startActivity(this, intent)
        }

        //Always intercept
        return true
    }

    //Attachment view holder listener
    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
        // Empty on purpose
    }

    /**
     * Returning false for anything that is not a Worksheet lets the holder handle other
     * attachments itself.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        if (attachable !is Worksheet) {
            return false
        }

        AttachmentsUtil.showMakeCopyWorksheet(
            this,
            attachable,
            null,
            0,
            previewAbility,
            false,
            this
        )
        return true
    }

    //AttachmentLoadingCallback
    override fun startLoading() {
        // Paired with stopLoading so the wait indicator covers the attachment load started by
        // AttachmentsUtil, which receives this fragment as its callback.
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so after recreation the item comes from
        // onSaveInstanceState rather than the original arguments.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mTimelineItem = bundle.getParcelable("timeline_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate and newInstance use, so the item survives recreation.
        outState.putParcelable("timeline_item", mTimelineItem)
        super.onSaveInstanceState(outState)
    }
}
