/*
 * Keeps bold styling visible while markdown is edited: each rendered strong emphasis gets a
 * persisted StrongEmphasisSpan over its "**text**" or "__text__" in the raw input.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class EdmStrongEmphasisEditHandler : AbstractEditHandler<StrongEmphasisSpan>() {
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(StrongEmphasisSpan::class.java) { StrongEmphasisSpan() }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrongEmphasisSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "**", "__")
        if (match != null) {
            editable.setSpan(
                persistedSpans[StrongEmphasisSpan::class.java],
                match.start(),
                match.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun markdownSpanType(): Class<StrongEmphasisSpan> = StrongEmphasisSpan::class.java
}
