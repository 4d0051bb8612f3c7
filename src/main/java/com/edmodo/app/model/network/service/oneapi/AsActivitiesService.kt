/*
 * Updates the text of a student's Activity Studio response.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AsActivitiesService {

    @PUT(url = "/as_activities/{responseId}")
    fun updateActivityStudio(@Path responseId: Long, @BodyField text: String?): ActivityStudio
}
