/*
 * Following hashtag topics: the signed-in user's follow record of a topic name (its topicId is 0
 * when the topic does not exist), and following or unfollowing a topic by name.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.topics.TopicFollower
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface TopicFollowersService {

    @GET(url = "/topic_followers")
    fun getTopicFollowerByName(@Query topicName: String?): TopicFollower

    @POST(url = "/topic_followers")
    fun updateTopicFollower(@BodyField topicName: String?, @BodyField follow: Boolean): TopicFollower
}
