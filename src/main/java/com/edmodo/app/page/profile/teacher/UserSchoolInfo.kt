/*
 * Loads school state for the signed-in user, taking the id from AppSession rather than from a
 * parameter.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.network.OneAPI

suspend fun loadUserSchoolInfo(): UserSchoolState {
    return OneAPI.service.getUserSchoolInfo(AppSession.getCurrentUserId())
}
