/*
 * Fetches the school matching a code entered during student registration.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.OneAPI

internal suspend fun studentSchoolDeferred(code: String): School? = OneAPI.service.getSchoolByCode(code)
