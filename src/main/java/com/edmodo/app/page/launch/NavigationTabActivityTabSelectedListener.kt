/*
 * Keeps the activity's pager, title, options menu and tab views in step with TabLayout selection.
 * The base ViewPagerOnTabSelectedListener drives the pager. This subclass also passes the
 * adapter's tab value to ModalController, remembers the last selected page, toggles scrolling
 * behaviour and fires scroll and page-display tracking. Unselect saves the position being left
 * into the activity, and reselect scrolls the visible page to the top.
 */
package com.edmodo.app.page.launch

import android.view.View
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.spinner.NavigationTabView
import com.edmodo.app.widget.adapter.FlexibleSwipeableNormalViewPager
import com.google.android.material.tabs.TabLayout

class NavigationTabActivityTabSelectedListener(
  private val activity: NavigationTabActivity,
  pager: FlexibleSwipeableNormalViewPager
) : TabLayout.ViewPagerOnTabSelectedListener(pager) {

  /**
   * Starts at -1 so that the first selection always goes to the else branch.
   */
  private var previousTabSelected = -1

  override fun onTabSelected(tab: TabLayout.Tab) {
    val page = tab.position
    val value = activity.mAdapter.getTabAtPosition(page)

    ModalController.onPageChange(value)

    // Selecting the remembered page again only rebuilds the tab custom views, with no paging,
    // title, menu or tracking work.
    if (previousTabSelected == page) {
      activity.setUpTabCustomViews(activity.binding.tabLayout)
    } else {
      previousTabSelected = page
      activity.binding.viewPager.setCurrentItem(page, true)
      activity.toggleScrollingBehavior(tab.position)

      // Tab 107 shows its own title; every other tab clears it
      if (value == 107) {
        activity.setTitle(activity.getTabTitleResId(activity.binding.viewPager.currentItem, true))
      } else {
        activity.setTitle(null)
      }
      activity.invalidateOptionsMenu()
      activity.trackScrollAction(page)
      activity.trackPageDisplayAction(page)
    }

    (tab.customView as? NavigationTabView)?.onTabSelected()
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {
    (tab.customView as? NavigationTabView)?.onTabUnselected()
    activity.invalidateOptionsMenu()
    // TabLayout calls unselect before select, so the activity holds the position being left by the
    // time the next onTabSelected runs.
    activity.mPreviousTabPosition = tab.position
  }

  override fun onTabReselected(tab: TabLayout.Tab) {
    (tab.customView as? NavigationTabView)?.onTabSelected()
    activity.toggleScrollingBehavior(tab.position)
    val currentTab = activity.binding.viewPager.currentItem

    // Scrolls to the top only when the pager already shows the reselected tab.
    if (currentTab == tab.position) {
      activity.scrollToTop(currentTab)
    }
  }
}
