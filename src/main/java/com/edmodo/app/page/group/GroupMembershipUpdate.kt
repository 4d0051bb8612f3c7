/*
 * Fetches the current user's memberships in the activity's group, keeps the first on the activity,
 * then passes it to the callback inside withUI.
 */
package com.edmodo.app.page.group

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.library.core.kotlin.withUI

suspend fun updateGroupMembershipState(activity: GroupDetailActivity, onGroupMembershipUpdated: (GroupMembership?) -> Unit) {
    var response = OneAPI.getService<GroupMembershipsService>().getUserGroupMemberships(AppSession.getCurrentUserId(), activity.mGroupId)

    // On a null response, the stored membership stays unchanged and the callback is never called.
    if (response == null) {
        return
    }

    // Empty or absent data stores null.
    activity.mGroupMembership = response.data?.getOrNull(0)

    withUI {
        onGroupMembershipUpdated(activity.mGroupMembership)
    }
}
