/*
 * Votes for a poll answer, and lists who voted for one answer, a page at a time.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface PollVotesService {

    @POST(url = "/poll_votes")
    fun createPollVote(@BodyField userId: Long, @BodyField pollAnswerId: Long)

    @GET(url = "/poll_votes")
    fun getPollResultDetailPage(
        @Query page: Int,
        @Query pollAnswerId: Long,
        @Query perPage: Int = 20
    ): PageResult<PollUserResult>
}
