/*
 * Binds one tappable text row in a RecyclerView list: the companion inflates the row layout and
 * wraps it in a holder. On each bind, setViews sets the label, forces the highlight color and
 * attaches the click handler.
 */
package com.edmodo.app.page.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

class TextButtonPositiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID = R.layout.list_item_text_button

        fun inflate(parent: ViewGroup): TextButtonPositiveViewHolder {
            return TextButtonPositiveViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent))
        }
    }

    private val mTextButtonTextView: TextView = itemView.findViewById(R.id.textViewTextButton)


    /**
     * A resource id of 0 clears the text rather than going to setText, so a recycled row never
     * keeps an earlier label.
     */
    fun setViews(stringResId: Int, onClickListener: View.OnClickListener) {

        if (stringResId != 0) {
            mTextButtonTextView.setText(stringResId)
        } else {
            mTextButtonTextView.text = ""
        }

        mTextButtonTextView.setTextColor(ContextCompat.getColor(mTextButtonTextView.context,
                R.color.highlight_blue))

        mTextButtonTextView.setOnClickListener(onClickListener)
    }
}
