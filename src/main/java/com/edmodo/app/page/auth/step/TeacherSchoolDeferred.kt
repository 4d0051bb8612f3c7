/*
 * Fetches the school for a code, using the same call as the student version.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.OneAPI

internal suspend fun teacherSchoolDeferred(code: String): School? = OneAPI.service.getSchoolByCode(code)
