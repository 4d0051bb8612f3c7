/*
 * Feeds a RecyclerView with a list of attachments, picking one of five row layouts per item from
 * its fileCategory and its concrete Attachment subclass. When not in edit mode and maxCount is
 * positive, the list can collapse to its first maxCount items plus a trailing "show more" row. The
 * list is held by reference and edited in place by add, remove, update and clear, each of which
 * sends the matching change notification. Changing maxCount, showPreview or editMode rebinds every
 * row. The callback goes to every holder and is also asked for upload state each time a row is
 * bound.
 */
package com.edmodo.library.ui.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.attachments.holder.EdmAttachmentFileIconViewHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentImagePreviewHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentInlineVideoHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentLinkPreviewViewHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentShowMoreViewHolder
import com.edmodo.library.ui.databinding.EdmFileIconListItemBinding
import com.edmodo.library.ui.databinding.EdmImagePreviewListItemBinding
import com.edmodo.library.ui.databinding.EdmInlineVideoListItemBinding
import com.edmodo.library.ui.databinding.EdmLinkPreviewListItemBinding
import com.edmodo.library.ui.databinding.EdmShowMoreListItemBinding
import kotlin.math.max
import kotlin.math.min

/**
 * The caller's MutableList is kept, not copied, so edits made here also change the caller's list.
 */
class EdmAttachmentListAdapter(
        private var list: MutableList<Attachment>? = null,
        private val callback: EdmAttachmentListCallback? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ATTACHMENT_FILE_ICON = 2001
        private const val TYPE_ATTACHMENT_IMAGE = 2002
        private const val TYPE_ATTACHMENT_VIDEO = 2003
        private const val TYPE_ATTACHMENT_LINK_PREVIEW = 2004
        private const val TYPE_ATTACHMENT_SHOW_MORE = 2005
    }

    /**
     * A null list counts as empty, which keeps the bounds checks below from failing when there is
     * no list.
     */
    private val listSize: Int get() = list?.size ?: 0

    // no show more if in edit mode
    var maxCount = -1
        set(value) {
            field = value
            // Item count and view types both depend on these three flags, so each setter redraws
            // the whole list rather than single rows.
            notifyDataSetChanged()
        }
    var showPreview = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        if (!editMode) { //if not in edit mode
            // With maxCount 3 and five items, positions 0 to 2 show attachments and position 3
            // becomes the show-more row; getItemCount stops there.
            if (maxCount > 0 && maxCount == position) {
                return TYPE_ATTACHMENT_SHOW_MORE
            }
        }

        // A null list gives a null attachment, which falls through to the file-icon type.
        val attachment = list?.get(position)
        when (attachment?.fileCategory) {
            "video" -> {
                // A "video" category on an object that isn't a VideoAttachment falls back to the
                // icon row, so the VideoAttachment cast in onBindViewHolder only runs on the
                // matching subclass.
                return if (attachment is VideoAttachment) {
                    TYPE_ATTACHMENT_VIDEO
                } else {
                    TYPE_ATTACHMENT_FILE_ICON
                }
            }
            "link" -> {
                // showPreview affects only links; images and videos preview whatever it is set to.
                return if (attachment is LinkAttachment && showPreview) {
                    TYPE_ATTACHMENT_LINK_PREVIEW
                } else {
                    TYPE_ATTACHMENT_FILE_ICON
                }
            }
            "image" -> {
                return if (attachment is ImageAttachment) {
                    TYPE_ATTACHMENT_IMAGE
                } else {
                    TYPE_ATTACHMENT_FILE_ICON
                }
            }
            else -> {
                return TYPE_ATTACHMENT_FILE_ICON
            }
        }
    }

    /**
     * Unknown view types get the file-icon holder, the same fallback that getItemViewType uses.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ATTACHMENT_IMAGE -> {
                val binding = EdmImagePreviewListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EdmAttachmentImagePreviewHolder(binding, callback)
            }
            TYPE_ATTACHMENT_VIDEO -> {
                val binding = EdmInlineVideoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EdmAttachmentInlineVideoHolder(binding, callback)
            }
            TYPE_ATTACHMENT_LINK_PREVIEW -> {
                val binding = EdmLinkPreviewListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EdmAttachmentLinkPreviewViewHolder(binding, callback)
            }
            TYPE_ATTACHMENT_SHOW_MORE -> {
                val binding = EdmShowMoreListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EdmAttachmentShowMoreViewHolder(binding, callback)
            }
            else -> {
                val binding = EdmFileIconListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EdmAttachmentFileIconViewHolder(binding, callback)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This runs for every position, including the show-more row, where the attachment at index
        // maxCount is passed even though it is hidden.
        val isAttachmentUploading = callback?.isAttachmentUploading(position, list?.get(position)) ?: false
        // The view type is computed again instead of being read from the holder, and the `as?`
        // casts skip binding if the holder doesn't match it.
        when (this.getItemViewType(position)) {
            TYPE_ATTACHMENT_IMAGE -> {
                (holder as? EdmAttachmentImagePreviewHolder)?.setData(list?.get(position) as ImageAttachment, editMode, isAttachmentUploading)
            }
            TYPE_ATTACHMENT_VIDEO -> {
                (holder as? EdmAttachmentInlineVideoHolder)?.setData(list?.get(position) as VideoAttachment, editMode, isAttachmentUploading)
            }
            TYPE_ATTACHMENT_LINK_PREVIEW -> {
                (holder as? EdmAttachmentLinkPreviewViewHolder)?.setData(list?.get(position) as LinkAttachment, editMode, isAttachmentUploading)
            }
            TYPE_ATTACHMENT_SHOW_MORE -> {
                if (holder is EdmAttachmentShowMoreViewHolder) {
                    // The show-more row receives the limit and the full list size instead of an
                    // attachment.
                    holder.bindView(maxCount, list?.size ?: 0, editMode)
                }
            }
            else -> {
                (holder as? EdmAttachmentFileIconViewHolder)?.setData(list?.get(position), editMode, loading = isAttachmentUploading)
            }
        }
    }

    override fun getItemCount(): Int {
        val listSize = list?.size ?: 0
        // The list collapses only when it has more than maxCount items. With maxCount 5, five
        // items give 5 rows and six items give 6 rows: five attachments plus show-more.
        return if (!editMode && maxCount > 0 && maxCount <= listSize - 1) { //if not in edit mode
            maxCount + 1
        } else {
            listSize
        }
    }

    fun remove(fileIcon: Attachment) {
        // An attachment that isn't found gives -1, which remove(Int) ignores.
        remove(getItemIndex(fileIcon))
    }

    fun remove(position: Int) {
        // Positions outside the list are silently ignored.
        if (position in 0 until listSize) {
            list?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun add(fileIcon: Attachment?) {
        fileIcon?.let {
            // the new item goes to the current end of the list
            val insertedPosition = listSize
            list?.add(it)
            notifyItemInserted(insertedPosition)
        }
    }

    fun add(index: Int, fileIcon: Attachment?) {
        fileIcon?.let {
            // don't crash if adding to invalid positions
            // instead: adds the item to the beginning or the end of the list
            val validIndex = max(0, min(index, listSize))
            // Clamping maps index 10 on a three-item list to 3, appending it, and index -2 to 0.
            list?.add(validIndex, it)
            notifyItemInserted(validIndex)
        }
    }

    fun getItemIndex(fileIcon: Attachment?): Int {
        // indexOf matches by equals and returns the first hit; a null list also gives -1.
        return list?.indexOf(fileIcon) ?: -1
    }

    fun update(fileIcon: Attachment?) {
        // The attachment is expected to have been changed in place already; this only rebinds its
        // row.
        notifyItemChanged(getItemIndex(fileIcon))
    }

    fun update(index: Int, fileIcon: Attachment) {
        // Out-of-range indexes are ignored, so update can't add an item.
        if (index in 0 until listSize) {
            list?.set(index, fileIcon)
            notifyItemChanged(index)
        }
    }

    fun clear() {
        // This empties the caller's list object as well, then redraws everything.
        list?.clear()
        notifyDataSetChanged()
    }

}
