/*
 * Binds a multi-line text input capped at a character count fixed when the holder is created. On
 * each bind it swaps in the caller's text watcher. The cap is applied twice: as the layout's
 * counter maximum and as an input filter.
 */
package com.edmodo.app.page.common.view

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Text view holder that allows typing multiple lines of text.
 */
class TextAreaViewHolder(itemView: View, maxChars: Int) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null when the layout has no view with this ID, in which case every use below is skipped.
     */
    private val mInputEditText: TextInputEditText?

    init {
        mInputEditText = itemView.findViewById(R.id.editTextInput)

        itemView.findViewById<TextInputLayout?>(R.id.textInputLayout)?.apply {
            // This only sets the maximum shown by the counter. It does not stop longer input; the
            // length filter below does that.
            counterMaxLength = maxChars
        }

        // Limits the amount of characters that can be input
        mInputEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxChars))
    }

    fun setViews(@StringRes hintResId: Int, input: String?, textWatcher: TextWatcher) {
        // The previously added watcher is kept in the tag so it can be removed on rebind
        mInputEditText?.removeTextChangedListener(mInputEditText?.tag as? TextWatcher)
        mInputEditText?.setHint(hintResId)
        // The old watcher is removed and the new one not yet added, so loading the bound text here
        // notifies neither watcher.
        mInputEditText?.setText(input)
        mInputEditText?.tag = textWatcher
        mInputEditText?.imeOptions = EditorInfo.IME_ACTION_DONE
        mInputEditText?.addTextChangedListener(textWatcher)
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.list_item_text_area
    }
}
