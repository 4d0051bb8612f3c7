/*
 * Wraps an AppCompatEditText and an arrow image in a FrameLayout, reading a hint and a
 * direct_input flag from XML. When direct input is off, the frame intercepts every touch, so
 * touches never reach the field and go to the frame's own handling instead. Text changes are sent
 * as Strings to an EdmTextInputWithArrowListener. That listener is taken from the hosting Context
 * if it implements the interface, or is set later through setTextInputListener.
 */
package com.edmodo.ui.textfield

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText

import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmTextInputWithArrowBinding

/**
 * EdmTextInput EditText variant with arrow icon
 */
class EdmTextInputWithArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null only until init inflates the layout, so the safe calls below act on the inflated views
     * after construction.
     */
    private var mBinding: EdmTextInputWithArrowBinding? = null
    private var mListener: EdmTextInputWithArrowListener? = null
    private var mTextWatcher: TextWatcher? = null
    /**
     * True by default; read from direct_input in init and used only by onInterceptTouchEvent.
     */
    private var mDirectInput: Boolean = true

    init {
        mBinding = EdmTextInputWithArrowBinding.inflate(LayoutInflater.from(context), this, true)

        // A Context that implements the listener interface is wired up at once, before the
        // attributes are read.
        if (context is EdmTextInputWithArrowListener) {
            mListener = context
            setListener()
        }

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.EdmTextInputWithArrow)

        typedArray.getString(R.styleable.EdmTextInputWithArrow_text_input_with_arrow_hint)?.let {
            mBinding?.et?.hint = it
        }

        mDirectInput = typedArray.getBoolean(R.styleable.EdmTextInputWithArrow_direct_input, true)

        typedArray.recycle()
        mBinding?.et?.apply {
            // Same id rule as EdmTextInput: below API 24 the field's id is XORed with the
            // container's id, otherwise it takes the container's id.
            id = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.id xor this@EdmTextInputWithArrow.id
            } else {
                this@EdmTextInputWithArrow.id
            }
        }
    }

    /**
     * Returning true when direct input is off keeps every touch from reaching the EditText and the
     * arrow; with direct input on, children receive touches as usual.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !mDirectInput
    }

    /**
     * Each call replaces the previously added watcher with one bound to the listener current at
     * that moment.
     */
    private fun setListener() {
        mListener?.let { listener ->
            mTextWatcher?.let { mBinding?.et?.removeTextChangedListener(it) }
            mBinding?.et?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Passes the whole current text as a String, or null when the text is null.
                    listener.onTextChanged(s?.toString())
                }

            }.also { mTextWatcher = it })
        }
    }

    fun setTextInputListener(listener: EdmTextInputWithArrowListener) {
        mListener = listener
        setListener()
    }

    fun setText(text: String?) {
        mBinding?.et?.setText(text)
    }

    fun getText(): String? {
        return mBinding?.et?.text?.toString()
    }

    /**
     * Returns if text is not null or blank
     */
    fun isComplete(): Boolean {
        // isNullOrBlank treats null as blank, so this is also false if the text or binding is
        // null.
        return !mBinding?.et?.text.isNullOrBlank()
    }

    fun setHint(text: String?) {
        mBinding?.et?.hint = text
    }

    fun getEditText(): AppCompatEditText? {
        return mBinding?.et
    }

    fun setArrowVisibility(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden arrow takes no layout space.
        mBinding?.iv?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    interface EdmTextInputWithArrowListener {
        fun onTextChanged(number: String?)
    }
}
