/*
 * Shows a poll's results as tabbed pages, one per answer, inside a sheet that starts at half the
 * screen height and is dragged by its header. Header touches go through recordIndicatorDown,
 * indicatorMove and indicatorUp, and each drag step changes the container's top margin and height
 * in scrollY. On release the sheet either animates up to its top position or animates down and
 * finishes the activity; tapping the mask also animates it down. The shared containerLp,
 * targetHeight and targetFixedMarginTop hold that state, and recordCurrentPosition must set the
 * two targets before any animation reads them.
 */
package com.edmodo.app.page.stream.poll

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter
import kotlinx.android.synthetic.main.poll_result_fragment.*
import kotlin.math.abs

/**
 * Shows the results of a poll, one tab per answer, in a sheet that can be dragged down to close.
 */
class PollResultFragment : BaseFragment() {

    private var poll: Poll? = null
    private var index: Int = 0
    /**
     * Last raw Y seen, not the press point: each move replaces it, so each drag step is the change
     * since the previous event.
     */
    private var indicatorDownY = 0f
    /**
     * Becomes true once a single move exceeds the touch slop and stays true until the finger
     * lifts.
     */
    private var isSliding = false
    /**
     * Refers to the container's own LayoutParams object, so changing it and assigning it back
     * moves and resizes the container.
     */
    private var containerLp: FrameLayout.LayoutParams? = null
    /**
     * -1 means the targets have not been measured yet.
     */
    private var targetHeight = -1
    /**
     * Lowest top margin the sheet may reach.
     */
    private var targetFixedMarginTop: Int = 0
    private var touchSlop: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(poll: Poll?, currentIndex: Int): PollResultFragment {
            val args = Bundle()
            args.putParcelable("poll", poll)
            args.putInt("current_index", currentIndex)
            val fragment =
                PollResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.poll_result_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poll = savedInstanceState?.getParcelable("poll") ?: arguments?.getParcelable("poll")
        // A saved bundle, when present, is used even if it lacks the key, since getInt then gives
        // 0; the arguments are read only when savedInstanceState is null.
        index = savedInstanceState?.getInt("current_index") ?: arguments?.getInt("current_index") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = Edmodo.getInstance() as Context
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val pagerAdapter = createPagerAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(index)
        tabLayout.setupWithViewPager(viewPager)
        // setupWithViewPager makes one tab per page, and each is then given a custom view whose
        // title matches the page title.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = pagerAdapter.getTabView(i)
        }
        val votes = resources.getQuantityString(R.plurals.num_votes_plural_without_points, poll?.totalVoteCount
            ?: 0, poll?.totalVoteCount ?: 0)
        tvVotesCount.text = votes

        val screenHeight = UiUtil.getScreenHeight(activity)
        // lyp and containerLp are the same object, so both the top margin and the height start at
        // half the screen, e.g. 960 on a 1920-pixel screen.
        val lyp = layoutPollResultContainer.layoutParams
        val sliceHeight = (screenHeight.toFloat() / 2)
        containerLp = layoutPollResultContainer.layoutParams as FrameLayout.LayoutParams
        containerLp?.topMargin = sliceHeight.toInt()
        lyp.height = sliceHeight.toInt()
        layoutPollResultContainer.layoutParams = lyp
        // Returning true consumes every header event, so the move and up events keep coming to
        // this listener.
        layoutHeader.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> recordIndicatorDown(event)
                MotionEvent.ACTION_UP -> indicatorUp()
                MotionEvent.ACTION_MOVE -> indicatorMove(event)
            }
            true
        }
        containerMask.setOnClickListener {
            // scrollBottom divides by targetHeight, so the targets must be measured first.
            recordCurrentPosition()
            scrollBottom()
        }
    }

    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        recordCurrentPosition()
    }

    private fun recordCurrentPosition() {
        // Measured once, on the first touch or mask tap, when the root has been laid out.
        if (targetHeight == -1) {
            targetHeight =
                layoutPollResultRoot.height - Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
            targetFixedMarginTop =
                Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
        }
    }

    private fun indicatorMove(event: MotionEvent) {
        val rawY = event.rawY
        val dy = rawY - indicatorDownY
        indicatorDownY = rawY
        // Moves below the slop still advance indicatorDownY but do not move the sheet until
        // sliding starts.
        if (abs(dy) > touchSlop) {
            isSliding = true
        }
        if (isSliding) {
            scrollY(dy.toInt())
        }
    }

    private fun indicatorUp() {
        isSliding = false
        // With targetHeight 1800 the threshold is 900: a top margin of 950 closes the sheet and
        // 800 sends it back up.
        if (calculateMarginTopFromSource() >= targetHeight / 2) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    // Moves the container by dy, never above the fixed top margin; dragging up also grows it up to targetHeight.
    private fun scrollY(dy: Int) {
        var top = (containerLp?.topMargin ?: 0) + dy
        if (top < targetFixedMarginTop) {
            top = targetFixedMarginTop
        }
        containerLp?.topMargin = top
        layoutPollResultContainer?.layoutParams = containerLp

        if (dy < 0) {
            var height = (containerLp?.height ?: 0) + Math.abs(dy)
            if (height > targetHeight) {
                height = targetHeight
            }
            containerLp?.height = height
            layoutPollResultContainer?.layoutParams = containerLp
        }
    }

    private fun scrollBottom() {
        // Remaining distance, e.g. targetHeight 1800 and margin 900 give 900, so the duration is
        // half of longAnimTime; a margin already past the target gives a negative value, which is
        // clamped to 0.
        val delta = targetHeight - calculateMarginTopFromSource()

        val animator = ValueAnimator.ofInt(
            containerLp?.topMargin ?: 0,
            Math.abs(targetHeight)
        )
        animator.addUpdateListener { animatorListener ->
            val dis = animatorListener.animatedValue as Int
            scrollY(dis - (containerLp?.topMargin ?: 0))
            // The animator's last value equals its end value, so the activity is finished on the
            // final frame.
            if (targetHeight == dis) {
                activity?.finish()
                activity?.overridePendingTransition(0, R.anim.fade_out)
            }
        }

        var duration: Long = (delta.toFloat() / targetHeight * resources.getInteger(android.R.integer.config_longAnimTime)).toLong()
        if (duration < 0) duration = 0
        animator.duration = duration
        animator.interpolator = AccelerateInterpolator()
        animator.setTarget(layoutPollResultContainer)
        animator.start()
    }

    private fun scrollOrigin() {
        val dy = calculateMarginTopFromSource()
        // Each update passes value minus dy, which is never positive, so scrollY only moves the
        // sheet up toward targetFixedMarginTop and grows it toward targetHeight.
        val animator = ValueAnimator.ofInt(0, Math.abs(dy))
        animator.addUpdateListener { animatorListener -> scrollY(animatorListener.animatedValue as Int - dy) }

        // Three times slower than scrollBottom per pixel, e.g. a margin of 900 with targetHeight
        // 1800 gives 1.5 times longAnimTime.
        var duration = (Math.abs(dy).toFloat() / targetHeight * resources.getInteger(android.R.integer.config_longAnimTime) * 3).toLong()
        if (duration < 0) duration = 0
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setTarget(layoutPollResultContainer)
        animator.start()
    }

    private fun calculateMarginTopFromSource(): Int {
        // When there are no layout params, the result is the negated fixed margin.
        return containerLp?.topMargin ?: -targetFixedMarginTop
    }

    private fun createPagerAdapter(): TeacherPollResultTabPagerAdapter {
        val fm = childFragmentManager
        val context = requireContext()
        return TeacherPollResultTabPagerAdapter(fm, context, poll?.pollAnswers)
    }

    private class TeacherPollResultTabPagerAdapter(
        fm: FragmentManager, val context: Context, val pollAnswers: List<PollAnswer?>?
    ) : RegisteredFragmentStatePagerAdapter(fm) {

        // An answer containing one of these emojis is titled by the emoji alone.
        private val wellnessCheckEmojiList = listOf("\uD83D\uDE00", "\uD83D\uDE42", "\uD83D\uDE10", "\uD83D\uDE22")

        override fun getItem(position: Int): Fragment {
            // Positions index only the non-null answers, the same list getCount counts, so page
            // positions and tabs stay aligned; a missing answer id becomes 0.
            val pollAnswer = pollAnswers?.filterNotNull()?.get(position)
            return PollResultDetailsFragment.newInstance(pollAnswer?.id ?: 0L)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val pollAnswer = pollAnswers?.filterNotNull()?.get(position)
            // The emojis are checked in list order, and the first one the text contains wins.
            val text = wellnessCheckEmojiList.firstOrNull { emoji ->
                pollAnswer?.text?.contains(emoji) == true
            } ?: pollAnswer?.text ?: ""
            // The title combines the chosen text with the answer's vote count, and the count is 0
            // when the answer has none.
            return Edmodo.getStringById(R.string.poll_result_detail_title, text,
                pollAnswer?.voteCount ?: 0)
        }

        override fun getCount(): Int {
            return pollAnswers?.filterNotNull()?.size ?: 0
        }

        fun getTabView(position: Int): View {
            // The tab uses the same getPageTitle text as the pager, so the custom tab and the page
            // title always agree.
            val tabView = LayoutInflater.from(context).inflate(R.layout.custom_poll_tab, null)
            val tv = tabView.findViewById<TextView>(R.id.tvTabTitle)
            tv.text = getPageTitle(position)
            return tabView
        }
    }
}
