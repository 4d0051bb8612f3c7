/*
 * Supplies one detail fragment per timeline item to a swipeable pager. The fragment class is
 * chosen from the item's content type, from whether the session is a parent's, and from the user
 * type read once from the session. The constructor copies the given list into a private ArrayList,
 * getCount reports its size, and getItem builds a new fragment for each position. Items of any
 * other type are logged and shown with an unknown-item fragment.
 */
package com.edmodo.app.page.todo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * The [TimelineDetailPagerAdapter] is used to view daily planner tasks,
 * assessments, and calendar events in a pager
 *
 * @constructor Sets the list of [TimelineItem]
 */
class TimelineDetailPagerAdapter(
    fm: FragmentManager,
    timelineItems: List<TimelineItem>?
) : RegisteredFragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Position is expected to lie in 0 until getCount(); a null item leaves type null, which
        // falls through to the else branch and is logged as "null".
        val item = mTimelineItems?.get(position)
        val type = item?.contentType
        // Fragments for assignment and quiz are the same for both teacher and student.
        return when (type) {
            // Assignment
            1 -> {
                if (AppSession.isParent) {
                    ParentsAssignmentDetailFragment.newInstance(item)
                } else {
                    StudentTimelineAssignmentDetailFragment.newInstance(item)
                }
            }
            // Quiz
            3 -> {
                TimelineQuizDetailFragment.newInstance(item)
            }
            // Task
            15 -> {
                if (userType == 2) {
                    TaskDetailFragment.newInstance(item)
                } else {
                    TimelineTaskDetailFragment.newInstance(item)
                }
            }
            // Event
            2 -> {
                if (userType == 2) {
                    // Agenda events open by agenda id, with -1 passed when the agenda info has no
                    // id; other events open by event id, and content that is not an Event gets the
                    // unknown fragment.
                    val event = item?.content
                    if (event is Event) {
                        if (event.isAgenda()) {
                            StudentAgendaDetailFragment.newInstance(
                                event.agendaInfo?.id ?: -1L,
                                "calendar"
                            )
                        } else {
                            EventDetailFragment.newInstance(
                                event.id,
                                "planner_page"
                            )
                        }
                    } else {
                        UnknownDetailFragment.newInstance()
                    }
                } else if (userType == 3 && item?.content is Event) {
                    // Unlike the branch above, the whole Event object is passed here rather than
                    // its id.
                    EventDetailFragment.newInstance(
                        item.content as Event,
                        "planner_page"
                    )
                } else {
                    TimelineEventDetailFragment.newInstance(item)
                }
            }
            else -> {
                ExceptionLogUtil.log(
                    RuntimeException(
                        "Wrong timeline item type:${item?.contentType}"
                    )
                )
                UnknownDetailFragment.newInstance()
            }
        }
    }

    override fun getCount() = mTimelineItems?.size ?: 0

    private var mTimelineItems: MutableList<TimelineItem>? = null
    /**
     * Read once at construction, so a user-type change during the adapter's life is not seen by
     * getItem.
     */
    private val userType = AppSession.getCurrentUserType()

    init {
        // Copying means later edits to the caller's list don't change what the pager shows, and a
        // null argument yields an empty list, so getCount returns 0.
        mTimelineItems = if (timelineItems == null) {
            ArrayList()
        } else {
            ArrayList(timelineItems)
        }
    }
}
