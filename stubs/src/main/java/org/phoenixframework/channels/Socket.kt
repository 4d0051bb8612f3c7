/*
 * Stand-in for the Phoenix channels client (not served here): a websocket (OkHttp) speaking the
 * Phoenix JSON protocol. Messages sent before the socket opens wait and go out on open; replies
 * reach the Push with the same ref, other messages the channels of their topic. A heartbeat keeps
 * the connection alive; with reconnect on, a failed socket is opened again after five seconds.
 */
package org.phoenixframework.channels

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Sends each push as a JSON envelope with a new increasing numeric ref and files its Push under
 * that ref. Under the pending lock, a push is sent at once if connected, or queued until onOpen
 * flushes the queue, so a channel may join before connect. A phx_reply removes the Push with its
 * ref from the map and hands it the reply. Every incoming message, replies included, also reaches
 * all channels of its topic. A failure notifies the error callbacks and, if reconnect is on,
 * schedules connect again.
 */
class Socket @Throws(IOException::class) constructor(private val endpointUri: String?) {
    private val mapper = ObjectMapper()
    private val client = OkHttpClient()
    private val refs = AtomicInteger()
    private val channels = mutableListOf<Channel>()
    private val pushes = mutableMapOf<String, Push>()
    private val pending = mutableListOf<String>()
    private val errorCallbacks = mutableListOf<IErrorCallback>()
    private var webSocket: WebSocket? = null
    private var timer: Timer? = null
    private var reconnect = true

    init {
        if (endpointUri.isNullOrEmpty()) throw IOException("No socket address")
    }

    @Volatile
    var isConnected: Boolean = false
        private set

    fun reconectOnFailure(reconnect: Boolean) {
        this.reconnect = reconnect
    }

    fun onError(callback: IErrorCallback): Socket {
        synchronized(errorCallbacks) { errorCallbacks += callback }
        return this
    }

    @Throws(IOException::class)
    fun connect() {
        disconnect()
        val request = try {
            Request.Builder().url(endpointUri!!).build()
        } catch (e: IllegalArgumentException) {
            throw IOException(e)
        }
        webSocket = client.newWebSocket(request, listener)
    }

    @Throws(IOException::class)
    fun disconnect() {
        timer?.cancel()
        timer = null
        webSocket?.close(1000, "disconnect")
        webSocket = null
        isConnected = false
    }

    fun removeAllChannels() {
        synchronized(channels) { channels.clear() }
    }

    fun chan(topic: String, payload: JsonNode?): Channel =
        Channel(this, topic, payload).also { synchronized(channels) { channels += it } }

    internal fun push(topic: String, event: String, payload: JsonNode?): Push {
        val ref = refs.incrementAndGet().toString()
        val push = Push(ref)
        synchronized(pushes) { pushes[ref] = push }
        val text = mapper.writeValueAsString(
            mapOf("topic" to topic, "event" to event, "payload" to (payload ?: mapper.createObjectNode()), "ref" to ref)
        )
        synchronized(pending) {
            if (isConnected) webSocket?.send(text) else pending += text
        }
        return push
    }

    private fun fail(reason: String) {
        isConnected = false
        synchronized(errorCallbacks) { errorCallbacks.toList() }.forEach { it.onError(reason) }
        if (reconnect) {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    try {
                        connect()
                    } catch (e: IOException) {
                        fail(e.message ?: "reconnect failed")
                    }
                }
            }, 5000)
        }
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(pending) {
                isConnected = true
                pending.forEach { webSocket.send(it) }
                pending.clear()
            }
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        push("phoenix", "heartbeat", null)
                    }
                }, 30_000, 30_000)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val node = try {
                mapper.readTree(text)
            } catch (e: IOException) {
                return
            }
            val envelope = Envelope(
                node.get("topic")?.asText(), node.get("event")?.asText(), node.get("payload"),
                node.get("ref")?.takeUnless { it.isNull }?.asText()
            )
            if (envelope.event == ChannelEvent.REPLY.phxEvent) {
                envelope.ref?.let { ref -> synchronized(pushes) { pushes.remove(ref) } }?.reply(envelope)
            }
            synchronized(channels) { channels.filter { it.topic == envelope.topic } }.forEach { it.trigger(envelope) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            fail(t.message ?: t.toString())
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            isConnected = false
        }
    }
}
