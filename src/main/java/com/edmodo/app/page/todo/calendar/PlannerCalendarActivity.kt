/*
 * Runs a calendar planner screen that builds a PlannerContainerTabFragment from intent extras and
 * puts a view-mode spinner in the toolbar. The spinner adapter's selected position is written to
 * the saved-instance bundle and read back on recreation. A change of spinner selection tells the
 * fragment to switch its calendar tab. Title updates arrive over EventBus on the main thread, and
 * any that arrive before the menu has found the spinner are held until onCreateOptionsMenu. The
 * subscription lasts from onCreate until onDestroy.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.PlannerCalendarActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.page.todo.calendar.adapter.CalendarSpinnerAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.ui.spinner.EdmSpinner
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlannerCalendarActivity : BaseActivity<PlannerCalendarActivityBinding>() {

    private var mCalendarSpinnerAdapter: NavigationSpinnerAdapter<*> ?= null
    private var mSpinner: EdmSpinner? = null
    private var mSettingCustomTitle: String? = null
    private var mPlannerContainerTabFragment: PlannerContainerTabFragment? = null

    companion object {

        @JvmStatic
        fun createIntent(groupIds: String?, defaultMode: Int, beginDateTimestamp: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), PlannerCalendarActivity::class.java)
            intent.putExtra("group_ids", groupIds)
            intent.putExtra("calendar_default_view_mode", defaultMode)
            intent.putExtra("calendar_select_date_time", beginDateTimestamp)
            return intent
        }

        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), PlannerCalendarActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this,
                com.edmodo.androidlibrary.R.drawable.svg_ic_left_arrow_2_purple)
        setTitle("")

        mCalendarSpinnerAdapter = CalendarSpinnerAdapter(this)
        // On recreation the position saved by onSaveInstanceState is restored. The field is
        // refilled from the existing mainContentFragment, or left null if that is not a
        // PlannerContainerTabFragment, so the spinner listener can still reach the fragment.
        if (savedInstanceState != null) {
            mCalendarSpinnerAdapter!!.selectedItemPosition = savedInstanceState.getInt(
                    "position")
            if (mPlannerContainerTabFragment == null) {
                mPlannerContainerTabFragment = mainContentFragment as? PlannerContainerTabFragment
            }
        }

        // Must be paired with the unregister call in onDestroy, or events would keep reaching a
        // destroyed activity.
        EventBusUtil.register(this)
    }

    override fun createBinding(): PlannerCalendarActivityBinding {
        return PlannerCalendarActivityBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        mPlannerContainerTabFragment = PlannerContainerTabFragment.newInstance(
                intent.getStringExtra("group_ids"),
                intent.getIntExtra("calendar_default_view_mode", 0),
                intent.getLongExtra("calendar_select_date_time", -1))
        return mPlannerContainerTabFragment!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves 0 when the adapter is null, so a restore always finds an int.
        outState.putInt("position",
                mCalendarSpinnerAdapter?.selectedItemPosition ?: 0)
        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarTitleChanged(
            updateCalendarTitleEvent: SubscribeEvent.UpdateCalendarTitle) {
        // mSpinner stays null until onCreateOptionsMenu runs, so an early title is parked in
        // mSettingCustomTitle and applied once the spinner exists.
        if (mSpinner != null) {
            mSpinner?.text = updateCalendarTitleEvent.title
        } else {
            mSettingCustomTitle = updateCalendarTitleEvent.title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        mSpinner = findViewById(com.edmodo.androidlibrary.R.id.toolbarSpinner)
        mSpinner?.visibility = View.VISIBLE
        // Applies any title parked earlier, then clears it so a later menu rebuild does not
        // overwrite a newer title.
        if (mSettingCustomTitle != null) {
            mSpinner?.text = mSettingCustomTitle
            mSettingCustomTitle = null
        }

        setupCalendarSpinner()
        return super.onCreateOptionsMenu(menu)
    }

    private fun setupCalendarSpinner() {
        mSpinner?.adapter = mCalendarSpinnerAdapter
        mSpinner?.setOnItemSelectedListener { position ->
            if (position != (mCalendarSpinnerAdapter?.selectedItemPosition ?: 0)) {
                mCalendarSpinnerAdapter?.selectedItemPosition = position
                mCalendarSpinnerAdapter?.notifyDataSetChanged()

                // Runs only after the adapter has recorded the new position and redrawn.
                mPlannerContainerTabFragment?.switchCalendarTabFragment()
            }
        }
        // Shows the restored position, or 0 if the adapter is missing.
        mSpinner?.setSelection(mCalendarSpinnerAdapter?.selectedItemPosition
                ?: 0)
        // The arrow icon points up while the spinner is open and down while it is closed.
        mSpinner?.setSpinnerEventsListener(object : EdmSpinner.OnSpinnerEventsListener {
            override fun onSpinnerOpened() {
                mSpinner?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        com.edmodo.androidlibrary.R.drawable.edm_ic_svg_arrow_up, 0)
            }

            override fun onSpinnerClosed() {
                mSpinner?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        com.edmodo.androidlibrary.R.drawable.edm_ic_svg_arrow_down, 0)
            }
        })
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }
}
