/*
 * Loads the permission list for the fragment's mEventId from the server, suspending until it
 * returns.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.datastructure.Permission
import com.edmodo.app.model.network.OneAPI

internal suspend fun EventDetailFragment.fetchEventPermissions(): List<Permission> {
    return OneAPI.service.getEventPermission(mEventId)
}
