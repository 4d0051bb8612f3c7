/*
 * Shows a publisher link message by delegating the link rendering to a PublisherLinkViewHolder.
 * The init block inflates the link item layout into this row's root, attaching it there, and
 * builds the inner holder with the same callback; setItem then binds the base message parts and
 * passes the message's publisher link, or null, to that holder.
 */
package com.edmodo.app.page.stream.views

import android.view.LayoutInflater
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.LibStreamLayoutPublisherLinkBinding
import com.edmodo.androidlibrary.databinding.ListItemPublisherLinkBinding
import com.edmodo.app.model.datastructure.getPublisherLink
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.PublisherLinkViewHolder
import com.edmodo.app.page.stream.detail.MessageCallback

/**
 * View holder that can be used in a RecyclerView.
 */
@Deprecated(message = "If Discover v2 is available, this can be deleted")
class PublisherLinkStreamViewHolder(binding: LibStreamLayoutPublisherLinkBinding, callback: MessageCallback?, viewStatus: Int) : BaseMessageViewHolder(
    binding.root, callback, viewStatus
) {
    /**
     * Assigned only in the init block below, before any setItem call can reach it.
     */
    private val mPublisherLinkViewHolder: PublisherLinkViewHolder
    override fun containsAttachments(): Boolean {
        return false
    }

    /**
     * Unlike the poll and quiz holders, this one reports body text to the base class.
     */
    override fun containsBodyText(): Boolean {
        return true
    }

    override fun containsImagePreview(): Boolean {
        return false
    }

    override fun setItem(message: Message?) {
        super.setItem(message)
        mPublisherLinkViewHolder.setLink(if (message != null) message.getPublisherLink() else null)
    }

    init {
        // attachToRoot is true, so the inflated view is added to the root here and displayed
        // with the row.
        val listPublisherLinkBinding = ListItemPublisherLinkBinding.inflate(
            LayoutInflater.from(binding.getRoot().getContext()), binding.getRoot() as ViewGroup, true
        )
        mPublisherLinkViewHolder = PublisherLinkViewHolder(listPublisherLinkBinding, callback)
    }
}
