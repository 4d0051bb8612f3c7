/*
 * Shows the student's two swipeable tabs: the latest activity stream first and the class list
 * second. SwipeableTabsFragment supplies the tab and pager frame, and createPagerAdapter gives it
 * an adapter built on the child fragment manager, so the page fragments belong to this fragment.
 * Each page selection sends a tracking event for the page now shown. The notifications menu action
 * opens the notifications screen.
 */
package com.edmodo.app.page.launch.navigation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class StudentClassesTabFragment :
    SwipeableTabsFragment<StudentClassesTabFragment.StudentStreamAndClassesAdapter>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // force override options menu
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackPageDisplayAction()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the notifications action as handled; every other item goes to the
        // superclass.
        if (item.itemId == R.id.actionNotifications) {
            ActivityUtil.startActivity(this, Intent(context, NotificationsActivity::class.java))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the pager's current position and sends the matching navbar display event. requireView
     * throws if the view is gone. A missing pager (null) or any position other than 0 or 1 sends
     * nothing.
     */
    fun trackPageDisplayAction() {
        val currentItem = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem
        when (currentItem) {
            PAGE_LATEST_ACTIVITY -> TrackAction.ActionStreamNavbarDisplay().send()
            PAGE_MY_CLASSES -> TrackAction.ActionClassListNavbarDisplay().send()
        }
    }

    override fun createPagerAdapter(): StudentStreamAndClassesAdapter {
        return StudentStreamAndClassesAdapter(childFragmentManager)
    }

    companion object {
        private const val PAGE_LATEST_ACTIVITY = 0
        private const val PAGE_MY_CLASSES = 1
    }

    class StudentStreamAndClassesAdapter(fragmentManager: FragmentManager) :
        RegisteredFragmentPagerAdapter(fragmentManager, 1) {
        /**
         * Position 0 is the stream and 1 the class list. Any other position falls back to the
         * class list, the same fallback getPageTitle uses for its title.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_LATEST_ACTIVITY -> MainStreamFragment()
                PAGE_MY_CLASSES -> ClassesFragment()
                else -> ClassesFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_LATEST_ACTIVITY -> Edmodo.getStringById(R.string.latest_activity)
                PAGE_MY_CLASSES -> Edmodo.getStringById(R.string.my_classes)
                else -> Edmodo.getStringById(R.string.my_classes)
            }
        }

        /**
         * Must match the two positions handled by getItem and getPageTitle.
         */
        override fun getCount(): Int {
            return 2
        }
    }

}
