/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): the common
 * part of MonthView and WeekView. It lays the days it is given out in rows of seven cells, keeps
 * the paints and cell sizes its subclasses draw with, draws each day through drawDay, and reports
 * taps, long presses and flings to the CalendarView that owns it.
 */
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class BaseView internal constructor(context: Context) : View(context) {

    /** Day numbers of the shown month. */
    protected val mCurMonthTextPaint = Paint()

    /** Day number of the selected day. */
    protected val mSelectTextPaint = Paint()

    /** Day number of today. */
    protected val mCurDayTextPaint = Paint()

    /** Background of the selected day. */
    protected val mSelectedPaint = Paint()

    protected var mItemWidth = 0
    protected var mItemHeight = 0

    /** Baseline of the day numbers within one row. */
    protected var mTextBaseLine = 0f

    /**
     * The cells in order, seven a row; null is an empty cell (a day of another month).
     */
    internal var days: List<Calendar?> = emptyList()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    internal var selected: Calendar? = null
    internal var schemes: Map<String, Calendar> = emptyMap()
    internal var host: CalendarView? = null

    private val cellHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics
    ).toInt()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            dayAt(e.x, e.y)?.let { host?.onDayClick(it) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            dayAt(e.x, e.y)?.let { host?.onDayLongClick(it) }
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            if (abs(dx) > abs(dy)) {
                // A swipe to the left shows the next month or week.
                host?.onSwipe(if (dx < 0) 1 else -1)
            } else {
                // A swipe up folds the month into its week, a swipe down unfolds it.
                host?.onVerticalSwipe(dy < 0)
            }
            return true
        }
    })

    init {
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        for (paint in listOf(mCurMonthTextPaint, mSelectTextPaint, mCurDayTextPaint)) {
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = textSize
        }
        mCurMonthTextPaint.color = Color.BLACK
        mCurDayTextPaint.color = Color.RED
        mSelectTextPaint.color = Color.WHITE
        mSelectedPaint.isAntiAlias = true
        mSelectedPaint.style = Paint.Style.FILL
        mSelectedPaint.color = Color.rgb(0x5B, 0x4D, 0xC7)
    }

    /**
     * Called once the cell sizes are known, before the cells are drawn.
     */
    protected open fun onPreviewHook() {
    }

    internal abstract fun drawDay(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean)

    private val rows: Int
        get() = maxOf(1, (days.size + 6) / 7)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * cellHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mItemWidth = w / 7
        mItemHeight = h / rows
        val metrics = mCurMonthTextPaint.fontMetrics
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f
        onPreviewHook()
    }

    override fun onDraw(canvas: Canvas) {
        days.forEachIndexed { index, day ->
            if (day == null) return@forEachIndexed
            // The day takes the scheme of its entry in the scheme map, or none.
            val mark = schemes[day.toString()]
            day.scheme = mark?.scheme
            day.schemeColor = mark?.schemeColor ?: 0
            drawDay(
                canvas, day, (index % 7) * mItemWidth, (index / 7) * mItemHeight,
                day.hasScheme(), day.isSameDay(selected)
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    private fun dayAt(x: Float, y: Float): Calendar? {
        if (mItemWidth <= 0 || mItemHeight <= 0) return null
        val column = (x / mItemWidth).toInt().coerceIn(0, 6)
        val index = (y / mItemHeight).toInt() * 7 + column
        return days.getOrNull(index)
    }
}
