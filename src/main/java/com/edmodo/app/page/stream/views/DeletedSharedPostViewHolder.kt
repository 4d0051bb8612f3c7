/*
 * Fills the row that stands in for a shared post that is gone, choosing one of two deleted-post
 * texts from the message's nestedItemType. LAYOUT_ID names the layout this holder is built on,
 * which must contain textViewDescription.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message

class DeletedSharedPostViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    private val mDescTextView: TextView

    init {
        mDescTextView = view.findViewById(R.id.textViewDescription)
        // No-op listener: the item is clickable but does nothing
        itemView.setOnClickListener { v: View? -> }
    }

    fun setItem(message: Message) {
        // Only a value of exactly 17 selects the by-the-author text; every other value, including
        // unexpected ones, shows the other deleted-post string.
        if (message.nestedItemType == 17) {
            mDescTextView.setText(R.string.post_deleted_by_the_author)
        } else {
            mDescTextView.setText(R.string.post_deleted_by_edmodo)
        }
    }

    companion object {
        @JvmField
        var LAYOUT_ID: Int = R.layout.deleted_shared_post
    }
}
