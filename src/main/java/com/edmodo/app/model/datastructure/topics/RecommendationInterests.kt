/*
 * The interest codes the user picked for recommendations, comma separated (e.g. "math,arts").
 */
package com.edmodo.app.model.datastructure.topics

data class RecommendationInterests(val recommendationInterests: String? = null)
