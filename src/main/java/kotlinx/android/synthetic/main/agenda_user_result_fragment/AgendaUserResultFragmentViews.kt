/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout agenda_user_result_fragment: the
 * views that AgendaUserResultFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("AgendaUserResultFragmentViews")

package kotlinx.android.synthetic.main.agenda_user_result_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.google.android.material.tabs.TabLayout

/**
 * requireView throws IllegalStateException when read before the fragment's view exists or after it
 * is destroyed, so these getters work only between those points.
 */
val Fragment.containerMask: View
    get() = requireView().findViewById(R.id.containerMask)

val Fragment.layoutAgendaResultContainer: LinearLayout
    get() = requireView().findViewById(R.id.layoutAgendaResultContainer)

val Fragment.layoutAgendaResultRoot: FrameLayout
    get() = requireView().findViewById(R.id.layoutAgendaResultRoot)

val Fragment.layoutHeader: LinearLayout
    get() = requireView().findViewById(R.id.layoutHeader)

/**
 * tabLayout and viewPager are looked up separately on each read, so any wiring between them is
 * done by the fragment.
 */
val Fragment.tabLayout: TabLayout
    get() = requireView().findViewById(R.id.tabLayout)

val Fragment.tvAssignedCount: TextView
    get() = requireView().findViewById(R.id.tvAssignedCount)

/**
 * Declared as FlexibleSwipeableViewPager, so the view with this id in the layout has to be of that
 * class.
 */
val Fragment.viewPager: FlexibleSwipeableViewPager
    get() = requireView().findViewById(R.id.viewPager)
