/*
 * Shows a labelled floating button from an inflated layout, applying optional text, a left icon
 * and a background read from XML attributes once at construction. setText replaces the label
 * afterward.
 */
package com.edmodo.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.edmodo.ui.databinding.EdmFloatButtonBinding

class EdmFloatButton : FrameLayout {

    private val binding: EdmFloatButtonBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        binding = EdmFloatButtonBinding.inflate(LayoutInflater.from(context), this)

        val edmFloatButton = context.obtainStyledAttributes(
            attrs,
            com.edmodo.ui.R.styleable.EdmFloatButton,
            defStyleAttr,
            0
        )

        edmFloatButton.getString(com.edmodo.ui.R.styleable.EdmFloatButton_fb_text)?.let {
            binding.tvAction.text = it
        }
        edmFloatButton.getDrawable(com.edmodo.ui.R.styleable.EdmFloatButton_fb_icon)?.let {
            // The icon goes in the start slot at its intrinsic size; the other three slots are
            // cleared.
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }

        edmFloatButton.getDrawable(com.edmodo.ui.R.styleable.EdmFloatButton_fb_background)?.let {
            background = it
        }

        // Released only after all three attributes are read, since the array can't be used once
        // recycled.
        edmFloatButton.recycle()

    }


    fun setText(text: String) {
        binding.tvAction.setText(text)
    }

}
