/*
 * Keeps strikethrough styling visible while markdown is being edited with Markwon.
 * configurePersistedSpans registers a factory for a reusable StrikethroughSpan. markdownSpanType
 * tells Markwon to route rendered strikethrough spans to this handler. handleMarkdownSpan then
 * searches the raw input for "~~"-delimited text from spanStart and applies the persisted span
 * over the match.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import android.text.style.StrikethroughSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class StrikethroughEditHandler : AbstractEditHandler<StrikethroughSpan>() {
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(StrikethroughSpan::class.java) { StrikethroughSpan() }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrikethroughSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        // When no delimited text is found, findDelimited returns null and no span is set, so the
        // text stays plain.
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "~~")
        if (match!=null) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the match out of the span.
            editable.setSpan(
                persistedSpans[StrikethroughSpan::class.java],
                match.start(),
                match.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }


    override fun markdownSpanType(): Class<StrikethroughSpan> {
        return StrikethroughSpan::class.java
    }
}
