/*
 * Fetches the full ChatRoom record for the fragment's current room id.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.network.OneAPI

internal suspend fun ChatFragment.requestRoomInfoChatRoom() =
    OneAPI.getService().getChatRoomById(mRoomId)
