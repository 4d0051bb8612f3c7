/*
 * Loads the first page of a student's classmates for the profile sections.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class GetClassmatesRequest(private val userId: Long) {

    suspend fun await(): PageResult<User> = OneAPI.service.getClassMates(1, userId)
}
