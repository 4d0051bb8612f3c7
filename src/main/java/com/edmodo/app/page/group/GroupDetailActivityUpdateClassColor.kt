/*
 * Sets a group membership's class color by name on the server and returns the updated membership
 * from the response.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI

private suspend fun updateClassColorMembership(
        groupMembershipId: Long,
        colorName: String
): GroupMembership? {
    return OneAPI.getService().updateGroupMembershipColor(groupMembershipId, colorName)
}
