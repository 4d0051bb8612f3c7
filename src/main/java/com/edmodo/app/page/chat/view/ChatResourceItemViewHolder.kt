/*
 * Binds one chat attachment as a resource-list row, showing its icon, title and file-type label.
 * The row opens the attachment through AttachmentsUtil when tapped. A null resource hides the row
 * instead of clearing its fields.
 */
package com.edmodo.app.page.chat.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.AttachmentsUtil

/**
 * An individual resource item in the chat resources list.
 */
class ChatResourceItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * This is replaced on every bind, so the one click listener created in init always opens the
     * attachment currently shown.
     */
    private var mAttachment: ChatMessageAttachment? = null

    private var mNameTextView: TextView? = null
    private var mTypeTextView: TextView? = null
    private var mIconImageView: ImageView? = null

    init {
        mNameTextView = view.findViewById(R.id.textviewResourceName)
        mTypeTextView = view.findViewById(R.id.textviewResourceType)
        mIconImageView = view.findViewById(R.id.imageviewResourceIcon)

        // The click listener passes the current attachment, which is null if the last bind had no
        // resource.
        view.setOnClickListener { v ->
            AttachmentsUtil.showAttachment(v.context, mAttachment, 6)
        }
    }

    fun setResourceItem(resource: ChatMessageAttachment?) {
        mAttachment = resource

        if (resource != null) {
            itemView.visibility = View.VISIBLE

            // The icon drawable is loaded with the application instance as its context, not the
            // row's own context.
            mIconImageView?.setImageDrawable(ContextCompat.getDrawable(Edmodo.instance,
                    AttachmentsUtil.getAttachmentDrawable(resource, false)))
            mNameTextView?.text = resource.title
            mTypeTextView?.text = resource.fileTypeDisplayString
        } else {
            // GONE hides the row's content, but the adapter position still exists.
            itemView.visibility = View.GONE
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.resource_list_item
    }
}
