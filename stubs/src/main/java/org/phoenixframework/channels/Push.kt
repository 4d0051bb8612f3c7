/*
 * Stand-in for the Phoenix channels client (not served here): a message sent on a channel, whose
 * phx_reply is handed to the callbacks registered for the reply's status ("ok", "error").
 */
package org.phoenixframework.channels

class Push internal constructor(val ref: String) {
    private val callbacks = mutableMapOf<String, MutableList<IMessageCallback>>()

    fun receive(status: String, callback: IMessageCallback): Push {
        synchronized(callbacks) { callbacks.getOrPut(status) { mutableListOf() } += callback }
        return this
    }

    internal fun reply(envelope: Envelope) {
        val status = envelope.payload?.get("status")?.asText() ?: return
        synchronized(callbacks) { callbacks[status]?.toList() }?.forEach { it.onMessage(envelope) }
    }
}
