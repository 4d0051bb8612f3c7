/*
 * Wraps the editor's text watcher so that Enter at the end of a list item continues the list: a
 * new line after "- item" starts with "- ", after "3. item" with "4. ". Enter on an empty item
 * ("- " alone) ends the list instead and removes that marker. Every change then goes on to the
 * wrapped watcher.
 */
package com.edmodo.app.util.markdown

import android.text.Editable
import android.text.TextWatcher

class MarkdownNewLine private constructor(private val watcher: TextWatcher) : TextWatcher {

    companion object {
        private val BULLET = Regex("^([-*+]) ")
        private val ORDERED = Regex("^(\\d+)\\. ")

        @JvmStatic
        fun wrap(watcher: TextWatcher): TextWatcher = MarkdownNewLine(watcher)
    }

    /**
     * Where a single typed line break was inserted, or -1.
     */
    private var newLineAt = -1

    /**
     * Set while this watcher edits the text itself, so that edit is not taken for typing.
     */
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        watcher.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        newLineAt = if (!editing && s != null && before == 0 && count == 1 && s[start] == '\n') start else -1
        watcher.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        val at = newLineAt
        newLineAt = -1
        if (s != null && at >= 0 && at < s.length && !editing) {
            editing = true
            try {
                continueList(s, at)
            } finally {
                editing = false
            }
        }
        watcher.afterTextChanged(s)
    }

    private fun continueList(s: Editable, newLine: Int) {
        val lineStart = s.lastIndexOf('\n', newLine - 1) + 1
        val line = s.subSequence(lineStart, newLine).toString()
        val bullet = BULLET.find(line)
        val ordered = ORDERED.find(line)
        val marker = bullet?.value ?: ordered?.value ?: return
        if (line.length == marker.length) {
            // An empty item: drop its marker and the line break, which ends the list.
            s.delete(lineStart, newLine + 1)
            return
        }
        val next = if (bullet != null) marker else "${ordered!!.groupValues[1].toBigInteger().inc()}. "
        s.insert(newLine + 1, next)
    }
}
