/*
 * ImageView that colors its drawable from a stateful ColorStateList. The list comes from its
 * styleable's tint attribute or from setColorFilter, and it is applied again on state changes and
 * after setImageResource. A null or non-stateful list leaves the drawable unchanged.
 */
package com.edmodo.app.widget.tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.edmodo.androidlibrary.R

class TintableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    AppCompatImageView(context, attrs, defStyle) {
    private var mTint: ColorStateList? = null

    init {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val a =  context.obtainStyledAttributes(attrs,
            R.styleable.TintableImageView,
            defStyle,
            0)
        mTint = a.getColorStateList(R.styleable.TintableImageView_edmodoTint)
        a.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Called without a tint check here, because updateTintColor already returns early unless
        // the tint is stateful.
        updateTintColor()
    }


    fun setColorFilter(tint: ColorStateList?) {
        mTint = tint
        updateTintColor()
    }

    private fun updateTintColor() {
        if (mTint != null && mTint!!.isStateful) {
            val color = mTint?.getColorForState(drawableState, 0) ?: 0
            // mutate keeps the SRC_IN filter off other views that share this drawable's state.
            drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun setImageResource(resId: Int) {
        // A newly set image carries no filter, so the tint is applied to it again.
        super.setImageResource(resId)
        updateTintColor()
    }

}
