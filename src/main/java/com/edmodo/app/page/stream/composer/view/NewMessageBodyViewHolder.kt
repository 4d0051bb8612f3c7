/*
 * Same binding flow as MessageBodyViewHolder on a different layout binding: setBody refreshes text
 * and hint, swaps the watcher kept in the view's tag, and can focus the editor.
 * requestFocus(messageBody) also places the cursor on the first focus only, at the start for a
 * body beginning with a line break and otherwise at the end of the current text.
 */
package com.edmodo.app.page.stream.composer.view

import android.text.TextWatcher

import com.edmodo.androidlibrary.databinding.ComposerMessageBodyItemNewBinding
import com.edmodo.app.util.markdown.NewRichTextIndicator
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.library.ui.adapter.BaseViewHolder

class NewMessageBodyViewHolder(
    private val binding: ComposerMessageBodyItemNewBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): ComposerMessageBodyItemNewBinding = binding


    /**
     * Shared by setBody and requestFocus, so whichever focuses first places the cursor and later
     * calls leave it where the user put it.
     */
    private var mSetSelectionFirst: Boolean = false

    /**
     * Set message body
     *
     * @param messageBody body text
     * @param hint        hint text to display
     * @param textWatcher text change listener
     */
    fun setBody(
        messageBody: String?,
        hint: String?,
        textWatcher: TextWatcher,
        requestFocus: Boolean
    ) {
        // Runs while the previous watcher is still attached, so a real change is reported to it;
        // equal text is skipped to keep the cursor where it is.
        if (binding.editTextMessageBody.getText().toString() != messageBody) {
            binding.editTextMessageBody.setText(messageBody)
        }
        binding.editTextMessageBody.setHint(hint)

        // Remove the previous TextWatcher, if it exists.
        if (binding.editTextMessageBody.getTag() is TextWatcher) {
            binding.editTextMessageBody
                .removeTextChangedListener(binding.editTextMessageBody
                    .getTag() as TextWatcher)
        }
        binding.editTextMessageBody.setTag(textWatcher)
        binding.editTextMessageBody.addTextChangedListener(textWatcher)
        if (requestFocus) {
            binding.editTextMessageBody.requestFocus()
            if (!mSetSelectionFirst) {
                mSetSelectionFirst = true
                if (messageBody != null && messageBody.startsWith("\n")) {
                    binding.editTextMessageBody.setSelection(0)
                } else {
                    binding.editTextMessageBody.setSelection(binding.editTextMessageBody.text?.length ?: 0)
                }
            }
        }
    }

    fun setRichTextEnable(isEnable: Boolean) {
        binding.editTextMessageBody.isRichTextEnable = isEnable
    }

    fun bindRichTextIndicator(richTextIndicator: RichTextIndicator?) {
        richTextIndicator?.attachEditor = binding.editTextMessageBody
    }

    fun bindRichTextIndicator(richTextIndicator: NewRichTextIndicator?) {
        richTextIndicator?.attachEditor = binding.editTextMessageBody
    }

    fun insertHeader(level: Int) {
        binding.editTextMessageBody.insertHeader(level)
    }

    fun switchNormalText() {
        binding.editTextMessageBody.switchNormalText()
    }

    fun requestFocus(messageBody: String?) {
        binding.editTextMessageBody.requestFocus()
        if (!mSetSelectionFirst) {
            mSetSelectionFirst = true
            if (messageBody != null && messageBody.startsWith("\n")) {
                binding.editTextMessageBody.setSelection(0)
            } else {
                // Example: an editor holding "Hi" gives selection 2, the end of the text. The
                // length comes from the editor's current text, not from messageBody, so the index
                // never exceeds what the editor holds.
                val editable = binding.editTextMessageBody.text
                if (editable != null) {
                    val text = editable.toString()
                    val selection = text.length
                    binding.editTextMessageBody.setSelection(selection)
                }
            }
        }
    }
}
