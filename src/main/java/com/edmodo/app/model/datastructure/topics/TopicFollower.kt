/*
 * The signed-in user's follow record of a hashtag topic: the topic's id (0 when there is no such
 * topic).
 */
package com.edmodo.app.model.datastructure.topics

data class TopicFollower(val topicId: Long = 0L)
