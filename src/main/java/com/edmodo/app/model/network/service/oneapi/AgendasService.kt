/*
 * Declares agenda reads and writes: one agenda by id, creating and updating an agenda (title, the
 * recipient groups, the encoded sections and the schedule as UTC strings with zone), and deleting
 * one.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.params.AgendaRecipientParam
import com.edmodo.app.model.params.AgendaSectionParam
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AgendasService {

    @GET(url = "/agendas/{agendaId}")
    fun getAgendaById(@Path agendaId: Long): Agenda

    @POST(url = "/agendas")
    fun createAgenda(
        @BodyField title: String?,
        @BodyField agendaRecipients: AgendaRecipientParam,
        @BodyField agendaSections: List<AgendaSectionParam>,
        @BodyField startAt: String?,
        @BodyField endAt: String?
    ): Agenda

    @PUT(url = "/agendas/{agendaId}")
    fun updateAgenda(
        @Path agendaId: Long,
        @BodyField title: String?,
        @BodyField agendaRecipients: AgendaRecipientParam,
        @BodyField agendaSections: List<AgendaSectionParam>,
        @BodyField startAt: String?,
        @BodyField endAt: String?
    ): Agenda

    @DELETE(url = "/agendas/{agendaId}")
    fun deleteAgendaById(@Path agendaId: Long)
}
