/*
 * Shows an agenda's per-user results as a draggable panel with two tabs, one for viewers and one
 * for non-viewers, and closes the host activity when the panel is pushed down. onCreate restores
 * the agenda and source and registers on the event bus. onViewCreated links a two-page pager to
 * the tabs and sizes the container after layout. Header touches pass through recordIndicatorDown,
 * indicatorMove and indicatorUp, which all change the shared mContainerLp through scrollY. The
 * drag then ends in scrollBottom or scrollOrigin. Count-changed bus events rewrite the tab titles.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.agenda_user_result_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgendaUserResultFragment : BaseFragment() {

    private var agenda: Agenda? = null
    private var agendaId: Long = 0L
    private var source: String? = null

    /**
     * -1 means the drag limits are not yet computed; recordCurrentPosition fills this once and it
     * is never reset.
     */
    private var mTargetHeight = -1

    private var mTargetFixedMarginTop = 0

    /**
     * Captured in the post block after layout; until then it is null and
     * calculateMarginTopFromSource falls back to -mTargetFixedMarginTop.
     */
    private var mContainerLp: FrameLayout.LayoutParams? = null
    private var mTouchSlop = 0

    private var isSliding = false
    private var indicatorDownY = 0f

    override fun getLayoutId(): Int {
        return R.layout.agenda_user_result_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a restored fragment keeps its own copy; with
        // neither, agendaId stays 0.
        agenda = if (savedInstanceState != null) CacheHelper.getParcelCache(savedInstanceState, "agenda")
        else null
        if (agenda == null && arguments != null) agenda = CacheHelper.getParcelCache(arguments!!, "agenda")
        agendaId = agenda?.id ?: 0L

        source = if (savedInstanceState != null) savedInstanceState.getString("source") else null
        if (source == null && arguments != null) source = arguments!!.getString("source")

        // Paired with the unregister in onDestroy, so count events reach this fragment for its
        // whole lifetime, even while the view is gone.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTouchSlop = ViewConfiguration.get(Edmodo.getInstance()).scaledTouchSlop
        viewPager.adapter = createPagerAdapter()
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                val sourceTemp = source
                // Tab 0 is viewed and tab 1 is not viewed, matching the type passed to each page
                // in the adapter; no tracking is sent without a source.
                when(position) {
                    0 -> if (sourceTemp != null) {
                        TrackAgenda.InsightViewed().send(sourceTemp, agendaId)
                    }
                    1 -> if (sourceTemp != null) {
                        TrackAgenda.InsightNotViewed().send(sourceTemp, agendaId)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        val strAssign = resources.getString(R.string.agenda_view_assigned, agenda?.agendaStats?.assigned ?: 0)
        tvAssignedCount.text = strAssign

        val screenHeight: Int = UiUtil.getScreenHeight(activity)

        val layoutParams: ViewGroup.LayoutParams? = layoutAgendaResultContainer.layoutParams
        // Half the screen plus the spacing dimension; if the screen were 2000 px and the spacing
        // 100 px, this is 1100.
        val toTopMargins = screenHeight / 2f + resources.getDimensionPixelSize(R.dimen.guide_spacing_40)

        // Deferred until layout so layoutAgendaResultRoot.height is real; with a root of 1800 and
        // 1100 above, the top margin becomes 700 and the height 1100. A root shorter than 1100
        // gets a margin of 1100 instead.
        layoutAgendaResultContainer.post {
            mContainerLp = (layoutAgendaResultContainer.layoutParams as FrameLayout.LayoutParams)
            if (layoutAgendaResultRoot.height - toTopMargins.toInt() >= 0) {
                mContainerLp?.topMargin = layoutAgendaResultRoot.height - toTopMargins.toInt()
            } else {
                mContainerLp?.topMargin = (toTopMargins).toInt()
            }
            layoutParams?.height = toTopMargins.toInt()
            layoutAgendaResultContainer.layoutParams = layoutParams
        }

        layoutHeader.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> recordIndicatorDown(event)
                MotionEvent.ACTION_MOVE -> indicatorMove(event)
                MotionEvent.ACTION_UP -> indicatorUp()
            }
            // Returning true consumes every header event, so the header alone drives the drag.
            true
        }

        containerMask.setOnClickListener {
            // Limits must exist before scrollBottom reads mTargetHeight.
            recordCurrentPosition()
            scrollBottom()
        }
    }

    private fun setupViewedTabView(count: Int) {
        tabLayout.getTabAt(0)?.text = Edmodo.getStringById(R.string.agenda_viewed_title, count)
    }

    private fun setupNotViewedTabView(count: Int) {
        tabLayout.getTabAt(1)?.text = Edmodo.getStringById(R.string.agenda_not_viewed_title, count)
    }

    /**
     * Writes the same keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, outState, "agenda", agenda)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        recordCurrentPosition()
    }

    private fun recordCurrentPosition() {
        if (mTargetHeight == -1) {
            // Root height minus the spacing is where scrollBottom ends and the activity closes;
            // the spacing is also the smallest top margin scrollY allows.
            mTargetHeight =
                    layoutAgendaResultRoot.height - Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
            mTargetFixedMarginTop = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
        }
    }

    private fun indicatorMove(event: MotionEvent) {
        val curY = event.rawY
        // Until sliding starts the delta is measured from the down point; after that, from the
        // previous move, because indicatorDownY is updated on every sliding event.
        val deltaY = curY - indicatorDownY
        // Sliding begins once the finger is farther than the touch slop from the down point, and
        // it stays on until indicatorUp.
        if (Math.abs(deltaY) > mTouchSlop) isSliding = true
        if (isSliding) {
            indicatorDownY = curY
            scrollY(deltaY.toInt())
        }
    }

    private fun indicatorUp() {
        isSliding = false
        // With mTargetHeight 1000, a release at margin 520 animates down and closes, while 480
        // animates back.
        if (calculateMarginTopFromSource() >= mTargetHeight / 2) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    private fun scrollY(deltaY: Int) {
        // Shifts the top margin by deltaY and clamps it at mTargetFixedMarginTop, so the panel
        // never rises above the spacing.
        mContainerLp?.topMargin = (mContainerLp?.topMargin ?: 0) + deltaY
        if (mContainerLp?.topMargin ?: 0 < mTargetFixedMarginTop) {
            mContainerLp?.topMargin = mTargetFixedMarginTop
        }
        // Assigning the params back is what makes the view lay out again with the new margin.
        layoutAgendaResultContainer?.layoutParams = mContainerLp

        // Only upward moves grow the height, by the same amount, capped at mTargetHeight; downward
        // moves keep the height.
        if (deltaY < 0) {
            mContainerLp?.height = (mContainerLp?.height ?: 0) + Math.abs(deltaY)
            if (mContainerLp?.height ?: 0 > mTargetHeight) mContainerLp?.height = mTargetHeight
            layoutAgendaResultContainer?.layoutParams = mContainerLp
        }
    }

    private fun scrollBottom() {
        // 距离底部的距离
        val toBottomDistance = mTargetHeight - calculateMarginTopFromSource()
        // Runs from the current margin to mTargetHeight; the frame whose value equals
        // mTargetHeight finishes the activity with a fade-out.
        val valueAnimator = ValueAnimator.ofInt(mContainerLp?.topMargin ?: 0, Math.abs(mTargetHeight))
        valueAnimator.addUpdateListener {
            val curMarginTop = it.animatedValue as Int
            // 出动画结束一定要减去固定的top
            scrollY(curMarginTop - mTargetFixedMarginTop)

            if (mTargetHeight == curMarginTop) {
                activity?.finish()
                activity?.overridePendingTransition(0, R.anim.fade_out)
            }

        }
        // Scaled by the share of distance left: with target 1000, margin 400 and longAnimTime 500,
        // this gives 600/1000*500 = 300 ms.
        valueAnimator.duration = Math.max(
                toBottomDistance.toFloat().div(mTargetHeight).times(resources.getInteger(android.R.integer.config_longAnimTime)).toLong(),
                0L
        )
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.setTarget(layoutAgendaResultContainer)
        valueAnimator.start()
    }

    private fun scrollOrigin() {
        val marginTop: Int = calculateMarginTopFromSource()
        // 从传进来的位置到0的距离
        val fromCurrentToTopDistance = Math.abs(marginTop)
        // Each frame hands scrollY the animated value minus the starting margin as an offset, and
        // scrollY clamps the result at mTargetFixedMarginTop.
        val valueAnimator = ValueAnimator.ofInt(0, fromCurrentToTopDistance)
        valueAnimator.addUpdateListener {
            val curMarginTop = it.animatedValue as Int
            scrollY(curMarginTop - marginTop)
        }
        // Three times the proportional long time: with a margin of 200, target 1000 and
        // longAnimTime 500, this is 0.2*500*3 = 300 ms.
        valueAnimator.duration = fromCurrentToTopDistance.toFloat().div(mTargetHeight)
                .times(resources.getInteger(android.R.integer.config_longAnimTime)).times(3).toLong()
                .coerceAtLeast(0L)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.setTarget(layoutAgendaResultContainer)
        valueAnimator.start()
    }

    private fun calculateMarginTopFromSource(): Int {
        // Before the post block runs, this returns -mTargetFixedMarginTop, so indicatorUp picks
        // scrollOrigin.
        return mContainerLp?.topMargin ?: -mTargetFixedMarginTop
    }

    /**
     * Delivered on the main thread because it changes tab views; types other than 0 and 1 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeUserCountChanged(event: SubscribeEvent.AgendaViewCountChanged) {
        if (event.type == 0) setupViewedTabView(event.count)
        else if (event.type == 1) setupNotViewedTabView(event.count)
    }

    private fun createPagerAdapter(): PagerAdapter {
        return AgendaUserResultTabPagerAdapter(
                childFragmentManager,
                agenda,
                source
        )
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Each page is a details fragment for the same agenda id, with type 0 or 1 selecting which
     * list it shows.
     */
    private class AgendaUserResultTabPagerAdapter(fm: FragmentManager, val agenda: Agenda?, val source: String?) : RegisteredFragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            return if (position == 0) AgendaUserResultDetailsFragment.newInstance(agenda?.id
                    ?: 0L, 0, source)
            else AgendaUserResultDetailsFragment.newInstance(agenda?.id ?: 0L, 1, source)
        }

        /**
         * Initial titles come from the agenda stats, defaulting to 0, until a count event replaces
         * them.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                Edmodo.getStringById(R.string.agenda_viewed_title, agenda?.agendaStats?.viewed ?: 0)
            } else {
                Edmodo.getStringById(R.string.agenda_not_viewed_title, agenda?.agendaStats?.notViewed ?: 0)
            }
        }
    }

    companion object {

        /**
         * Stores the agenda and source under the keys that onCreate reads when no saved state
         * exists.
         */
        @JvmStatic fun newInstance(agenda: Agenda?, source: String?): AgendaUserResultFragment {
             return AgendaUserResultFragment().apply {
                 arguments = Bundle().apply {
                     CacheHelper.putParcelCache(this, this, "agenda", agenda)
                     putString("source", source)
                 }
             }
        }
    }
}
