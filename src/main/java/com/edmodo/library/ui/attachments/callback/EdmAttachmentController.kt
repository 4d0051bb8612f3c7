/*
 * Defines the operations for first showing an attachment list, either in a new view or in a given
 * RecyclerView, then changing its items by attachment or by position.
 */
package com.edmodo.library.ui.attachments.callback

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.Attachment

interface EdmAttachmentController {

    /**
     * show all [attachments] into the current list
     * @param parent the parent of the attachment list
     * @param attachments the attachment list
     */
    fun showAttachmentList(parent: ViewGroup, attachments: List<Attachment>?)

    /**
     * Shows the attachments in a RecyclerView the caller already owns, instead of creating one.
     */
    fun showAttachmentList(recyclerView: RecyclerView, attachments: List<Attachment>?)

    fun remove(attachment: Attachment?)

    fun remove(position: Int)

    fun add(attachment: Attachment?)

    fun add(index: Int, attachment: Attachment?)

    fun update(attachment: Attachment?)
}
