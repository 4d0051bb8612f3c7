/*
 * Lets the user choose a reminder lead time from 10 to 60 minutes, or no reminder at all, and
 * returns that choice to the hosting activity. onCreate reads the starting value from saved state
 * or arguments. onViewCreated builds the popup of minute options and sets which of the two
 * checkboxes is ticked: timed reminder or no reminder. Picking from the popup changes the stored
 * minutes. Pressing back writes the result under "reminder_min_before", with 0 when no reminder is
 * chosen, and finishes the activity.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.widget.popupwindow.OptionPopupWindow

/**
 * It is a Fragment which allows the user to select how many minutes (10 to 60)
 * before the start of the event they would like the participants
 * to be reminded to attend the event, or to turn the reminder off.
 */

class RemindParticipantsFragment : BaseFragment(), OnKeyDownListener{

    // Reminder before event in minutes
    private var mReminderMinutesBefore = 0
    /**
     * Both bounds are inclusive and both become popup options, so the list has 51 entries.
     */
    private val defaultMinBefore = 10
    private val defaultMaxBefore = 60

    private lateinit var mPopupWindow: OptionPopupWindow

    override fun getLayoutId(): Int {
        return R.layout.fragment_remind_participants
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Saved state takes precedence over arguments. If the key is missing, getInt gives 0,
        // which onViewCreated treats as no reminder.
        if (savedInstanceState != null) {
            mReminderMinutesBefore = savedInstanceState.getInt("reminder_min_before")
        } else if (args != null) {
            mReminderMinutesBefore = args.getInt("reminder_min_before")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val noReminder = view?.findViewById<CheckBox>(R.id.tvNoReminderCheck)?.isChecked == true
        outState.putInt("reminder_min_before", if (noReminder) 0 else mReminderMinutesBefore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.remind_participants))
        initRemindParticipants()
        // A value below the minimum means no reminder; the picker falls back to the minimum.
        if (mReminderMinutesBefore < defaultMinBefore) {
            requireView().findViewById<CheckBox>(R.id.tvReminderBeforeCheck).isChecked = false
            requireView().findViewById<CheckBox>(R.id.tvNoReminderCheck).isChecked = true
            // For example, an incoming 0 ticks No reminder while the text reads 10 minutes.
            // saveSetting still returns 0 unless the user switches to the timed option.
            mReminderMinutesBefore = defaultMinBefore
        } else {
            requireView().findViewById<CheckBox>(R.id.tvReminderBeforeCheck).isChecked = true
            requireView().findViewById<CheckBox>(R.id.tvNoReminderCheck).isChecked = false
        }
        setReminderText(mReminderMinutesBefore)
    }

    private fun initRemindParticipants() {
        val activity = activity ?: return
        mPopupWindow = OptionPopupWindow(activity)
        // Each option's index is its minute count (10, 11, … 60), so onItemClick reads minutes
        // straight from the chosen item rather than a list position.
        var index = defaultMinBefore
        val options: MutableList<EventOptionItem> = ArrayList()
        while (index <= defaultMaxBefore) {
            options.add(EventOptionItem(index, Edmodo.getQuantityString(R.plurals.x_minutes, index)))
            index++
        }
        mPopupWindow.setOptions(options)
            .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener{
                override fun onItemClick(optionItem: EventOptionItem) {
                    // Picking an option leaves the checkboxes alone, because setOnClickReminder
                    // already ticked the timed option when it opened the popup.
                    mReminderMinutesBefore = optionItem.index
                    setReminderText(mReminderMinutesBefore)
                    mPopupWindow.dismiss()
                }
            })


        // Each row and its checkbox share one handler, so tapping either keeps the two checkboxes
        // mutually exclusive.
        requireView().findViewById<LinearLayout>(R.id.llRemindContainer).setOnClickListener { setOnClickReminder() }
        requireView().findViewById<CheckBox>(R.id.tvReminderBeforeCheck).setOnClickListener { setOnClickReminder() }
        requireView().findViewById<LinearLayout>(R.id.llNoRemindContainer).setOnClickListener { setOnClickNoReminder() }
        requireView().findViewById<CheckBox>(R.id.tvNoReminderCheck).setOnClickListener { setOnClickNoReminder() }
    }

    private fun setReminderText(reminderMinutesBefore: Int) {
        requireView().findViewById<TextView>(R.id.tvReminderBefore).text = getString(R.string.remind_participants_time, reminderMinutesBefore)
    }

    private fun setOnClickReminder() {
        val index = mReminderMinutesBefore
        // The current minute value is passed so the popup starts on the stored choice.
        mPopupWindow.setSelection(index)
        mPopupWindow.showAsDropDown(requireView().findViewById<TextView>(R.id.tvReminderBefore))

        // Opening the picker also switches to the timed reminder, even if the popup is dismissed
        // without a pick.
        requireView().findViewById<CheckBox>(R.id.tvReminderBeforeCheck).isChecked = true
        requireView().findViewById<CheckBox>(R.id.tvNoReminderCheck).isChecked = false
    }

    private fun setOnClickNoReminder() {
        requireView().findViewById<CheckBox>(R.id.tvReminderBeforeCheck).isChecked = false
        requireView().findViewById<CheckBox>(R.id.tvNoReminderCheck).isChecked = true
    }

    private fun saveSetting() {
        val activity = activity ?: return
        
        val data = Intent()
        // When No reminder is ticked, the stored minutes are ignored, so a value raised to 10 in
        // onViewCreated is never returned.
        if (requireView().findViewById<CheckBox>(R.id.tvNoReminderCheck).isChecked) {
            data.putExtra("reminder_min_before", 0)
        } else {
            data.putExtra("reminder_min_before", mReminderMinutesBefore)
        }

        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back button should cause us to save current settings, not just quit the activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saving sets RESULT_OK with the current choice and finishes the activity, so back
            // delivers the result instead of discarding it.
            saveSetting()
            return false
        }

        return true
    }

    companion object {

        /**
         * Initializes the fragment with proper arguments
         *
         * @param reminderMinutesBefore previous user selection or null if no selection
         */
        @JvmStatic
        fun newInstance(reminderMinutesBefore: Int?): RemindParticipantsFragment {
            val fragment = RemindParticipantsFragment()
            // Without a value no arguments are set, so onCreate leaves the minutes at 0 and the
            // screen opens with No reminder ticked.
            if (reminderMinutesBefore != null) {
                val args = Bundle()
                args.putSerializable("reminder_min_before", reminderMinutesBefore)
                fragment.arguments = args
            }

            return fragment
        }
    }
}
