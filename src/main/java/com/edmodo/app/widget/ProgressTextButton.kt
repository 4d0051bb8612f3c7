/*
 * Builds the text label for a progress button from styled attributes, with Button_Blue as the
 * fallback style. onInitView creates the TextView and sets its layout params, and getView hands
 * that view to the base class. Until onInitView has run, the field is null, so the text and colour
 * setters do nothing. The layout direction is adjusted both on attach and on every configuration
 * change, because either can be the first point where the RTL setting and the final layout params
 * are known.
 */
package com.edmodo.app.widget

import com.edmodo.androidlibrary.R
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Progress Button showing a text label.
 *
 * Allows attributes in
 *
 *
 * R.styleable.ProgressButton
 */
class ProgressTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ProgressButton(context, attrs, defStyle) {

    /**
     * Only assigned at the very end of onInitView, so it stays null if initialisation fails part
     * way.
     */
    private var mTextView: TextView? = null

    override fun getView(): View? {
        return mTextView
    }

    /**
     * Because toString is applied to a nullable value, this returns the string "null" when no text
     * view exists yet, instead of throwing.
     */
    fun getText(): String {
        return mTextView?.text.toString()
    }

    fun setText(text: String?) {
        mTextView?.text = text
    }

    /**
     * getText and setText as a property, for callers that write button.text = "...".
     */
    var text: String
        @JvmName("textOf") get() = getText()
        @JvmName("setTextOf") set(value) = setText(value)

    override fun onInitView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Values come from attrs first, then from defStyle, and from Button_Blue only when neither
        // supplies them.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyle, R.style.Button_Blue)
        val text = typedArray.getString(R.styleable.ProgressButton_android_text)
        val textColorRes = typedArray.getColorStateList(R.styleable.ProgressButton_android_textColor)
        val textSize = typedArray.getDimensionPixelSize(R.styleable.ProgressButton_android_textSize, 15)
        val allCaps = typedArray.getBoolean(R.styleable.ProgressButton_android_textAllCaps, false)
        val style = typedArray.getInt(R.styleable.ProgressButton_android_textStyle, -1)
        val leftIconRes = typedArray.getResourceId(R.styleable.ProgressButton_android_drawableStart, 0)
        val drawablePadding = typedArray.getDimensionPixelOffset(R.styleable.ProgressButton_android_drawablePadding, 0)
        // The integer is used directly as a RelativeLayout rule verb in addRule. Without the
        // attribute the label is centred in the button.
        val relativeRule = typedArray.getInteger(R.styleable.ProgressButton_relativeRule, RelativeLayout.CENTER_IN_PARENT)
        val enabled = typedArray.getBoolean(R.styleable.ProgressButton_android_enabled, true)
        typedArray.recycle()

        val mainTextView = TextView(context)
        mainTextView.text = text
        mainTextView.isAllCaps = allCaps
        mainTextView.typeface = Typeface.create(Typeface.DEFAULT, style)
        if (mainTextView.gravity != Gravity.NO_GRAVITY)
            mainTextView.gravity = mainTextView.gravity
        // A padding of 0 leaves the TextView's own default in place.
        if (drawablePadding != 0)
            mainTextView.compoundDrawablePadding = drawablePadding

        mainTextView.setTextColor(textColorRes)
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // A resource id of 0 means no start icon was given, so no compound drawable is set.
        if (leftIconRes != 0) {
            mainTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIconRes, 0, 0, 0)
        }
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(relativeRule)
        // Only layout params are set here; the view is handed to the base class through getView.
        mainTextView.layoutParams = params

        mTextView = mainTextView
        // The layout's android:enabled reaches only the button itself; the label made here takes it too.
        isEnabled = enabled
    }

    fun setText(textId: Int) {
        mTextView?.setText(textId)
    }

    fun setTextColor(colorStateList: ColorStateList?) {
        mTextView?.setTextColor(colorStateList)
    }

    fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int,
                                                                end: Int, bottom: Int) {
        mTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetLayoutDirection(newConfig)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val config = context.resources.configuration
        resetLayoutDirection(config)
    }

    /**
     * Nothing changes when the configuration is LTR, when layout params are missing, or when the
     * width is a fixed size or match_parent.
     */
    private fun resetLayoutDirection(newConfig: Configuration) {
        // In RTL, a wrap_content button is laid out LTR while its text view is laid out RTL
        if (newConfig.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val params = layoutParams
            if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                mTextView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }
}
