/*
 * Loads compact group memberships with one call to the shared OneAPI service.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

/**
 * The true flag is passed straight through to the service.
 */
internal suspend fun compactGroupMembershipsDef(): PageResult<GroupMembership> = OneAPI.getService().getCompactGroupMemberships(true)
