/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout class_calendar_daily_fragment: the
 * views that ClassCalendarDailyFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("ClassCalendarDailyFragmentViews")

package kotlinx.android.synthetic.main.class_calendar_daily_fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager

val Fragment.ivLeft: ImageView
    get() = requireView().findViewById(R.id.ivLeft)

val Fragment.ivRight: ImageView
    get() = requireView().findViewById(R.id.ivRight)

val Fragment.pagerWeekly: FlexibleSwipeableViewPager
    get() = requireView().findViewById(R.id.pagerWeekly)

val Fragment.tvTimeRange: TextView
    get() = requireView().findViewById(R.id.tvTimeRange)

val Fragment.tvViewFullCalendar: TextView
    get() = requireView().findViewById(R.id.tvViewFullCalendar)
