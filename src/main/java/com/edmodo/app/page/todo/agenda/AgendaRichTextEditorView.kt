/*
 * A LinearLayout that wraps one RichTextEditor inflated from its binding. Every public editing
 * method forwards to currentInputEditor, which init points at binding.etRichText. Init enables
 * rich text and takes focus, then reports the editor's later focus changes to the listener,
 * passing this view.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ViewAgendaSectionEditorBinding
import com.edmodo.app.util.markdown.RichTextEditor

class AgendaRichTextEditorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    internal var listener: OnRichTextEditorListener? = null

    private val binding: ViewAgendaSectionEditorBinding =
            ViewAgendaSectionEditorBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Only init assigns this, so after construction it always refers to binding.etRichText.
     */
    private var currentInputEditor: RichTextEditor? = null

    init {
        currentInputEditor = binding.etRichText
        currentInputEditor?.isRichTextEnable = true
        binding.etRichText.isClickable = true
        binding.etRichText.requestFocus()


        // The listener is looked up at each event, so one assigned after construction still
        // receives focus changes. The requestFocus above runs before this is attached and is not
        // reported.
        binding.etRichText.onFocusChangeListener = OnFocusChangeListener { view, focus ->
            listener?.onRichTextFocus(this@AgendaRichTextEditorView, focus)
        }

        // Reads android:background as a raw int. When attrs is null, as in code construction, the
        // elvis gives white. When the attribute is absent, the default passed in gives white.
        setBackgroundColor(
                attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "background",
                        ContextCompat.getColor(context, R.color.white))
                        ?: ContextCompat.getColor(context, R.color.white))
    }

    fun setRichText(text: String?) {
        currentInputEditor?.setText(text)
    }

    fun setRichTextHint(hintText: SpannableString?) {
        currentInputEditor?.setHint(hintText)
    }

    fun hasContent(): Boolean {
        // A null editor counts as having no content.
        return currentInputEditor?.hasContent() ?: false
    }

    fun generateData(): String? = currentInputEditor?.generateData()

    fun switchNormalText() {
        currentInputEditor?.switchNormalText()
    }

    fun insertHeader(level: Int) {
        currentInputEditor?.insertHeader(level)
    }

    fun insertRichTextSyntax(text: String) {
        currentInputEditor?.insertRichTextSyntax(text)
    }


    fun insertNonOrderList() {
        currentInputEditor?.insertNonOrderList()
    }

    fun insertOrderList() {
        currentInputEditor?.insertOrderList()
    }

    /**
     * Making the field focusable in touch mode before the second requestFocus lets that request
     * take effect. The caret then goes to the end, so text "abc" gets selection 3.
     */
    fun requestRichTextFocusAndSelection() {
        binding.etRichText.requestFocus()
        binding.etRichText.isFocusableInTouchMode = true
        binding.etRichText.requestFocus()
        binding.etRichText.setSelection(binding.etRichText.text.toString().length)
    }

    interface OnRichTextEditorListener {
        fun onRichTextFocus(richTextEditorView: AgendaRichTextEditorView, isFocus: Boolean)
    }

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}
