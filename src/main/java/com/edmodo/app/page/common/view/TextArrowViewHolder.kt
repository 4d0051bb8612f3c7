/*
 * Binds a row with one text and an arrow, with an optional click listener on the whole row.
 * Subclasses can reach the text view directly.
 */
package com.edmodo.app.page.common.view

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * View holder with a text and an arrow icon.
 */
open class TextArrowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mRootView: View = itemView.findViewById(R.id.rootView)
    @JvmField
    protected val mTextView: TextView = itemView.findViewById(R.id.textView)

    fun setText(@StringRes stringResId: Int?, onClickListener: View.OnClickListener?) {
        // The resource is resolved to a string and passed to the String overload, so both paths
        // end in the same code.
        val text = stringResId?.let { mRootView.context.getString(it) }
        setText(text, onClickListener)
    }

    fun setText(text: String?, onClickListener: View.OnClickListener?) {
        mTextView.text = text
        // With a null listener, the root view's current listener is left unchanged rather than
        // cleared.
        if (onClickListener != null) {
            mRootView.setOnClickListener(onClickListener)
        }
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.text_arrow_item
    }
}
