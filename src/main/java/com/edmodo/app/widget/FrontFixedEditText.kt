/*
 * An edit field whose text starts with a fixed, optionally colored prefix that the user can
 * neither select into nor delete. Selection changes are clamped to the prefix length, and
 * backspace is swallowed whenever it would remove a prefix character. When the field holds no more
 * than the prefix, focus changes swap between the prefix as real text and the prefix plus hint as
 * hint text. contentText and isEdtContentEmpty read the entry with the prefix discounted.
 */
package com.edmodo.app.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

class FrontFixedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatEditText(context, attrs), View.OnFocusChangeListener {
    private var fixText: String?

    private var hintText: String?
    private var fixColor = 0

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val len = fixText?.length ?: 0

        // if we try to move the cursor pointer to the prefixed text area,
        // we disable this action
        var preventedSelectionStart = if (selStart >= len) selStart else len
        // With a four-character prefix, a selection from 2 to 6 becomes 4 to 6.
        var preventedSelectionEnd = if (selEnd >= len)  selEnd else len

        // we set the selection to the prefixed text length in order to
        // ensure that the selection doesn't pass to the prefixed text
        // when some action happens related to keyboard
        val textStr = text?.toString()?.length ?:0
        if (textStr > 0 && preventedSelectionStart <= textStr && preventedSelectionEnd <=textStr) {
            // setSelection calls back into this method, but the values are already clamped, so the
            // second pass changes nothing.
            setSelection(preventedSelectionStart, preventedSelectionEnd)
        }

        super.onSelectionChanged(preventedSelectionStart,preventedSelectionEnd)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN) {
            val op = event.keyCode
            if (op == KeyEvent.KEYCODE_DEL) {
                // delete operation
                if (isDelete()) {
                    return super.dispatchKeyEvent(event)
                }
                // Consuming the key-down stops the delete from reaching the editor.
                return true
            }
            super.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * check if the selection is behind the prefixed text
     */
    private fun isDelete(): Boolean {
        val len = fixText?.length ?: 0
        // A collapsed cursor deletes the character before it, so it must lie strictly after the
        // prefix. With a four-character prefix, a cursor at 4 is blocked and one at 5 is allowed.
        // A range deletes only its own characters, so its start may equal the prefix length.
        return if (selectionStart == selectionEnd) { // when just select one point, judge if it is large then is length
            selectionStart > len
        } else {
            selectionStart >= len
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val len = text?.toString()?.length ?: 0
        // Acts only while the user has typed nothing beyond the prefix.
        if (len <= (fixText?.length ?: 0)) {
            if(hasFocus){
                setFixText(fixText, fixColor,  "")
            }else{
                setEdtHint(fixText, fixColor, hintText)
            }
        }
    }

    fun init() {
        // Repeats the setup done at construction.
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        setOnFocusChangeListener(this)
    }

    fun setFixText(fixText: String?, fixColor: Int, text: String) {
        this.fixColor = fixColor
        this.fixText = if (fixText == null || fixText.isEmpty()) "" else fixText
        // fixColor is a color resource id; with 0 only the prefix is set, without color, appended
        // text or cursor move.
        if (fixColor != 0) {
            val editText = SpannableStringBuilder()
            val leftFixSpan = ForegroundColorSpan(resources.getColor(fixColor))
            editText.append(fixText)
            editText.setSpan(leftFixSpan, 0, fixText?.length ?: 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            editText.append(text)
            setText(editText)
            // The cursor is placed right after the prefix so typing continues from there.
            setSelection(fixText?.length ?: text.length)
        } else {
            setText(fixText)
        }
    }

    fun setEdtHint(fixText: String?, fixColor: Int, hint: String?) {
        hintText = if (hint == null || hint.isEmpty()) "" else hint
        this.fixText = if (fixText == null || fixText.isEmpty()) "" else fixText
        this.fixColor = fixColor
        // The text is cleared so that the hint, which carries the colored prefix, becomes visible.
        setText(null as CharSequence?)
        val editText = SpannableStringBuilder()
        val leftFixSpan = if (fixColor != 0) ForegroundColorSpan(resources.getColor(fixColor)) else null
        editText.append(fixText)
        if (leftFixSpan != null) editText.setSpan(leftFixSpan, 0, fixText?.length ?: 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        editText.append(hint)
        setHint(editText)
    }

    val contentText: String
        get() {
            // Removes every occurrence of the prefix, not only the leading one: with prefix "#",
            // "#a#b" gives "ab".
            val changeStr = text?.toString()?.replace(fixText ?: "", "")
            return changeStr ?: ""
        }

    fun isEdtContentEmpty(): Boolean {
        // Trimming treats any character up to the space as blank. With prefix "To: ", the text
        // "To: " trims to 3 characters, which is no more than 4, so it counts as empty.
        val trimmedLength = text?.trim { it <= ' ' }?.length ?:0
        return trimmedLength <= (fixText?.length ?: 0)
    }

    init {
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        setOnFocusChangeListener(this)
        fixText = ""
        hintText = ""
    }
}
