/*
 * Turns typed eDmoji codes into eDmojis and reports the token under the cursor as the selection
 * moves. A text watcher looks for a complete code at the cursor while the user is not deleting.
 * When it finds one, it calls insertEdmoji, which replaces the token or selection with the
 * eDmojified code plus a space. insertEdmoji detaches that same watcher around its own setText so
 * the replacement cannot trigger it again. Selection changes go to an optional listener, which
 * callers use for live filtering.
 */
package com.edmodo.app.page.chat.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.edmodo.app.model.datastructure.chat.Edmoji
import com.edmodo.app.util.EdmojiUtil
import com.edmodo.app.util.TextTokenizerUtil
import com.edmodo.app.widget.base.TextWatcherAdapter

/**
 * Detects when a user is entering an eDmoji code and substitutes the correct eDmoji for that code.
 */
class EdmojiEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Built once in init and kept, so the same instance can be removed and re-added around
     * programmatic edits.
     */
    private var mTextWatcher: TextWatcher? = null
    private var mListener: CurrentTokenChangedListener? = null

    /**
     * This block comes after the field initializers, so the watcher that init assigns is not
     * overwritten by the null initializer of mTextWatcher.
     */
    init {
        init()
    }

    /**
     * Listener for when the user enters and exits a specific portion of the text. Useful for live
     * filtering.
     */
    interface CurrentTokenChangedListener {

        /**
         * Called when the selection changes. Useful to know if eDmoji codes are being typed.
         * @param currentToken The selected text or current word. See [TextTokenizerUtil.getSelectionOrCurrentToken].
         */
        fun onCurrentTokenChanged(currentToken: CharSequence?)
    }

    // region Public API

    fun setTokenChangedListener(listener: CurrentTokenChangedListener?) {
        mListener = listener
    }

    /**
     * Replaces the current selection or token with the given [Edmoji]. See [EdmojiUtil.edmojifyIndividualCode].
     */
    fun insertEdmoji(edmoji: Edmoji?) {
        val text = text ?: return
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        val orderedSelectionBounds = TextTokenizerUtil.getOrderedSelectionBounds(selectionStart, selectionEnd)
        val currentToken = TextTokenizerUtil.getSelectionOrCurrentToken(text, selectionStart, selectionEnd)
        val edmojified = EdmojiUtil.edmojifyIndividualCode(context, edmoji?.edmojiCode, true).append(" ")
        val edmojifiedLength = edmojified.length
        val edmojiStartIndex: Int
        val edmojiEndIndex: Int
        // A token that starts like a code is replaced whole, wherever the cursor sits inside it;
        // otherwise only the range given by the selection bounds is replaced.
        if (EdmojiUtil.looksLikeStartOfEdmojiCode(currentToken)) {
            edmojiStartIndex = TextTokenizerUtil.getCurrentTokenStart(text, selectionStart)
            edmojiEndIndex = TextTokenizerUtil.getCurrentTokenEnd(text, selectionStart)
        } else {
            edmojiStartIndex = orderedSelectionBounds.first
            edmojiEndIndex = orderedSelectionBounds.second
        }
        // Without detaching, setText would fire afterTextChanged, which could find a code again
        // and call insertEdmoji recursively.
        removeTextChangedListener(mTextWatcher)
        setText(text.replace(edmojiStartIndex, edmojiEndIndex, edmojified, 0, edmojifiedLength))
        // The cursor goes after the inserted text and its trailing space; for example, a token
        // starting at 3 replaced by a 2-character result puts the cursor at 5.
        setSelection(edmojiStartIndex + edmojifiedLength)
        addTextChangedListener(mTextWatcher)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Fires on every selection change, including plain cursor moves; nothing is notified until
        // a listener is set.
        mListener?.onCurrentTokenChanged(
                text?.let { TextTokenizerUtil.getSelectionOrCurrentToken(it, selStart, selEnd) })
    }

    // endregion

    // region Helper Methods

    private fun init() {
        mTextWatcher = object : TextWatcherAdapter {
            private var mErasing = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // A change that removes more characters than it adds counts as erasing; for
                // example, a backspace has count 1 and after 0.
                mErasing = after < count
            }

            override fun afterTextChanged(editable: Editable?) {
                val selectionStart = selectionStart
                val currentToken = editable?.let {
                    TextTokenizerUtil.getCurrentToken(it, selectionStart)
                }
                // Skipping while erasing lets the user backspace into a complete code without it
                // being converted again.
                if (!mErasing && EdmojiUtil.isEdmojiCode(currentToken)) {
                    insertEdmoji(EdmojiUtil.getEdmojiForCode(currentToken.toString()))
                }
            }
        }
        addTextChangedListener(mTextWatcher)
    }

    // endregion
}
