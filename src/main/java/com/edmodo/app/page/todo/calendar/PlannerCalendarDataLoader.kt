package com.edmodo.app.page.todo.calendar

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.timeZoneOffset
import com.edmodo.library.core.kotlin.toDate
import com.edmodo.library.core.kotlin.toUTCDate
import com.edmodo.library.core.kotlin.toUTCDateTimeString
import com.haibin.calendarview.Calendar
import java.util.Collections
import java.util.Date
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

interface PlannerCalendarDataLoader {
    /**
     * 根据日期获取展示数据
     */
    fun getShowingData(date: UTCDate): List<TimelineItem>?

    /**
     * 加载月份
     */
    fun load(year: Int, month: Int)

    /**
     * 重新加载当前月份
     */
    fun reloadCurrentMonth()

    /**
     * 将当前的缓存数据保存到disk
     */
    fun saveDataToDisk()

    /**
     * The implementation ignores both arguments and clears the load time of every month.
     */
    fun setMonthInvalid(year: Int, month: Int)

    /**
     * 数据加载器的监听器
     * 当数据加载完毕之后会触发 onDataChanged 方法。
     */
    interface DataLoaderListener {
        // dataOfCalendar is keyed by Calendar.toString(). dataOfList and dataOfTodoCount are keyed
        // by the day count that UTCDate.dayOfZero returns.
        fun onDataChanged(
            year: Int,
            month: Int,
            dataOfCalendar: Map<String, Calendar>,
            dataOfList: Map<Int, List<TimelineItem>>,
            dataOfTodoCount: Map<Int, Int>
        )
    }

    companion object {
        /**
         * The fragment serves both as the coroutine scope for every background and UI launch and
         * as the receiver of the results.
         */
        fun <T> create(fragment: T, groupIds: String?, schemeColor: Int): PlannerCalendarDataLoader
                where T : LifecycleOwner, T : DataLoaderListener {
            return DataLoader(fragment, groupIds, schemeColor)
        }

        /**
         * Two minutes, or 120,000 ms, measured against SystemClock.elapsedRealtime(). Only the
         * current month is refetched when its data is older than this.
         */
        private const val CACHE_VALID_TIME = 1000L * 60 * 2
    }

    class DataLoader<T>(
        private val fragment: T, private val groupIds: String?, private val schemeColor: Int
    ) : PlannerCalendarDataLoader where T : LifecycleOwner, T : DataLoaderListener {

        /**
         * Month key of the most recent load call. 0 means load has not been called yet, and both
         * init and reloadCurrentMonth check for it.
         */
        private var currentMonth = 0

        /**
         * Items per month key. Several IO coroutines write to it at the same time, so it is a
         * ConcurrentHashMap.
         */
        private val dataMap: MutableMap<Int, List<TimelineItem>> = ConcurrentHashMap()
        private val todoCountDataMap: MutableMap<Int, Map<Int, Int>> = ConcurrentHashMap()
        /**
         * A month appears here only after a network fetch, never after a disk load. The map is
         * sorted so that subMap can compare a three-month range.
         */
        private val dataLoadTimeMap: SortedMap<Int, Long> =
            Collections.synchronizedSortedMap(TreeMap())
        /**
         * The window last sent to the fragment. Its fields are changed in place, so the same
         * object also serves as the lock.
         */
        private var showingData = ShowingData()

        private data class ShowingData(
            var minMonth: Int = 0,
            var maxMonth: Int = 0,
            var dataOfCalendar: Map<String, Calendar> = mapOf(),
            var dataOfList: Map<Int, List<TimelineItem>> = mapOf(),
            var dataLoadTimeMap: SortedMap<Int, Long> = sortedMapOf()
        )

        /**
         * A month already fetched from the network keeps that data and is not overwritten by the
         * disk copy. If load ran before the disk read finished, the cached data is pushed for that
         * month.
         */
        init {
            LogUtil.d { "DataLoader init" }
            fragment.launchIO {
                val cacheResult = PlannerCalendarCacheResult.loadFromDisk(groupIds)
                if (cacheResult != null && cacheResult.dataMap.isNotEmpty()) {
                    LogUtil.d { "loaded data from disk cache" }
                    cacheResult.dataMap.forEach { (key, value) ->
                        if (!dataMap.containsKey(key)) {
                            dataMap[key] = value
                        }
                    }
                    if (currentMonth != 0) {
                        sendData(currentMonth)
                    }
                }
            }
        }

        override fun load(year: Int, month: Int) {
            // For example, 2024 and 3 give 2024 * 12 + 2 = 24290.
            val curMonth = YearMonth(year, month).mixedYearMonth
            currentMonth = curMonth
            fragment.launchIO {
                // Whatever is already cached is shown at once, before any network reply.
                sendData(curMonth)
                val curLoader = asyncIO {
                    val lastLoadTime = dataLoadTimeMap[curMonth]
                    // The current month is fetched if it has never been loaded or has expired. The
                    // two neighbours below are fetched only if they have never been loaded.
                    if (lastLoadTime == null
                        || SystemClock.elapsedRealtime() - lastLoadTime > CACHE_VALID_TIME
                    ) {
                        loadNetworkData(curMonth)
                        true
                    } else {
                        false
                    }
                }
                val preLoader = asyncIO {
                    if (!dataLoadTimeMap.containsKey(curMonth - 1)) {
                        loadNetworkData(curMonth - 1)
                        true
                    } else {
                        false
                    }
                }
                val nextLoader = asyncIO {
                    if (!dataLoadTimeMap.containsKey(curMonth + 1)) {
                        loadNetworkData(curMonth + 1)
                        true
                    } else {
                        false
                    }
                }
                // The current month is pushed as soon as it arrives, without waiting for the
                // neighbours.
                if (curLoader.await()) {
                    sendData(curMonth)
                }
                if (preLoader.await() or nextLoader.await()) {
                    sendData(curMonth)
                }
            }
        }

        /**
         * Builds the window around yearMonth, stores it in showingData and posts it to the
         * fragment. It returns early when the month is no longer current, has no data, or its
         * window has not changed.
         */
        private fun sendData(yearMonth: Int) {
            // 取消这种情况下的UI回调
            //比如，加载1月的数据需要1s，
            // 但在500ms的时候，用户已经切换到了2月，
            // 这时再回调要1月的数据就很奇怪。
            if (yearMonth != currentMonth || dataMap[yearMonth] == null) return
            synchronized(showingData) {
                // subMap(yearMonth - 1, yearMonth + 2) covers the previous, current and next
                // month. Equal load times mean nothing new to show. When the map is empty, only
                // disk data exists, so the data is sent anyway.
                if (showingData.dataLoadTimeMap.subMap(yearMonth - 1, yearMonth + 2) ==
                    dataLoadTimeMap.subMap(yearMonth - 1, yearMonth + 2)
                    && dataLoadTimeMap.isNotEmpty()
                ) {
                    return
                }
                LogUtil.d {
                    "updating: " + ((yearMonth - 1..yearMonth + 1)
                        .filter { showingData.dataLoadTimeMap[it] != dataLoadTimeMap[it] }
                        .map { YearMonth(it) })
                }
            }
            var minMonth = yearMonth
            var maxMonth = yearMonth
            val dataOfMonths = ArrayList<List<TimelineItem>>()
            val loadTimeMap = sortedMapOf<Int, Long>()

            // Walks back at most two months and stops at the first month without data, so the
            // window stays contiguous. Inserting at index 0 keeps the list in ascending order. If
            // the months m and m-1 have data but m-2 does not, minMonth becomes m-1.
            for (i in yearMonth downTo yearMonth - 2) {
                val lastLoadTime = dataLoadTimeMap[i]
                val currentData = dataMap[i] ?: break
                minMonth = i
                dataOfMonths.add(0, currentData)
                if (lastLoadTime != null) {
                    loadTimeMap[i] = lastLoadTime
                }
            }
            // Walks forward the same way, up to two months.
            for (i in yearMonth + 1..yearMonth + 2) {
                val lastLoadTime = dataLoadTimeMap[i]
                val currentData = dataMap[i] ?: break
                maxMonth = i
                dataOfMonths.add(currentData)
                if (lastLoadTime != null) {
                    loadTimeMap[i] = lastLoadTime
                }
            }
            val dataOfCalendar = LinkedHashMap<String, Calendar>()
            val dataOfList = LinkedHashMap<Int, List<TimelineItem>>()
            val dataOfTodoCount = LinkedHashMap<Int, Int>()
            (minMonth..maxMonth).forEach {
                parseTimelineList(
                    dataOfMonths[it - minMonth],
                    YearMonth(it),
                    dataOfCalendar, dataOfList, dataOfTodoCount
                )
            }
            synchronized(showingData) {
                showingData.minMonth = minMonth
                showingData.maxMonth = maxMonth
                showingData.dataOfCalendar = dataOfCalendar
                showingData.dataOfList = dataOfList
                showingData.dataLoadTimeMap = loadTimeMap
            }
            // currentMonth is checked again on the UI thread, because the user may have switched
            // month while the window was being built.
            fragment.launchUI {
                if (yearMonth != currentMonth) {
                    LogUtil.i {
                        "skip onDataChanged: ${YearMonth(yearMonth)}" + " { ${
                            YearMonth(
                                minMonth
                            )
                        } .. ${YearMonth(maxMonth)} }"
                    }
                } else {
                    YearMonth(yearMonth).run {
                        fragment.onDataChanged(
                            year, month, dataOfCalendar, dataOfList, dataOfTodoCount
                        )
                    }
                    LogUtil.i {
                        "onDataChanged: ${YearMonth(yearMonth)}" + " { ${YearMonth(minMonth)} .. ${
                            YearMonth(
                                maxMonth
                            )
                        } }"
                    }
                }
            }
        }

        /**
         * 将一个月的数据按天分组
         */
        private fun parseTimelineList(
            dataList: List<TimelineItem>,
            month: YearMonth,
            dataOfCalendar: MutableMap<String, Calendar>,
            dataOfList: MutableMap<Int, List<TimelineItem>>,
            dataOfTodoCount: MutableMap<Int, Int>
        ) {
            // The loop runs over the day numbers of the month. The two epoch values below move
            // forward with it, one day at a time.
            val startOfLocalDayForFilter =
                month.firstDay().toUTCDate().dayOfZero
            val endOfLocalDayForFilter =
                month.lastDay().toUTCDate().dayOfZero

            var startEpochForFilter = month.firstDay().time
            // Covers one local day, from midnight to 86,400,000 ms - 1 later.
            var endEpochForFilter = startEpochForFilter + 24 * 60 * 60 * 1000 - 1

            val dayTodoCountData = todoCountDataMap[month.mixedYearMonth] ?: emptyMap()
            // The lambda reads the current epoch variables, so each call tests the day being
            // processed. An item matches when it overlaps that day. An event that runs from 22:00
            // on the 10th to 02:00 on the 11th appears on both days. An item that is not an event,
            // or has no endsAt, counts as a single instant.
            val agendasFilter = { item: TimelineItem ->
                val startEpoch = item.date?.time
                val endEpoch = (item.content as? Event)?.run { endsAt?.time } ?: startEpoch
                startEpoch != null && endEpoch != null && startEpoch <= endEpochForFilter && endEpoch >= startEpochForFilter
            }

            for (dayOfZero in startOfLocalDayForFilter..endOfLocalDayForFilter) {
                // The whole month list is filtered again for every day.
                val dataOfDay = dataList.filter(agendasFilter)
                if (dataOfDay.isNotEmpty()) {
                    val calendar = dayOfZero.toCalendar()
                    dataOfCalendar[calendar.toString()] = calendar
                    // Entries are sorted by key. Key 0 goes to an event that does not fit inside
                    // the day (it started earlier or ends later). Key 1 goes to an event that does
                    // fit, and also to a non-event or an event without times. sortedBy is stable,
                    // so items keep their order within each group.
                    dataOfList[dayOfZero] = if (ABTestUtils.isEnableNewCalendarFeature()) {
                        // 跨天的事件排在当天的事件之前
                        dataOfDay.sortedBy {
                            val event = it.content as? Event
                            val start = event?.startsAt
                            val end = event?.endsAt
                            if (start == null || end == null) return@sortedBy 1
                            if ((start.time >= startEpochForFilter) && (end.time <= endEpochForFilter)) 1 else 0
                        }
                    } else {
                        // false sorts before true, so agenda events come first.
                        dataOfDay.sortedBy { !((it.content as? Event)?.isAgenda() ?: false) }
                    }
                    // Counts are stored only for days that have items. A missing count becomes 0.
                    dataOfTodoCount[dayOfZero] = dayTodoCountData[dayOfZero] ?: 0
                }

                startEpochForFilter += 24 * 60 * 60 * 1000
                endEpochForFilter += 24 * 60 * 60 * 1000
            }
        }

        /**
         * Returns null when the day has no items or lies outside the last window sent.
         */
        override fun getShowingData(date: UTCDate): List<TimelineItem>? {
            return showingData.dataOfList[date.dayOfZero]
        }

        override fun setMonthInvalid(year: Int, month: Int) {
            // 清除所有月份的加载时间，使其在下次加载时全部重新请求
            dataLoadTimeMap.clear()
        }

        /**
         * This goes through load, so the current month reaches the network only if its load time
         * is missing or older than two minutes.
         */
        override fun reloadCurrentMonth() {
            if (currentMonth != 0) {
                val ym = YearMonth(currentMonth)
                load(ym.year, ym.month)
            }
        }

        /**
         * Every cached month is written, neighbours included.
         */
        override fun saveDataToDisk() {
            fragment.launchIO {
                PlannerCalendarCacheResult(groupIds, dataMap).saveToDisk()
            }
        }

        /**
         * Runs blocking network calls, so it must be called from an IO coroutine. The load time is
         * recorded even when the reply is null, in which case an empty list is stored.
         */
        private fun loadNetworkData(yearMonth: Int) {
            val todos = if (ABTestUtils.isEnableNewCalendarFeature()) {
                val startDate = YearMonth(yearMonth).firstDay().toUTCDateTimeString()
                // The range ends at the last moment of the month's last day. The other path below
                // ends at the first day of the next month instead.
                val endDate = YearMonth(yearMonth).lastTimeOfTheDay().toUTCDateTimeString()
                val plannerItems = OneAPI.service.getCompactPlannerItems(
                    groupIds, "assignment,quiz,event,task",
                    startDate, endDate, timeZoneOffset
                )
                val dayTodoCount = plannerItems?.dayTodoCountHash?.mapKeys {
                    val key = it.key
                    // Keys that do not parse all map to day 0.
                    key.toDate()?.toUTCDate()?.dayOfZero ?: 0
                }
                todoCountDataMap[yearMonth] = dayTodoCount ?: emptyMap()
                plannerItems?.todos
            } else {
                val startDate = YearMonth(yearMonth).firstDay().toUTCDateTimeString()
                // Adding 1 to the key also crosses the year boundary: the key for December 2024,
                // 24299, plus 1 gives 24300, which is January 2025.
                val endDate = YearMonth(yearMonth + 1).firstDay().toUTCDateTimeString()
                val plannerItems = OneAPI.service.getPlannerItems(
                    groupIds, startDate, endDate
                )
                plannerItems?.data
            }
            dataMap[yearMonth] =
                todos?.filterNotNull().orEmpty()
            dataLoadTimeMap[yearMonth] = SystemClock.elapsedRealtime()
        }

        private fun Int.toCalendar(): Calendar {
            val (year, month, day) = UTCDate.fromDaySinceZero(this)
            return Calendar().apply {
                this.year = year
                this.month = month
                this.day = day
                this.schemeColor = this@DataLoader.schemeColor
                // The scheme is the date string "year_month_day".
                this.scheme = "${year}_${month}_$day"
            }
        }

        private data class YearMonth(val year: Int, val month: Int) {
            /**
             * This is the inverse of mixedYearMonth. 24290 / 12 = 2024, and 24290 % 12 + 1 = 3.
             */
            constructor(mixedYearMonth: Int) : this(mixedYearMonth / 12, mixedYearMonth % 12 + 1)

            val mixedYearMonth: Int
                get() = year * 12 + month - 1

            fun firstDay(): Date {
                return UTCDate(year, month).toLocalDate()
            }

            fun lastDay(): Date {
                return UTCDate(year, month + 1, 0).toLocalDate()
            }

            fun lastTimeOfTheDay(): Date {
                return UTCDate(year, month + 1, 0).lastLocalTimeOfTheDay()
            }

            override fun toString(): String {
                return "$year-$month"
            }
        }
    }
}
