/*
 * Stand-in for the Phoenix channels client (not served here): the protocol's reserved events.
 */
package org.phoenixframework.channels

enum class ChannelEvent(val phxEvent: String) {
    CLOSE("phx_close"),
    ERROR("phx_error"),
    JOIN("phx_join"),
    REPLY("phx_reply"),
    LEAVE("phx_leave")
}
