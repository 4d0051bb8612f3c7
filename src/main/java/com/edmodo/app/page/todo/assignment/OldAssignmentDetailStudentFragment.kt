/*
 * Shows a student's view of one assignment taken from a timeline item, with a collapsing app bar
 * above a tabbed pager. onCreate restores the timeline item and attachments from saved state or
 * arguments through CacheHelper, and onViewCreated then calls refreshData. refreshData fills the
 * header from the cached assignment, refetches the item over the network and builds the pager in
 * initView. The options menu offers Submit or Resubmit and hands both actions to the
 * SubmissionDetailFragment registered at page 0 of the adapter. Each app bar offset change is
 * posted as a sticky event.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.TimelineDetailContent
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

class OldAssignmentDetailStudentFragment : BaseFragment() {
    private var mAttachments: List<Attachable>? = null
    /**
     * Last vertical offset reported by the AppBarLayout listener: 0 when fully expanded and
     * negative as it collapses.
     */
    private var appbarOffset = 0
    private var mAdapter: OldAssignmentDetailStudentPagerAdapter? = null
    private var mTimelineDetailContent: TimelineDetailContent? = null
    /**
     * Swapped for the server copy once refreshData's fetch returns non-null; its content is cast
     * to Assignment wherever assignment state is read.
     */
    internal var mTimelineItem: TimelineItem? = null

    private var mSubmitMenuItem: MenuItem? = null
    private var mResubmitMenuItem: MenuItem? = null

    /**
     * True only while the last reported offset was exactly 0.
     */
    private var isAppbarExpended = true

    override fun getLayoutId(): Int = R.layout.old_fragment_student_assignment_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTimelineDetailContent = TimelineDetailContent(view)
        // On every scroll step the app bar is set back to its last expanded or collapsed state, so
        // swiping between pages keeps its state.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                appBarLayout?.setExpanded(isAppbarExpended, true)
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Changing tabs invalidates the options menu so onPrepareOptionsMenu runs again, because
        // Submit and Resubmit are shown only while page 0 is current.
        requireView().findViewById<TabLayout>(R.id.tabLayoutAssignmentTabs)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (isAdded && activity != null) {
                    activity?.invalidateOptionsMenu()
                }
                // Selecting the third tab posts the offset right away without waiting for the app
                // bar to move; with offset -100 and toolbar height 300 the event carries 200.
                if (tab?.position == 2) {
                    val toolbarHeight = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)?.height
                            ?: 0
                    EventBusUtil.postSticky(SubscribeEvent.AppBarOffsetChanged(appbarOffset + toolbarHeight))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (isAdded && activity != null) {
                    activity?.invalidateOptionsMenu()
                }
            }
        })
        // The event is posted only when the offset changes, and it carries offset plus collapsing
        // toolbar height, using 0 if that view is missing.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val changed = appbarOffset != verticalOffset
            appbarOffset = verticalOffset
            isAppbarExpended = verticalOffset == 0
            val height = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)?.height
                    ?: 0
            if (changed) {
                EventBusUtil.postSticky(SubscribeEvent.AppBarOffsetChanged(verticalOffset + height))
            }
        }
        refreshData()
    }

    /**
     * An item with a null or empty id shows the error view and never reaches the network call.
     */
    override fun refreshData() {
        if (mTimelineItem?.id.isNullOrEmpty()) {
            showErrorView(null)
            LogUtil.e { "Timeline item id is null or empty" }
            return
        }

        // The header is filled from the cached assignment first so it shows while loading; the
        // submission date takes priority over the due date.
        val assignment = mTimelineItem?.content as? Assignment
        assignment?.let {
            mTimelineDetailContent?.setTitle(assignment.title)
            if (assignment.submission != null) {
                mTimelineDetailContent?.setSubmissionDate(assignment.submission?.submittedAt)
            } else {
                mTimelineDetailContent?.setDueOrLateDate(assignment.dueAt, 1)
            }
        }
        showLoadingView()
        // A null response keeps the cached item, and a NetworkError still builds the pager from
        // the cached item, so the page leaves the loading state either way.
        launchUI {
            try {
                val item = withIO {
                    OneAPI.service.getTimelineItemById(mTimelineItem?.id.orEmpty())
                }
                item?.let {
                    mTimelineItem = item
                }
                initView()
            } catch (e: NetworkError) {
                initView()
            }
        }
    }

    /**
     * Creates a new adapter on every call and attaches it to the pager and the tab layout.
     */
    private fun initView() {
        showNormalView()
        mAdapter = OldAssignmentDetailStudentPagerAdapter(childFragmentManager, mTimelineItem, mAttachments)
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.adapter = (mAdapter)
        // Keeps up to two pages on each side of the current one alive, so page fragments such as
        // the submission draft are not destroyed while the user moves between tabs.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.offscreenPageLimit = (2)
        requireView().findViewById<TabLayout>(R.id.tabLayoutAssignmentTabs)?.setupWithViewPager(requireView().findViewById(R.id.assignmentPager))
        // The first page is selected only when attachments were passed in.
        if (mAttachments != null) {
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.currentItem = 0
        }
    }

    /**
     * When the assignment locks after its due date and that date has passed, nothing is inflated
     * and both menu item fields stay null.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (shouldNotShowSubmitMenuItem()) {
            return
        }
        inflater.inflate(R.menu.assignment_student_menu, menu)
        mSubmitMenuItem = menu.findItem(R.id.menuSubmit)
        mResubmitMenuItem = menu.findItem(R.id.menuResubmit)
    }

    /**
     * Parents never see either item. If a submission exists, Resubmit shows on page 0; otherwise
     * Submit shows on page 0. The visible item is enabled only when page 0 holds a
     * SubmissionDetailFragment that is not attaching.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (shouldNotShowSubmitMenuItem()) {
            return
        }
        // Until initView has created the adapter, both items stay hidden.
        if (mAdapter == null) {
            mSubmitMenuItem?.isVisible = false
            mResubmitMenuItem?.isVisible = false
            return
        }
        var enabled = false
        val fragment = mAdapter?.getRegisteredFragment(0)
        if (fragment is SubmissionDetailFragment) {
            enabled = !fragment.isAttaching()
        }
        val assignment = mTimelineItem?.content as? Assignment
        if (AppSession.isParent()) {
            mSubmitMenuItem?.isVisible = false
            mResubmitMenuItem?.isVisible = false
        } else if (assignment?.submission != null) {
            mSubmitMenuItem?.isVisible = (false)
            mResubmitMenuItem?.isVisible = (shouldShowMenuItem())
            mResubmitMenuItem?.isEnabled = enabled
        } else {
            mSubmitMenuItem?.isVisible = shouldShowMenuItem()
            mSubmitMenuItem?.isEnabled = (enabled)
            mResubmitMenuItem?.isVisible = (false)
        }
    }

    /**
     * Returns true for the two handled items and leaves every other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSubmit) {
            onSubmitMenuItemClick()
        } else if (item.itemId == R.id.menuResubmit) {
            onResubmitMenuItemClick()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Reports whether the page-0 submission fragment has content. It is false before the adapter
     * exists or when page 0 holds another fragment type.
     */
    fun isAssignmentInProgress(): Boolean {
        val fragment = mAdapter?.getRegisteredFragment(0)
        return if (fragment is SubmissionDetailFragment) {
            fragment.hasContent()
        } else {
            false
        }
    }

    /**
     * Both conditions must hold, so an assignment that is past due but does not lock still gets
     * the menu.
     */
    private fun shouldNotShowSubmitMenuItem(): Boolean {
        val assignment = mTimelineItem?.content as? Assignment
        return assignment?.isLockAfterDue == true && assignment.isPastDueDate
    }

    /**
     * Also false when the pager view is not found.
     */
    private fun shouldShowMenuItem(): Boolean {
        return requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.currentItem == 0
    }


    /**
     * An empty submission is not sent: the pager scrolls to page 0 if needed and a toast explains
     * why.
     */
    private fun onSubmitMenuItemClick() {
        val fragment = mAdapter?.getRegisteredFragment(0)
        if (fragment is SubmissionDetailFragment) {
            if (!fragment.hasContent()) {
                if (!(requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.currentItem == 0)) {
                    requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignmentPager)?.setCurrentItem(0, true)
                }
                ToastUtil.showShort(R.string.assignment_submission_empty_message)
            } else {
                fragment.submitAssignment()
            }
        }
    }

    /**
     * Clearing the submission on the cached assignment makes later onPrepareOptionsMenu passes
     * take the Submit branch. The menu items are also toggled at once, before any invalidation.
     */
    private fun onResubmitMenuItemClick() {
        val fragment = mAdapter?.getRegisteredFragment(0)
        if (fragment is SubmissionDetailFragment) {
            mSubmitMenuItem?.isVisible = true
            mResubmitMenuItem?.isVisible = false
            val assignment = mTimelineItem?.content as? Assignment
            assignment?.submission = null
            fragment.onResubmitAssignmentClick()
        }
    }

    override fun getTitle(): String = getString(R.string.assignment)

    /**
     * For assignment id 42 this returns "assignment/turnin/42". It returns null when there is no
     * assignment or its id is 0.
     */
    override fun getPath(): String? {
        val assignment = mTimelineItem?.content as? Assignment
        return if (assignment == null || assignment.id == 0L) null else "assignment/turnin/" + assignment.id
    }

    /**
     * Saved state is preferred over arguments, so a recreated fragment keeps the server copy of
     * the item written in onSaveInstanceState, not the item it was first opened with.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val savedBundle = savedInstanceState ?: arguments
        if (savedBundle != null) {
            mTimelineItem = CacheHelper.getParcelCache(savedBundle, "timeline_item") as TimelineItem?
            mAttachments = CacheHelper.getParcelListCache(savedBundle, "attachments")
        }
    }

    /**
     * Writes under the same keys that onCreate and newInstance use.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem)
        CacheHelper.putParcelListCache(outState, this, "attachments", mAttachments)
        super.onSaveInstanceState(outState)
    }

    override fun getNoDataString(): String = ""

    companion object {
        /**
         * Stores both values under the keys onCreate reads back; either may be null.
         */
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?, attachments: List<Attachable>?): OldAssignmentDetailStudentFragment = OldAssignmentDetailStudentFragment().applyArguments { fragment ->
            CacheHelper.putParcelCache(this, fragment, "timeline_item", timelineItem)
            CacheHelper.putParcelListCache(this, fragment, "attachments", attachments)
        }
    }
}
