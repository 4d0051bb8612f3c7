/*
 * Hands the activity's current mGroupMembership, possibly null, to the callback without making a
 * network call.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.groups.GroupMembership

private suspend fun GroupDetailActivity.notifyGroupMembershipUpdated(onGroupMembershipUpdated: (GroupMembership?) -> Unit) {
    onGroupMembershipUpdated(mGroupMembership)
}
