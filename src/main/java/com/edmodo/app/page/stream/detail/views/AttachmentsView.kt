/*
 * Shows a quiz question's attachments in a vertical panel that can be collapsed. Media files go in
 * one recycler and other attachments go in another, under a label that gives their combined count.
 * Setting question splits its attachments into the two lists, starts resolving any linked library
 * item, and then refreshes the panel. Once a library item is available, it is put at the front of
 * the non-media list and the panel is refreshed again. Tapping the label flips expand, which shows
 * or hides each recycler separately. Tapping a media item opens a preview of all media files,
 * starting at that item.
 */
package com.edmodo.app.page.stream.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LayoutAttachmentsBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlin.math.max

class AttachmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr),
    MediaItemViewHolder.MediaItemViewHolderListener {

    private val binding: LayoutAttachmentsBinding

    private val mediaViewHolder: MediaAttachmentsViewHolder
    private val nonMediaViewHolder: NonMediaAttachmentsViewHolder

    var question: QuizQuestion? = null
        set(value) {
            field = value
            mediaAttachments = value?.attachments?.mediaAttachments?.filterNotNull().orEmpty()
            // This reads question, which already holds value because field was assigned on the
            // line before. Worksheets are left out, so they never appear in the panel.
            nonMediaAttachments = question?.attachments?.nonMediaAttachments
                ?.filterNot { it is Worksheet }
                ?.filterNotNull().orEmpty()
            // This runs before onDataUpdated. If the library item is already cached for this id,
            // showLibraryItem prepends it and refreshes the panel itself.
            loadLibraryItem()

            onDataUpdated()
        }

    private var mediaAttachments: List<File> = emptyList()
    private var nonMediaAttachments: List<Attachable> = emptyList()

    /**
     * Starts true, so a newly filled panel shows its lists expanded.
     */
    private var expand: Boolean = true
        set(value) {
            field = value
            onExpandUpdated()
        }

    // region Library

    private var libraryItem: EdmodoLibraryItem? = null

    // endregion

    init {
        orientation = VERTICAL
        binding = LayoutAttachmentsBinding.inflate(
            LayoutInflater.from(context), this
        )

        binding.tvLabel.setOnClickListener { expand = !expand }

        mediaViewHolder = MediaAttachmentsViewHolder(
            binding.recyclerViewMediaAttachments,
            this,
            true,
            false
        )
        nonMediaViewHolder = NonMediaAttachmentsViewHolder(
            binding.recyclerViewNonMediaAttachments,
            null,
            true
        )
    }

    private fun onExpandUpdated() {
        binding.tvLabel.isSelected = expand
        mediaViewHolder.itemView.apply {
            // Each recycler is visible only when the panel is expanded and its own list is
            // non-empty. For example, with 2 media files and no other attachments, only the media
            // recycler shows.
            visibility = if (expand && mediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        }
        nonMediaViewHolder.itemView.apply {
            visibility = if (expand && nonMediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun onDataUpdated() {
        // For example, 2 media files plus a prepended library item give a count of 3, which
        // selects the plural label text.
        val totalCount = mediaAttachments.size + nonMediaAttachments.size
        if (totalCount > 0) {
            binding.tvLabel.text = resources.getQuantityString(
                R.plurals.label_attachment, totalCount, totalCount
            )
            this.visibility = View.VISIBLE
            mediaViewHolder.setFiles(mediaAttachments)
            nonMediaViewHolder.setNonMediaAttachments(nonMediaAttachments)

            onExpandUpdated()
        } else {
            // With nothing to show, the whole panel is hidden, and the view holders keep whatever
            // lists they were given before.
            this.visibility = View.GONE
        }
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        // indexOf gives -1 for a file that is not in the list, and max turns that into 0, so the
        // preview then opens on the first file.
        val currentFileIndex = max(0, mediaAttachments.indexOf(file))
        val intent = ImagePreviewActivity.createIntent(
            mediaAttachments,
            currentFileIndex,
            6
        )
        ActivityUtil.startActivity(context, intent)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean = false

    override fun onMediaItemRemoved(file: File?) {}

    override fun onMediaItemRemoved(localFile: LocalFile?) {}

    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {}

    //region Library
    private fun loadLibraryItem() {
        val itemId = question?.libraryItemId
        // A missing or non-positive id means there is nothing to load, and libraryItem keeps any
        // value it already had.
        if (itemId == null || itemId <= 0) {
            return
        }

        // The item is fetched only when the cached one has a different id. The request runs on the
        // IO dispatcher, and its result is handled back on the UI side.
        if (libraryItem?.id != itemId) {
            launchUI {
                try {
                    val item = withIO { OneAPI.service.getLibraryItemById(itemId) }
                    // The question may have changed while the item was loading.
                    if (item?.id == this@AttachmentsView.question?.libraryItemId) {
                        libraryItem = item
                        showLibraryItem()
                    }
                } catch (error: NetworkError) {
                    // Only NetworkError is caught here. On failure, the panel keeps showing just
                    // the question's own attachments.
                    LogUtil.e(error) { "Failed to load library item" }
                }
            }
        } else {
            showLibraryItem()
        }
    }

    private fun showLibraryItem() {
        val item = libraryItem ?: return
        // Checking the first element stops the same item from being prepended twice when this runs
        // again without the list being rebuilt.
        if (nonMediaAttachments.getOrNull(0) != item) {
            // The list is copied into a mutable one so the item can be inserted at index 0, ahead
            // of the question's own attachments.
            nonMediaAttachments = nonMediaAttachments.toMutableList().apply { add(0, item) }
            onDataUpdated()
        }
    }

    // endregion
}
