/*
 * Shows an assignment's description as Markdown, with its attachments in read-only form.
 * newInstance puts the assignment into the arguments through CacheHelper, onCreate reads it back,
 * and onViewCreated uses it to fill the text view and two attachment view holders. Those holders
 * call back into the listener methods here. Worksheet selections and media taps are handled, while
 * the upload and removal callbacks do nothing. The fragment is also handed to the worksheet flow
 * as its loading callback, which drives the wait indicator.
 */
package com.edmodo.app.page.todo.assignment.instruction

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.kotlin.applyArguments

class AssignmentInstructionsFragment : BaseFragment(),
    MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener,
    AttachmentLoadingCallback {

    /**
     * Null when the arguments hold no cached assignment. Every use goes through safe calls, so in
     * that case the screen shows no description and no attachments.
     */
    private var assignment: Assignment? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_instructions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the assignment is set before onViewCreated reads it.
        assignment = arguments?.let { CacheHelper.getParcelCache<Assignment>(it, "assignment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvInstruction).also {
            MarkwonHelper.setupMarkwon(
                it,
                assignment?.description
            )
        }

        // Null entries are dropped and a missing list becomes an empty one, so the holder always
        // receives a non-null list. The media attachments below get the same treatment.
        NonMediaAttachmentsViewHolder(view, this, true).also {
            it.setNonMediaAttachments(
                assignment?.attachments?.nonMediaAttachments?.filterNotNull().orEmpty()
            )
        }

        MediaAttachmentsViewHolder(view, this, true, false).also {
            it.setFiles(
                assignment?.attachments?.mediaAttachments?.filterNotNull().orEmpty()
            )
        }
    }

    override fun onInterceptNonMediaItemSelected(
        attachable: Attachable,
        previewAbility: Int
    ): Boolean {
        // Only worksheets are intercepted. They go to AttachmentsUtil together with the
        // assignment's timelineItemId and this fragment as the loading callback.
        if (attachable is Worksheet) {
            AttachmentsUtil.showMakeCopyWorksheet(
                fragment,
                attachable,
                assignment?.timelineItemId,
                0,
                previewAbility,
                false,
                this
            )
            return true
        }

        // Returning false leaves every non-worksheet attachment unintercepted.
        return false
    }

    override fun onInterceptMediaItemSelected(
        position: Int,
        attachments: List<Attachable>
    ): Boolean {
        // Every media tap is intercepted. It opens the whole attachment list in
        // ImagePreviewActivity, starting at the tapped position.
        ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(attachments, position, 6))
        return true
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        // Instructions do not have media attachments uploading
        return false
    }

    /**
     * Part of AttachmentLoadingCallback. This fragment is passed as that callback to the worksheet
     * flow above, so that flow shows and hides the wait indicator through these two methods.
     */
    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    // Instructions do not have media attachments removal
    override fun onMediaItemRemoved(file: File?) {}

    // Instructions do not have media attachments removal
    override fun onMediaItemRemoved(localFile: LocalFile?) {}

    // Instructions do not have non-media attachments removal
    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {}

    companion object {

        fun newInstance(assignment: Assignment?): AssignmentInstructionsFragment {
            return AssignmentInstructionsFragment().applyArguments {
                // Uses the same "assignment" key that onCreate reads back.
                CacheHelper.putParcelCache(this, it, "assignment", assignment)
            }
        }
    }
}
