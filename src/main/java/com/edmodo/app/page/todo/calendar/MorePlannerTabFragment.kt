/*
 * Shows two swipeable tabs of AllEventsFragment pages for one date. The events tab gets the passed
 * timeline items, and the others tab gets only the date. The list and date travel as fragment
 * arguments from newInstance, are read in onCreate and are handed to MoreEventPagerAdapter.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.putParcelableList

import java.util.Date

class MorePlannerTabFragment : SwipeableTabsFragment<MorePlannerTabFragment.MoreEventPagerAdapter>() {

  private var allEvents: List<TimelineItem>? = null
  private var date: Date? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The adapter copies these values when it is built, so they must be set before
    // createPagerAdapter runs.
    allEvents = arguments?.getParcelableArrayList("all_events")
    date = arguments?.getSerializable("date") as? Date
  }

  override fun getLayoutId(): Int {
    return R.layout.new_swipeable_tabs_fragment
  }

  override fun createPagerAdapter(): MoreEventPagerAdapter {
    return MoreEventPagerAdapter(allEvents, date, childFragmentManager)
  }

  /**
   * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
   * resumed state.
   */
  class MoreEventPagerAdapter(private val allEvents: List<TimelineItem>?, private val date: Date?, fragmentManager: FragmentManager) : RegisteredFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
      // Position 0 builds type 1 with the events list, and position 1 builds type 2 with no list.
      // Any other position falls back to the events page, and getPageTitle follows the same
      // mapping.
      return when (position) {
        PAGE_EVENT -> AllEventsFragment.newInstance(1, allEvents, date)
        PAGE_OTHERS -> AllEventsFragment.newInstance(2, null, date)
        else -> AllEventsFragment.newInstance(1, allEvents, date)
      }
    }

    override fun getCount(): Int {
      return PAGE_COUNT
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return when (position) {
        PAGE_EVENT -> Edmodo.getStringById(R.string.events)
        PAGE_OTHERS -> Edmodo.getStringById(R.string.others)
        else -> Edmodo.getStringById(R.string.events)
      }
    }
  }

  companion object {
    /**
     * PAGE_COUNT must equal the number of positions that getItem and getPageTitle handle.
     */
    const val PAGE_COUNT = 2
    const val PAGE_EVENT = 0
    const val PAGE_OTHERS = 1

    fun newInstance(allEvents: List<TimelineItem>?, date: Date?): MorePlannerTabFragment {
      return MorePlannerTabFragment().applyArguments {
        putParcelableList("all_events", allEvents)
        putSerializable("date", date)
      }
    }
  }
}
