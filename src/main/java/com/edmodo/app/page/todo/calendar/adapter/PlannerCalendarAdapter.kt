package com.edmodo.app.page.todo.calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ItemPlannerCalendarDateBinding
import com.edmodo.androidlibrary.databinding.ItemPlannerCalendarEmptyBinding
import com.edmodo.androidlibrary.databinding.ItemPlannerCalendarMoreBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.ui.adapter.GroupPositionHelper
import java.util.TreeMap

class PlannerCalendarAdapter(private val itemListener: PlannerCalendarItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Under the new calendar feature, at most this many item rows are shown per day.
         */
        private const val MAX_ITEM_COUNT_OF_DAY = 3

        private const val TYPE_DATE = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_EMPTY = 2
        private const val TYPE_MORE = 3
    }

    interface PlannerCalendarItemListener {
        fun onCalendarItemClick(date: UTCDate, item: TimelineItem)
        fun onEmptyPanelClick(date: UTCDate)
    }

    /** Map<Day, List<TimelineItem>> (keyed by UTCDate.dayOfZero) */
    private val dayTimelineMap = TreeMap<Int, List<TimelineItem>>()

    /** Map<Day, Todo count of day> (keyed by UTCDate.dayOfZero) */
    private val dayTodoCountMap = TreeMap<Int, Int>()

    private val positionHelper = GroupPositionHelper.endlessList(2)

    /** The date shown as the calendar header. */
    private var headerDate: UTCDate = UTCDate(0, 0, 0)

    /**
     * Read once when the adapter is created; every sizing and view-type decision below branches on
     * this value.
     */
    private var isEnableNewCalendarFeature = ABTestUtils.isEnableNewCalendarFeature()

    init {
        // Ids come from getItemId, which derives them from the day key and the row index rather
        // than from item content.
        setHasStableIds(true)
    }

    private fun freshPositionHelper() {
        positionHelper.setGroupSize(dayTimelineMap.mapValues {
            if (isEnableNewCalendarFeature) {
                val todoCount = dayTodoCountMap[it.key] ?: 0
                val moreItemCount = todoCount - MAX_ITEM_COUNT_OF_DAY

                if (moreItemCount > 0) {
                    1 + minOf(it.value.size, MAX_ITEM_COUNT_OF_DAY) + 1
                } else {
                    1 + minOf(it.value.size, MAX_ITEM_COUNT_OF_DAY)
                }
            } else {
                1 + it.value.size
            }
        })
    }

    fun getItem(position: Int): Pair<TimelineItem?, UTCDate> {
        // Row 0 of each group is the date row, so items sit one index lower in the list. getOrNull
        // yields null for the date row and for any row past the list, such as the more row.
        val (dayOfZero, groupPos) = positionHelper.getGroupIndex(position)
        return (dayTimelineMap[dayOfZero]?.getOrNull(groupPos - 1)) to UTCDate.fromDaySinceZero(
            dayOfZero
        )
    }

    fun getFirstPosition(year: Int, month: Int, dayOfMonth: Int): Int {
        val dayOfZero = UTCDate(year, month, dayOfMonth).dayOfZero
        return positionHelper.getFirstPosition(dayOfZero)
    }

    fun setHeaderDate(year: Int, month: Int, dayOfMonth: Int) {
        val date = UTCDate(year, month, dayOfMonth)
        if (headerDate != date) {
            // Both positions are looked up before headerDate is replaced, so the old date row can
            // be rebound without its highlight.
            val lastHeaderDateFirstPos = getFirstPosition(headerDate.year, headerDate.month, headerDate.day)
            val newHeaderDateFirstPos = getFirstPosition(date.year, date.month, date.day)

            headerDate = date

            notifyItemChanged(lastHeaderDateFirstPos)
            notifyItemChanged(newHeaderDateFirstPos)
        }
    }

    fun getHeaderDate() = headerDate

    fun setData(
        timelineItemData: Map<Int, List<TimelineItem>>,
        dayTodoCountData: Map<Int, Int>
    ) {
        // Clearing first keeps days missing from the new data from lingering.
        dayTimelineMap.clear()
        dayTodoCountMap.clear()

        dayTimelineMap.putAll(timelineItemData)
        dayTodoCountMap.putAll(dayTodoCountData)

        // This must run before notifyDataSetChanged, so that getItemCount and the position lookups
        // already reflect the new maps.
        freshPositionHelper()
        notifyDataSetChanged()
    }

    override fun getItemCount() = positionHelper.getItemCount()

    // Encodes the day and the position within the day into one id.
    override fun getItemId(position: Int): Long {
        val (dayOfZero, groupPos) = positionHelper.getGroupIndex(position)
        // Example: day 738000, row 2 gives id 7380000002. The id stays unique only while the row
        // index is below 10000.
        return dayOfZero * 10000L + groupPos
    }

    fun getPositionOfItemId(itemId: Long): Int {
        // This reverses getItemId by splitting the id back into the day key and the row index,
        // then offsetting from the day's first position.
        val dayOfZero = (itemId / 10000L).toInt()
        val groupPos = (itemId % 10000L).toInt()
        return positionHelper.getFirstPosition(dayOfZero) + groupPos
    }

    override fun getItemViewType(position: Int): Int {
        val (dayOfZero, groupPos) = positionHelper.getGroupIndex(position)

        return when {
            groupPos == 0 -> {
                TYPE_DATE
            }
            // The more row follows the date row and the capped item rows, so it only exists when
            // the group was sized with a more row.
            isEnableNewCalendarFeature && (dayTodoCountMap[dayOfZero] ?: 0) > MAX_ITEM_COUNT_OF_DAY &&
                groupPos == 1 + minOf(dayTimelineMap[dayOfZero]?.size ?: 0, MAX_ITEM_COUNT_OF_DAY) -> {
                TYPE_MORE
            }
            // Any row that is neither the date row nor a more row and has no matching item renders
            // as the empty panel.
            dayTimelineMap[dayOfZero]?.getOrNull(groupPos - 1) == null -> {
                TYPE_EMPTY
            }
            else -> {
                TYPE_ITEM
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DATE -> {
                ItemPlannerCalendarDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { PlannerDateViewHolder(it) }
            }
            TYPE_ITEM -> {
                PlannerCalendarViewHolder.create(parent, itemListener)
            }
            TYPE_MORE -> {
                ItemPlannerCalendarMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { PlannerMoreItemViewHolder(it) }
            }
            else -> {
                ItemPlannerCalendarEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { PlannerEmptyViewHolder(it, itemListener) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (timelineItem, date) = getItem(position)

        when (holder) {
            is PlannerDateViewHolder -> {
                // The date row is highlighted only for the day equal to headerDate.
                holder.setItem(date, date == headerDate)
            }
            is PlannerCalendarViewHolder -> {
                holder.setItem(date, timelineItem)
            }
            is PlannerMoreItemViewHolder -> {
                val todoCount = dayTodoCountMap[date.dayOfZero] ?: 0
                val moreItemCount = todoCount - MAX_ITEM_COUNT_OF_DAY
                val (dayOfZero) = positionHelper.getGroupIndex(position)
                // Only the day's event items are passed to the more row, and the list is null when
                // the day has no entry.
                val eventList = dayTimelineMap[dayOfZero]?.filter { it.isEvent }

                holder.setItem(eventList, date, moreItemCount)
            }
            is PlannerEmptyViewHolder -> {
                holder.setItem(date)
            }
        }
    }

}
