/*
 * An image view that sizes its wrap_content side from the other side using the drawable's aspect
 * ratio. On each measure pass, onMeasure records which sides are wrap_content and asks getRatio
 * for width divided by height. It then replaces the wrap_content side's spec with an EXACTLY size
 * before calling super.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class AutoSizeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Once set to true, these flags are never cleared in later passes.
     */
    private var widthWrapContent = false
    private var heightWrapContent = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var specWidth = widthMeasureSpec
        var specHeight = heightMeasureSpec

        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthWrapContent = true
        }

        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightWrapContent = true
        }

        // When both sides are wrap_content, only the height is derived.
        if (heightWrapContent) {
            val ratio = getRatio()
            if (ratio > 0.0f) {
                val actualWidth = View.MeasureSpec.getSize(specWidth) - paddingLeft - paddingRight
                // For example, a width spec of 300 with 10px left and right padding leaves 280,
                // and a 400x200 drawable (ratio 2) gives 140 plus the vertical padding, rounded by
                // adding 0.5.
                val actualHeight = (actualWidth / ratio + paddingTop + paddingBottom + 0.5f).toInt()
                specHeight = View.MeasureSpec.makeMeasureSpec(actualHeight, View.MeasureSpec.EXACTLY)
            }
        } else if (widthWrapContent) {
            val ratio = getRatio()
            if (ratio > 0.0f) {
                val actualHeight = View.MeasureSpec.getSize(specHeight) - paddingTop - paddingBottom
                // For example, a 200px height with no padding and ratio 2 gives a width of 400.
                val actualWidth = (actualHeight * ratio + 0.5f).toInt()
                specWidth = View.MeasureSpec.makeMeasureSpec(actualWidth, View.MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(specWidth, specHeight)
    }

    /**
     * Returns 0 when there is no drawable or either intrinsic size is zero, which leaves the
     * measure specs unchanged.
     */
    private fun getRatio(): Float {
        val drawable = this.drawable ?: return 0f
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight

        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return 0f
        }
        return intrinsicWidth / intrinsicHeight.toFloat()
    }
}
