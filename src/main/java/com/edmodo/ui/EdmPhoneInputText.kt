/*
 * A phone entry field pairing a tappable country-code label with an edit text and a hint line for
 * validation errors. Taps on the code, each text change and the IME Done action go out through
 * PhoneInputTextListener, which is wired automatically when the hosting context implements it or
 * later through setPhoneInputTextListener. Validation is not computed here: callers push the
 * result in, and isNumberValid reads it back.
 */
package com.edmodo.ui

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.edmodo.ui.databinding.EdmPhoneInputTextBinding

class EdmPhoneInputText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private var mBinding: EdmPhoneInputTextBinding? = null
    private var mListener: PhoneInputTextListener? = null
    private var mTextWatcher: TextWatcher? = null
    /**
     * Tri-state flag where null means neutral with the hint hidden, false means the error hint is
     * shown, and true means valid.
     */
    private var mIsValid: Boolean? = null

    init {
        mBinding = EdmPhoneInputTextBinding.inflate(LayoutInflater.from(context), this, true)

        if (context is PhoneInputTextListener) {
            mListener = context
            setListener()
        }

        // Only the country-code frame's background follows the edit text's focus, so both halves
        // look like one field.
        mBinding?.etPhone?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding?.layoutCountryCode?.setBackgroundResource(R.drawable.edm_focused_bg_country_code_text)
            } else {
                mBinding?.layoutCountryCode?.setBackgroundResource(R.drawable.edm_unfocused_bg_country_code_text)
            }
        }

        val array = context.obtainStyledAttributes(attrs, R.styleable.EdmPhoneInputText)
        val placeholder = array.getString(R.styleable.EdmPhoneInputText_hint)
        if (placeholder != null) {
            mBinding?.etPhone?.hint = placeholder
        }
        array.recycle()

        // Give the inner edit text an id derived from this view's id
        mBinding?.etPhone?.run {
            id = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) id xor this@EdmPhoneInputText.id else this@EdmPhoneInputText.id
        }
    }


    /**
     * The run block binds the listener current at call time, so these lambdas keep calling that
     * listener. Click and editor-action handlers are replaced on each call, and the previous text
     * watcher is removed before the new one is added.
     */
    private fun setListener() {
        mListener?.run {
            // Focusing the number first also switches the code frame to its focused background
            // before the listener picks a code.
            mBinding?.layoutCountryCode?.setOnClickListener { mBinding?.etPhone?.requestFocus(); goSelectCountryCode() }

            val watcher = object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    onPhoneNumberChanged(charSequence?.toString())
                }

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(editable: Editable?) {}
            }
            mTextWatcher?.let { mBinding?.etPhone?.removeTextChangedListener(it) }
            mTextWatcher = watcher
            mBinding?.etPhone?.addTextChangedListener(watcher)

            // Returning true consumes Done, so the listener alone handles it, and other actions
            // fall through to default handling.
            mBinding?.etPhone?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onActionDone()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    fun setPhoneInputTextListener(listener: PhoneInputTextListener) {
        mListener = listener
        setListener()
    }

    fun setCountryCode(countryCode: String) {
        mBinding?.tvCountryCode?.text = countryCode
    }

    fun getCountryCode(): String? {
        return mBinding?.tvCountryCode?.text?.toString()
    }

    fun setPhoneNumber(phoneNumber: String) {
        mBinding?.etPhone?.setText(phoneNumber)
    }

    fun getPhoneNumber(): String? {
        return mBinding?.etPhone?.text?.toString()
    }

    fun setText(text: String?) {
        mBinding?.etPhone?.setText(text)
    }

    fun getText(): String = mBinding?.etPhone?.text.toString()

    /**
     * Whitespace-only text counts as incomplete, as does a missing binding.
     */
    fun isComplete(): Boolean = !mBinding?.etPhone?.text.isNullOrBlank()

    /**
     * Returns early when already invalid, so a second call with a different hint leaves the first
     * hint text showing until resetState or showValidState runs.
     */
    fun showInValidState(hint: String) {
        if (mIsValid == false) return
        mIsValid = false

        mBinding?.tvHint?.visibility = View.VISIBLE
        mBinding?.tvHint?.text = hint
        mBinding?.tvHint?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.edm_svg_validate_failed, 0, 0, 0)
    }

    fun showValidState() {
        mIsValid = true
        mBinding?.tvHint?.visibility = View.GONE
    }

    fun resetState() {
        if (mIsValid == null) return
        mIsValid = null
        mBinding?.tvHint?.visibility = View.GONE
    }

    fun isNumberValid(): Boolean = (mIsValid == true)

    interface PhoneInputTextListener {
        fun goSelectCountryCode()
        fun onPhoneNumberChanged(number: String?)
        fun onActionDone()
    }
}
