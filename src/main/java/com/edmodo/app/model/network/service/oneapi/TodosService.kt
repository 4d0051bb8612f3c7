/*
 * Declares to-do and planner reads plus marking one to-do as done. getTodoItems takes Date bounds,
 * while the planner calls take string bounds. The two compact planner calls hit the same path with
 * different parameters and result wrappers.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.CompactPlanner
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.EntityResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

/**
 * getTodoItems defaults types to Types.ALL, so a caller that omits types still gets all four
 * kinds; passing null instead drops that default.
 */
interface TodosService {

    /**
     * Fetching todo items. All the parameters except page are optional.
     *
     * minTime = null
     * maxTime = null
     * minCompletionTime = null
     * maxCompletionTime = null
     * userId = null
     * groupIds = null
     * types = Types.ALL
     * status = null
     * includeUndatedTasks = null
     * sort = null
     * sortDirection = null
     * currentTime = null
     * endAvailableAt, countOnly, endDeadlineAt, limit = null (the to-do counts: countOnly answers
     * only the X-Total-Count of the items whose deadline is not before endDeadlineAt, limit items
     * per page)
     * perPage = 10
     *
     */
    @GET(url = "/todos")
    fun getTodoItems(@Query page: Int,
                     @Query minTime: Date? = null,
                     @Query maxTime: Date? = null,
                     @Query minCompletionTime: Date? = null,
                     @Query maxCompletionTime: Date? = null,
                     @Query userId: Long? = null,
                     @Query groupIds: String? = null,
                     @Query types: String? = Types.ALL,
                     @Query status: String? = null,
                     @Query includeUndatedTasks: Boolean? = null,
                     @Query sort: String? = null,
                     @Query sortDirection: String? = null,
                     @Query currentTime: Date? = null,
                     @Query perPage: Int = 10,
                     @Query endAvailableAt: Date? = null,
                     @Query countOnly: Boolean? = null,
                     @Query endDeadlineAt: Date? = null,
                     @Query limit: Int? = null,
                     @Query isStandardsRequired: Boolean? = null): PageResult<TimelineItem>

    /**
     * Fetches non-dated TimelineItems
     *
     */
    @get:GET(url = "/todos/undated_tasks")
    val noDueDateTodoPage: PageResult<TimelineItem>

    /**
     * taskId is a String path value here, while TasksService uses Long ids; markAsDone is sent in
     * the body and the changed TimelineItem is returned.
     */
    @PUT(url = "/todos/{taskId}")
    fun updateTimelineStatus(@Path taskId: String,
                             @BodyField markAsDone: Boolean): TimelineItem

    /**
     * The types list is fixed in the URL and matches Types.ALL, so callers can filter only by
     * groups and time window.
     */
    @GET(url = "/todos/planner?types=assignment,quiz,event,task")
    fun getPlannerItems(@Query groupIds: String? = null,
                        @Query minTime: String? = null,
                        @Query maxTime: String? = null): PageResult<TimelineItem>

    /**
     * Returns a bare CompactPlanner, can filter by groupIds and takes timeZoneOffset as a Float.
     */
    @GET(url = "/todos/compact_planner")
    fun getCompactPlannerItems(@Query groupIds: String? = null,
                               @Query types: String? = null,
                               @Query minTime: String? = null,
                               @Query maxTime: String? = null,
                               @Query timeZoneOffset: Float? = null): CompactPlanner

    /**
     * Same path as getCompactPlannerItems but without groupIds, with optional paging, and the
     * result wrapped in EntityResult.
     */
    @GET(url = "/todos/compact_planner")
    fun getDailyCompactPlannerItems(@Query types: String? = null,
                                    @Query minTime: String? = null,
                                    @Query maxTime: String? = null,
                                    @Query timeZoneOffset: Float? = null,
                                    @Query page: Int? = null,
                                    @Query perPage: Int? = null): EntityResult<CompactPlanner>


    /**
     * Comma-joined type lists for the types query; ALL is the default for getTodoItems.
     */
    object Types {
        const val ALL = "assignment,quiz,event,task"
        const val ASSIGNMENT_QUIZ = "assignment,quiz"
    }
}
