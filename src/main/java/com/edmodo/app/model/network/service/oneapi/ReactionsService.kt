/*
 * Declares endpoints to page through a message's reactions, add a reaction to a message or a
 * reply, and delete a reaction by id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ReactionsService {

    @GET(url = "/reactions")
    fun getReactionsPageByMessageId(@Query messageIds: Long,
                                    @Query page: Int,
                                    @Query perPage: Int = 10): PageResult<Reaction>

    /**
     * messageId and replyId are both optional, and the caller chooses which one to set. The
     * reaction defaults to "like_it".
     */
    @POST(url = "/reactions")
    fun createReaction(@BodyField messageId: Long? = null,
                       @BodyField replyId: Long? = null,
                       @BodyField reaction: String = "like_it") : Reaction

    /**
     * The id is a String here, while the other reaction parameters are Longs.
     */
    @DELETE(url = "/reactions/{reactionId}")
    fun deleteReactionById(@Path reactionId: String)

    /**
     * The signed-in user's own reactions to a message.
     */
    @GET(url = "/reactions")
    fun getUserReactions(@Query messageIds: Long,
                         @Query userId: Long = AppSession.getCurrentUserId()): PageResult<Reaction>
}
