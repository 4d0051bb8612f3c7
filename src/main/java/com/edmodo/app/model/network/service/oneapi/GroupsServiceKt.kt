/*
 * Turns a Group model into a create-group request by calling the member createGroup with values
 * taken from it.
 */
@file:JvmName("GroupsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.Group

/**
 * A single Group argument cannot match the member createGroup, whose first parameter is a String,
 * so such calls resolve here; the named call below reaches the member. parentGroupId keeps its
 * null default.
 */
fun GroupsService.createGroup(group: Group?): Group? {
    // A null group sends no request.
    if (group == null) return null

    val title = group.name
    val description = group.description
    val startLevel = group.startLevel
    val endLevel = group.endLevel
    val subject = group.subject
    // Only version 2 is forwarded; a version of 1 or any other value becomes null.
    val version = if (group.groupVersion == 2) 2 else null
    // A group without a membership type is created as read_write_member.
    val defaultMembershipType = group.defaultMembershipType ?: "read_write_member"
    val moderatePostsAndReplies = group.isModeratePostsAndReplies
    val enableGifAttachment = group.isEnableGifAttachment
    val parentCannotViewPosts = group.isParentCannotViewPosts

    return createGroup(
        groupUserType = group.groupUserType,
        title = title,
        description = description,
        startLevel = startLevel,
        endLevel = endLevel,
        subject = subject,
        groupVersion = version,
        defaultMembershipType = defaultMembershipType,
        moderatePostsAndReplies = moderatePostsAndReplies,
        enableGifAttachment = enableGifAttachment,
        parentCannotViewPosts = parentCannotViewPosts
    )
}
