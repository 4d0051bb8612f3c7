/*
 * Keeps heading styling visible while markdown is edited: the line of a rendered heading ("# ..."
 * or "## ...") gets a persisted HeadingSpan of the same level.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans

class HeadingEditHandler : AbstractEditHandler<HeadingSpan>() {

    private lateinit var theme: MarkwonTheme

    override fun init(markwon: Markwon) {
        theme = markwon.configuration().theme()
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(Heading1Span::class.java) { Heading1Span(theme) }
        builder.persistSpan(Heading2Span::class.java) { Heading2Span(theme) }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: HeadingSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        val persisted: HeadingSpan = when (span.level) {
            1 -> persistedSpans[Heading1Span::class.java]
            2 -> persistedSpans[Heading2Span::class.java]
            else -> return
        }
        if (spanStart >= input.length) {
            return
        }
        // The rendered heading starts after "# ", so the span covers the whole raw line.
        val lineEnd = input.indexOf('\n', spanStart).let { if (it < 0) input.length else it }
        editable.setSpan(persisted, spanStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun markdownSpanType(): Class<HeadingSpan> = HeadingSpan::class.java

    private class Heading1Span(theme: MarkwonTheme) : HeadingSpan(theme, 1)

    private class Heading2Span(theme: MarkwonTheme) : HeadingSpan(theme, 2)
}
