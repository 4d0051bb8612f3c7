/*
 * Radio button that tints only its compound drawables, not its text, from a stateful
 * ColorStateList. The list is read from the TintableRadioButton styleable or set with setTint, and
 * it is applied again whenever the drawable state changes, such as checked or pressed. A null or
 * non-stateful list leaves the drawables unchanged.
 */
package com.edmodo.app.widget.tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.edmodo.androidlibrary.R

class TintableRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : AppCompatRadioButton(context, attrs, defStyle) {
    private var mTint: ColorStateList? = null

    init {
        init(context, attrs, defStyle)
    }

    /**
     * Applies a tint to the compound drawables.
     */
    fun setTint(tint: ColorStateList?) {
        mTint = tint
        updateTintColor()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (mTint != null && mTint!!.isStateful) {
            updateTintColor()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.TintableRadioButton, defStyle, 0
        )
        mTint = a.getColorStateList(R.styleable.TintableRadioButton_edmodoTint)
        // The TypedArray must be recycled once the tint has been read.
        a.recycle()
    }

    private fun updateTintColor() {
        if (mTint != null && mTint!!.isStateful) {
            // Color for the current drawable state, or 0 when the list has no match.
            val color = mTint?.getColorForState(drawableState, 0) ?: 0
            for (drawable in compoundDrawables) {
                // mutate keeps the filter off other views that share this drawable's state.
                drawable?.mutate()?.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
