/*
 * Declares the per-user side of an agenda: the users who have "viewed" it or who are "assigned"
 * to it, a page at a time, and marking the agenda viewed by the signed-in user.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface AgendaUsersService {

    @GET(url = "/agenda_users")
    fun getAgendaUsersByStatus(
        @Query agendaId: Long,
        @Query page: Int,
        @Query status: String,
        @Query perPage: Int = 20
    ): PageResult<AgendaUserResult>

    @POST(url = "/agenda_users")
    fun updateAgendaViewStatus(@BodyField agendaId: Long, @BodyField status: String = "viewed")
}
