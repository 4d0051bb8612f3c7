/*
 * Shows one calendar day's agendas, events and assignments or quizzes as three sectioned lists.
 * onCreate reads the day item from the arguments, derives the day's start and end and an optional
 * group filter, then registers on the event bus. getPageResult fetches the whole day in a single
 * first-page request, and modifyData reorders the response into fixed sections before the base
 * class shows it. Bus handlers mark the page for refresh only when a change touches the shown day.
 * onResume adds or removes the Teams header based on the host callback.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineDailyItem
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TimelineService
import com.edmodo.app.model.network.service.oneapi.getClassCalendarDaily
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.toUTCDateTimeString
import com.edmodo.library.ui.uitableview.EdmUITableView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date

/**
 * Lists the agendas, events and assignments/quizzes of one calendar day.
 */
class ClassCalendarFragment : BasePagedFragment<Parcelable, TimelineItem, ClassCalendarAdapter>() {

    /**
     * Set only in onAttach, and only when the host implements the listener; otherwise it stays
     * null, and the Teams header is then always removed.
     */
    private var mCallback: ClassCalendarItemListener? = null
    private var mTimelineDailyItem: TimelineDailyItem? = null
    /**
     * Both bounds are set together in onCreate. They serve as the request window and as the range
     * for testing bus events.
     */
    private var beginDate: Date? = null
    private var endDate: Date? = null
    /**
     * Holds at most one id here. An empty list sends no group filter, because joinToString gives
     * "" and takeIf turns that into null.
     */
    private var groupIds: MutableList<Long>? = null

    override fun getLayoutId(): Int = R.layout.class_calendar_fragment

    /**
     * Implemented by the hosting context; decides on and handles the Teams new-event header.
     */
    interface ClassCalendarItemListener {
        fun onTeamsNewEventItemClick()
        fun canCreateTeams(): Boolean
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClassCalendarItemListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement ClassCalendarItemListener."))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTimelineDailyItem = arguments?.getParcelable("class_calendar_daily_item")
        // With no item, or an item without a date, the page falls back to today.
        val date = mTimelineDailyItem?.date ?: DateUtil.getBeginOfDay()
        beginDate = DateUtil.getMinOfDay(date)
        endDate = DateUtil.getMaxOfDay(date)
        if (groupIds == null) {
            groupIds = ArrayList()
        }
        val groupId = mTimelineDailyItem?.groupId
        // Only a positive id is added, so a null or 0 group id leaves the day unfiltered.
        if (groupId != null && groupId > 0) {
            groupIds?.add(groupId)
        }
        // Registration happens after the date range is set, so handlers never see unset bounds
        // from this method. It is paired with the unregister in onDestroy, so the handlers stay
        // subscribed while the view is gone, and they mostly only set a refresh flag.
        EventBusUtil.register(this)
    }

    override fun onResume() {
        // Runs on every resume so the header follows the host's current canCreateTeams answer.
        refreshNewTeamsHeader()
        super.onResume()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uiTableView: EdmUITableView = view.findViewById(R.id.uiTableView)
        // The cast relies on the adapter being the ClassCalendarAdapter that createAdapter
        // returns.
        uiTableView.adapter = adapter as ClassCalendarAdapter
    }

    override fun createAdapter(): ClassCalendarAdapter {
        return ClassCalendarAdapter(mCallback)
    }

    /**
     * Only page 1 produces a request, so the whole day is fetched in one call. Later pages, or
     * missing bounds, fall through to null. For example, groupIds [42] sends "42" and an empty
     * list sends null.
     */
    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        beginDate?.let { begin ->
            endDate?.let { end ->
                if (page == 1) {
                    return getClassCalendarDaily(
                        OneAPI.getService<TimelineService>(),
                        page,
                        groupIds?.joinToString(",")?.takeIf { it.isNotEmpty() },
                        begin.toUTCDateTimeString(),
                        end.toUTCDateTimeString(),
                        100
                    )
                }
            }
        }
        return null
    }

    /**
     * The unchecked cast assumes every response element is a TimelineItem. Sectioning runs before
     * the base logic sees the data.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun modifyData(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        showingData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ): List<TimelineItem> {
        return super.modifyData(classifyTimelineItem(data as List<TimelineItem>), preData, showingData, isCache, page)
    }

    /**
     * The empty view is never shown. Once sectioned, even an empty response still yields headers
     * and placeholders.
     */
    override fun showNoDataView() {
        showNormalView()
    }

    /**
     * A null callback counts as false, so without a listener the header is removed.
     */
    private fun refreshNewTeamsHeader() {
        // 2011 is the Teams new-event header item type.
        if (mCallback?.canCreateTeams() == true) {
            (adapter as ClassCalendarAdapter).addHeaderItemDirectly(2011, null)
        } else {
            (adapter as ClassCalendarAdapter).removeHeaderItemDirectly(2011)
        }
    }

    /**
     * Classify response timeline item.
     * @param timelineItems
     */
    private fun classifyTimelineItem(timelineItems: List<TimelineItem>): List<TimelineItem> {
        // Maps bucket number to items, keeping response order within each bucket.
        val dto: MutableMap<Int, MutableList<TimelineItem>> = mutableMapOf()
        for (item in timelineItems) {
            // Buckets: 0 agendas, 1 events, 2 assignments and quizzes, 3 anything else.
            var contentType: Int = when (item.contentType) {
                2 -> {
                    // Example: an item of content type 2 whose content is an Event with isAgenda
                    // true goes to bucket 0, and any other type-2 item goes to bucket 1.
                    if (item.content is Event && (item.content as Event).isAgenda()) {
                        0
                    } else {
                        1
                    }
                }
                1, 3, 15 -> {
                    2
                }
                else -> {
                    // Bucket 3 is filled but never read below, so these items don't appear in the
                    // result.
                    3
                }
            }
            // Each bucket's list is created on first use.
            var temporaryList: MutableList<TimelineItem>? = dto[contentType]
            if (temporaryList == null) {
                temporaryList = mutableListOf()
                dto[contentType] = temporaryList
            }
            temporaryList.add(item)
        }
        // A bucket that never received an item reads as an empty list.
        val agendas: List<TimelineItem> =
            dto[0] ?: mutableListOf()
        val events: List<TimelineItem> =
            dto[1] ?: mutableListOf()
        val eventsAndAssignments: List<TimelineItem> =
            dto[2] ?: mutableListOf()
        // The output always has the agenda, event, and assignment/quiz sections in that order.
        // Each section is a header followed by either its items or one empty placeholder. Example:
        // two events and nothing else give agenda header, agenda empty, event header, e1, e2,
        // assignment/quiz header, assignment/quiz empty, which is 7 items.
        val finalTimelineItems: MutableList<TimelineItem> = mutableListOf()
        /**
         * Add agenda section, if no agenda, then add empty section.
         */
        if (agendas.isNotEmpty()) {
            finalTimelineItems.add(TimelineItem("section_header_agenda"))
            finalTimelineItems.addAll(agendas)
        } else {
            finalTimelineItems.add(TimelineItem("section_header_agenda"))
            finalTimelineItems.add(TimelineItem("section_empty_agenda"))
        }

        /**
         * Add events section, if no events, then add empty section.
         */
        finalTimelineItems.add(TimelineItem("section_header_event"))
        if (events.isNotEmpty()) {
            finalTimelineItems.addAll(events)
        } else {
            finalTimelineItems.add(TimelineItem("section_empty_event"))
        }

        /**
         * Add assignment and quiz section, if none, then add empty section.
         */
        finalTimelineItems.add(TimelineItem("section_header_assignment_and_quiz"))
        if (eventsAndAssignments.isNotEmpty()) {
            finalTimelineItems.addAll(eventsAndAssignments)
        } else {
            finalTimelineItems.add(TimelineItem("section_empty_assignment_and_quiz"))
        }
        // The result always has at least six items.
        return finalTimelineItems
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(assignmentOpr: SubscribeEvent.AssignmentOpr?) {
        /**
         * Set need to update flag when the changed assignment in current displayed calendar date.
         */
        assignmentOpr?.assignment?.let {
            // Only an assignment whose due time falls in the shown day flags a refresh.
            if (DateUtil.isBetween(beginDate, endDate, it.dueAt)
                && (assignmentOpr.isAdd || assignmentOpr.isUpdate || assignmentOpr.isDelete)) {
                needToRefresh = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr?) {
        /**
         * Set need to update flag when the changed event in current displayed calendar date.
         */
        eventOpr?.event?.let {
            // An event is tested by its start time only.
            if (DateUtil.isBetween(beginDate, endDate, it.startsAt)
                && (eventOpr.isAdd || eventOpr.isUpdate || eventOpr.isDelete)) {
                needToRefresh = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(agendaOpr: SubscribeEvent.AgendaOpr?) {
        agendaOpr?.agenda?.let {
            val beginDateDisplayed = beginDate
            val endDateDisplayed =  endDate
            val agendaStarnAt = it.startAt
            val agendaEndAt = it.endAt
            // A refresh is flagged if the new span or the old span overlaps the shown day. Each
            // pair is tested both ways, so an agenda covering the whole day counts too. Example:
            // an agenda moved from this day to the next still matches through oldStartAt.
            if ((DateUtil.isBetween(beginDateDisplayed, endDateDisplayed, agendaStarnAt)
                    || DateUtil.isBetween(beginDateDisplayed, endDateDisplayed, agendaEndAt)
                    || DateUtil.isBetween(agendaStarnAt, agendaEndAt, beginDateDisplayed)
                    || DateUtil.isBetween(agendaStarnAt, agendaEndAt, endDateDisplayed)
                    || DateUtil.isBetween(beginDateDisplayed, endDateDisplayed, agendaOpr.oldStartAt)
                    || DateUtil.isBetween(beginDateDisplayed, endDateDisplayed, agendaOpr.oldEndAt)
                    || DateUtil.isBetween(agendaOpr.oldStartAt, agendaOpr.oldEndAt, beginDateDisplayed)
                    || DateUtil.isBetween(agendaOpr.oldStartAt, agendaOpr.oldEndAt, endDateDisplayed))
                && (agendaOpr.type == 0
                    || agendaOpr.type == 2
                    || agendaOpr.type == 1))
            {
                needToRefresh = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(event: SubscribeEvent.OneApiTokenRefreshed) {
        // A resumed page reloads at once; otherwise the reload is deferred through the refresh
        // flag.
        if (isResumed) {
            refreshData()
        } else {
            needToRefresh = true
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(item: TimelineDailyItem?): ClassCalendarFragment {
            // The key must match the one read in onCreate. A null item is allowed and yields
            // today's date.
            return ClassCalendarFragment().applyArguments {
                putParcelable("class_calendar_daily_item", item)
            }
        }
    }
}
