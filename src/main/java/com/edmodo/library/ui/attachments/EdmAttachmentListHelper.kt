/*
 * Creates and drives a vertical RecyclerView of attachments, handing all item changes to an
 * EdmAttachmentListAdapter. Edit mode, preview and max count live on the helper and are pushed to
 * the adapter whenever one exists. A showAttachmentList overload must run before add, remove or
 * update have any effect, because those calls go through the nullable adapter and do nothing while
 * it is null. Builder gathers the same settings and passes them to the constructor.
 */
package com.edmodo.library.ui.attachments

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.library.ui.attachments.callback.EdmAttachmentController
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback

/**
 * showPreview defaults to true here but to false in Builder, so the two ways of creating a helper
 * give different defaults; maxCount is handed to the adapter unchanged.
 */
class EdmAttachmentListHelper @JvmOverloads constructor(
    private var activity: FragmentActivity,
    private val callback: EdmAttachmentListCallback? = null,
    editable: Boolean = false,
    showPreview: Boolean = true,
    maxCount: Int = -1
) : EdmAttachmentController {
    private var attachmentListView: RecyclerView? = null
    private var attachmentListAdapter: EdmAttachmentListAdapter? = null

    /**
     * The setter forwards to the adapter only when one exists; otherwise the stored value is
     * applied when showAttachmentList creates the adapter.
     */
    var editMode: Boolean = editable
        set(value) {
            field = value
            attachmentListAdapter?.editMode = value
        }

    var showPreview: Boolean = showPreview
        set(value) {
            field = value
            attachmentListAdapter?.showPreview = value
        }

    var maxCount: Int = maxCount
        set(value) {
            field = value
            attachmentListAdapter?.maxCount = value
        }

    /**
     * show all [attachments] into the current list
     * @param parent the parent of the attachment list
     * @param attachments the attachment list
     */
    override fun showAttachmentList(parent: ViewGroup, attachments: List<Attachment>?) {
        // Each call builds a new RecyclerView, adds it to parent so that it fills the parent in
        // both directions, then hands it to the RecyclerView overload.
        val attachmentListView = RecyclerView(activity).also { this.attachmentListView = it }
        parent.addView(attachmentListView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        showAttachmentList(attachmentListView, attachments)
    }

    override fun showAttachmentList(recyclerView: RecyclerView, attachments: List<Attachment>?) {
        attachmentListView = recyclerView
        // Any previous adapter is replaced, and the settings stored on the helper are copied in,
        // so values set before this call take effect.
        attachmentListAdapter = EdmAttachmentListAdapter(attachments?.toMutableList(), callback).apply {
            maxCount = this@EdmAttachmentListHelper.maxCount
            showPreview = this@EdmAttachmentListHelper.showPreview
            editMode = this@EdmAttachmentListHelper.editMode
        }
        recyclerView.adapter = attachmentListAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the list does not dispatch its scroll to nested-scrolling
        // parents.
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun remove(attachment: Attachment?) {
        // Without an adapter the index falls back to -1, which the positional overload ignores.
        remove(attachmentListAdapter?.getItemIndex(attachment) ?: -1)
    }

    override fun remove(position: Int) {
        // Negative positions are dropped, so -1 is a no-op.
        if (position >= 0) {
            attachmentListAdapter?.remove(position)
        }
    }

    override fun add(attachment: Attachment?) {
        // Appends by using the current item count as the index; with three items the new one goes
        // in at index 3.
        add(attachmentListAdapter?.itemCount ?: 0, attachment)
    }

    override fun add(index: Int, attachment: Attachment?) {
        attachmentListAdapter?.add(index, attachment)
    }

    override fun update(attachment: Attachment?) {
        attachmentListAdapter?.update(attachment)
    }

    class Builder @JvmOverloads constructor(
        var activity: FragmentActivity,
        var callback: EdmAttachmentListCallback? = null,
        var editMode: Boolean = false,
        var showPreview: Boolean = false,
        var maxCount: Int = -1
    ) {

        /**
         * requireActivity throws an IllegalStateException if the fragment is not attached to an
         * activity.
         */
        constructor(fragment: Fragment) : this(fragment.requireActivity())

        /**
         * Each setter returns the builder, so calls can be chained before build().
         */
        fun callback(callback: EdmAttachmentListCallback?) = this.apply {
            this.callback = callback
        }

        fun editMode(editMode: Boolean) = this.apply {
            this.editMode = editMode
        }

        fun showPreview(showPreview: Boolean) = this.apply {
            this.showPreview = showPreview
        }

        fun maxCount(maxCount: Int) = this.apply {
            this.maxCount = maxCount
        }

        fun build() = EdmAttachmentListHelper(activity, callback, editMode, showPreview, maxCount)
    }
}
