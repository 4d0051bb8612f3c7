/*
 * Refreshes member views, then broadcasts the group's new member count on the event bus.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

fun EnterpriseGroupDetailActivity.notifyGroupMemberChange() {
    setupWithMemberStatus()
    updateGroupLevelMember()

    // Uses -1 as the count when no group is loaded.
    EventBusUtil.post(
        SubscribeEvent.GroupMemberNumberChanged(
            groupId,
            group?.numMembers ?: -1
        )
    )
}
