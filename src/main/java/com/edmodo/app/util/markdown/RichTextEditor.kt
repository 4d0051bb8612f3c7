/*
 * Extends an EditText with markdown editing: helpers insert bold, italic, header and list syntax
 * at the cursor, and a Markwon text watcher is attached only while rich text is enabled. The
 * watcher is built once in init and toggled by the isRichTextEnable setter. The header and list
 * helpers find the start of the cursor's line by searching backward for the previous newline
 * before they add or remove a prefix.
 */
package com.edmodo.app.util.markdown

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import com.edmodo.app.util.MarkwonHelper
import io.noties.markwon.editor.MarkwonEditorTextWatcher

class RichTextEditor @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attributes, defStyleAttr) {

    companion object {
        const val SUPPORT_HEAD_LEVEL = 1
        const val SYNTAX_HEAD = "#"
        const val SYNTAX_BOLD = "**"
        const val SYNTAX_ITALIC = "*"
    }

    /**
     * Built once and reused, so configureEditor can remove and re-add the same instance.
     */
    private val textChangeListener: TextWatcher

    var isRichTextEnable: Boolean = false
        set(value) {
            field = value
            configureEditor()
        }

    init {
        val markwon = MarkwonHelper.setupMarkownEditor(context)
        textChangeListener = MarkdownNewLine.wrap(
            MarkwonEditorTextWatcher.withProcess(markwon)
        )
    }

    private fun configureEditor() {
        // Removing first keeps the watcher from being added twice when the flag is set to true
        // repeatedly.
        removeTextChangedListener(textChangeListener)
        if (isRichTextEnable) {
            addTextChangedListener(textChangeListener)
        }
    }

    fun hasContent(): Boolean = !text.isNullOrBlank()

    fun generateData(): String? = text?.toString()

    // Returns the header level the text starts with, checking from the highest supported level down, or 0.
    private fun testHeadLevel(text: String?): Int {
        val syntax = StringBuilder()

        repeat(SUPPORT_HEAD_LEVEL) {
            syntax.append(SYNTAX_HEAD)
        }

        if (syntax.isNotBlank()) {
            syntax.append(" ")

            repeat(SUPPORT_HEAD_LEVEL) {
                if (text?.startsWith(syntax.toString()) == true) {
                    return SUPPORT_HEAD_LEVEL - it
                }
                // Each pass drops one '#' to test the next lower level; with SUPPORT_HEAD_LEVEL 1
                // the pattern is "# ", so "# Title" returns 1 - 0 = 1 and "#Title" returns 0.
                if (syntax.isNotEmpty()) {
                    syntax.deleteCharAt(0)
                }
            }
        }

        return 0
    }

    fun switchNormalText() {
        var selection = selectionStart
        if (selection < 0) return

        if (selection > 0) {
            // Find the start of the line holding the cursor
            var startIndex = selection
            if (this.text?.get(selection - 1) != '\n') {
                val index = this.text?.subSequence(0,
                    Math.min(selection, this.text?.lastIndex ?: 0)
                )?.toString()?.lastIndexOf('\n') ?: 0

                startIndex = if (index >= 0) index + 1 else 0
            }

            val headSyntaxIndex = testHeadLevel(this.text?.subSequence(startIndex, this.text?.length ?: 0)?.toString())
            
            // For text "ab\n# cd" with the cursor at 7, startIndex is 3 and the level is 1;
            // removeRange(3, 5) leaves "ab\ncd" and the cursor moves back by the level plus the
            // space, to 5.
            if (headSyntaxIndex > 0) {
                setText(this.text?.removeRange(startIndex, startIndex + headSyntaxIndex + 1))
                if (startIndex < selection) {
                    setSelection(Math.max(0, selection - headSyntaxIndex - 1))
                } else {
                    setSelection(Math.min(selection, this.text?.length ?: 0))
                }
            }
        } else {
            // At position 0 the cursor is on the first line, so the whole text is tested and the
            // cursor stays at 0.
            val headSyntaxIndex = testHeadLevel(this.text?.toString())
            if (headSyntaxIndex > 0) {
                var startIndex = 0
                setText(this.text?.removeRange(startIndex, startIndex + headSyntaxIndex + 1))
                if (selection > 0) {
                    setSelection(Math.max(0, selection - headSyntaxIndex - 1))
                } else {
                    setSelection(Math.min(selection, this.text?.length ?: 0))
                }
            }
        }
    }

    fun insertHeader(level: Int) {
        val syntax = StringBuilder()
        repeat(level) { syntax.append(SYNTAX_HEAD) }
        // The space follows the '#' run only when level is positive, so level 0 inserts nothing.
        if (syntax.isNotEmpty()) syntax.append(" ")

        var selection = selectionStart
        if (selection < 0) return

        // Find the start of the line holding the cursor
        if (selection > 0) {
            if (this.text?.get(selection - 1) != '\n') {
                val index = this.text?.subSequence(0, 
                    Math.min(selection, this.text?.lastIndex ?: 0)
                )?.toString()?.lastIndexOf('\n') ?: 0
                selection = if (index >= 0) index + 1 else 0
            }
        }

        // The prefix goes at the line start even if the line already has one, so repeated calls
        // stack.
        this.text?.insert(selection, syntax.toString())
    }

    fun insertRichTextSyntax(text: String) {
        val start = selectionStart
        val end = selectionEnd
        if (start < 0) return

        // With no selection both markers are inserted and the cursor lands between them; for
        // example, "**" at 3 fills 3 to 6 and the cursor goes to 5.
        if (start == end) {
            var selection = start
            this.text?.insert(selection, text)
            this.text?.insert(selection + text.length, text)
            setSelection(selection + text.length)
        } else {
            // Inserting at end before start keeps start valid, since text added at end does not
            // shift earlier offsets.
            this.text?.insert(end, text)
            this.text?.insert(start, text)
        }
    }

    fun insertNonOrderList() {
        val selection = selectionEnd
        // The last newline before selectionEnd marks where that line begins; on the first line, -1
        // sends the prefix to index 0.
        var index = this.text?.subSequence(0, selection)?.toString()?.lastIndexOf("\n") ?: -1
        if (index != -1) {
            this.text?.insert(index + 1, "- ")
        } else {
            this.text?.insert(0, "- ")
        }
    }

    /**
     * Always inserts "1. ", whatever earlier list items exist.
     */
    fun insertOrderList() {
        val selection = selectionEnd
        var index = this.text?.subSequence(0, selection)?.toString()?.lastIndexOf("\n") ?: -1
        if (index != -1) {
            this.text?.insert(index + 1, "1. ")
        } else {
            this.text?.insert(0, "1. ")
        }
    }
}
