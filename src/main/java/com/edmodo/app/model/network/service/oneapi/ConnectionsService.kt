/*
 * Declares the teacher-to-teacher connections: a user's connections a page at a time, the
 * connection between two users, asking to connect, and changing a connection's status ("active"
 * to accept, "blocked" to block) or deleting it (declining or ignoring a request). The accept,
 * decline and block calls are the notification screen's shorthands for the same requests.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ConnectionsService {

    @GET(url = "/connections")
    fun getConnections(
        @Query userId: Long,
        @Query page: Int,
        @Query perPage: Int = 20,
        @Query status: String = Connection.ACTIVE
    ): PageResult<Connection>

    /**
     * At most one entry: the connection between the two users, whatever its status.
     */
    @GET(url = "/connections")
    fun getConnection(
        @Query user1Id: Long,
        @Query user2Id: Long
    ): PageResult<Connection>

    /**
     * Asks userId to connect with the signed-in user.
     */
    @POST(url = "/connections")
    fun createConnection(@BodyField userId: Long): Connection

    @PUT(url = "/connections/{connectionId}")
    fun updateConnection(@Path connectionId: String?, @BodyField status: String): Connection

    @PUT(url = "/connections/{connectionId}")
    fun acceptConnection(@Path connectionId: String?, @BodyField status: String = Connection.ACTIVE): Connection

    @PUT(url = "/connections/{connectionId}")
    fun blockConnection(@Path connectionId: String?, @BodyField status: String = Connection.BLOCKED): Connection

    @DELETE(url = "/connections/{connectionId}")
    fun declineConnection(@Path connectionId: String?)

    @DELETE(url = "/connections/{connectionId}")
    fun deleteConnectionById(@Path connectionId: String?)
}
