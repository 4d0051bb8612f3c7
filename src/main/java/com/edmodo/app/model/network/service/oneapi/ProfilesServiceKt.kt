/*
 * Picks the updateProfileSchool overload from a numeric school id. The sentinels 0, -1 and -2
 * become a null, "home" or "higher_ed" string body field. For example, -2 sends "higher_ed", and
 * 42 is sent as the number 42.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User

fun ProfilesService.updateProfileSchoolById(
        userId: Long = AppSession.getCurrentUserId(),
        schoolId: Long
): User {
    // 0: no school, -1: home school, -2: higher education
    return when (schoolId) {
        0L -> updateProfileSchool(userId, (null as String?))
        -1L -> updateProfileSchool(userId, "home")
        -2L -> updateProfileSchool(userId, "higher_ed")
        else -> updateProfileSchool(userId, schoolId)
    }
}
