/*
 * Defines network events: request and request-timeout events with action pause implementing
 * NetworkTimeSender, and a response-size check implementing ResponseSizeSender.
 */
package com.edmodo.app.track

open class TrackNetwork(group: String, event: String, action: String, name: String):
        Track(group, event, action, name) {
    class Request: TrackNetwork("network", "request",
            "pause", "network_request_pause"), NetworkTimeSender
    class RequestTimeout: TrackNetwork("network", "request_timeout",
            "pause", "network_request_timeout_pause"), NetworkTimeSender
    class ResponseOversize: TrackNetwork("network", "response_size",
            "checker", "network_response_size_checker"), ResponseSizeSender
    /**
     * Every subclass passes false to setTrackInternal; no context value is put here.
     */
    init {
        trackInternal = false
    }
}
