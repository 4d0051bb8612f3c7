/*
 * Builds the JSON payloads for PermissionsService.getReplyPermission. JvmName exposes these
 * functions to Java as static methods on PermissionsServiceKt that take the service first.
 */
@file:JvmName("PermissionsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Permission

fun PermissionsService.getReplyPermissionByParentReplyId(parentReplyId: Long): List<Permission> {
    // The Long id goes into the raw-string template as a bare JSON number, so 42 gives
    // parent_reply_id 42.
    return getReplyPermission(payload = """{"parent_reply_id":$parentReplyId,"text":""}""")
}

fun PermissionsService.getReplyPermissionByMessageId(messageId: Long): List<Permission> {
    return getReplyPermission(payload = """{"message_id":$messageId,"text":""}""")
}
