/*
 * Stand-in for the Phoenix channels client (not served here): one protocol message, {"topic",
 * "event", "payload", "ref"}.
 */
package org.phoenixframework.channels

import com.fasterxml.jackson.databind.JsonNode

class Envelope(val topic: String?, val event: String?, val payload: JsonNode?, val ref: String?) {
    override fun toString() = "Envelope(topic=$topic, event=$event, payload=$payload, ref=$ref)"
}
