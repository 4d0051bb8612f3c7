/*
 * Lists timeline items for a single day in one of two modes chosen by the "type" argument. In
 * TYPE_EVENT mode it shows a list handed in through the arguments as one page. In TYPE_OTHERS mode
 * it pages assignments, quizzes and tasks for that day from the planner API. onCreate reads the
 * arguments into fields before the paged base class calls createAdapter and getPageResult. Taps on
 * items come back through onCalendarItemClick and open a detail screen chosen by the item's kind
 * and the user's role.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AllEventsFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity
import com.edmodo.app.page.todo.calendar.adapter.AllPlannerAdapter
import com.edmodo.app.page.todo.calendar.adapter.PlannerCalendarAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.endOfDay
import com.edmodo.library.core.kotlin.getTimeZoneOffset
import com.edmodo.library.core.kotlin.putParcelableList
import com.edmodo.library.core.kotlin.startOfDay
import com.edmodo.library.core.kotlin.toUTCDate
import com.edmodo.library.core.kotlin.toUTCDateTimeString
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.util.constant.Code
import java.util.Date

class AllEventsFragment : BasePagedFragment2<AllEventsFragmentBinding, Parcelable, TimelineItem, AllPlannerAdapter>(),
    PlannerCalendarAdapter.PlannerCalendarItemListener {

    private var allEvents: List<TimelineItem>? = null
    private var date: Date? = null
    /**
     * Stays TYPE_EVENT when the argument is missing. Values other than the two constants make
     * getPageResult return null.
     */
    private var type: Int = TYPE_EVENT

    companion object {
        const val TYPE_EVENT = 1
        const val TYPE_OTHERS = 2

        /**
         * Arguments are stored under the keys onCreate reads back, so the two must change
         * together.
         */
        fun newInstance(type: Int, allEvents: List<TimelineItem>?, date: Date?): AllEventsFragment {
            return AllEventsFragment().applyArguments {
                putInt("type", type)
                putParcelableList("all_events", allEvents)
                putSerializable("date", date)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        allEvents = arguments?.getParcelableArrayList("all_events")
        date = arguments?.getSerializable("date") as? Date
        type = arguments?.getInt("type", TYPE_EVENT) ?: TYPE_EVENT
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AllEventsFragmentBinding {
        return AllEventsFragmentBinding.inflate(inflater, container, false)
    }

    override fun createAdapter(): AllPlannerAdapter {
        // A null date gives the adapter a null day.
        return AllPlannerAdapter(date?.toUTCDate(), this)
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        return when (type) {
            TYPE_EVENT -> {
                // The whole preloaded list comes back as one page whatever page is asked for.
                // Total is the list size and page count is 1, so a list of 7 gives total 7 over 1
                // page, and a null list gives an empty page with total 0.
                PageResult(allEvents ?: emptyList(), allEvents?.size ?: 0, 1)
            }
            TYPE_OTHERS -> {
                getTasks("assignment,quiz,task", page)
            }
            else -> { null }
        }
    }

    /**
     * Asks the planner for the day's items in the given types, 10 per page by default.
     */
    private fun getTasks(types: String, page: Int?, perPage: Int? = 10): PageResult<TimelineItem> {
        // The query range runs from the start to the end of the fragment's day, sent as UTC
        // strings together with the device's time zone offset. A null date sends null for both
        // bounds.
        val startTime = date?.startOfDay()?.toUTCDateTimeString()
        val endTime = date?.endOfDay()?.toUTCDateTimeString()
        val timezoneOffset = getTimeZoneOffset()
        val plannerResult = OneAPI.service.getDailyCompactPlannerItems(types, startTime, endTime, timezoneOffset, page, perPage)

        // A null response yields null items with total and page count 0.
        return PageResult(plannerResult?.data?.todos?.filterNotNull(), plannerResult?.total ?: 0, plannerResult?.pageCount ?: 0)
    }

    /**
     * Branches are checked in order, so an agenda event is handled before any role or item-type
     * rule. For agendas, students open the timeline detail and others open the agenda screen.
     * Other students' items also open the timeline detail. Otherwise gradable assignments and
     * quizzes open the item detail. All remaining items open the item detail for a result tagged
     * "planner_page".
     */
    override fun onCalendarItemClick(date: UTCDate, item: TimelineItem) {
        val event = item.content as? Event
        if (event?.isAgenda() == true) {
            if (AppSession.isStudent()) {
                // A one-item list, so the index passed below is always 0.
                val items = listOf(item)
                val fragment = this
                // Starting the activity is deferred until the fragment has an activity.
                FragmentExtension.runOnActivity(fragment) {
                    ActivityUtil.startActivityForResult(FragmentExtension.getFragment(fragment),
                        TimelineDetailActivity.createIntent(items, items.indexOf(item),
                            fragment.getString(R.string.due_section_header)), Code.TIMELINE_ITEM_VIEW)
                }
            } else {
                // An agenda without an id opens the agenda screen with 0.
                val agendaId = (item.content as? Event)?.agendaInfo?.id ?: 0L
                FragmentExtension.runOnActivity(this) {
                    ActivityUtil.startActivity(this, AgendaDetailActivity.createIntent(agendaId, "calendar"))
                }
            }
        } else if (AppSession.isStudent()) {
            val items = listOf(item)
            val index = items.indexOf(item)
            ActivityUtil.startActivityForResult(FragmentExtension.getFragment(this),
                TimelineDetailActivity.createIntent(listOf(item), index, getString(R.string.due_section_header)), Code.TIMELINE_ITEM_VIEW)
        } else if (item.isAssignment() && item.isUserCanGrade) {
            if (item.isUserCanGrade) {
                ActivityUtil.startActivity(activity, TimelineItemDetailActivity.createIntent(item))
            }
        } else if (item.isQuiz()) {
            ActivityUtil.startActivity(activity, TimelineItemDetailActivity.createIntent(item))
        } else {
            // Unlike the quiz and gradable-assignment branches, this one starts for a result with
            // request code 1800, the same code the student branches use.
            ActivityUtil.startActivityForResult(activity,
                TimelineItemDetailActivity.createIntent(item, null, "planner_page"),
                Code.TIMELINE_ITEM_VIEW)
        }
    }

    override fun onEmptyPanelClick(date: UTCDate) {

    }
}
