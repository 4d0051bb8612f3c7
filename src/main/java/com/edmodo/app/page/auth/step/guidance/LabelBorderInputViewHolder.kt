/*
 * Binds a recycled bordered text-input row. Each bind detaches the previous row's text watcher,
 * fills in the text and hint, and attaches the new watcher.
 */
package com.edmodo.app.page.auth.step.guidance

import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import com.edmodo.androidlibrary.databinding.LabelBorderInputListItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class LabelBorderInputViewHolder(private val binding: LabelBorderInputListItemBinding) : BaseViewHolder(binding) {

    override fun getBinding(): LabelBorderInputListItemBinding {
        return this.binding
    }

    fun setViews(
            hintResId: Int,
            input: String?,
            textWatcher: TextWatcher?
    ) {
        // The watcher attached on the last bind is kept in the view's tag, so that a recycled
        // holder can detach it.
        val oldWatcher = binding.editTextInput.tag


        oldWatcher?.run {
            binding.editTextInput.removeTextChangedListener(this as? TextWatcher)
        }

        // The text is set before the new watcher is added, so binding the value does not trigger
        // that watcher.
        binding.editTextInput.setText(input)
        binding.editTextInput.setHint(hintResId)
        binding.editTextInput.tag = textWatcher
        binding.editTextInput.imeOptions = EditorInfo.IME_ACTION_DONE
        textWatcher?.run {
            binding.editTextInput.addTextChangedListener(this)
        }
    }
}
