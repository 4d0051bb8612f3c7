/*
 * Shows a read-only detail page for a timeline item: its assignment instructions and its
 * attachments. newInstance caches the item into the fragment arguments under "timeline_item",
 * onCreate reads it back, and onViewCreated uses it to show or hide the instructions and
 * attachments sections. The fragment is the listener for both the media and the non-media
 * attachment view holders. Removal and upload callbacks do nothing, while selecting an attachment
 * opens an image gallery or the worksheet copy flow.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.CrashFixedTextView
import com.edmodo.library.core.kotlin.applyArguments

class StudentInstructionDetailFragment : BaseFragment(),
        MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener {

    /**
     * Set only in onCreate from the arguments. When nothing was cached it stays null, and
     * onViewCreated then hides both section titles.
     */
    private var mTimelineItem: TimelineItem? = null

    override fun getLayoutId() = R.layout.fragment_student_instruction_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTimelineItem = arguments?.let { CacheHelper.getParcelCache(it, "timeline_item") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val assignment = mTimelineItem?.content
        // The instructions title is shown only for Assignment content with a non-empty
        // description. Other content types, a null item or a blank description all take the else
        // branch.
        if (assignment is Assignment && !TextUtils.isEmpty(assignment.description)) {
            requireView().findViewById<TextView>(R.id.textviewInstructionsTitle)?.visibility = View.VISIBLE

            // The description is rendered as Markdown through MarkwonHelper rather than assigned
            // as plain text.
            requireView().findViewById<CrashFixedTextView>(R.id.textviewInstructions)?.let {
                MarkwonHelper.setupMarkwon(it, assignment.description)
            }

        } else {
            requireView().findViewById<TextView>(R.id.textviewInstructionsTitle)?.visibility = View.GONE
        }

        // Both holders are built against the root view before the emptiness check, so they exist
        // even when the attachments section ends up hidden.
        val attachmentViewHolder = MediaAttachmentsViewHolder(view, this, true /* in detail page */, false)
        val nonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder(view, this, true    )

        val attachments = mTimelineItem?.attachments
        // Emptiness is judged on the combined allAttachments list, and a null attachments object
        // counts as empty. The media and non-media lists are then filled separately.
        if (!attachments?.allAttachments.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.textviewAttachmentsTitle)?.visibility = View.VISIBLE

            attachments?.mediaAttachments?.let {
                attachmentViewHolder.setFiles(it)
            }

            // The non-media list is passed even when it is null. Media files are set only when
            // that list is non-null.
            nonMediaAttachmentsViewHolder.setNonMediaAttachments(attachments?.nonMediaAttachments)
        } else {
            requireView().findViewById<TextView>(R.id.textviewAttachmentsTitle)?.visibility = View.GONE
        }
    }

    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // not implemented
    }

    override fun onMediaItemRemoved(file: File?) {
        // not implemented
    }

    /**
     * Always returns false, whatever file is asked about.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    /**
     * Opens ImagePreviewActivity over the whole attachment list, starting at the tapped position.
     * It always returns true.
     */
    override fun onInterceptMediaItemSelected(
            position: Int,
            attachments: List<Attachable>
    ): Boolean {
        // Gallery view for images
        ActivityUtil.startActivity(
                activity,
                ImagePreviewActivity.createIntent(
                        attachments,
                        position,
                        6
                )
        )
        return true
    }

    override fun onInterceptNonMediaItemSelected(
            attachable: Attachable,
            previewAbility: Int
    ): Boolean {
        // Only a Worksheet is handled here. Any other type, including null, returns false.
        when (attachable) {
            is Worksheet -> {
                // The timeline item's id is passed along, and it is null when no item was cached.
                AttachmentsUtil.showMakeCopyWorksheet(
                        this,
                        attachable,
                        mTimelineItem?.id,
                        0,
                        previewAbility,
                        false,
                        null
                )
                return true
            }
            else -> {
                return false
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): StudentInstructionDetailFragment =
            StudentInstructionDetailFragment()
                .applyArguments {
                    // Writes under the same "timeline_item" key that onCreate reads, so the two
                    // strings must stay identical.
                    CacheHelper.putParcelCache(this, it, "timeline_item", timelineItem)
                }
    }
}
