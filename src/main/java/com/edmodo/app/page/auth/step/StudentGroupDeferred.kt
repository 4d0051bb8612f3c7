package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupsService

// The third parameter keeps its default value.
internal suspend fun studentGroupDeferred(code: String): Group =
        (OneAPI.service as GroupsService).getGroupByCode(code,
                "student", withEnabledSchool = true)
