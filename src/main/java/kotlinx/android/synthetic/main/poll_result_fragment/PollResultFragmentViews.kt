/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout poll_result_fragment: the views
 * that PollResultFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("PollResultFragmentViews")

package kotlinx.android.synthetic.main.poll_result_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Typed as plain View, so only View members such as visibility or click listeners are available
 * without a cast; like the others it throws IllegalStateException through requireView when the
 * fragment has no view.
 */
val Fragment.containerMask: View
    get() = requireView().findViewById(R.id.containerMask)

val Fragment.layoutHeader: LinearLayout
    get() = requireView().findViewById(R.id.layoutHeader)

val Fragment.layoutPollResultContainer: LinearLayout
    get() = requireView().findViewById(R.id.layoutPollResultContainer)

val Fragment.layoutPollResultRoot: FrameLayout
    get() = requireView().findViewById(R.id.layoutPollResultRoot)

val Fragment.tabLayout: TabLayout
    get() = requireView().findViewById(R.id.tabLayout)

val Fragment.tvVotesCount: TextView
    get() = requireView().findViewById(R.id.tvVotesCount)

/**
 * Declared as FlexibleSwipeableViewPager; a view of another class under this id makes the read
 * fail with ClassCastException, and each read repeats the lookup.
 */
val Fragment.viewPager: FlexibleSwipeableViewPager
    get() = requireView().findViewById(R.id.viewPager)
