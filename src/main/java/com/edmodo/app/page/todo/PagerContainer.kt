/*
 * A frame around a narrowed ViewPager that lets the neighbouring pages show at its edges. It finds
 * the ViewPager among its children once inflated and turns off clipping so pages draw outside the
 * pager's bounds. Touches anywhere in the frame, also on the visible edges of the side pages, are
 * moved to the pager's centre and handed to it, so the whole width swipes. While the pager
 * scrolls, the frame redraws so the transformed side pages stay up to date.
 */
package com.edmodo.app.page.todo

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager

class PagerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * The first ViewPager child; null until inflation has finished or when the layout holds none.
     */
    var viewPager: ViewPager? = null
        private set

    private val center = Point()
    private val initialTouch = Point()
    private var needsRedraw = false

    init {
        clipChildren = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is ViewPager } as? ViewPager
        viewPager?.clipChildren = false
        viewPager?.addOnPageChangeListener(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2
        center.y = h / 2
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val pager = viewPager ?: return super.onTouchEvent(ev)
        // The gesture keeps the offset of its first touch, so a drag that starts on a side page
        // moves the pager as if it had started at its centre.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            initialTouch.x = ev.x.toInt()
            initialTouch.y = ev.y.toInt()
        }
        ev.offsetLocation((center.x - initialTouch.x).toFloat(), (center.y - initialTouch.y).toFloat())
        return pager.dispatchTouchEvent(ev)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (needsRedraw) invalidate()
    }

    override fun onPageSelected(position: Int) {
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
        needsRedraw = state != ViewPager.SCROLL_STATE_IDLE
    }
}
