/*
 * Binds one floating-label text field in a recycled list row: the label layout and edit text are
 * looked up once, then each bind sets the hint, the text and a new watcher. The previous watcher
 * is kept in the edit text's tag, so a reused row can drop it before the next one is attached and
 * only one watcher stays live per field.
 */
package com.edmodo.app.page.stream.composer.view

import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

open class FloatingLabelEditTextViewHolder
/**
 * Parameterized constructor
 *
 * @param itemView the corresponding item view
 */
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mTextInputLayout: TextInputLayout
    private val mEditText: TextInputEditText

    init {

        mTextInputLayout = itemView.findViewById(R.id.textInputLayout) as TextInputLayout
        mEditText = itemView.findViewById(R.id.editText) as TextInputEditText
    }

    /**
     * Set the text and hint views to the provided parameters
     *
     * @param hintResId   The resource ID of the hint text to show
     * @param input       The text value to show the user
     * @param textWatcher The TextWatcher responsible for changes in the embedded [android.widget.EditText]
     */
    fun setViews(
        hintResId: Int,
        input: String?,
        textWatcher: TextWatcher
    ) {

        val previousWatcherObj = mEditText.tag

        // Remove the previous TextWatcher, if it exists.
        if (previousWatcherObj is TextWatcher) {
            mEditText.removeTextChangedListener(previousWatcherObj)
        }

        mTextInputLayout.hint = mTextInputLayout.context.getString(hintResId)
        // The text is set after the old watcher is removed and before the new one is added, so
        // neither watcher sees this programmatic change.
        mEditText.setText(input)

        mEditText.tag = textWatcher
        mEditText.addTextChangedListener(textWatcher)
    }

    companion object {
        val LAYOUT_ID = R.layout.list_item_floating_label_edit_text
    }
}
