/*
 * Reactions ("like", "dislike") to a Discover resource or collection: add one, or change its type.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.ResourceReaction
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface ResourceReactionsService {

    @POST(url = "/resource_reactions")
    fun createResourceReaction(
        @BodyField resourceId: Long,
        @BodyField resourceType: String,
        @BodyField reactionType: String
    ): ResourceReaction

    @PUT(url = "/resource_reactions/{reactionId}")
    fun updateResourceReaction(@Path reactionId: Long, @BodyField reactionType: String): ResourceReaction
}
