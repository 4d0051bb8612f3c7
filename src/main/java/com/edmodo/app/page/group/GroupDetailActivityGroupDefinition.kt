/*
 * Loads the Group record for the activity's mGroupId from the group service.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI

private suspend fun GroupDetailActivity.fetchGroup(): Group = OneAPI.getService()
        .getGroupById(mGroupId)
