/*
 * Loads the shared group metadata, which needs no group or user id.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.network.OneAPI

private suspend fun fetchGroupMetadata(): GroupMetadata = OneAPI.getService().getGroupMetadata()
