/*
 * Draws each day cell of the calendar library's single-row week strip, mirroring the month view.
 * The selected day gets a blurred circle, today gets a gray circle when it is not selected, and
 * days with events get a colored dot. Day numbers are gray on weekends and black on weekdays. The
 * drawing callbacks receive only an x offset for the cell. Paints are configured once in init, and
 * mRadius stays 0 until onPreviewHook reads it.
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
import com.haibin.calendarview.WeekView

class CustomWeekView(context: Context) : WeekView(context) {

  /**
   * Recolored with the cell's scheme color right before each dot is drawn.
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
    mCurrentDayPaint.run {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = ContextCompat.getColor(Edmodo.getInstance(), R.color.button_grey_normal)
    }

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
      // BlurMaskFilter is not applied under hardware acceleration, so a software layer is required
      // for the selection blur to show.
      setLayerType(View.LAYER_TYPE_SOFTWARE, this)
      maskFilter = BlurMaskFilter(
        resources.getDimensionPixelOffset(R.dimen.calendar_selected_blur_mask_filter).toFloat(),
        BlurMaskFilter.Blur.SOLID
      )
    }
  }

  override fun onPreviewHook() {
    // Every circle drawn below uses this radius.
    mRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_radius)
  }

  override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
    // The vertical center is half the item height because the strip has one row: a 100 px tall
    // item puts it at 50.
    canvas.drawCircle((x + mItemWidth / 2).toFloat(), (mItemHeight / 2).toFloat(), mRadius.toFloat(), mSelectedPaint)
    return true
  }

  override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
    mPointPaint.color = calendar.schemeColor
    // The dot sits mPadding times 1.45 above the item bottom: a 60 px item with 8 px padding
    // places it 48.4 px below the top.
    canvas.drawCircle(
      x + mItemWidth.toFloat() / 2, mItemHeight.toFloat() - mPadding * 1.45f,
      mPointRadius, mPointPaint
    )
  }

  override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
    val cx: Int = x + mItemWidth / 2
    val cy: Float = (mItemHeight / 2).toFloat()

    // highlight current date with non-selected date
    if (calendar.isCurrentDay && !isSelected) {
      canvas.drawCircle(cx.toFloat(), cy, mRadius.toFloat(), mCurrentDayPaint)
    }

    // handle bold
    mCurMonthTextPaint.run { isFakeBoldText = false }
    mSelectTextPaint.run { isFakeBoldText = false }

    // handle weekends text color
    if (calendar.isWeekend) {
      // The paints are shared by every cell in the row, so the color is reset on each call to keep
      // weekend gray from spilling onto weekdays.
      mCurMonthTextPaint.color = mWeekendTextColor
      mCurDayTextPaint.color = mWeekendTextColor
    } else {
      mCurMonthTextPaint.color = mWeekdayTextColor
      mCurDayTextPaint.color = mWeekdayTextColor
    }

    // selected date
    if (isSelected) {
      // Unlike the month view, the baseline is used without a row offset, because there is only
      // one row.
      canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mSelectTextPaint)
    } else if (hasScheme) {
      canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mCurMonthTextPaint)
    } else {
      canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mCurMonthTextPaint)
    }
  }
}
