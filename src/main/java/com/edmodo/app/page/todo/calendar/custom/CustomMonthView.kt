/*
 * Draws each day cell of the calendar library's month grid. The selected day gets a filled circle
 * with a solid blur, today gets a gray circle when it is not selected, and days with events get a
 * small dot near the cell bottom. The day number is drawn gray on weekends and black otherwise.
 * The paints are configured once in init and reused for every cell. mRadius, which every circle
 * here uses, stays 0 until onPreviewHook assigns it.
 */
package com.edmodo.app.page.todo.calendar.custom

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class CustomMonthView(context: Context) : MonthView(context) {

  /**
   * Starts transparent, but onDrawScheme always sets the cell's scheme color before drawing a dot.
   */
  private val mPointPaint = Paint()
  private val mCurrentDayPaint = Paint()
  private var mRadius = 0
  private val mPadding: Int
  private val mPointRadius: Float
  private val mWeekendTextColor: Int
  private val mWeekdayTextColor: Int

  init {
    // initialize paints
    mPointPaint.run {
      isAntiAlias = true
      style = Paint.Style.FILL
      textAlign = Paint.Align.CENTER
      color = Color.TRANSPARENT
    }

    mWeekendTextColor = ContextCompat.getColor(Edmodo.getInstance(), R.color.gray_content_text)
    mWeekdayTextColor = ContextCompat.getColor(Edmodo.getInstance(), R.color.black)

    mPadding = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_padding)
    mPointRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_point_radius).toFloat()

    mSelectedPaint.run {
      // BlurMaskFilter is not applied under hardware acceleration, so the view switches to a
      // software layer for the selection blur to show.
      setLayerType(View.LAYER_TYPE_SOFTWARE, this)
      maskFilter = BlurMaskFilter(
        resources.getDimensionPixelOffset(R.dimen.calendar_selected_blur_mask_filter).toFloat(),
        BlurMaskFilter.Blur.SOLID
      )
    }

    mCurrentDayPaint.run {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = ContextCompat.getColor(Edmodo.getInstance(), R.color.button_grey_normal)
    }
  }

  override fun onPreviewHook() {
    mRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_radius)
  }

  override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
    // Centers the circle in the cell using integer halves: for x 0, y 0 and a 100 by 80 cell, the
    // center is (50, 40).
    canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight / 2).toFloat(), mRadius.toFloat(), mSelectedPaint)
    return true
  }

  override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
    // draws a point if there's any event scheduled.
    mPointPaint.color = calendar.schemeColor
    // The dot's center sits mPadding times 1.45 above the cell bottom: an 80 px cell with 10 px
    // padding puts it at y + 65.5.
    canvas.drawCircle(
      x + mItemWidth.toFloat() / 2, y + mItemHeight.toFloat() - mPadding * 1.45f,
      mPointRadius, mPointPaint
    )
  }

  override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
    val cx: Int = x + mItemWidth / 2
    val cy: Int = y + mItemHeight / 2

    // highlight current date
    if (calendar.isCurrentDay && !isSelected) {
      canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mCurrentDayPaint)
    }

    // handle bold
    mCurMonthTextPaint.run { isFakeBoldText = false }
    mSelectTextPaint.run { isFakeBoldText = false }

    // handle weekends text color
    if (calendar.isWeekend) {
      // The same paints draw every cell, so the color has to be set on each call; otherwise a
      // weekend's gray would carry over to the next weekday.
      mCurMonthTextPaint.color = mWeekendTextColor
      mCurDayTextPaint.color = mWeekendTextColor
    } else {
      mCurMonthTextPaint.color = mWeekdayTextColor
      mCurDayTextPaint.color = mWeekdayTextColor
    }

    if (isSelected) {
      // mTextBaseLine is measured within one row, so adding y moves the text into this cell's row.
      // Days with and without events share the month text paint.
      canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + y, mSelectTextPaint)
    } else if (hasScheme) {
      canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + y, mCurMonthTextPaint)
    } else {
      canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + y, mCurMonthTextPaint)
    }
  }
}
