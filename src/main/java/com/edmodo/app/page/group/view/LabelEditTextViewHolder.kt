/*
 * Binds a label and a text input row, swapping in the caller's TextWatcher so only the current
 * bind's watcher sees edits. Both views come from nullable lookups, so a layout without those ids
 * turns every call into a no-op.
 */
package com.edmodo.app.page.group.view

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

class LabelEditTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val LAYOUT_ID = R.layout.list_item_edit_text
    }

    private val mLabelTextView: TextView? =  itemView.findViewById(R.id.textViewLabel)
    private val mInputEditText: EditText? =  itemView.findViewById(R.id.editTextInput)

    fun setViews(@StringRes labelResId: Int, input: String?, textWatcher: TextWatcher) {
        // If we don't remove the previous textWatcher, the text that is set later on will be copied to previous one
        val previousTextWatcher =  mInputEditText?.tag as? TextWatcher
        mInputEditText?.removeTextChangedListener(previousTextWatcher)

        mLabelTextView?.setText(labelResId)
        // The text is set while no watcher is attached, so filling in the initial value does not
        // fire the new watcher.
        mInputEditText?.setText(input)
        // The tag keeps the current watcher so the next bind can find it and remove it.
        mInputEditText?.tag = textWatcher
        mInputEditText?.imeOptions = EditorInfo.IME_ACTION_DONE
        mInputEditText?.addTextChangedListener(textWatcher)
    }
}
