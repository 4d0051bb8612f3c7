/*
 * Header data of an enterprise group's member list: the first page of the group's admins and the
 * number of join requests waiting for approval (0 when the viewer may not see them).
 */
package com.edmodo.app.page.group.enterprise

import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.base.PageResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdminData(
    val admins: PageResult<GroupMembership>?,
    val pendingCount: Int
) : Parcelable
