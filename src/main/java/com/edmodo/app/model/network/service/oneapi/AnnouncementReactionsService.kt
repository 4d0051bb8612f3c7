/*
 * Lists, adds and removes reactions on announcements. The list is paged with 10 per page by
 * default. The create call defaults both messageId and replyId to null, so the caller names the
 * message or reply being reacted to, and the reaction defaults to "like_it". The delete call
 * addresses a reaction by its own String id, not by the message id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnouncementReactionsService {

    /**
     * Fetches a list of reactions for [messageIds].
     */
    @GET("/announcement_reactions")
    fun getReactionsList(
        @Query page: Int,
        @Query messageIds: Long,
        @Query perPage: Int = 10
    ): PageResult<Reaction>

    /**
     * Posts a reaction to an announcement.
     */
    @POST("/announcement_reactions")
    fun createAnnouncementReaction(
        @BodyField messageId: Long? = null,
        @BodyField replyId: Long? = null,
        @BodyField reaction: String = "like_it"
    ): Reaction

    /**
     * Deletes a reaction.
     */
    @DELETE("/announcement_reactions/{reactionId}")
    fun deleteAnnouncementReactionById(
        @Path reactionId: String
    )
}
