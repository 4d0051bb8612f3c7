/*
 * Button that recolors its compound drawables and its text from a ColorStateList. The list is read
 * from the tint attribute of the TintableTextView styleable, or set with setColorFilter. It is
 * applied again on every drawable state change, such as pressed or disabled. A null or
 * non-stateful list leaves drawables and text unchanged.
 */
package com.edmodo.app.widget.tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.edmodo.androidlibrary.R

class TintableButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : AppCompatButton(context, attrs, defStyle) {

    private var mTint: ColorStateList? = null

    init {
        init(context, attrs, defStyle)
    }

    /**
     * Applies a tint to the compound drawables and the text.
     */
    fun setColorFilter(tint: ColorStateList?) {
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
            R.styleable.TintableTextView, defStyle, 0
        )
        mTint = a.getColorStateList(R.styleable.TintableTextView_edmodoTint)
        // The TypedArray must be recycled once the tint has been read.
        a.recycle()
    }

    private fun updateTintColor() {
        if (mTint != null && mTint!!.isStateful) {
            // Color for the view's current state, falling back to 0 when no state in the list
            // matches.
            val color = mTint?.getColorForState(drawableState, 0) ?: 0
            for (drawable in compoundDrawables) {
                // mutate keeps the filter off other views that share this drawable's state.
                drawable?.mutate()?.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            setTextColor(mTint)
        }
    }
}
