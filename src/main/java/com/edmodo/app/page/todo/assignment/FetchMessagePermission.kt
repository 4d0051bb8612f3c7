/*
 * Suspends while the shared OneAPI service fetches one message's permissions and returns them
 * unchanged; request errors propagate to the caller.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Permission
import com.edmodo.app.model.network.OneAPI

/**
 * 获取消息权限
 *
 * @param messageId 消息 id
 */
internal suspend fun fetchMessagePermission(messageId: Long): List<Permission> {
    return OneAPI.service.getMessagePermission(messageId)
}
