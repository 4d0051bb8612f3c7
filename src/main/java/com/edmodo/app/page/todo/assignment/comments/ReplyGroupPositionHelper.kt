/*
 * Splits an ascending list of replies into consecutive sections, one per time window, and reports
 * only each section's size. A window opens at a reply with a creation date and ends at that day's
 * start advanced by interval units: months by default, days in mode 1. The first dated reply
 * outside the window opens a new one. Replies without a date join the current window, or a
 * null-keyed group if no dated reply came before. lastDeadline is reset on every call, so an
 * instance can be reused.
 */
package com.edmodo.app.page.todo.assignment.comments

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.util.DateUtil
import com.edmodo.library.ui.uitableview.section.EdmSection
import java.util.Date

class ReplyGroupPositionHelper(
    private val mode: Int = 2,
    private val interval: Int = 1) {
    private var lastDeadline: Date? = null

    init {
        if (interval < 0) throw IllegalArgumentException("interval must be larger than zero!")
    }

    fun groupBy(ascendingReplies: List<Reply>): List<EdmSection> {
        var deadline: Date? = null
        lastDeadline = null

        val group: MutableMap<Date?, MutableList<Reply>> = mutableMapOf()

        ascendingReplies.forEach { reply ->

            val groupStart: Date? = when {
                // Example with mode 2 and interval 1: a first reply on day 10 at 15:00 opens a
                // window from that midnight to midnight on day 10 of the next month. A reply later
                // that month joins it, and one on day 12 of the next month opens a new window.
                lastDeadline == null && reply.creationDate != null -> {
                    deadline = getDeadline(
                        reply.creationDate!!
                    )
                    lastDeadline = reply.creationDate
                    lastDeadline
                }
                reply.creationDate != null &&
                        !isBetween(lastDeadline, deadline, reply.creationDate!!) -> {
                    deadline = getDeadline(
                        reply.creationDate!!
                    )
                    lastDeadline = reply.creationDate
                    lastDeadline
                }
                else -> lastDeadline
            }

            // mutableMapOf keeps insertion order, so sections come out in the order their windows
            // first appear.
            group.getOrPut(groupStart) { mutableListOf() }.add(reply)

        }

        return group.values.map { list ->
            EdmSection(
                childCount = list.size,
                hasHeader = true
            )
        }
    }

    /**
     * Returns the start of the day of [lastDeadline], moved forward by [interval] units,
     * where [mode] 1 means days and [mode] 2 means months; any other mode keeps the start of the day.
     */
    private fun getDeadline(lastDeadline: Date) = DateUtil.getMinOfDay(lastDeadline).let {
        when (mode) {
            1 -> DateUtil.addDays(it, interval)
            2 -> DateUtil.addMonths(it, interval)
            else -> it
        }
    }

    /**
     * Compares from the start of the day of [lastBoundariesDate], so its time of day is ignored.
     */
    private fun isBetween(lastBoundariesDate: Date?, deadline: Date?, date: Date): Boolean {
        return if (lastBoundariesDate == null || deadline == null) { // prevent null issue, take it as between
            true
        } else
            DateUtil.getMinOfDay(lastBoundariesDate).let {
                DateUtil.isBetween(it, deadline, date)
            }

    }
}
