/*
 * Loads the signed-in user's school state; the call's @After callback keeps the session's school
 * fields in line with it.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.network.OneAPI

class GetUserSchoolStateRequest {

    suspend fun await(): UserSchoolState = OneAPI.service.getUserSchoolInfo(AppSession.getCurrentUserId())
}
