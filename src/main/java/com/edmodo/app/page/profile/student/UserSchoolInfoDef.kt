/*
 * Fetches school state for the logged-in user, reading the id from the session on every call
 * rather than taking a parameter.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.network.OneAPI

suspend fun userSchoolInfoDef(): UserSchoolState {
    return OneAPI.service.getUserSchoolInfo(AppSession.getCurrentUserId())
}
