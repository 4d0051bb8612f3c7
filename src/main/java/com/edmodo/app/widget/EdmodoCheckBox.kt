/*
 * A check box with a fixed check-circle drawable and a purple selector tint that does not take
 * clicks or focus itself, so taps do not toggle it and its state is set from code.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.edmodo.androidlibrary.R

class EdmodoCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatCheckBox(context, attrs, defStyle) {

    init {
        init()
    }

    private fun init() {
        // Fix drawable and tint color
        setButtonDrawable(DRAWABLE_BUTTON)
        CompoundButtonCompat.setButtonTintList(
            this,
            ContextCompat.getColorStateList(this.context, TINT_LIST)
        )

        // With clicking and focus off, touches pass to the parent view, which can handle the row
        // and set the checked state.
        isClickable = false
        isFocusable = false
    }

    companion object {
        private val DRAWABLE_BUTTON = R.drawable.ic_check_circle_white_24dp
        private val TINT_LIST = R.color.tint_transparent_purple_selector
    }
}
