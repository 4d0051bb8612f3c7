/*
 * Stand-in for the Phoenix channels client (not served here): one topic on a Socket. join sends
 * phx_join; on/off register and drop the callbacks for an event of this topic.
 */
package org.phoenixframework.channels

import com.fasterxml.jackson.databind.JsonNode

class Channel internal constructor(
    private val socket: Socket,
    val topic: String,
    private val payload: JsonNode?
) {
    private val bindings = mutableMapOf<String, MutableList<IMessageCallback>>()

    fun join(): Push = socket.push(topic, ChannelEvent.JOIN.phxEvent, payload)

    fun on(event: String, callback: IMessageCallback): Channel {
        synchronized(bindings) { bindings.getOrPut(event) { mutableListOf() } += callback }
        return this
    }

    fun off(event: String): Channel {
        synchronized(bindings) { bindings.remove(event) }
        return this
    }

    internal fun trigger(envelope: Envelope) {
        val event = envelope.event ?: return
        synchronized(bindings) { bindings[event]?.toList() }?.forEach { it.onMessage(envelope) }
    }
}
