/*
 * Binds the composer's message body editor and forwards rich-text commands (header insertion,
 * normal text, the enable toggle and indicator attachment) to it. Each setBody call replaces the
 * text only when it differs, swaps the text watcher kept in the view's tag, and may request focus.
 * The first focused bind also moves the cursor to the start when the body begins with a line
 * break.
 */
package com.edmodo.app.page.stream.composer.view

import android.text.TextWatcher

import com.edmodo.androidlibrary.databinding.ComposerMessageBodyItemBinding
import com.edmodo.app.util.markdown.NewRichTextIndicator
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.library.ui.adapter.BaseViewHolder

class MessageBodyViewHolder(
    private val binding: ComposerMessageBodyItemBinding,
) : BaseViewHolder(binding) {
    override fun getBinding(): ComposerMessageBodyItemBinding = binding


    /**
     * Makes the cursor placement in setBody happen at most once per holder instance, even across
     * rebinds.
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
        // The previous watcher is still attached here, so a real change is reported to it; equal
        // text is skipped to keep the cursor. A null body never equals the field's string, so it
        // always resets the field.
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
                }
            }
        }
    }

    fun setRichTextEnable(isEnable:Boolean){
        binding.editTextMessageBody.isRichTextEnable = isEnable
    }

    fun bindRichTextIndicator(richTextIndicator: RichTextIndicator?) {
        richTextIndicator?.attachEditor = binding.editTextMessageBody
    }

    fun bindRichTextIndicator(richTextIndicator: NewRichTextIndicator?) {
        richTextIndicator?.attachEditor = binding.editTextMessageBody
    }

    fun insertHeader(level: Int){
        binding.editTextMessageBody.insertHeader(level)
    }

    fun switchNormalText(){
        binding.editTextMessageBody.switchNormalText()
    }

    fun requestFocus(){
        binding.editTextMessageBody.requestFocus()
    }

}
