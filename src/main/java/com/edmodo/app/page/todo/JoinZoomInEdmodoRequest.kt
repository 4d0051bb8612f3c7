/*
 * Issues the same server join call as joinZoomInAppRequest, so it returns the same meeting
 * settings for a resource id.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.network.OneAPI

internal suspend fun joinZoomInEdmodoRequest(
    resourceId: String,
): Lecture.MeetingSettings {
    return OneAPI.service.joinZoomMeetingByResourceId(resourceId)
}
