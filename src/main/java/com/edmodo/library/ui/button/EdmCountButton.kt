/*
 * Horizontal button made of an icon, a text label and a count badge. Styled attributes are read
 * once in init to style all three views and size the icon and badge. The count and maxCount
 * setters both re-render the badge, so the display stays correct whichever one changes last. When
 * count exceeds maxCount, the badge shows the "more than" string built from maxCount.
 */
package com.edmodo.library.ui.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.edmodo.library.ui.R
import com.edmodo.library.ui.databinding.EdmCountButtonBinding

/**
 * The default style resource supplies attribute values that neither the XML nor the theme's
 * defStyleAttr set.
 */
class EdmCountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.Edm_EdmCountButton
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The comparison is strict. With maxCount 99, a count of 99 shows "99" and a count of 150
     * shows the "more than" string formatted with 99.
     */
    var count: Int = 0
        set(value) {
            field = value
            if (value > maxCount) {
                binding.tvCount.text = context.getString(R.string.more_than_format, maxCount)
            } else {
                binding.tvCount.text = count.toString()
            }
        }

    /**
     * This re-evaluates against the current count, so lowering maxCount below the count switches
     * the badge to the "more than" form straight away.
     */
    var maxCount: Int = 99
        set(value) {
            field = value
            if (count > value) {
                binding.tvCount.text = context.getString(R.string.more_than_format, maxCount)
            } else {
                binding.tvCount.text = count.toString()
            }
        }

    /**
     * Assigned only in init. The property initializers above store their values without calling
     * the setters, so binding is not read before it exists.
     */
    private val binding: EdmCountButtonBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Passing this as the parent makes the inflated views children of this layout.
        binding = EdmCountButtonBinding.inflate(LayoutInflater.from(context), this)

        // Lookup order is the attributes in the XML, then the theme's defStyleAttr, then
        // defStyleRes.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.EdmCountButton, defStyleAttr, defStyleRes)

        val icon = attributes.getDrawable(R.styleable.EdmCountButton_icon)
        val iconSpace = attributes.getDimensionPixelSize(R.styleable.EdmCountButton_iconSpace, 0)
        val iconVisible = attributes.getBoolean(R.styleable.EdmCountButton_iconVisible, true)
        // A size of 0 means no explicit size, and the icon keeps wrap_content below.
        val iconSize = attributes.getDimensionPixelSize(R.styleable.EdmCountButton_iconSize, 0)

        val text = attributes.getString(R.styleable.EdmCountButton_android_text)
        // The style int goes to setTypeface with a null typeface, so 0 gives the normal style of
        // the default font.
        val textStyle = attributes.getInt(R.styleable.EdmCountButton_android_textStyle, 0)
        val textSize = attributes.getDimensionPixelSize(R.styleable.EdmCountButton_android_textSize, 0)
        val textColor = attributes.getColorStateList(R.styleable.EdmCountButton_android_textColor)
        val textAlignment =
            attributes.getInt(R.styleable.EdmCountButton_android_textAlignment, View.TEXT_ALIGNMENT_INHERIT)

        val count = attributes.getInt(R.styleable.EdmCountButton_count, 0)
        val maxCount = attributes.getInt(R.styleable.EdmCountButton_maxCount, 99)
        val countVisible = attributes.getBoolean(R.styleable.EdmCountButton_countVisible, true)
        val countStyle = attributes.getInt(R.styleable.EdmCountButton_countTextStyle, 0)
        val countSize = attributes.getDimensionPixelSize(R.styleable.EdmCountButton_countTextSize, 0)
        val countColor = attributes.getColorStateList(R.styleable.EdmCountButton_countTextColor)
        val countBackground = attributes.getDrawable(R.styleable.EdmCountButton_countBackground)
        val countSpace = attributes.getDimensionPixelSize(R.styleable.EdmCountButton_countSpace, 0)
        val countRealSize = attributes.getDimensionPixelSize(R.styleable.EdmCountButton_countSize, 0)
        // All reads must finish before recycle, because the TypedArray must not be used
        // afterwards.
        attributes.recycle()

        // Icon
        if (icon != null) {
            binding.ivIcon.setImageDrawable(icon)
        }
        binding.ivIcon.visibility = if (iconVisible) View.VISIBLE else View.GONE

        // Text
        if (textColor != null) {
            binding.tvText.setTextColor(textColor)
        }
        // The size was read as pixels, so COMPLEX_UNIT_PX applies it without further scaling. A
        // value of 0 keeps the size from the layout.
        if (textSize > 0) {
            binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        binding.tvText.setTypeface(null, textStyle)
        binding.tvText.text = text
        binding.tvText.textAlignment = textAlignment
        binding.tvText.gravity = Gravity.CENTER
        binding.tvText.setPadding(0, 0, 0, 0)
        // Removing padding and font padding keeps the label's height close to its glyphs, so
        // gravity centers it on the visible text.
        binding.tvText.includeFontPadding = false

        // Count
        if (countColor != null) {
            binding.tvCount.setTextColor(countColor)
        }
        if (countSize > 0) {
            binding.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, countSize.toFloat())
        }
        if (countBackground != null) {
            binding.tvCount.background = countBackground
        }
        binding.tvCount.setTypeface(null, countStyle)
        binding.tvCount.visibility = if (countVisible) View.VISIBLE else View.GONE
        binding.tvCount.gravity = Gravity.CENTER
        binding.tvCount.setPadding(0, 0, 0, 0)
        binding.tvCount.includeFontPadding = false

        // this. is required because the local vals of the same name shadow the properties. The
        // count setter first renders against the default maxCount of 99, then the maxCount setter
        // re-renders. For count 120 and maxCount 150, the badge ends as "120".
        this.count = count
        this.maxCount = maxCount

        // Icon
        val iconLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (iconSize > 0) {
            iconLayoutParams.width = iconSize
            iconLayoutParams.height = iconSize
        }
        iconLayoutParams.marginEnd = iconSpace
        binding.ivIcon.layoutParams = iconLayoutParams

        // Count
        val countLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (countRealSize > 0) {
            countLayoutParams.width = countRealSize
            countLayoutParams.height = countRealSize
        }
        countLayoutParams.marginStart = countSpace
        binding.tvCount.layoutParams = countLayoutParams
    }

    /**
     * Visibility is read straight from the view. Hiding uses GONE, so the icon's width and margin
     * drop out of the layout.
     */
    var iconVisible: Boolean
        get() = binding.ivIcon.visibility == View.VISIBLE
        set(value) {
            binding.ivIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Only the image changes. Visibility is left as it was, so a hidden icon stays hidden.
     */
    fun setIcon(@DrawableRes resId: Int) {
        binding.ivIcon.setImageResource(resId)
    }

    var countVisible: Boolean
        get() = binding.tvCount.visibility == View.VISIBLE
        set(value) {
            binding.tvCount.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Sets the label from a string resource. Unlike the count, it is not re-rendered later.
     */
    fun setText(@StringRes resId: Int) {
        binding.tvText.setText(resId)
    }

    fun setText(text: String?) {
        binding.tvText.text = text
    }
}
