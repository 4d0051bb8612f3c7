/*
 * Base of the tag converters: keeps the converter's holder in the parse's holders map under its
 * key, and marks where an element starts (start) so that end can cover the text since then with
 * the given spans, the way Html itself handles its tags.
 */
package com.edmodo.library.ui.richtext.convert.core

import android.text.Editable
import android.text.Spanned
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

abstract class BaseConverter<T : ITagHolder>(
    private val key: String,
    private val holderClass: Class<T>
) : ITagConverter<T> {

    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        holders: MutableMap<String, ITagHolder>
    ) {
        // A holder of another type under the same key is not ours, so the converter starts anew.
        val holder = holders[key]?.takeIf { holderClass.isInstance(it) }?.let { holderClass.cast(it) }
        holders[key] = if (opening) {
            onHandleTagOpen(tag, output, holder)
        } else {
            onHandleTagClose(tag, output, holder)
        }
    }

    /**
     * Marks the current end of output with mark; end looks the mark up by its class.
     */
    protected fun start(output: Editable, mark: Any) {
        val length = output.length
        output.setSpan(mark, length, length, Spanned.SPAN_MARK_MARK)
    }

    /**
     * Removes the last mark of kind and sets each of spans from the mark to the current end. A
     * close without a matching start, or an element without text, sets nothing.
     */
    protected fun end(
        output: Editable,
        tag: String?,
        kind: Class<*>,
        paragraphStyle: Boolean,
        vararg spans: Any
    ) {
        val mark = output.getSpans(0, output.length, kind).lastOrNull()
        if (mark == null) {
            LogUtil.d { "No start found for closing tag $tag" }
            return
        }
        val where = output.getSpanStart(mark)
        output.removeSpan(mark)
        val length = output.length
        if (where != length) {
            val flags = if (paragraphStyle) Spanned.SPAN_PARAGRAPH else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            for (span in spans) {
                output.setSpan(span, where, length, flags)
            }
        }
    }
}
