/*
 * Binds a clickable text row in black, with text from a string resource. It shares its layout with
 * the red variant and differs only in the color set on each bind.
 */
package com.edmodo.app.page.common.view

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * View holder with only black text that can be clicked.
 */
class TextButtonNeutralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mTextButtonTextView: TextView = itemView.findViewById(R.id.textViewTextButton)

    fun setViews(@StringRes stringResId: Int, onClickListener: View.OnClickListener) {
        // Unlike the red variant, this has no check for 0, so callers must pass a real resource
        // ID.
        mTextButtonTextView.setText(stringResId)
        mTextButtonTextView.setTextColor(ContextCompat.getColor(mTextButtonTextView.context, R.color.black))
        // The listener is on the text view, not the item view, so only taps on the text trigger
        // it.
        mTextButtonTextView.setOnClickListener(onClickListener)
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.list_item_text_button
    }
}
