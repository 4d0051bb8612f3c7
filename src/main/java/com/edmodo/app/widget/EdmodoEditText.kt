/*
 * An edit text that tells an optional listener when Back is pressed while the keyboard is up and
 * passes it the current text, so a screen can react when the keyboard is dismissed.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EdmodoEditText : AppCompatEditText {

    /**
     * While this is null, Back presses are not reported.
     */
    private var mListener: EdmodoEditTextListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // onKeyPreIme receives both the down and the up event of one Back press, so the listener
        // can be called twice per press.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && text != null) {
            mListener?.onImeBack(this, text?.toString())
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Passing null removes the current listener.
     */
    fun setEdmodoEditTextListener(listener: EdmodoEditText.EdmodoEditTextListener?) {
        mListener = listener
    }

    interface EdmodoEditTextListener {
        fun onImeBack(edmodoEditText: EdmodoEditText, text: String?)
    }

}
