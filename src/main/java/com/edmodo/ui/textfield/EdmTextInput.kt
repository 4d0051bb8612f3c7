/*
 * Builds a vertical text field whose XML attributes set the hint, input type, IME options, length
 * limit, password toggle and strength meter, all read once in init. Every text change passes
 * through one internal watcher that first refreshes the strength meter, when it is enabled, and
 * then forwards the text to the optional CheckableTextInputListener. Callers read and write text
 * through the wrapped EditText and can attach extra watchers or listeners. They switch the
 * validation look with showValidState, showInValidState and resetState. showPasswordStrengthLevel
 * is called from the watcher but is also public, so the meter can be set directly.
 */
package com.edmodo.ui.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmPasswordInputBinding
import com.edmodo.ui.utils.PasswordMeterUtil
import com.edmodo.ui.utils.PasswordMeterUtil.PasswordStrengthLevel
import com.google.android.material.textfield.TextInputLayout

/**
 * EDM Text Input
 * Custom component combining [EditText] and [TextInputLayout]
 */
class EdmTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the inflated child views; everything else reaches the EditText, TextInputLayout,
     * message line and strength meter through it.
     */
    internal val binding: EdmPasswordInputBinding = EdmPasswordInputBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Receives every text change after the strength meter has been updated; while null, text
     * changes only drive the meter.
     */
    internal var listener: CheckableTextInputListener? = null

    init {
        orientation = VERTICAL

        // Values come from the view's XML and defStyleAttr; the array is recycled below once all
        // values are read, so no attribute read may be placed after that call.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.EdmTextInput,
            defStyleAttr,
            0
        )

        val showPasswordToggle =
            typedArray.getBoolean(R.styleable.EdmTextInput_showPasswordToggle, false)
        val showPasswordStrength =
            typedArray.getBoolean(R.styleable.EdmTextInput_showPasswordStrengthMeter, false)
        val inputType =
            typedArray.getInt(R.styleable.EdmTextInput_textInputType, INPUT_TYPE_NONE)
        val imeOption =
            typedArray.getInt(R.styleable.EdmTextInput_textInputImeOptions, IME_OPTION_NORMAL)
        val hint = typedArray.getString(R.styleable.EdmTextInput_textInputHint)
        hint?.let {
            binding.edittext.hint = it
        }

        // -1 marks an absent attribute, so only a declared value installs a LengthFilter,
        // replacing any filters already on the field; with a value of 10, an eleventh character is
        // dropped.
        val maxLength = typedArray.getInt(R.styleable.EdmTextInput_maxLength, -1)
        if (maxLength != -1) {
            binding.edittext.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        typedArray.recycle()

        // Below API 24 the field's id becomes its own id XORed with the container's id; from API
        // 24 it takes the container's id directly.
        binding.edittext.id = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.edittext.id xor id
        } else {
            id
        }
        binding.edittext.inputType = inputType
        binding.edittext.imeOptions = imeOption

        // With the toggle on, the end icon is tinted purple while the field has focus and grey
        // otherwise.
        if (showPasswordToggle) {
            binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            binding.textInputLayout.setEndIconDrawable(R.drawable.edm_password_toggle)
            binding.edittext.typeface = Typeface.DEFAULT

            // This is the EditText's only focus listener, so a later
            // setTextInputFocusChangeListener call replaces it and the tinting stops.
            binding.edittext.setOnFocusChangeListener { _, hasFocus ->
                val colorInt = if (hasFocus) {
                    R.color.edm_vibrant_purple
                } else {
                    R.color.edm_body_text_color_2
                }
                binding.textInputLayout.setEndIconTintList(
                    ColorStateList.valueOf(resources.getColor(colorInt)))
            }
        }

        binding.edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Runs for every edit, including setText. Null or empty text hides the meter, and any
            // other text is scored by PasswordMeterUtil and drawn. The listener is notified after
            // the meter in both cases.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (showPasswordStrength) {
                    if (s == null || s.isEmpty()) {
                        binding.llPasswordStrength.visibility = View.GONE
                    } else {
                        val level = PasswordMeterUtil.checkPasswordStrength(s.toString())
                        showPasswordStrengthLevel(level)
                    }
                }
                listener?.onTextChange(s)
            }
        })
    }

    fun setText(text: String) {
        binding.edittext.setText(text)
    }

    fun getText(): String {
        return binding.edittext.text.toString()
    }

    /**
     * Returns if text is not null or blank
     */
    fun isComplete(): Boolean {
        // Whitespace-only text, such as three spaces, counts as incomplete.
        return !binding.edittext.text.isNullOrBlank()
    }

    fun getEditText(): EditText {
        return binding.edittext
    }

    /**
     * Property forms of getText/setText and getEditText, for callers that write input.text and
     * input.editText.
     */
    var text: String
        @JvmName("textValue") get() = getText()
        @JvmName("textValueSet") set(value) = setText(value)

    val editText: EditText
        @JvmName("editTextValue") get() = getEditText()

    fun setCheckableTextInputListener(listener: CheckableTextInputListener) {
        this.listener = listener
    }

    /**
     * Assigns the EditText's single focus listener, so with the password toggle on it takes the
     * place of the icon tinting set up in init.
     */
    fun setTextInputFocusChangeListener(listener: OnFocusChangeListener) {
        binding.edittext.onFocusChangeListener = listener
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.edittext.setOnEditorActionListener(listener)
    }

    /**
     * Adds a further watcher that forwards only the onTextChanged arguments and runs alongside the
     * internal watcher; no reference is returned, so it cannot be removed through
     * removeTextChangedListener.
     */
    fun doOnTextChanged(action: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        binding.edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                action(s, start, before, count)
            }
        })
    }

    fun addTextChangedListener(listener: TextWatcher) {
        binding.edittext.addTextChangedListener(listener)
    }

    fun removeTextChangedListener(listener: TextWatcher) {
        binding.edittext.removeTextChangedListener(listener)
    }

    /**
     * Show State for Valid Input
     */
    fun showValidState(hint: String) {
        // Shows the message line in green with the success icon at its start and swaps in the
        // success background; resetState undoes the visibility and background.
        binding.tvHint.visibility = TextView.VISIBLE
        binding.edittext.background =
            ContextCompat.getDrawable(context, R.drawable.edm_edit_text_bg_validate_success)
        binding.tvHint.text = hint
        binding.tvHint.setTextColor(ContextCompat.getColor(context, R.color.edm_light_green))
        binding.tvHint.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.edm_svg_validate_success,
            0,
            0,
            0
        )
    }

    /**
     * Show State for In Valid Input
     */
    fun showInValidState(hint: String) {
        // Mirrors showValidState with the red colour, failure icon and failure background.
        binding.tvHint.visibility = TextView.VISIBLE
        binding.edittext.background =
            ContextCompat.getDrawable(context, R.drawable.edm_edit_text_bg_validate_failed)
        binding.tvHint.text = hint
        binding.tvHint.setTextColor(ContextCompat.getColor(context, R.color.edm_light_red))
        binding.tvHint.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.edm_svg_validate_failed,
            0,
            0,
            0
        )
    }

    /**
     * Reset from any state
     */
    fun resetState() {
        // Only hides the message line and restores the plain background; the message text and icon
        // stay in place until the next show call overwrites them.
        binding.tvHint.visibility = TextView.GONE
        binding.edittext.background =
            ContextCompat.getDrawable(context, R.drawable.edm_edit_text)
    }

    /**
     * Makes the meter visible and fills its bars by level. WEAK leaves both bars on the empty
     * background, OKAY fills only the okay bar, and STRONG fills both. The label text follows the
     * level.
     */
    fun showPasswordStrengthLevel(level: PasswordStrengthLevel) {
        binding.llPasswordStrength.visibility = View.VISIBLE
        when (level) {
            PasswordStrengthLevel.WEAK -> {
                binding.tvPasswordStrength.text =
                    resources.getString(R.string.edm_password_strength_weak)
                binding.viewPasswordStrengthOkay.background =
                    ContextCompat.getDrawable(context, R.drawable.edm_password_strength_bg)
                binding.viewPasswordStrengthStrong.background =
                    ContextCompat.getDrawable(context, R.drawable.edm_password_strength_bg)
            }
            PasswordStrengthLevel.OKAY -> {
                binding.tvPasswordStrength.text =
                    resources.getString(R.string.edm_password_strength_okay)
                binding.viewPasswordStrengthOkay.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.edm_password_strength_okay_bg
                )
                binding.viewPasswordStrengthStrong.background =
                    ContextCompat.getDrawable(context, R.drawable.edm_password_strength_bg)
            }
            PasswordStrengthLevel.STRONG -> {
                binding.tvPasswordStrength.text =
                    resources.getString(R.string.edm_password_strength_strong)
                binding.viewPasswordStrengthOkay.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.edm_password_strength_okay_bg
                )
                binding.viewPasswordStrengthStrong.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.edm_password_strength_strong_bg
                )
            }
        }
    }

    /**
     * Called from the internal watcher with the changed text, which may be null.
     */
    interface CheckableTextInputListener {
        fun onTextChange(s: CharSequence?)
    }

    /**
     * Zero defaults used when textInputImeOptions or textInputType is absent from the XML.
     */
    companion object {
        const val IME_OPTION_NORMAL = 0
        const val INPUT_TYPE_NONE = 0
    }
}
