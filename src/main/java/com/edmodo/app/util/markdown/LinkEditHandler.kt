/*
 * Makes links clickable while markdown is edited: the label of a rendered link ("[label](url)",
 * or a bare autolink) gets a span that hands the link to the OnClick given by the editor's owner.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans

class LinkEditHandler(private val onClick: OnClick) : AbstractEditHandler<LinkSpan>() {

    fun interface OnClick {
        fun onClick(widget: View, link: String?)
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(EditLinkSpan::class.java) { EditLinkSpan(onClick) }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: LinkSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        if (spanStart >= input.length) {
            return
        }
        val editLinkSpan = persistedSpans[EditLinkSpan::class.java]
        editLinkSpan.link = span.link
        // In "[label](url)" the label follows the bracket; an autolink is its own label.
        val start = if (input[spanStart] == '[') spanStart + 1 else spanStart
        val end = Math.min(start + spanTextLength, input.length)
        editable.setSpan(editLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun markdownSpanType(): Class<LinkSpan> = LinkSpan::class.java

    internal class EditLinkSpan(private val onClick: OnClick) : ClickableSpan() {
        var link: String? = null

        override fun onClick(widget: View) {
            onClick.onClick(widget, link)
        }
    }
}
