/*
 * Fills the fresh message's quiz or assignment with the viewer's submission and, for assignments,
 * their grade. Lookups for the cached message's content start before the fresh message is awaited,
 * so the two overlap. When the fresh content has the same id as the cached content, those
 * prefetched results are reused; otherwise new requests run one after another. Parents are looked
 * up as their current child, and everyone else as themselves.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.longIdOrZero
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AssignmentSubmissionsService
import com.edmodo.app.model.network.service.oneapi.GradesService
import com.edmodo.app.model.network.service.oneapi.QuizSubmissionsService
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.Deferred

/**
 * If cacheMessage is null or its content is not a timeline item, nothing is prefetched and every
 * lookup waits until messageDef completes.
 */
suspend fun MessageDetailFragment.makeMessageComplete(cacheMessage: Message?, messageDef: Deferred<Message?>) {
    // Each handle stays null unless the matching cached content type started a prefetch; awaiting
    // through a null handle gives a null submission or grade.
    var gradeDef: Deferred<PageResult<Grade>?>? = null
    var userAllSubmissionsDef: Deferred<PageResult<AssignmentSubmission>?>? = null
    var userQuizSubmissionDef: Deferred<PageResult<QuizSubmission>?>? = null
    // Prefetch submission data for the cached content while the fresh message is loading.
    val contentCache = (cacheMessage?.content as? TimelineItem)?.content
    if (contentCache is Quiz) {
        userQuizSubmissionDef = asyncIO {
            OneAPI.getService<QuizSubmissionsService>().getQuizSubmissionsByUser(
                    quizIds = contentCache.id,
                    userIds = if (AppSession.isParent) {
                        AppSession.currentChildUserId.toString()
                    } else {
                        AppSession.currentUserId.toString()
                    },
                    page = 1)
        }
    } else if (contentCache is Assignment) {
        // A viewer who created the cached assignment gets no lookups at all: the function returns
        // before awaiting messageDef, so the fresh content is left unchanged.
        if (contentCache.creator?.id == AppSession.currentUserId) {
            return
        }
        userAllSubmissionsDef = asyncIO {
            OneAPI.getService<AssignmentSubmissionsService>().getUserAllSubmissions(
                contentCache.id,
                if (AppSession.isParent) {
                    AppSession.currentChildUserId
                } else {
                    AppSession.currentUserId
                },
                true, page = 1)
        }
        // Grades are requested by type "assignment", the assignment id, the submitter and page 1;
        // only the first entry is used.
        gradeDef = asyncIO {
            OneAPI.getService<GradesService>().getSubmitterGrades(
                    "assignment",
                    contentCache.id,
                    if (AppSession.isParent) {
                        AppSession.currentChildUserId
                    } else {
                        AppSession.currentUserId
                    },
                    1)
        }
    }
    // Suspends until the fresh message arrives; if it is null or not a timeline item, content is
    // null and neither branch runs.
    val content = (messageDef.await()?.content as? TimelineItem)?.content
    if (content is Quiz) {
        // Example: cached quiz 42 and fresh quiz 42 reuse the prefetch, while fresh quiz 43
        // fetches its first submission page now.
        if (content.id != contentCache.longIdOrZero) {
            content.submission = OneAPI.getService<QuizSubmissionsService>().getQuizSubmissionsByUser(
                    quizIds = content.id,
                    userIds = if (AppSession.isParent) {
                        AppSession.currentChildUserId.toString()
                    } else {
                        AppSession.currentUserId.toString()
                    },
                    page = 1)?.data?.firstOrNull()
        } else {
            content.submission = userQuizSubmissionDef?.await()?.data?.firstOrNull()
        }
    } else if (content is Assignment) {
        if (content.id == contentCache.longIdOrZero) {
            content.submission = userAllSubmissionsDef?.await()?.data?.firstOrNull()
            content.grade = gradeDef?.await()?.data?.firstOrNull()
        } else if (content.creator?.id != AppSession.currentUserId) {
            content.submission = OneAPI.getService<AssignmentSubmissionsService>().getUserAllSubmissions(
                content.id,
                if (AppSession.isParent) {
                    AppSession.currentChildUserId
                } else {
                    AppSession.currentUserId
                },
                true,
                page = 1)?.data?.firstOrNull()
            content.grade = OneAPI.getService<GradesService>().getSubmitterGrades(
                    "assignment",
                    content.id,
                    if (AppSession.isParent) {
                        AppSession.currentChildUserId
                    } else {
                        AppSession.currentUserId
                    },
                    1)?.data?.firstOrNull()
        }
    }
}
