/*
 * Sends the composer's current mMessageBodyText to the activity-studio service as the new content
 * of the given response, returning the ActivityStudio it sends back.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AsActivitiesService

internal suspend fun ComposerFragment.updateActivityStudioResponse(responseId: Long): ActivityStudio {
    return (OneAPI.getService() as AsActivitiesService).updateActivityStudio(responseId, getMessageBodyText())
}
