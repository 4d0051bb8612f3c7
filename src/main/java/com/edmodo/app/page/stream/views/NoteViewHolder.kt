/*
 * Message row for notes that answers true to every content query of BaseMessageViewHolder: body
 * text, shared post, image preview, attachments and GIF. Because the class is open, a subclass can
 * override any of these answers.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import androidx.annotation.LayoutRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.detail.MessageCallback

/**
 * A ViewHolder to display notes with the body text and attachments
 *
 */
open class NoteViewHolder(
    view: View,
    callback: MessageCallback?,
    viewStatus: Int
) : BaseMessageViewHolder(view, callback, viewStatus) {
    override fun containsBodyText(): Boolean {
        return true
    }

    override fun containsSharedPost(): Boolean {
        return true
    }

    override fun containsImagePreview(): Boolean {
        return true
    }

    override fun containsAttachments(): Boolean {
        return true
    }

    override fun containsGif(): Boolean {
        return true
    }

    companion object {
        @LayoutRes
        val LAYOUT_ID = R.layout.lib_stream_layout_note
    }
}
