// Stand-in for ViewPagerIndicator's CirclePageIndicator (not served by Maven here): one dot per page of a ViewPager, the current page filled.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt

class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.TRANSPARENT }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.WHITE }
    private var radius = 3 * resources.displayMetrics.density
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0

    fun setStrokeWidth(width: Float) {
        strokePaint.strokeWidth = width
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setPageColor(color: Int) {
        pagePaint.color = color
        invalidate()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        requestLayout()
        invalidate()
    }

    /**
     * A pager without an adapter is accepted here and shows no dots. The library throws
     * IllegalStateException instead.
     */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * With no pager bound, only the drawn dot moves here. The library throws IllegalStateException
     * instead.
     */
    fun setCurrentItem(item: Int) {
        viewPager?.currentItem = item
        currentPage = item
        invalidate()
    }

    fun notifyDataSetChanged() {
        requestLayout()
        invalidate()
    }

    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        val diameter = 2 * radius + strokePaint.strokeWidth
        val wanted = (paddingLeft + paddingRight + count * diameter + (count - 1).coerceAtLeast(0) * radius).roundToInt()
        val wantedHeight = (paddingTop + paddingBottom + diameter).roundToInt()
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) return
        val step = 3 * radius
        val totalWidth = count * 2 * radius + (count - 1) * radius
        val startX = (width - totalWidth) / 2f + radius
        val y = height / 2f
        for (i in 0 until count) {
            val x = startX + i * step
            if (pagePaint.alpha > 0) canvas.drawCircle(x, y, radius, pagePaint)
            if (strokePaint.strokeWidth > 0) canvas.drawCircle(x, y, radius, strokePaint)
        }
        canvas.drawCircle(startX + currentPage * step, y, radius, fillPaint)
    }

    /**
     * The fill dot does not follow the scroll offset here and only jumps in onPageSelected. In the
     * library it slides between dots unless snap is set.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
