/*
 * Keeps inline code styling visible while markdown is edited: each rendered code span gets a
 * persisted CodeSpan over its "`code`" in the raw input.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class CodeEditHandler : AbstractEditHandler<CodeSpan>() {

    /**
     * Set in init and read by the span factory below, so init must run before any CodeSpan is
     * created.
     */
    private lateinit var theme: MarkwonTheme

    override fun init(markwon: Markwon) {
        theme = markwon.configuration().theme()
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(CodeSpan::class.java) { CodeSpan(theme) }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: CodeSpan,
        spanStart: Int,
        spanTextLength: Int,
    ) {
        // Looks in the raw input from spanStart for text between a pair of backticks. The match
        // includes both backticks, so for input "a `x` b" and spanStart 2 the span covers "`x`",
        // positions 2 to 5.
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "`")
        // With no closing backtick after spanStart, findDelimited yields null and no span is set.
        if (match != null) {
            editable.setSpan(
                persistedSpans[CodeSpan::class.java],
                match.start(),
                match.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The editor sends this handler only rendered spans of this class.
     */
    override fun markdownSpanType(): Class<CodeSpan> = CodeSpan::class.java
}
