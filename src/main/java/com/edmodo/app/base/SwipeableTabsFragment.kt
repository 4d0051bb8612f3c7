/*
 * Hosts a ViewPager of pages from a subclass-supplied adapter under a TabLayout bar, and wires the
 * two together once the view exists. onViewCreated sets the adapter and links the tabs. It then
 * passes each tab selection to the pager and to pageChangeListener, hides the bar for at most one
 * tab, and finally jumps to getInitialItemIndex(). Subclasses provide createPagerAdapter, may override
 * the swipe and start-page values, and can move the pager later with switchTab.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.google.android.material.tabs.TabLayout

abstract class SwipeableTabsFragment<Adapter : PagerAdapter> : BaseFragment() {

    /**
     * Built by createPagerAdapter on first access and then reused for this fragment instance, so a
     * recreated view gets the same adapter object.
     */
    val adapter: Adapter by lazy {
        createPagerAdapter()
    }

    @set:JvmName("setPageChangeListenerProp")
    protected var pageChangeListener: ViewPager.OnPageChangeListener? = null

    protected fun setPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        pageChangeListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.swipeable_tabs_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.apply {
            // Keeps up to three pages on each side of the current one alive instead of rebuilding
            // them on every move.
            offscreenPageLimit = 3
        }
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.isSwipeEnabled = isSwipeEnabled
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager))

        requireView().findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager).currentItem = tab.position
                pageChangeListener?.onPageSelected(tab.position)
            }
        })

        // Elvis binds tighter than <=, so this reads (tabCount ?: 0) <= 1, and zero or one tab
        // hides the bar.
        if (requireView().findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0 <= 1)
            requireView().findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.GONE

        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem = getInitialItemIndex()
    }

    protected abstract fun createPagerAdapter(): Adapter

    protected open val isSwipeEnabled: Boolean
        get() = true

    protected open fun getInitialItemIndex(): Int = 0

    protected fun switchTab(position: Int) {
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.apply { currentItem = position }
    }

    fun switchTab(position: Int, smoothScroll: Boolean) {
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.apply { setCurrentItem(position, smoothScroll) }
    }
}
