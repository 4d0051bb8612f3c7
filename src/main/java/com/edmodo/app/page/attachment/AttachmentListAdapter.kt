/*
 * Lists the attachments of a post being composed in a RecyclerView. Shared messages use the
 * shared-post holder. Every other attachable gets a new-attachment row that can preview and delete
 * it, and for local files the row can also show upload progress based on the optional
 * isLocalFileUploading check.
 */
package com.edmodo.app.page.attachment

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ItemNewAttachmentBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.views.SharedPostViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class AttachmentListAdapter(
    private val activity: Activity,
    private val previewAbility: Int,
    private val deleteAttachment: ((Attachable) -> Unit),
    private val isLocalFileUploading: ((LocalFile) -> Boolean)? = null
) : BaseRecyclerAdapter<Attachable>() {

    /**
     * Ids come from the item's hashCode, so attachables with equal hash codes share an id.
     */
    override fun getItemId(position: Int) = list[position].hashCode().toLong()

    /**
     * Any item that is not a Message, not only a LocalFile, maps to TYPE_LOCAL_FILE.
     */
    override fun getItemViewType(position: Int, item: Attachable?) = if(item is Message) TYPE_MESSAGE else TYPE_LOCAL_FILE

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = if(viewType == TYPE_MESSAGE){
            val view = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, parent)
            SharedPostViewHolder(null, view)
        }else {
            // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
            // reflection. Boolean::class.java is the primitive boolean type, which matches that
            // signature, and passing false leaves attaching the view to the RecyclerView.
            val binding = ItemNewAttachmentBinding::class.java.getMethod("inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemNewAttachmentBinding
            NewAttachmentViewHolder(binding, activity, previewAbility, deleteAttachment)
        }

        return viewHolder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is NewAttachmentViewHolder -> {
                val attachment = list[position] as Attachable
                holder.setAttachment(attachment)
                if (attachment is LocalFile) {
                    // Without an isLocalFileUploading function the progress container stays
                    // hidden.
                    holder.setLoadingContainerVisibility(
                        isLocalFileUploading?.invoke(attachment) ?: false,
                        attachment.uploadPercentage
                    )
                }else{
                    // Hidden explicitly so that a recycled holder does not keep showing a previous
                    // file's progress.
                    holder.setLoadingContainerVisibility(false)
                }
            }

            is SharedPostViewHolder -> {
                holder.setAttachment(list[position] as Attachable)
            }
        }
    }

    companion object {
        private const val TYPE_LOCAL_FILE = 2001
        const val TYPE_MESSAGE = 2002
    }

}
