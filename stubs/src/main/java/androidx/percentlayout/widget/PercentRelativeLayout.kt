/*
 * Stand-in for androidx.percentlayout (not served here): a RelativeLayout whose children may size
 * themselves as a fraction of the layout's own size through percentLayoutInfo.
 */
package androidx.percentlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

open class PercentRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Fractions (0..1) of the parent's width and height; a negative value leaves that side to the
     * ordinary layout params.
     */
    class PercentLayoutInfo {
        @JvmField
        var widthPercent: Float = -1f

        @JvmField
        var heightPercent: Float = -1f
    }

    open class LayoutParams : RelativeLayout.LayoutParams {
        val percentLayoutInfo = PercentLayoutInfo()

        // The sizes set in XML or code, put back after each measure pass.
        internal var preservedWidth = 0
        internal var preservedHeight = 0

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): RelativeLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): RelativeLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val adjusted = ArrayList<View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as? LayoutParams ?: continue
            val info = lp.percentLayoutInfo
            if (info.widthPercent < 0 && info.heightPercent < 0) continue
            lp.preservedWidth = lp.width
            lp.preservedHeight = lp.height
            if (info.widthPercent >= 0) lp.width = Math.round(parentWidth * info.widthPercent)
            // An unbounded height (wrap_content parent in a list) leaves the height alone.
            if (info.heightPercent >= 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                lp.height = Math.round(parentHeight * info.heightPercent)
            }
            adjusted.add(child)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        adjusted.forEach {
            val lp = it.layoutParams as LayoutParams
            lp.width = lp.preservedWidth
            lp.height = lp.preservedHeight
        }
    }
}
