/*
 * Suspending callable that sends a new color name for one membership id and returns the updated
 * membership.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI

class UpdateGroupColorMembership(private val id: Long, private val colorName: String) {

    suspend operator fun invoke(): GroupMembership? = OneAPI.service.updateGroupMembershipColor(id, colorName)
}
