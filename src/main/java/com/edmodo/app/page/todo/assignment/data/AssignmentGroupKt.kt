/*
 * Rewrites each group's sourceUsers in place so all groups share one AssignmentUser object per
 * user id, then returns the same list.
 */
@file:JvmName("AssignmentGroupKt")

package com.edmodo.app.page.todo.assignment.data

/**
 * Makes all groups share a single AssignmentUser instance per user id
 */
fun List<AssignmentGroup>.distinctUsers(): List<AssignmentGroup> {
    val distinctUsers = flatMap {
        it.sourceUsers
    }.groupByTo(LinkedHashMap()) { it.id }

    forEach { group ->
        val users = group.sourceUsers
        val iterator = users.listIterator()
        while (iterator.hasNext()) {
            val user = iterator.next()
            // Picks the first instance met in group order, e.g. user 7 in groups A then B ends up
            // as A's object in both.
            iterator.set(distinctUsers[user.id]?.get(0) ?: user)
        }
    }
    return this
}
