/*
 * Adds shorthand listing calls on GroupMembershipsService that each fix a set of filters and
 * forward to its full getGroupMemberships method. Since every wrapper passes page, the full method
 * is always chosen over the one-argument overload, and any filter a wrapper omits takes that
 * method's default, including perPage 10.
 */
@file:JvmName("GroupMembershipsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.base.PageResult

/**
 * Names every argument, but only groupType "main" and sort "favorites_ranking" are fixed; the rest
 * pass through or are null.
 */
fun GroupMembershipsService.getMainGroupMemberships(page: Int, groupUserType: String? = null, showNewPostsCount: Boolean? = null, includeFullGroupData: Boolean? = null, perPage: Int = 10): PageResult<GroupMembership> {
    return this.getGroupMemberships(
            page = page,
            userId = null,
            groupIds = null,
            groupId = null,
            parentGroupId = null,
            type = null,
            groupUserType = groupUserType,
            groupType = GroupMembershipsService.GroupType.MAIN,
            userType = null,
            showNewPostsCount = showNewPostsCount,
            status = null,
            includeFullGroupData = includeFullGroupData,
            sort = "favorites_ranking",
            sortDirection = null,
            query = null,
            perPage = perPage
    )
}

/**
 * Lists archived memberships by favorites ranking in ascending order, passing groupUserType and
 * groupType through as given.
 */
fun GroupMembershipsService.getArchivedGroupMemberships(
        page: Int,
        groupUserType: String? = null,
        groupType: String? = null
): PageResult<GroupMembership> {
    return this.getGroupMemberships(
            page = page,
            groupUserType = groupUserType,
            groupType = groupType,
            status = "archived",
            sort = "favorites_ranking",
            sortDirection = "ascending"
    )
}

/**
 * Filters by parent group alone; no group type, status or sort is set here.
 */
fun GroupMembershipsService.getSmallGroupMemberships(page: Int, parentGroupId: Long): PageResult<GroupMembership> {
    return this.getGroupMemberships(
            page = page,
            parentGroupId = parentGroupId
    )
}

fun GroupMembershipsService.getAdminGroupMemberships(
        page: Int,
        perPage: Int,
        groupUserType: String? = null
): PageResult<GroupMembership> {
    // Limits results to owner and co_teacher roles in active main groups, with perPage left to the
    // caller.
    return this.getGroupMemberships(
            page = page,
            groupType = GroupMembershipsService.GroupType.MAIN,
            type = GroupMembershipsService.Type.ADMINS,
            status = "active",
            groupUserType = groupUserType,
            sort = "favorites_ranking",
            perPage = perPage
    )
}

fun GroupMembershipsService.getPendingMemberships(
        groupId: Long,
        page: Int,
        perPage: Int = 10,
        query: String? = null
): PageResult<GroupMembership> {
    return this.getGroupMemberships(
            page = page,
            type = GroupMembershipsService.Type.PENDING,
            groupId = groupId,
            query = query,
            perPage = perPage
    )
}

/**
 * Chosen by argument types: getPendingMemberships(5L, 2) binds to the version above with page 2,
 * while getPendingMemberships(5L, 7L, 2) binds here with userId 7.
 */
fun GroupMembershipsService.getPendingMemberships(
        groupId: Long,
        userId: Long,
        page: Int,
        perPage: Int = 10
): PageResult<GroupMembership> {
    return this.getGroupMemberships(
            page = page,
            type = GroupMembershipsService.Type.PENDING,
            userId = userId,
            groupId = groupId,
            perPage = perPage
    )
}

fun GroupMembershipsService.getAdminMemberships(
        groupId: Long,
        page: Int,
        perPage: Int = 10,
        query: String? = null
): PageResult<GroupMembership> {
    // Unlike getAdminGroupMemberships, sets no group type, status or sort, only the group, the
    // admin roles and an optional query.
    return this.getGroupMemberships(
            page = page,
            type = GroupMembershipsService.Type.ADMINS,
            groupId = groupId,
            query = query,
            perPage = perPage
    )
}
