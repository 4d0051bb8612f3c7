/*
 * Suspends while the OneAPI service fetches a user's classmates as a paged result, always passing
 * 1 as the first argument.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun classmatesDef(userId: Long): PageResult<User> {
    return OneAPI.service.getClassMates(1, userId)
}
