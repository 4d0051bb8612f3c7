/*
 * Displays one timeline item's shared content plus its media and non-media attachments, using an
 * item and a show-instructions flag taken from fragment arguments. newInstance packs those
 * arguments, onCreate unpacks them into fields, and onViewCreated binds the fields to the views,
 * so the fields are filled before any view is built. The fragment is the listener for both
 * attachment view holders. Tapping media opens an image preview, and tapping a worksheet starts
 * the make-copy flow. The removal and local-file callbacks do nothing here. The loading callbacks
 * show and hide the shared wait indicator.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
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
import com.edmodo.library.core.kotlin.applyArguments

class InstructionDetailFragment : BaseFragment(),
        MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener,
        AttachmentLoadingCallback {

    private var mTimelineItem: TimelineItem? = null
    private var mIfShowInstruction: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_instruction_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedContent = TimelineItemSharedContent(view)
        sharedContent.setIfShowInstruction(mIfShowInstruction)
        sharedContent.setTimelineItem(mTimelineItem)
        val mediaAttachmentsViewHolder = MediaAttachmentsViewHolder(view, this, true, false)
        val nonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder(view,
                this, true)

        // Attachments are bound only when the item and its attachment collection both exist.
        // Non-media attachments are passed even when that list is null, but media files are set
        // only when the media list is non-null.
        mTimelineItem?.attachments?.apply {
            val attachments = mTimelineItem?.attachments
            nonMediaAttachmentsViewHolder.setNonMediaAttachments(attachments?.nonMediaAttachments)
            attachments?.mediaAttachments?.run {
                mediaAttachmentsViewHolder.setFiles(mTimelineItem?.attachments?.mediaAttachments)
            }
        }
    }

    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
    }

    /**
     * No local media item is ever reported as uploading from this screen.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(file, 6))
    }

    override fun onMediaItemRemoved(file: File?) {
    }

    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
    }

    /**
     * Returning false leaves non-worksheet attachments to the view holder's own handling. For a
     * worksheet this fragment also acts as the loading callback, so the wait indicator is shown
     * while the make-copy flow runs, and returning true marks the tap as handled.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        if (attachable !is Worksheet) {
            return false
        }

        AttachmentsUtil.showMakeCopyWorksheet(this,
                attachable, mTimelineItem?.id,
                0L,
                previewAbility, false, this)
        return true
    }

    /**
     * Always intercepts the tap: the whole attachment list and the tapped position go to the
     * preview, so it receives every item along with which one was selected.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        ActivityUtil.startActivity(activity,
                ImagePreviewActivity.createIntent(attachments, position, 6))
        return true
    }

    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    companion object {

        /**
         * These key strings must match in both newInstance and onCreate. They have the same values
         * as the activity's extra keys but are separate constants.
         */
        private val KEY_ACTIVITY = "timeline_item"
        private val KEY_IF_SHOW_INSTRUCTION = "if_show_instruction"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?,
                ifShowInstruction: Boolean) = InstructionDetailFragment().applyArguments {
            putParcelable(KEY_ACTIVITY, timelineItem)
            putBoolean(KEY_IF_SHOW_INSTRUCTION, ifShowInstruction)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there are no arguments the fields keep their defaults: no item, and the flag false,
        // unlike the activity's default of true.
        arguments?.let { bundle ->
            mTimelineItem = bundle.getParcelable(KEY_ACTIVITY)
            mIfShowInstruction = bundle.getBoolean(KEY_IF_SHOW_INSTRUCTION)
        }
    }
}
