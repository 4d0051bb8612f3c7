/*
 * Keeps italic styling visible while markdown is edited: each rendered emphasis gets a persisted
 * EmphasisSpan over its "*text*" or "_text_" in the raw input.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class EdmEmphasisEditHandler : AbstractEditHandler<EmphasisSpan>() {
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(EmphasisSpan::class.java) { EmphasisSpan() }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: EmphasisSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        // "*" and "_" both mark emphasis; the one found from spanStart is styled.
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "*", "_")
        if (match != null) {
            editable.setSpan(
                persistedSpans[EmphasisSpan::class.java],
                match.start(),
                match.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun markdownSpanType(): Class<EmphasisSpan> = EmphasisSpan::class.java
}
