/*
 * Keeps one OkHttp WebSocket to the Plumber chat server, subscribes to every chat room whenever it
 * opens, and posts new chat messages from unblocked creators to the event bus. The listener's
 * onOpen stores the socket, clears the subscribed set, resets the reconnect counter and fetches
 * all room ids to subscribe. Each subscribe send arms a 5-second main-thread timer that resends it
 * unless a confirm_subscription for that room cancels it first. Close and failure clear the socket
 * and, unless close() was called, schedule a connect with a growing delay.
 */
package com.edmodo.app.model.network

import android.os.Handler
import android.os.Looper
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.chat.PlumberChatMessage
import com.edmodo.app.model.datastructure.chat.PlumberChatMessageContent
import com.edmodo.app.model.datastructure.chat.PlumberMessage
import com.edmodo.app.model.datastructure.chat.PlumberMessageIdentifier
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.PlumberServiceUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object PlumberWebSocketClient {
    // 客户端主动断开
    private const val CLOSE_CODE = 1001
    // 心跳间隔（秒）
    private const val PING_INTERVAL = 3L
    // 订阅房间后未收到确认，超时后重新订阅
    private val JOIN_ROOM_TIME_OUT = TimeUnit.SECONDS.toMillis(5)
    // 重连时间间隔，距离上次重连增加时间
    private val RECONNECT_INTERVAL = TimeUnit.SECONDS.toMillis(2)

    // 主动断开
    private var isManuallyClosed = false

    /**
     * Assigned only in onOpen and cleared in onClosed and onFailure, so a null value means no
     * usable socket and sends are skipped.
     */
    private var webSocket: WebSocket? = null
    /**
     * The socket requested by connect that has not reached onOpen yet.
     */
    private var connectingWebSocket: WebSocket? = null
    /**
     * Holds the pending timeout per room from the moment a subscribe is sent until its
     * confirmation arrives; a resubscribe replaces the entry.
     */
    private val JoinRoomTimeOutRunnableMap = HashMap<Long, JoinRoomTimeOutRunnable>()
    /**
     * Rooms that have had a subscribe sent, confirmed or not; onOpen clears it so every room is
     * subscribed again on the new socket.
     */
    private val subscribedChatRoomIds = mutableSetOf<Long>()
    val isConnected: Boolean
        get() = webSocket != null

    /**
     * OkHttp sends protocol pings every 3 seconds, and a missed pong makes it report onFailure,
     * which leads to a reconnect.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .pingInterval(PING_INTERVAL, TimeUnit.SECONDS)
        .build()

    /**
     * Built on each connect, so the server path and access token are those of the user signed in
     * at that time.
     */
    private val request
        get() = Request.Builder().url(
            APIBuilder(AppSettings.current.plumberServerPath)
                .addParam("access_token", AppSession.accessToken)
                .build()
        ).build()

    /**
     * Runs both reconnect attempts and join timeouts, so clearing its queue in reconnect also
     * drops pending join timeouts.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Multiplier for the reconnect delay; onOpen resets it to 1 after a successful connection.
     */
    private var reconnectTimes = 1

    /**
     * The returned socket is kept as the pending one; the webSocket field is set only when onOpen fires.
     */
    @Synchronized
    private fun connect() {
        if (!isConnected && connectingWebSocket == null) {
            connectingWebSocket = okHttpClient.newWebSocket(request, webSocketListener)
        }
    }

    /**
     * Clears the manual-close flag so later closes and failures reconnect again.
     */
    fun init() {
        isManuallyClosed = false
        connect()
    }

    /**
     * The flag is set before closing so the onClosed that follows does not schedule a reconnect.
     */
    @Synchronized
    fun close() {
        isManuallyClosed = true
        mHandler.removeCallbacksAndMessages(null)
        connectingWebSocket?.cancel()
        connectingWebSocket = null
        webSocket?.close(CLOSE_CODE, "client close")
    }

    fun onNetworkRecovery() {
        showLog("onNetworkRecovery")
        connect()
    }

    private fun reconnect() {
        showLog("reconnect: times $reconnectTimes")
        // Drops any connect already queued, so only one pending attempt exists at a time.
        mHandler.removeCallbacksAndMessages(null)
        // 每连接一次延迟时间增加
        mHandler.postDelayed({ connect() }, RECONNECT_INTERVAL * reconnectTimes)
        reconnectTimes++
    }

    fun subscribeAllChatRoomsId() {
        // Runs the network call off the main thread; a failure is logged and retried while
        // connected.
        launchIO {
            try {
                OneAPI.service.getAllChatRoomsId(true)?.filterNotNull()?.forEach {
                    showLog("subscribe $it")
                    subscribeChatRoom(it)
                }
            } catch (e: Exception) {
                showLog(e.message.orEmpty())
                if (isConnected) {
                    mHandler.postDelayed({ subscribeAllChatRoomsId() }, RECONNECT_INTERVAL)
                }
            }
        }
    }

    @Synchronized
    private fun isChatRoomSubscribed(chatRoomId: Long): Boolean {
        return chatRoomId in subscribedChatRoomIds
    }

    fun subscribeChatRoomIfNotExit(chatRoomId: Long) {
        // A room id of 0 is treated as no room and never subscribed.
        if (chatRoomId!= 0L && !isChatRoomSubscribed(chatRoomId)) {
            subscribeChatRoom(chatRoomId)
        }
    }

    @Synchronized
    fun subscribeChatRoom(chatRoomId: Long) {
        // Ignored while disconnected; onOpen's full resubscribe covers these rooms later.
        if (!isConnected) return

        // The identifier is serialized to a JSON string and embedded as a string in the outer
        // message, matching how onMessage decodes msg.identifier.
        val identifierJson = JsonUtil.toJson(
            PlumberMessageIdentifier("ChatMessageChannel", chatRoomId)
        )

        val subscribeJson = JsonUtil.toJson(
            PlumberMessage(null, "subscribe", identifierJson, null)
        )

        if (subscribeJson != null) {
            webSocket?.apply {
                // Marked before confirmation so subscribeChatRoomIfNotExit does not resend while
                // waiting; retries come from the timeout instead.
                subscribedChatRoomIds.add(chatRoomId)
                startJoinRoomTimeOut(chatRoomId)
                send(subscribeJson)
            }
        }
    }

    private fun onNewChatMessage(plumberChatMessageContent: PlumberChatMessageContent) {
        // A message whose creator id is blocked is dropped silently.
        if (!BlockUserHelper.isBlocked(plumberChatMessageContent.creator?.id)) {
            EventBusUtil.post(SubscribeEvent.NewChatMessage(plumberChatMessageContent))
        }
    }

    private fun startJoinRoomTimeOut(chatRoomId: Long) {
        val joinRoomTimeOutRunnable = JoinRoomTimeOutRunnable(chatRoomId)
        JoinRoomTimeOutRunnableMap[chatRoomId] = joinRoomTimeOutRunnable
        mHandler.postDelayed(joinRoomTimeOutRunnable, JOIN_ROOM_TIME_OUT)
    }

    @Synchronized
    private fun cancelJoinRoomTimeout(chatRoomId: Long) {
        // A no-op for rooms already confirmed or never subscribed.
        val runnable = JoinRoomTimeOutRunnableMap.remove(chatRoomId)
        if (runnable != null) {
            mHandler.removeCallbacks(runnable)
        }
    }

    /**
     * Each run goes through subscribeChatRoom, which arms a new timeout, so retries repeat every 5
     * seconds until confirmed or disconnected.
     */
    private class JoinRoomTimeOutRunnable(val chatRoomId: Long): Runnable {
        override fun run() {
            subscribeChatRoom(chatRoomId)
        }
    }

    private val webSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            showLog("onOpen")
            synchronized(PlumberWebSocketClient) {
                if (webSocket !== connectingWebSocket) {
                    webSocket.close(CLOSE_CODE, "client close")
                    return
                }
                connectingWebSocket = null
                // Cleared before subscribing so none of the old connection's rooms are skipped as
                // already subscribed.
                subscribedChatRoomIds.clear()
                PlumberWebSocketClient.webSocket = webSocket
            }
            reconnectTimes = 1
            subscribeAllChatRoomsId()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // Text that does not parse as a PlumberMessage is dropped.
            val msg = JsonUtil.fromJson(text, PlumberMessage::class.java) ?: return
            when {
                msg.type == "ping" -> {
                    showLog("ping")
                }
                msg.type == "confirm_subscription" -> {
                    // The identifier arrives as a nested JSON string and is decoded a second time
                    // to find the room id.
                    val identifier = JsonUtil.fromJson(msg.identifier, PlumberMessageIdentifier::class.java)
                    if (identifier != null) {
                        identifier.roomId?.let {
                            showLog("subscribe $it success")
                            cancelJoinRoomTimeout(it)
                        }
                    }
                }
                else -> {
                    // Any other type is treated as a possible chat payload; isNewChatMessage
                    // decides whether to deliver it.
                    val plumberChatMessageObj = JsonUtil.fromJson(msg.message, PlumberChatMessage::class.java)
                    if (PlumberServiceUtil.isNewChatMessage(plumberChatMessageObj)) {
                        plumberChatMessageObj?.content?.let {
                            onNewChatMessage(it)
                        }
                    }
                }
            }
        }

        /**
         * Clears [webSocket] from whichever field holds it; false when neither does, as for a
         * socket already replaced.
         */
        private fun forget(webSocket: WebSocket): Boolean = synchronized(PlumberWebSocketClient) {
            when {
                PlumberWebSocketClient.webSocket === webSocket -> PlumberWebSocketClient.webSocket = null
                connectingWebSocket === webSocket -> connectingWebSocket = null
                else -> return false
            }
            true
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            showLog("Closed")
            if (!forget(webSocket)) return
            if (!isManuallyClosed) {
                reconnect()
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            showLog("onClosing")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            t.printStackTrace()
            showLog("onFailure ${t.message}")
            // As in onClosed, the socket is cleared so connect can open a new one.
            if (!forget(webSocket)) return
            if (!isManuallyClosed) {
                reconnect()
            }
        }
    }

    private fun showLog(msg: String) {
        LogUtil.d { "PlumberWebSocketClient $msg" }
    }
}
