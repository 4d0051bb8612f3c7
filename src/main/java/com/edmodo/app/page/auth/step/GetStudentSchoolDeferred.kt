/*
 * Suspends on the shared network service to fetch the School matching a code.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.OneAPI

suspend fun getStudentSchoolDeferred(code: String): School? {
    return OneAPI.service.getSchoolByCode(code)
}
