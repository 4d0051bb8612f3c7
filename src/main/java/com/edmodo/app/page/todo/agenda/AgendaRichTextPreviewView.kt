/*
 * The read-only counterpart of the editor view. setRichText keeps the raw string and has
 * MarkwonHelper render it into tvRichText. generateData and hasContent report on that kept string,
 * not on the rendered text. A tap on the text forwards this view to the listener.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ViewAgendaSectionPreviewBinding
import com.edmodo.app.util.MarkwonHelper

class AgendaRichTextPreviewView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    internal var listener: OnRichTextPreviewListener? = null

    private val binding: ViewAgendaSectionPreviewBinding =
            ViewAgendaSectionPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    private var richText: String? = null

    init {
        setBackgroundColor(
                attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "background",
                        ContextCompat.getColor(context, R.color.white))
                        ?: ContextCompat.getColor(context, R.color.white))

        binding.tvRichText.setOnClickListener {
            listener?.onRichTextPreviewClick(this)
        }
    }

    fun setRichText(text: String?) {
        // Stored before rendering so generateData returns the raw markup.
        richText = text
        MarkwonHelper.setupAgendaMarkwon(binding.tvRichText, text)
    }

    fun generateData(): String? = richText

    fun hasContent(): Boolean {
        // Null, empty or whitespace-only text counts as empty, e.g. "  " gives false.
        return !richText.isNullOrBlank()
    }

    interface OnRichTextPreviewListener {
        fun onRichTextPreviewClick(richTextEditorView: AgendaRichTextPreviewView)
    }

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}
