/*
 * Declares hashtag topic reads: popular, followed, recommended, by id and by a list of hashtags.
 * The three paged list calls share the "hashtags" cache group with forceRequest, while
 * getTopicById and getTopics carry no @Cache.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * getFollowedTopics fixes following=1 in the URL and by default sorts by followed_at, descending.
 * getRecommendedTopics requires scenarioName and defaults to page 1. getTopicById returns a
 * nullable Topic.
 */
interface TopicsService {

    /**
     * Fetches a list of popular Topics.
     */
    @GET(url = "/topics")
    @Cache(forceRequest = true, groupName = "hashtags")
    fun getPopularTopics(@Query page: Int,
                         @Query perPage: Int = 10): PageResult<Topic>

    /*
    * Fetches topics user has followed
    * */
    @GET(url = "/topics?following=1")
    @Cache(forceRequest = true, groupName = "hashtags")
    fun getFollowedTopics(@Query page: Int,
                          @Query perPage: Int = 10,
                          @Query sortBy: String = "followed_at",
                          @Query sortDirection: String = "descending"): PageResult<Topic>

    /**
     * Fetches a specific Topic
     */
    @GET(url = "/topics/{topicId}")
    fun getTopicById(@Path topicId: Long): Topic?

    /**
     * Fetches a list of recommended hashtags.
     */
    @GET(url = "/topics/recommended")
    @Cache(forceRequest = true, groupName = "hashtags")
    fun getRecommendedTopics(
            @Query scenarioName: String, @Query page: Int = 1, @Query perPage: Int = 10): PageResult<Topic>

    /**
     * Fetches topics given hashtags
     * @param hashtags hashtags in comma(,) separated convention
     */
    @GET(url = "/topics")
    fun getTopics(@Query hashtags: String): PageResult<Topic>

}
