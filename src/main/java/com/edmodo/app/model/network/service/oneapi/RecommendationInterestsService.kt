/*
 * The interest codes the signed-in user picked for recommendations: read them, and replace them
 * with a comma-separated list.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.topics.RecommendationInterests
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface RecommendationInterestsService {

    @GET(url = "/recommendation_interests/{userId}")
    fun getRecommendationInterests(@Path userId: Long = AppSession.getCurrentUserId()): RecommendationInterests

    @PUT(url = "/recommendation_interests/{userId}")
    fun updateRecommendationInterests(
        @BodyField recommendationInterests: String,
        @Path userId: Long = AppSession.getCurrentUserId()
    ): RecommendationInterests
}
