/*
 * Reduces an agenda recipient to a list of group id params.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.agenda.AgendaRecipient

class AgendaRecipientParam(val groups: List<AgendaRecipientIdParam> = emptyList()) {
    class AgendaRecipientIdParam(val id: Long)

    companion object {
        /**
         * A null recipient or group list gives no groups, but a null group entry becomes id 0
         * rather than being dropped.
         */
        fun encodeRecipient(agendaRecipient: AgendaRecipient?): AgendaRecipientParam =
                AgendaRecipientParam(
                        (agendaRecipient?.groups ?: emptyList()).map { group -> AgendaRecipientIdParam(group?.id ?: 0L) }
                )
    }
}
