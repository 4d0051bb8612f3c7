/*
 * Records an agenda event; an ID of -1 or a null context is left out of the payload.
 */
package com.edmodo.app.track

interface AgendaIdContextSender : ITrackingData {

    fun send(agendaId: Long = -1, context: String?) {
        send(this) {
            if (agendaId != -1L) {
                putLong("agenda_id", agendaId)
            }
            if (context != null) {
                putString("context", context)
            }
        }
    }
}
