/*
 * Lets the user pick which weekdays a recurring event repeats on, shown as seven toggleable rows,
 * and hands the choice back to the host activity. The selection arrives as a
 * RecurringSettings.Days parcelable in the arguments and is held in mDays. It is mirrored into one
 * EventOptionItem per day, and each item's list index doubles as the day slot in updateDays. Each
 * row tap flips both the item and mDays, and any change that would leave no day selected is
 * undone. Pressing back writes mDays into the result intent under the same key and finishes the
 * activity.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.util.DateUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

class WeekDaySelectFragment : BaseFragment(), OnKeyDownListener {

    /**
     * Row models in Sunday-to-Saturday order; their list positions 0 to 6 must match the cases in
     * updateDays.
     */
    private lateinit var mEventOptionItems: ArrayList<EventOptionItem>
    private lateinit var mRvItem: RecyclerView
    private lateinit var mAdapter: WeekDaySelectAdapter

    /**
     * Working selection: read from saved state or arguments in onCreate, defaulted to today in
     * initView, edited in place by row taps, and returned by saveSetting.
     */
    private var mDays: RecurringSettings.Days? = null

    companion object {
        @JvmStatic
        fun newInstance(title: String?, days: RecurringSettings.Days?): WeekDaySelectFragment {
            val bundle = Bundle()
            val fragment = WeekDaySelectFragment()
            title?.let {
                bundle.putString("title", it)
            }
            if (days != null) {
                bundle.putParcelable("event_recurring_days", days)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_repeat_on
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state is read instead of the arguments even when it lacks the key, in
        // which case mDays stays null until initView fills it.
        if (savedInstanceState != null) {
            mDays =
                savedInstanceState.getParcelable<Parcelable>("event_recurring_days") as RecurringSettings.Days?
        } else if (arguments != null) {
            mDays = arguments?.getParcelable<Parcelable>("event_recurring_days") as RecurringSettings.Days?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mDays?.let {
            outState.putParcelable("event_recurring_days", it)
        }
    }

    /**
     * Initialize views.
     *
     * @param rootView root view
     */
    private fun initView(rootView: View) {
        mRvItem = rootView.findViewById(R.id.recyclerView)

        mRvItem.layoutManager = LinearLayoutManager(context)
        mAdapter = WeekDaySelectAdapter(object :
            WeekDaySelectViewHolder.OnItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                // A position with no item is ignored, so nothing is toggled or redrawn.
                val item = mAdapter.getItem(position) ?: return
                item.isSelect = !item.isSelect
                updateDays(position, item.isSelect)
                // At least one day must stay selected, so undo a toggle that clears them all.
                if (allFalse(mDays)) {
                    item.isSelect = !item.isSelect
                    updateDays(position, item.isSelect)
                }
                // Only the tapped row is rebound, and because the item animator is cleared below,
                // the radio state changes without a change animation.
                mAdapter.notifyItemChanged(position, false)
            }
        })
        mRvItem.adapter = mAdapter
        mRvItem.itemAnimator = null

        // With no incoming selection, exactly one flag becomes true: the argument whose compared
        // number equals DateUtil.getCurrentWeekDay(). For example, a result of 4 sets only the
        // third argument.
        if (mDays == null) {
            val currentWeekDay = DateUtil.getCurrentWeekDay()
            mDays = RecurringSettings.Days(
                currentWeekDay == 2,
                currentWeekDay == 3,
                currentWeekDay == 4,
                currentWeekDay == 5,
                currentWeekDay == 6,
                currentWeekDay == 7,
                currentWeekDay == 1
            )
        }

        // Each item's first value and list position must match the updateDays case for the same
        // day; Wednesday, for example, is 3 in both. Reordering these adds without changing
        // updateDays would make a tap toggle the wrong day.
        mEventOptionItems = ArrayList()
        mEventOptionItems.add(
            EventOptionItem(
                0,
                null,
                getString(R.string.week_sunday),
                mDays?.sun == true
            )
        )
        mEventOptionItems.add(
            EventOptionItem(
                1,
                null,
                getString(R.string.week_monday),
                mDays?.mon == true
            )
        )
        mEventOptionItems.add(
            EventOptionItem(
                2,
                null,
                getString(R.string.week_tuesday),
                mDays?.tue == true
            )
        )
        mEventOptionItems.add(
            EventOptionItem(
                3,
                null,
                getString(R.string.week_wednesday),
                mDays?.wed == true
            )
        )
        mEventOptionItems.add(
            EventOptionItem(
                4,
                null,
                getString(R.string.week_thursday),
                mDays?.thu == true
            )
        )
        mEventOptionItems.add(
            EventOptionItem(
                5,
                null,
                getString(R.string.week_friday),
                mDays?.fri == true
            )
        )
        mEventOptionItems.add(
            EventOptionItem(
                6,
                null,
                getString(R.string.week_saturday),
                mDays?.sat == true
            )
        )
        mAdapter.add(mEventOptionItems)
        mRvItem.addItemDecoration(EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL))
    }

    /**
     * Return true if all days are false.
     *
     * @param days weekdays object
     */
    private fun allFalse(days: RecurringSettings.Days?): Boolean {
        // A null Days counts as empty, so if mDays were null the caller would revert every tap.
        return (days == null
                || (!days.sun && !days.mon && !days.tue && !days.wed
                && !days.thu && !days.fri && !days.sat))
    }

    /**
     * Update days.
     */
    private fun updateDays(position: Int, isSelect: Boolean) {
        // Writes go through the nullable mDays, so nothing changes while it is null; positions
        // outside 0 to 6 fall into the empty branch and are ignored.
        when (position) {
            0 -> mDays?.sun = isSelect
            1 -> mDays?.mon = isSelect
            2 -> mDays?.tue = isSelect
            3 -> mDays?.wed = isSelect
            4 -> mDays?.thu = isSelect
            5 -> mDays?.fri = isSelect
            6 -> mDays?.sat = isSelect
            else -> {
            }
        }
    }

    private fun saveSetting() {
        // Without an attached activity there is nowhere to deliver the result, so nothing happens.
        val hostActivity: FragmentActivity = activity ?: return
        val intent = Intent()
        // The result uses the same key that newInstance writes, so the caller can pass it straight
        // back in. A null mDays yields an intent without that extra.
        mDays?.let {
            intent.putExtra("event_recurring_days", it)
        }
        hostActivity.setResult(Activity.RESULT_OK, intent)
        hostActivity.finish()
    }

    /**
     * Back confirms rather than cancels: it always reports RESULT_OK with the current selection
     * before finishing. Any other key returns true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetting()
            return false
        }
        return true
    }
}
