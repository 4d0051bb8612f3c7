/*
 * TextView that recolors its compound drawables and its text from a ColorStateList. The list is
 * read from its styleable's tint attribute or set with setTint. It is applied again on each
 * drawable state change, such as pressed or disabled. A null or non-stateful list leaves drawables
 * and text unchanged.
 */
package com.edmodo.app.widget.tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R

class TintableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    private var mTint: ColorStateList? = null

    init {
        init(context, attrs, defStyle)
    }

    /**
     * Applies a tint to the compound drawables and the text.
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
            R.styleable.TintableTextView, defStyle, 0
        )
        mTint = a.getColorStateList(R.styleable.TintableTextView_edmodoTint)
        // The TypedArray must be recycled once the tint has been read.
        a.recycle()
    }

    private fun updateTintColor() {
        if (mTint != null && mTint!!.isStateful) {
            // Color for the current drawable state, or 0 when no state in the list matches.
            val color = mTint?.getColorForState(drawableState, 0) ?: 0
            for (drawable in compoundDrawables) {
                // mutate keeps the SRC_IN filter off other views that share this drawable's state.
                drawable?.mutate()?.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            // The text gets the whole list, so the text view chooses its own state color.
            setTextColor(mTint)
        }
    }
}
