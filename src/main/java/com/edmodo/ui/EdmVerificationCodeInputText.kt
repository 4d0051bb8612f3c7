/*
 * Builds a six-box verification code input: each non-empty text change in a box inside layout_2
 * appends to mCharList and moves focus to the next box, and the last box reports the joined code
 * once six entries exist. A delete key press pops the last entry and, when the current box is
 * empty, steps focus back and clears the previous box. Every touch is taken by the container, so
 * taps focus the box at the current entry count. Height is recomputed after each layout so the
 * boxes stay square-ish relative to width.
 */
package com.edmodo.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.edmodo.ui.databinding.EdmVerCodeInputTextBinding
import com.edmodo.ui.utils.dpiToPixels

class EdmVerificationCodeInputText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private var mBinding: EdmVerCodeInputTextBinding? = null
    private var mListener: EdmVerificationCodeInputTextListener? = null
    /**
     * One entry per filled box, in entry order; its size decides validity, which box a tap
     * focuses, and whether a delete key press is acted on.
     */
    private val mCharList = mutableListOf<CharSequence>()
    /**
     * Total horizontal margin subtracted from the width before it is split into six box heights.
     */
    private val mMarginSum = context.dpiToPixels(60f).toInt()

    init {
        mBinding = EdmVerCodeInputTextBinding.inflate(LayoutInflater.from(context), this, true)
        // The hosting context becomes the default listener only if it implements the interface;
        // setEdmVerificationCodeInputTextListener can replace it later.
        if (context is EdmVerificationCodeInputTextListener) {
            mListener = context
        }


        mBinding?.layout_2?.let { linearLayout ->

            linearLayout.getChildAt(0)?.apply {
                // The first box gets focus and a keyboard request as soon as the view is built.
                this@EdmVerificationCodeInputText.setChildFocused(this)
                showKeyBoard(this)
            }


            for (index in 0..<linearLayout.childCount) {
                (linearLayout.getChildAt(index) as? AppCompatEditText)?.let {
                    it.addTextChangedListener(object : TextWatcher {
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
                            // Clearing a box (empty s) never shrinks mCharList; only non-empty
                            // changes append.
                            if (!s.isNullOrEmpty()) {
                                mCharList.add(s)
                                // With six boxes, indexes 0 to 4 advance focus to index + 1, while
                                // index 5 falls through to completion.
                                if ((index + 1) < linearLayout.childCount) {
                                    val nextIndex = index + 1
                                    val curEditText: AppCompatEditText = it
                                    setChildFocused(
                                        linearLayout.getChildAt(nextIndex),
                                        curEditText
                                    )
                                } else {
                                    // getVerificationCode is null unless mCharList has exactly six
                                    // entries, so completion fires only then.
                                    getVerificationCode()?.let {
                                        mListener?.onInputComplete(it)
                                    }
                                }
                            }
                            // Runs on every change, including clears, so listeners see validity
                            // drop as well as rise.
                            mListener?.onInputValidityChanged(isVerCodeValid())
                        }

                        override fun afterTextChanged(s: Editable?) {

                        }

                    })

                    it.setOnKeyListener { v, keyCode, event ->
                        var handled = false
                        // Acts only on key down, so one press removes exactly one entry, and
                        // always the last one, whichever box has focus.
                        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && mCharList.isNotEmpty()) {
                            val preIndex = index - 1
                            mCharList.removeAt(mCharList.size - 1)
                            if (preIndex >= 0) {
                                (linearLayout.getChildAt(index) as? AppCompatEditText)?.let { editText ->
                                    if (editText.text.isNullOrEmpty()) {
                                        // Moves focus back only when the focused box is already
                                        // empty; clearing the previous box's text then triggers
                                        // its watcher with empty text, which reports validity
                                        // without appending.
                                        setChildFocused(linearLayout.getChildAt(preIndex), it)
                                        (linearLayout.getChildAt(preIndex) as? AppCompatEditText)?.let { preTextView ->
                                            preTextView.text = null
                                            // Consuming the event stops the editor from also
                                            // applying the delete.
                                            handled = true
                                        }
                                    }
                                }
                            }
                        }
                        handled
                    }
                }

            }
        }


        mBinding?.layout_2?.let {
            this.setOnClickListener { _ ->
                if (mCharList.size < it.childCount) {
                    // Example: with 2 entries the tap focuses box index 2; with all 6 filled the
                    // else branch picks index 5.
                    it.getChildAt(mCharList.size)?.apply {
                        setChildFocused(this)
                        showKeyBoard(this)
                    }
                } else if (it.childCount > 0) {
                    it.getChildAt(mCharList.size - 1)?.apply {
                        setChildFocused(this)
                        showKeyBoard(this)
                    }
                }

            }
        }
    }

    private fun showKeyBoard(view: View) {
        (context as? Activity)?.let {
            var imm: InputMethodManager? = null
            context.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                imm = it as? InputMethodManager // get an immanager instance
            }

            val handler = Handler(it.mainLooper)

            handler.postDelayed({
                imm?.showSoftInput(
                    view,
                    0
                )
            }, 150)
        }
    }

    /**
     * New focus is requested before the old one is cleared.
     */
    private fun setChildFocused(focus: View?, clearFocus: View? = null) {
        focus?.requestFocus()
        clearFocus?.clearFocus()

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true routes every touch to this container, so the boxes never receive taps
        // directly and the click listener decides focus.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        resetHeight()
    }

    private fun resetHeight() {
        mBinding?.layout_2?.let { linearLayout2 ->
            post {
                // Runs after layout so width is final; e.g. width 1080 px and margins 180 px give
                // (1080 - 180) / 6 = 150 px.
                val resetHeight = ((width - mMarginSum) / 6)
                // Skips reassigning layout params when the inner layout's params already hold the
                // computed size.
                val params = linearLayout2.layoutParams
                if (params == null || params.height != resetHeight || params.width != width) {
                    linearLayout2.layoutParams = LayoutParams(
                        width,
                        resetHeight
                    )
                }
            }
        }
    }

    fun getVerificationCode(): String? {
        if (isVerCodeValid()) {
            return buildString {
                mCharList.forEach {
                    append(it)
                }
            }
        } else {
            return null
        }
    }

    /**
     * Six matches the divisor used for the box height.
     */
    private fun isVerCodeValid() = mCharList.size == 6

    interface EdmVerificationCodeInputTextListener {
        fun onInputComplete(verificationCode: String)

        fun onInputValidityChanged(valid: Boolean)
    }

    fun setEdmVerificationCodeInputTextListener(listener: EdmVerificationCodeInputTextListener) {
        mListener = listener
    }

}
