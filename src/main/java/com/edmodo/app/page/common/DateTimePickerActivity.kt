/*
 * Runs a windowless two-step picker that shows a date dialog, then a time dialog, and returns the
 * chosen moment. The result goes back as a Date under "date" with RESULT_OK. Cancelling either
 * dialog finishes with RESULT_CANCELED. mDate holds the value being built, and mDateSet records
 * whether the date step is done, so recreation resumes at the right dialog. A time before the
 * minimum shows a toast and restarts at the date step.
 */
package com.edmodo.app.page.common

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TimePicker
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseNoViewActivity
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.ToastUtil
import java.util.Calendar
import java.util.Date

class DateTimePickerActivity : BaseNoViewActivity(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {

    private var mDatePickerDialog: DatePickerDialog? = null
    private var mMinTime: Date? = null
    private var mMaxTime: Date? = null
    /**
     * Set to today at 23:59 in onCreate unless a "date" value is supplied.
     */
    private var mDate = Date()

    private var mTimePickerDialog: TimePickerDialog? = null
    private var mDateSet = false

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // mDateSet is set before the time dialog opens, so a recreation during the time step
        // reopens the time dialog, not the date dialog.
        mDate = DateUtil.setDate(mDate, year, month, dayOfMonth)
        mDateSet = true
        showTimePicker()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        mDate = DateUtil.setTime(mDate, hourOfDay, minute)
        // The date dialog only bounds the day, so a time can still fall before the minimum. With a
        // minimum of today 14:00, picking today then 13:30 fails here, and mDate keeps 13:30 while
        // the date dialog reopens.
        if (mMinTime != null && mDate.before(mMinTime)) { // Validate
            ToastUtil.showShort(R.string.select_date_in_future_message)
            mDateSet = false
            showDatePicker()
        } else {
            val intent = Intent()
            intent.putExtra("date", mDate)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDestroy() {
        // Open dialogs are dismissed before the activity is destroyed so their windows do not
        // outlive it.
        if (mDatePickerDialog != null && mDatePickerDialog!!.isShowing) {
            mDatePickerDialog?.dismiss()
        }

        if (mTimePickerDialog != null && mTimePickerDialog!!.isShowing) {
            mTimePickerDialog?.dismiss()
        }

        super.onDestroy()
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDate
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Closing the dialog without choosing ends the whole activity as cancelled.
        mDatePickerDialog = DatePickerDialog(this, THEME_ID, this, year, month, day).apply {
            setOnCancelListener() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        val datePicker = mDatePickerDialog?.datePicker

        // Add min time
        if (mMinTime != null && datePicker != null) {
            // The bounds are given in epoch milliseconds and only restrict which days can be
            // picked.
            datePicker.minDate = mMinTime!!.time
        }
        if (mMaxTime != null && datePicker != null) {
            datePicker.maxDate = mMaxTime!!.time
        }
        mDatePickerDialog?.show()
    }

    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDate
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // The final false asks for a 12-hour clock layout.
        mTimePickerDialog = TimePickerDialog(this, THEME_ID, this, hour, minute, false).apply {
            setOnCancelListener() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        mTimePickerDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default is applied first, and a "date" value in the extras or saved state replaces
        // it wholesale.
        mDate = DateUtil.setTime(mDate, 23, 59)
        // Saved state is preferred. On first launch the intent extras use the same keys, and since
        // "date_set" is absent there it reads false, so the date step comes first.
        val inState = savedInstanceState ?: intent?.extras
        if (inState != null) {
            (inState.getSerializable("date") as? Date)?.let { mDate = it }
            mMinTime = inState.getSerializable("min_time") as? Date
            mMaxTime = inState.getSerializable("max_time") as? Date
            mDateSet = inState.getBoolean("date_set")
        }
        if (!mDateSet) {
            showDatePicker()
        } else {
            showTimePicker()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("date", mDate)
        outState.putSerializable("min_time", mMinTime)
        outState.putSerializable("max_time", mMaxTime)
        outState.putBoolean("date_set", mDateSet)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material

        fun createIntent(date: Date?): Intent {
            val intent = Intent(Edmodo.getInstance(), DateTimePickerActivity::class.java)
            intent.putExtra("date", date)
            return intent
        }

        /**
         * A null bound is stored as a null extra and reads back as null, so that limit is skipped.
         */
        fun createIntent(date: Date?, minTime: Date?, maxTime: Date?): Intent {
            val intent = Intent(Edmodo.getInstance(), DateTimePickerActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("min_time", minTime)
            intent.putExtra("max_time", maxTime)
            return intent
        }
    }
}
