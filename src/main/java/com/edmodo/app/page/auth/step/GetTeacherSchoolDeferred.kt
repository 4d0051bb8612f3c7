/*
 * Fetches a School by code through the same service call as the student lookup.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.OneAPI

suspend fun getTeacherSchoolDeferred(code: String): School? {
    return OneAPI.service.getSchoolByCode(code)
}
