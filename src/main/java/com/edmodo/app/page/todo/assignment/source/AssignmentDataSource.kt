/*
 * Builds a per-recipient view of one assignment by starting paged requests for group memberships,
 * grades, submissions, engagements and comment notifications all at once, then awaiting them and
 * joining each result onto shared user records keyed by user id. The recipient maps filled first
 * decide which results are kept; anything for an unknown id is dropped. Every paged request goes
 * through fetchAllPageResult, which loops until checkEndOfPage reports the last page. The
 * remaining functions wrap single service calls in withIO for reminders, status updates and
 * deletion.
 */
package com.edmodo.app.page.todo.assignment.source

import android.os.Parcelable
import android.util.LongSparseArray
import androidx.core.util.valueIterator
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.datastructure.getLongIdOrZero
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.todo.assignment.data.AssignmentCombine
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred
import kotlin.sequences.asSequence

object AssignmentDataSource {
    /**
     * Used both as the requested page size and as the stop threshold, so a page holding fewer than
     * 1000 items ends paging.
     */
    private const val PAGE_SIZE = 1000

    suspend fun fetchFullAssignment(timelineItem: TimelineItem): TimelineItem = withIO {
        // An item without an id is returned as is, and a null from the service also falls back to
        // the original item.
        val id = timelineItem.id ?: return@withIO timelineItem
        OneAPI.service.getTimelineItemById(id) ?: timelineItem
    }

    suspend fun fetchAssignmentGroups(timelineItem: TimelineItem): AssignmentCombine = withIO {
        // With no recipients, nothing is fetched and the result holds no groups and no users.
        val recipients = timelineItem.content?.recipients ?: return@withIO AssignmentCombine(timelineItem, emptyList(), emptyList())
        val assignmentGroups = mutableListOf<AssignmentGroup>()
        val directGroups = AssignmentGroup.createDirectGroup()
        val assignmentGroupsMap = LongSparseArray<AssignmentGroup>()
        // One record per user id, shared by direct recipients and group members, so a user reached
        // both ways is filled in once and the same object can sit in several groups.
        val assignmentUsersMap = LongSparseArray<AssignmentUser>()

        // Collects group ids as a comma-separated list, for example "12,34", so all memberships
        // come from one paged request.
        val groupIdSB = StringBuilder()
        // Prepare direct user recipients first
        recipients.users?.filterNotNull()?.forEach {
            val assignmentUser = AssignmentUser(it)
            assignmentUsersMap.put(it.id, assignmentUser)
            directGroups.sourceUsers.add(assignmentUser)
        }
        // Prepare group recipients
        recipients.groups?.filterNotNull()?.forEach { group ->
            if (groupIdSB.isNotEmpty()) groupIdSB.append(',')
            AssignmentGroup(group).also {
                assignmentGroups.add(it)
                assignmentGroupsMap.put(group.id, it)
            }
            groupIdSB.append(group.id)
        }

        // Memberships are only requested when at least one group recipient exists; otherwise the
        // later processing step is skipped.
        val groupMemberships = if (groupIdSB.isNotEmpty()) asyncIO {
            val groupIds = groupIdSB.toString()
            fetchAllPageResult { pageIndex, pageSize -> OneAPI.service.getGroupMemberships(
                page = pageIndex, groupIds = groupIds, sort = "name", perPage = pageSize
            ) }
        } else null
        // Falls back to 0 when the timeline item has no content.
        val assignmentId = timelineItem.content?.getLongIdOrZero() ?: 0
        val grades = asyncIO { fetchAllPageResult { pageIndex, pageSize -> OneAPI.service.getGrades(
            entityType = "assignment", entityId = assignmentId, page = pageIndex, perPage = pageSize
        ) } }
        val submissions = asyncIO { fetchAllPageResult { pageIndex, pageSize -> OneAPI.service.getAssignmentSubmissions(
            assignmentId, page = pageIndex, perPage = pageSize, latest = false
        ) } }
        val engagementsJobList = mutableListOf<Deferred<List<Engagement>>>()
        assignmentGroups.forEach {
            engagementsJobList.add(asyncIO { fetchAllPageResult { pageIndex, pageSize -> OneAPI.service.getEngagements(
                resourceId = assignmentId, resourceType = "assignment", type = "view", groupId = it.group.id, page = pageIndex, perPage = pageSize
            ) } })
        }
        // Direct users get their own engagement request, passing the user id in the groupId
        // parameter.
        directGroups.sourceUsers.forEach {
            engagementsJobList.add(asyncIO { fetchAllPageResult { pageIndex, pageSize -> OneAPI.service.getEngagements(
                resourceId = assignmentId, resourceType = "assignment", type = "view", groupId = it.user.id, page = pageIndex, perPage = pageSize
            ) } })
        }

        // Fetches all assignment comment notifications, not just this assignment's; they are
        // narrowed to this timeline item further down.
        val notifications = asyncIO { fetchAllPageResult { pageIndex, pageSize -> OneAPI.service.getNotifications(
            storyIds = "assignment_comment", unread = true, page = pageIndex, perPage = pageSize
        ) } }

        // Process group memberships
        groupMemberships?.await()?.forEach {
            if (it?.group == null || it.user == null) return@forEach
            // Memberships for groups that are not recipients of this assignment are ignored.
            val assignmentGroup = assignmentGroupsMap[it.group!!.id] ?: return@forEach
            assignmentGroup.group.groupListing = it.group!!.groupListing
            // Memberships of type 0, 1 and 4 are not added as users
            when (it.type) {
                0, 1, 4 -> {}
                else -> {
                    // Reuses an existing record so a direct recipient who is also a group member
                    // keeps one shared record.
                    val assignmentUser = assignmentUsersMap[it.user!!.id] ?: AssignmentUser(it.user!!).also { au ->
                        assignmentUsersMap.put(it.user!!.id, au)
                    }
                    assignmentGroup.sourceUsers.add(assignmentUser)
                }
            }
        }
        // Process grades
        grades.await().filterNotNull().forEach {
            // Entries without a submitter look up key 0 and are dropped unless a user with id 0
            // exists; a later grade for the same user replaces an earlier one.
            assignmentUsersMap[it.submitter?.id ?: 0]?.grade = it
        }
        // Process submissions
        submissions.await().filterNotNull().forEach {
            assignmentUsersMap[it.creator?.id ?: 0]?.submissions?.add(it)
        }
        // Process engagements
        engagementsJobList.forEach { job -> job.await().filterNotNull().forEach {
            // When a user has several engagements across the requests, the one awaited last wins.
            assignmentUsersMap[it.user?.id ?: 0]?.engagement = it
        } }
        // Process notifications
        notifications.await().filterNotNull()
            .filter { (it?.target as? Reply)?.timeline?.id == timelineItem.id }
            .forEach {
                assignmentUsersMap[it.creator?.id ?: 0]?.notifications?.add(it)
            }
        // Process due date
        val dueAt = (timelineItem.content as? Assignment)?.dueAt
        if (dueAt != null) {
            // Every collected user gets the assignment's due date; non-Assignment content leaves
            // dueAt untouched.
            assignmentUsersMap.valueIterator().forEach {
                it.dueAt = dueAt
            }
        }
        // Return value
        if (directGroups.sourceUsers.isNotEmpty()) {
            // The direct group is appended after all real groups, and only when it has users.
            assignmentGroups.add(directGroups)
        }
        // LongSparseArray keeps keys sorted, so users come out in ascending id order.
        AssignmentCombine(timelineItem, assignmentGroups, assignmentUsersMap.valueIterator().asSequence().toList())
    }

    /**
     * Pages are numbered from 1 and fetched one after another on the calling thread. For 2500
     * items, pages 1 and 2 return 1000 each and page 3 returns 500, which is under PAGE_SIZE, so
     * three calls are made.
     */
    fun <T: Parcelable> fetchAllPageResult(fetch: (pageIndex: Int, pageSize: Int) -> PageResult<T>) : List<T> {
        val list = mutableListOf<T>()
        var pageIndex = 0
        var result: PageResult<T>? = null
        do {
            pageIndex++
            result = fetch(pageIndex, PAGE_SIZE)
            result?.data?.let { data -> list.addAll(data) }
        } while (!checkEndOfPage(result, pageIndex))
        return list
    }

    private fun checkEndOfPage(pageData: PageResult<out Parcelable>?, currentPage: Int): Boolean {
        // A pageCount of 0 is not treated as an end marker; in that case only a null result or a
        // short page stops the loop. With pageCount 2, the loop stops after page 2 even if it was
        // full.
        if (pageData == null || pageData.pageCount in 1..currentPage || (pageData.data?.size ?: 0) < PAGE_SIZE) return true
        return false
    }

    suspend fun sendToReminder(userId: Long, content: String): Unit = withIO {
        (OneAPI.service.createChatRoom(listOf(userId)))?.let {
            // The message is only sent when a chat room comes back.
            OneAPI.service.createChatMessage(it.id, "text", content)
        }
    }

    suspend fun updateLockAfterDue(id: Long, lockAfterDue: Boolean): Assignment = withIO {
        (OneAPI.service.updateAssignmentStatus(id, lockAfterDue))
    }

    suspend fun updateViewable(id: Long, viewable: Boolean): Assignment = withIO {
        (OneAPI.service.updateAssignmentStatus(id, viewableInGradebook = viewable))
    }

    /**
     * Only ServerNetworkError is turned into false; any other exception propagates to the caller.
     */
    suspend fun deleteAssignment(id: Long): Boolean = withIO {
        try {
            OneAPI.service.deleteAssignmentById(id)
            true
        } catch (e: ServerNetworkError) {
            LogUtil.e(e) { "Failed to delete assignment." }
            false
        }
    }
}
