/*
 * What the signed-in user may do (actions such as "update", "destroy", "create") on a message, an
 * event or replies; the reply check takes a JSON payload naming the message or parent reply (see
 * PermissionsServiceKt).
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Permission
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface PermissionsService {

    @GET(url = "/permissions?resource_type=message")
    fun getMessagePermission(@Query("resource_id") messageId: Long): List<Permission>

    @GET(url = "/permissions?resource_type=event")
    fun getEventPermission(@Query("resource_id") eventId: Long): List<Permission>

    @GET(url = "/permissions?resource_type=reply")
    fun getReplyPermission(@Query payload: String): List<Permission>

    /**
     * The forms the message detail screen uses: the same checks by message, event, and the replies
     * of a message.
     */
    @GET(url = "/permissions?resource_type=message")
    fun getMessagePermissions(@Query("resource_id") messageId: Long): List<Permission>

    @GET(url = "/permissions?resource_type=event")
    fun getEventPermissions(@Query("resource_id") eventId: Long): List<Permission>

    @GET(url = "/permissions?resource_type=reply")
    fun getReplyPermissions(@Query("message_id") messageId: Long): List<Permission>
}
