/*
 * Records an agenda event with its source, agenda, recipient and type, adding only the fields that
 * were supplied.
 */
package com.edmodo.app.track

interface AgendaSourceIdRecipientSender : ITrackingData {

    fun send(source: String?, agendaId: Long = -1, recipientId: Long = -1, type: String?) {
        send(this) {
            if (source != null) {
                putString("source", source)
            }
            // -1 is the "not given" marker for both IDs, so a real ID of -1 is never sent.
            if (agendaId != -1L) {
                putLong("agenda_id", agendaId)
            }
            if (recipientId != -1L) {
                putLong("recipient_id", recipientId)
            }
            if (type != null) {
                putString("type", type)
            }
        }
    }
}
