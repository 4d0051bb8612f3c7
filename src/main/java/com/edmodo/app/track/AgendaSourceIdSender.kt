/*
 * Records an agenda event with its source and ID, leaving out a null source or the default ID of
 * -1.
 */
package com.edmodo.app.track

interface AgendaSourceIdSender : ITrackingData {

    fun send(source: String?, agendaId: Long = -1) {
        send(this) {
            if (source != null) {
                putString("source", source)
            }
            if (agendaId != -1L) {
                putLong("agenda_id", agendaId)
            }
        }
    }
}
