/*
 * Provides a field that shows a date or a time the user can set only through a picker dialog. The
 * init block reads styled attributes to pick DATE or TIME mode, styles the inner text field and
 * sets its hint and icon. Intercepting every touch sends taps to the click listener, which opens
 * the matching dialog seeded from mDate, mDefaultTime or the current moment. The dialog callback
 * merges the chosen fields into mDate, rewrites the text through simpleDateTimeString and notifies
 * the listener.
 */
package com.edmodo.ui.textfield

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmDateTextFieldBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EdmDateTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Receives the merged value after either picker confirms; a hosting context that implements it
     * is wired in by init, and setTextInputListener replaces it.
     */
    interface EdmDateTextFieldListener {
        fun onDateSelected(date: Date?)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        /**
         * DATE matches the input_type attribute default; every branch treats any other value as
         * time mode.
         */
        const val DATE = 0
        const val TIME = 1
    }

    private var mType: Int = 0
    /**
     * Holds both date and time parts; it stays null until setDate or the first picker opens, and
     * each picker replaces only its own fields.
     */
    private var mDate: Date? = null
    /**
     * Used only to seed the time picker while mDate is still null; the date picker ignores it.
     */
    private var mDefaultTime: Date? = null
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mTimePickerDialog: TimePickerDialog? = null
    private var mListener: EdmDateTextFieldListener? = null
    private var mBinding: EdmDateTextFieldBinding? = null

    init {
        mBinding = EdmDateTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
        if (context is EdmDateTextFieldListener) mListener = context
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EdmDateTextField)
        mType = ta.getInt(R.styleable.EdmDateTextField_input_type, DATE)
        mBinding?.tv?.setTypeface(null, ta.getInt(R.styleable.EdmDateTextField_text_style, Typeface.NORMAL))
        val textColors = ta.getColorStateList(R.styleable.EdmDateTextField_text_color)
        if (textColors != null) {
            mBinding?.tv?.setTextColor(textColors)
        }
        // A value of 0 means the attribute is absent, so the layout's own text size stays in
        // place.
        val textSize = ta.getDimensionPixelSize(R.styleable.EdmDateTextField_text_size, 0)
        if (textSize != 0) {
            mBinding?.tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        ta.recycle()

        mBinding?.tv?.apply {
            val targetId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below API 24, combine the field's id with this view's id via xor
                id.xor(this@EdmDateTextField.id)
            } else {
                this@EdmDateTextField.id
            }
            setId(targetId)
            hint = if (mType == DATE) {
                resources.getString(R.string.pick_date)
            } else {
                resources.getString(R.string.pick_time)
            }
        }

        // Touches are intercepted, so the whole view opens the picker
        setOnClickListener {
            if (mType == DATE) {
                showDatePicker()
            } else {
                showTimePicker()
            }
        }

        val icon = if (mType == DATE) {
            ContextCompat.getDrawable(context, R.drawable.edm_icon_calendar)
        } else {
            ContextCompat.getDrawable(context, R.drawable.edm_svg_ic_clock)
        }
        mBinding?.ivIcon?.setImageDrawable(icon)
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // Opening the picker fills mDate with the current moment even if the dialog is then
        // dismissed, so getDate is non-null afterwards and onDateSet always has a value to merge
        // into.
        if (mDate == null) {
            mDate = Date()
        }
        mDate?.let { calendar.time = it }
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no offset is needed here
        // or in onDateSet.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        mDatePickerDialog = DatePickerDialog(context, R.style.EdmDatePickerTheme, this, year, month, day).apply {
            show()
        }
    }

    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        if (mDate == null) {
            mDate = mDefaultTime ?: Date()
        }
        mDate?.let { calendar.time = it }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // The false argument selects the 12-hour dialog, matching the hh:mm aa display format.
        mTimePickerDialog = TimePickerDialog(context, R.style.EdmDatePickerTheme, this, hour, minute, false).apply {
            show()
        }
    }

    private val simpleDateTimeString: String
        get() {
            // For TIME mode, 14:05 formats as 02:05 PM under an English locale; a null mDate
            // yields an empty string, which clears the field.
            var datePattern = "MM/dd/yyyy"
            if (mType != DATE) {
                datePattern = "hh:mm aa"
            }
            return mDate?.let {
                val sdfDate = SimpleDateFormat(datePattern, Locale.getDefault())
                sdfDate.timeZone = TimeZone.getDefault()
                sdfDate.format(it)
            } ?: ""
        }

    fun setTextInputListener(listener: EdmDateTextFieldListener) {
        mListener = listener
    }

    fun setType(type: Int) {
        mType = type
    }

    /**
     * The text is formatted right away with the current mType, so a setType call meant to change
     * the format must come first.
     */
    fun setDate(date: Date) {
        mDate = date
        mBinding?.tv?.setText(simpleDateTimeString)
    }

    fun setDefaultTime(time: Date) {
        mDefaultTime = time
    }

    fun getDate(): Date? {
        return mDate
    }

    fun getEditText(): AppCompatEditText? {
        return mBinding?.tv
    }

    fun setText(text: String?) {
        mBinding?.tv?.setText(text)
    }

    fun getText(): String {
        return mBinding?.tv?.text.toString()
    }

    /**
     * True whenever the text has a non-whitespace character, which setText can supply without any
     * date being set.
     */
    val isComplete: Boolean
        get() = !mBinding?.tv?.text.isNullOrBlank()

    /**
     * Returning true for every event keeps touches from reaching the child field, so this view's
     * own touch handling delivers the click that opens a picker.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Prevent the EditText from stealing the click event.
        return true
    }

    // Start DatePickerDialog.OnDateSetListener
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        mDate?.let {
            // Retain the time information from the date, just adjust the values
            // for year, month, and day of month.
            val cal = Calendar.getInstance(TimeZone.getDefault())
            cal.time = it
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            mDate = cal.time
        }
        mBinding?.tv?.setText(simpleDateTimeString)
        mListener?.onDateSelected(mDate)
    }
    // End DatePickerDialog.OnDateSetListener
    // Start TimePickerDialog.OnTimeSetListener
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        mDate?.let {
            // Retain the date information from the date, just adjust the values
            // for hour of day and minute.
            val cal = Calendar.getInstance(TimeZone.getDefault())
            cal.time = it
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            // Seconds and milliseconds carry over from the previous mDate, which for a seed taken
            // from the current moment are that moment's values.
            cal.set(Calendar.MINUTE, minute)
            mDate = cal.time
        }
        // Formatting uses mType as it is when the callback runs, not when the dialog opened.
        mBinding?.tv?.setText(simpleDateTimeString)
        mListener?.onDateSelected(mDate)
    }
} // EdmDateTextField
