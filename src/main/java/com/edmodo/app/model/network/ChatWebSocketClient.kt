/*
 * Connects to a Phoenix-channels websocket, joins the user's own chat channel named "user_chat:"
 * plus the user id, and forwards channel events to a WebSocketClientListener on the main thread.
 * The constructor creates the socket with automatic reconnect turned off. joinUserChannel then
 * connects, joins and arms a five-second timeout that is cancelled by the server's "ok" or "error"
 * reply. Every connection failure goes through onConnectionError, which closes the socket in the
 * background and then reports an IOException to the listener.
 */
package com.edmodo.app.model.network

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import org.phoenixframework.channels.ChannelEvent
import org.phoenixframework.channels.Envelope
import org.phoenixframework.channels.Socket

class ChatWebSocketClient(socketAddress: String?, private val mUserId: Long, private val mListener: WebSocketClientListener) {

  companion object {

    private const val WEB_SOCKET_TAG = "WEB-SOCKET::"
    private const val USER_CHANNEL_NAME_PREFIX = "user_chat:"

    private const val NEW_MESSAGE_EVENT = "chat:new_message"

    private const val OK_CONNECTION_STATUS = "ok"
    private const val ERROR_CONNECTION_STATUS = "error"

    private val JOIN_ROOM_TIME_OUT = TimeUnit.SECONDS.toMillis(5)
  }

  /**
   * Receives the socket and channel events of a [ChatWebSocketClient].
   */
  interface WebSocketClientListener {

    fun onChannelClosed()

    fun onJoinedChannel()

    fun onMessageParsingError()

    fun onMessageReceived(message: ChatMessage?)

    fun onNetworkError(envelope: Envelope)

    fun onSocketConnectionError(exception: IOException)
  }

  private var mSocket: Socket? = null
  /**
   * A Handler with no Looper argument binds to the creating thread's Looper, so the timeout
   * runnable runs on the thread that built this client.
   */
  private val mJoinRoomTimeOutHandler = Handler()
  private val mMainLooperHandler = Handler(Looper.getMainLooper())

  private val onJoinedRunnable by lazy { Runnable { mListener.onJoinedChannel() } }
  private val onChannelClosedRunnable by lazy { Runnable { mListener.onChannelClosed() } }

  /**
   * Runs only if neither the "ok" nor the "error" join reply cancelled it within
   * JOIN_ROOM_TIME_OUT, which is 5000 ms.
   */
  private val mJoinRoomTimeOutRunnable = Runnable {
    closeSocket()
    LogUtil.e { WEB_SOCKET_TAG + " Join channel error: timed-out before receiving \"OK\" event." }
    onConnectionError(WEB_SOCKET_TAG + " Join channel error: timed-out before receiving \"OK\" event.")
  }

  private fun startJoinRoomTimeOut() {
    mJoinRoomTimeOutHandler.postDelayed(mJoinRoomTimeOutRunnable, JOIN_ROOM_TIME_OUT)
  }

  private fun cancelJoinRoomTimeout() {
    mJoinRoomTimeOutHandler.removeCallbacks(mJoinRoomTimeOutRunnable)
  }

  init {
    try {
      mSocket = Socket(socketAddress).apply {
        reconectOnFailure(false)
      }
      // Socket errors raised after creation take the same close-and-report path as failed joins.
      mSocket?.onError { message ->
        onConnectionError(IOException(message))
      }

    } catch (e: IOException) {
      LogUtil.e(e) { WEB_SOCKET_TAG + " Failed to create socket" }
      onConnectionError(e)
    }
  }

  fun closeSocket() {
    // The pending timeout is cancelled first so it cannot fire again after a deliberate close. The
    // disconnect does network I/O, so it runs on AsyncTask's background executor.
    cancelJoinRoomTimeout()
    AsyncTask.execute({
      try {
        mSocket?.run {
          if (isConnected) {
            removeAllChannels()
            disconnect()
          }
        }
      } catch (e: IllegalStateException) {
        ExceptionLogUtil.log(e)
      } catch (e: IOException) {
        ExceptionLogUtil.log(e)
      }
    })
  }

  fun joinUserChannel() {
    try {
      // Connects only when the socket exists and is not yet connected.
      if (mSocket?.isConnected == false) {
        mSocket?.connect()
      }
      // Clears earlier channels so that repeated joins do not stack duplicate subscriptions.
      mSocket?.removeAllChannels()
      val userChannelName = USER_CHANNEL_NAME_PREFIX + mUserId.toString()
      val userChannel = mSocket?.chan(userChannelName, null)

      //remove default error
      userChannel?.off(ChannelEvent.ERROR.phxEvent)

      // The timeout is armed before join() so that even a fast reply finds it and can cancel it.
      startJoinRoomTimeOut()
      val joinPush = userChannel?.join()

      joinPush
          ?.receive(ERROR_CONNECTION_STATUS) {
            // Both replies cancel the timeout, so a late timeout cannot close a channel that has
            // already answered.
            cancelJoinRoomTimeout()
            val message = WEB_SOCKET_TAG + " Join channel error: $it"
            LogUtil.e { message }
            onConnectionError(message)
          }
          ?.receive(OK_CONNECTION_STATUS) {
            cancelJoinRoomTimeout()
            mMainLooperHandler.post(onJoinedRunnable)
          }

      userChannel
          ?.on(ChannelEvent.CLOSE.phxEvent) { mMainLooperHandler.post(onChannelClosedRunnable) }
          ?.on(ChannelEvent.ERROR.phxEvent) { error -> mMainLooperHandler.post { mListener.onNetworkError(error) } }
          ?.on(NEW_MESSAGE_EVENT) { envelope ->
            val msgString = envelope.payload.toString()
            try {
              // The payload must be a JSON object whose "message" field is a JSON string. If that
              // field is missing or malformed, a JSONException is thrown.
              val message = JsonUtil.fromJson(JSONObject(msgString).getString("message"), ChatMessage::class.java)
              mMainLooperHandler.post { mListener.onMessageReceived(message) }
            } catch (e: JSONException) {
              LogUtil.e(e) { "Could not parse message: $msgString" }
              // This listener call is posted through mMainLooperHandler like the other events.
              mMainLooperHandler.post { mListener.onMessageParsingError() }
            }
          }
    } catch (e: IOException) {
      LogUtil.e(e) { WEB_SOCKET_TAG + " Failed to join user channel" }
      onConnectionError(e)
    }
  }

  private fun onConnectionError(message: String) {
    onConnectionError(IOException(message))
  }

  private fun onConnectionError(exception: IOException) {
    // The socket is closed before the listener is notified.
    closeSocket()
    mMainLooperHandler.post { mListener.onSocketConnectionError(exception) }
  }
}
