/*
 * Activity with no view of its own that shows a date picker and returns the chosen date to its
 * caller under the "date" extra. onCreate builds the starting date: today at 23:59, replaced by a
 * saved or passed-in date. showDatePicker then opens the dialog at that date. onDateSet or the
 * cancel listener sets the result and finishes. onSaveInstanceState keeps the date across
 * recreation, and onDestroy closes a dialog still showing.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseNoViewActivity
import com.edmodo.app.util.DateUtil
import java.util.Calendar
import java.util.Date

class BirthdayPickerActivity : BaseNoViewActivity(), DatePickerDialog.OnDateSetListener {

    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * Holds the starting date and, after onDateSet, the picked one.
     */
    private var mDate = Date()

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month arrives zero-based from the picker, which matches the Calendar.MONTH value
        // used to open it.
        mDate = DateUtil.setDate(mDate, year, month, dayOfMonth)
        val intent = Intent()
        intent.putExtra("date", mDate)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the activity, for example when
        // the activity is recreated.
        if (mDatePickerDialog?.isShowing == true) {
            mDatePickerDialog?.dismiss()
        }
        super.onDestroy()
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDate
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        mDatePickerDialog = DatePickerDialog(this, THEME_ID, this, year, month, dayOfMonth)
        // A birthday can't be in the future.
        mDatePickerDialog?.datePicker?.maxDate = Date().time
        // Backing out of the dialog ends the activity without a date extra.
        mDatePickerDialog?.setOnCancelListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        mDatePickerDialog?.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so a saved or passed-in date replaces it entirely; only the default of today
        // keeps 23:59.
        mDate = DateUtil.setTime(mDate, 23, 59)
        // Saved state wins over the launching intent, so a recreated activity reopens at the
        // stored date rather than the original extra.
        val bundle = savedInstanceState ?: intent?.extras
        if (bundle != null) {
            (bundle.getSerializable("date") as? Date)?.let { mDate = it }
        }
        showDatePicker()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("date", mDate)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material

        /**
         * A null date leaves no Date under the extra, so the picker starts at today.
         */
        fun createIntent(date: Date?): Intent {
            val intent = Intent(Edmodo.instance, BirthdayPickerActivity::class.java)
            intent.putExtra("date", date)
            return intent
        }
    }
}
