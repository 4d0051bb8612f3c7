/*
 * Binds a clickable text row drawn in the core red color, with its text taken from a string
 * resource.
 */
package com.edmodo.app.page.common.view

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * View holder that with the text given as red (i.e. destructive) and can be clicked.
 */
class TextButtonNegativeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mTextButtonTextView: TextView = itemView.findViewById(R.id.textViewTextButton)

    fun setViews(@StringRes stringResId: Int, onClickListener: View.OnClickListener) {

        // 0 is never a valid resource ID, so it is treated as no text and shows an empty string
        // instead.
        if (stringResId != 0) {
            mTextButtonTextView.setText(stringResId)
        } else {
            mTextButtonTextView.text = ""
        }

        // Both text button holders use list_item_text_button, so the color is set here on every
        // bind to tell them apart.
        mTextButtonTextView.setTextColor(ContextCompat.getColor(mTextButtonTextView.context, R.color.core_red))
        mTextButtonTextView.setOnClickListener(onClickListener)
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.list_item_text_button
    }
}
