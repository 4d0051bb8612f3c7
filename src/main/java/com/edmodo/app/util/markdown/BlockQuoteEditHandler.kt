/*
 * Keeps the quote bar visible while markdown is edited: a rendered block quote gets a persisted
 * BlockQuoteSpan over the quoted lines ("> text") of the raw input.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.BlockQuoteSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans

class BlockQuoteEditHandler : AbstractEditHandler<BlockQuoteSpan>() {

    private lateinit var theme: MarkwonTheme

    override fun init(markwon: Markwon) {
        theme = markwon.configuration().theme()
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(BlockQuoteSpan::class.java) { BlockQuoteSpan(theme) }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: BlockQuoteSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        // The rendered quote drops the "> " markers, so the raw quote runs past the rendered
        // length by the markers of each of its lines: it ends at the first line not starting
        // with ">".
        if (spanStart >= input.length) {
            return
        }
        var end = spanStart
        while (end < input.length) {
            val lineEnd = input.indexOf('\n', end).let { if (it < 0) input.length else it }
            if (!input.startsWith(">", end)) {
                break
            }
            end = if (lineEnd < input.length) lineEnd + 1 else lineEnd
        }
        if (end > spanStart) {
            editable.setSpan(
                persistedSpans[BlockQuoteSpan::class.java],
                spanStart,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun markdownSpanType(): Class<BlockQuoteSpan> = BlockQuoteSpan::class.java
}
