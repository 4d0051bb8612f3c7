/*
 * Suspending extension that records a vote by sending the session's current user id with this
 * answer's id.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.network.OneAPI

suspend fun PollAnswer.sendPollVote() {
    OneAPI.getService().createPollVote(AppSession.getCurrentUserId(), id)
}
