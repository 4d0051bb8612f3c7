/*
 * A static class-title header row that binds no data. create is the only entry point, since the
 * constructor is private, and it inflates the fixed layout into parent.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

class MessageTitleViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = ViewUtil.inflateView(R.layout.recycle_header_message_class_title, parent)
            return MessageTitleViewHolder(view)
        }
    }
}
