/*
 * Binds one eDmoji to a menu row, showing its large image and its code; LAYOUT_ID names the row
 * layout whose views the holder looks up.
 */
package com.edmodo.app.page.chat.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.Edmoji

/**
 * View holder for a single eDmoji menu item.
 */
class EdmojiMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID: Int = R.layout.edmoji_menu_item
    }

    private val mEdmojiImageview: ImageView = itemView.findViewById(R.id.imageviewEdmoji)
    private val mEdmojiTextView: TextView = itemView.findViewById(R.id.textviewEdmojiCode)

    fun setEdmoji(edmoji: Edmoji?) {
        // A null eDmoji falls back to resource 0, which leaves the image view with no drawable and
        // sets the code text to null.
        mEdmojiImageview.setImageResource(edmoji?.largeResId ?: 0)
        mEdmojiTextView.text = edmoji?.edmojiCode
    }
}
