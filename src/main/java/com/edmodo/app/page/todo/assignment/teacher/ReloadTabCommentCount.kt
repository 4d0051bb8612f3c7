/*
 * Finds a submitter's comment count, stores it on the AssignmentUser and shows it on the comments
 * tab. Without ignoreCache it tries the user's count, then the cache, then the network; with it,
 * only the network.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AssignmentSubmissionRepliesService
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withUI

suspend fun reloadTabCommentCount(
    ignoreCache: Boolean,
    fragment: AssignmentDetailTeacherFragment,
    assignmentUser: AssignmentUser
) {
    try {
        // Use the known count if there is one, otherwise the cached replies, then the network.
        val total =
            if (ignoreCache) {
                (OneAPI.getService() as AssignmentSubmissionRepliesService)
                    .getSubmissionReplies(
                        fragment.assignmentId,
                        fragment.submitterId,
                        1,
                        1
                    )
                    ?.total
            } else {
                // -1 marks an unknown count, so a stored 3 is used as is and no request is made.
                if (assignmentUser.commentsCount != -1) {
                    assignmentUser.commentsCount
                } else {
                    val resultFromCache =
                        (OneAPI.getCache() as AssignmentSubmissionRepliesService).getSubmissionReplies(
                            fragment.assignmentId,
                            fragment.submitterId,
                            1,
                            1
                        )

                    // A null total from the cache falls through to the network, and a null total
                    // there ends up as 0.
                    resultFromCache?.total
                        ?: (OneAPI.getService() as AssignmentSubmissionRepliesService)
                            .getSubmissionReplies(
                                fragment.assignmentId,
                                fragment.submitterId,
                                1,
                                1
                            )
                            ?.total
                }
            }
                ?: 0

        // After this, a later call without ignoreCache finds a known count and makes no request.
        assignmentUser.commentsCount = total

        withUI { updateTabCommentCountUi(fragment, total) }
    } catch (e: NetworkError) {
        // On a NetworkError the stored count and tab text stay as they were, and other exceptions
        // propagate.
        LogUtil.e(e) { "Failed to reload comment count" }
    }
}
