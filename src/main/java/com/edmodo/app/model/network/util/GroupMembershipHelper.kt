/*
 * Keeps a process-wide in-memory map of the current user's group memberships, keyed by membership
 * id. A full load should go through saveGroupMembershipToCache, which wipes the map first, while
 * partial results go through updateGroupMembershipInCache. isOwnerOrCoTeacher answers from
 * whatever the map holds, so it returns false until something has been saved.
 */
package com.edmodo.app.model.network.util

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group

/**
 * Holds and manages the list of Group Membership instances for the current
 * user. It can be used to quickly obtain information on the user's ownership
 * and membership status of groups.
 */
object GroupMembershipHelper {

    /**
     * The key is the membership id, not the group id, so finding a group's membership means
     * scanning every value.
     */
    private val groupMembershipMap = mutableMapOf<Long, GroupMembership>()

    /**
     * Replace all [groupMemberships] in this group membership map cache.
     */
    fun saveGroupMembershipToCache(groupMemberships: List<GroupMembership?>?) {
        groupMembershipMap.clear()
        groupMemberships?.filterNotNull()?.forEach { groupMembership ->
            groupMembershipMap[groupMembership.id] = groupMembership
        }
    }

    /**
     * Add all [groupMemberships] into this group membership map cache.
     */
    fun updateGroupMembershipInCache(groupMemberships: List<GroupMembership?>?) {
        groupMemberships?.filterNotNull()?.forEach { groupMembership ->
            groupMembershipMap[groupMembership.id] = groupMembership
        }
    }

    /**
     * Whether the user is an owner or co-teacher.
     */
    fun isOwnerOrCoTeacher(group: Group?): Boolean {
        if (group == null) {
            return false
        }

        // Matches on either the nested group's id or the flat groupId field, so a membership that
        // carries only one of the two is still found; if several match, the first one in iteration
        // order wins.
        val membership = groupMembershipMap.values.firstOrNull { groupMembership ->
            (groupMembership.group != null && group.id == groupMembership.group.id ||
                group.id == groupMembership.groupId)
        }

        return membership != null && (membership.isOwner || membership.isCoTeacher)
    }
}
