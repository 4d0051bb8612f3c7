/*
 * Lets the user pick between no repetition and a weekly custom repetition for an event, and hands
 * the choice back to the hosting activity. The settings, event type and start date come from the
 * state bundle if there is one, otherwise from the arguments; the start date falls back to now.
 * Switching to custom creates default settings if needed. The frequency popup and the end-date and
 * weekday pickers then change mRecurringSettings in place, and setRecurringSettings redraws the
 * labels. The back key calls saveSetting, which finishes the activity with RESULT_OK.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.widget.popupwindow.OptionPopupWindow

import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.fragment_recurring_event.*

import java.util.Date

class RecurringEventFragment : BaseFragment(), OnKeyDownListener {
    /**
     * Inclusive bounds of the every-N-weeks choices in the frequency popup, giving 52 options.
     */
    private val defaultMinWeek: Int = 1
    private val defaultMaxWeek: Int = 52

    private lateinit var mPopupWindow: OptionPopupWindow
    /**
     * Null means no custom repetition has been set up yet. It is kept after switching back to no
     * repeat, which is why saveSetting checks the check box rather than this field.
     */
    private var mRecurringSettings: RecurringSettings? = null
    /**
     * Sets the default weekday and the latest allowed end date; after onCreate it is never null.
     */
    private var mStartAt: Date? = null
    private var mEventType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_recurring_event
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a state bundle exists it is read instead of the arguments.
        if (savedInstanceState != null) {
            mRecurringSettings = savedInstanceState.getParcelable("recurring_settings")
            mEventType = savedInstanceState.getInt("event_type", 0)
            mStartAt = savedInstanceState.getSerializable("date") as? Date
        } else {
            if (arguments != null) {
                mRecurringSettings = arguments!!.getParcelable("recurring_settings")
                mEventType = arguments!!.getInt("event_type")
                mStartAt = arguments!!.getSerializable("date") as? Date
            }
        }

        if (mStartAt == null) {
            mStartAt = Date()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Settings kept while "does not repeat" is ticked are not saved, so a restore shows no
        // repeat.
        val noRepeat = tvNoRepeatCheck?.isChecked == true
        outState.putParcelable("recurring_settings", if (noRepeat) null else mRecurringSettings)
        outState.putInt("event_type", mEventType)
        outState.putSerializable("date", mStartAt)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setTitle(getString(R.string.recurring_event))
        // initView runs before the listeners are attached; it may call setCustomRepeat, which
        // fills in defaults and labels.
        initView()

        llNoRepeatContainer.setOnClickListener { setNoRepeat() }
        tvNoRepeatCheck.setOnClickListener { setNoRepeat() }
        llCustomRepeatContainer.setOnClickListener { setCustomRepeat() }
        tvCustomRepeatCheck.setOnClickListener { setCustomRepeat() }

        // Passes the current end date, the start date and the latest allowed end date; the chosen
        // date comes back under request code 1308.
        tvEnd.setOnClickListener({
            val intent = DateTimePickerActivity.createIntent(
                mRecurringSettings?.recurringEndDate,
                mStartAt,
                getRecurringEndDate()
            )
            ActivityUtil.startActivityForResult(this, intent, Code.EVENT_RECURRING_END_DATE)
        })

        tvRepeatOn.setOnClickListener({
            val title = getString(R.string.repeat_on)
            val intent = WeekDaySelectActivity.createIntent(title, mRecurringSettings?.days)
            ActivityUtil.startActivityForResult(this, intent, Code.EVENT_RECURRING_DAYS)
        })
    }

    private fun initView() {
        // The starting mode depends only on whether settings arrived with the fragment.
        if (mRecurringSettings == null) {
            setNoRepeat()
        } else {
            setCustomRepeat()
        }
        initFrequency()
    }

    private fun initFrequency() {
        val activity = activity ?: return
        mPopupWindow = OptionPopupWindow(activity)
        val options = ArrayList<EventOptionItem>()
        // An option's index equals its week count, so option 3 is labelled by plural x_weeks with
        // 3 and sets frequency to 3.
        for (i in defaultMinWeek..defaultMaxWeek) {
            options.add(
                EventOptionItem(
                    i,
                    Edmodo.getQuantityString(R.plurals.x_weeks, i)
                )
            )
        }

        mPopupWindow.setOptions(options)
            .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                override fun onItemClick(optionItem: EventOptionItem) {
                    // With null settings the chosen value is dropped, though the label redraw is
                    // still attempted.
                    mRecurringSettings?.frequency = optionItem.index
                    setRecurringSettings(mRecurringSettings)
                    mPopupWindow.dismiss()
                }

            })

        tvEveryWeek.setOnClickListener{
            // Preselects the current frequency, falling back to one week.
            mPopupWindow.setSelection(mRecurringSettings?.frequency ?: defaultMinWeek)
            mPopupWindow.showAsDropDown(requireView().findViewById<View>(R.id.tvEveryWeek))
        }
    }

    /**
     * Only check states and row visibility change; mRecurringSettings stays intact, so switching
     * back to custom shows the earlier values again.
     */
    private fun setNoRepeat() {
        tvNoRepeatCheck.isChecked = true
        tvCustomRepeatCheck.isChecked = false

        llCustomRepeatDivider.visibility = View.GONE
        tvEveryWeek.visibility = View.GONE
        llEveryWeekDivider.visibility = View.GONE
        tvRepeatOn.visibility = View.GONE
        llRepeatOnDivider.visibility = View.GONE
        tvEnd.visibility = View.GONE
    }

    private fun setCustomRepeat() {
        // Defaults are created on the first switch to custom, so the rows shown below have values
        // to display.
        if (mRecurringSettings == null) {
            mRecurringSettings = defaultRecurringSettings()
        }

        tvNoRepeatCheck.isChecked = false
        tvCustomRepeatCheck.isChecked = true

        llCustomRepeatDivider.visibility = View.VISIBLE
        tvEveryWeek.visibility = View.VISIBLE
        llEveryWeekDivider.visibility = View.VISIBLE
        tvRepeatOn.visibility = View.VISIBLE
        llRepeatOnDivider.visibility = View.VISIBLE
        tvEnd.visibility = View.VISIBLE

        setRecurringSettings(mRecurringSettings)
    }

    // Event type 2 may recur for up to 60 days, all others for up to 2 years
    private fun getRecurringEndDate(): Date {
        // The cap is counted from the start date, not from today; a start 10 days ahead with type
        // 2 gives a cap 70 days ahead.
        return if (mEventType == 2)
            DateUtil.addDays(mStartAt ?: Date(), 60)
        else DateUtil.addYears(mStartAt ?: Date(), 2)
    }

    private fun defaultRecurringSettings(): RecurringSettings {
        // DateUtil numbers weekdays from 1 for Sunday through 7 for Saturday, as the mapping below
        // relies on.
        val weekDay = DateUtil.getWeekDayOfDate(mStartAt ?: Date()) // 1: Sunday, 2:Monday, 3: Tuesday
        val recurringEndDate = getRecurringEndDate()
        // Only the start date's weekday is selected, so weekDay 4 turns on Wednesday alone.
        val days = RecurringSettings.Days(
            monday = (weekDay == 2),
            tuesday = (weekDay == 3),
            wednesday = (weekDay == 4),
            thursday = (weekDay == 5),
            friday = (weekDay == 6),
            saturday = (weekDay == 7),
            sunday = (weekDay == 1)
        )

        // Defaults end at the latest allowed date and repeat every single week.
        return RecurringSettings(
            recurringEndDate,
            1,
            days
        )
    }

    private fun setRecurringSettings(recurringSettings: RecurringSettings?) {
        if (recurringSettings == null) return
        tvEveryWeek.text = Edmodo.getQuantityString(R.plurals.x_every_week, recurringSettings.frequency)

        val recurringEndDate = recurringSettings.recurringEndDate
        val maxEndDate = getRecurringEndDate()
        // An end date past the cap is shown as the cap, but the stored value is left unchanged; a
        // null end date takes the else branch.
        if (recurringEndDate != null && recurringEndDate.after(maxEndDate)) {
            tvEnd.text = getString(R.string.ends_date, DateUtil.getDateTimeString(maxEndDate))
        } else {
            tvEnd.text = getString(R.string.ends_date, DateUtil.getDateTimeString(recurringSettings.recurringEndDate))
        }
    }

    private fun saveSetting() {
        val activity = activity ?: return
        val data = Intent()
        // Settings are returned only in custom mode, so for no repeat the result has no
        // recurring_settings extra, only the event type.
        if (tvCustomRepeatCheck.isChecked) {
            data.putExtra("recurring_settings", mRecurringSettings)
        }
        data.putExtra("event_type", mEventType)

        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back saves the result and finishes the activity; every other key returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetting()
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.EVENT_RECURRING_END_DATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed end date replaces the stored one and the end label is redrawn,
                    // which caps how it is displayed.
                    mRecurringSettings?.recurringEndDate = data?.getSerializableExtra("date") as Date
                    setRecurringSettings(mRecurringSettings)
                }
            }
            Code.EVENT_RECURRING_DAYS -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Picked weekdays replace the stored ones; nothing is redrawn here.
                    mRecurringSettings?.days = data?.getParcelableExtra("event_recurring_days")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(recurringSettings: RecurringSettings?, eventType: Int, startAt: Date?): RecurringEventFragment {
            return RecurringEventFragment().apply {
                arguments = Bundle().apply {
                    // A null settings or start date is left out of the bundle, so onCreate reads
                    // null and then uses the current time as the start.
                    if (recurringSettings != null) {
                        putParcelable("recurring_settings", recurringSettings)
                    }
                    if (startAt != null) {
                        putSerializable("date", startAt)
                    }
                    putInt("event_type", eventType)
                }
            }
        }
    }
}
