/*
 * Requests the current room's members with fixed paging arguments.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.network.OneAPI

internal suspend fun ChatFragment.chatRoomMembersPage() =
    OneAPI.getService().getChatRoomMembers(1, mRoomId, false, 999)
