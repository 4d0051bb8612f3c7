/*
 * Declares endpoints to list blocked users as ids or descriptions, block a user and unblock one.
 * There is no shared state.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.BlockUserDesc
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface BlockUserService {
    @GET(url = "/blocked_users/list_ids")
    fun getBlockedUserIds(): List<Long>

    @GET(url = "/blocked_users")
    fun getBlockedUsers(): List<BlockUserDesc>

    /**
     * Blocking sends the id in the body, while unblocking puts it in the path.
     */
    @POST(url = "/blocked_users")
    fun blockUser(@BodyField blockedUserId: Long)

    @DELETE(url = "/blocked_users/{user_id}")
    fun unblockUser(@Path userId: Long)
}
