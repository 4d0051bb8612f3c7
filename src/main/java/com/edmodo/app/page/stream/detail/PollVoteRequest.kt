/*
 * Submits one vote for the given answer on behalf of the current session user. The response is
 * discarded, so a failure shows up only as an exception.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.network.OneAPI

class PollVoteRequest(
    private val answer: PollAnswer
) {
    suspend operator fun invoke() {
        OneAPI.getService().createPollVote(AppSession.getCurrentUserId(), answer.id)
    }
}
