/*
 * Listens for the local broadcast action "com.edmodo.action.UPDATE_STREAM" and, on each one, asks
 * a LiveUpdater for new items and hands any non-empty result back to it. activate registers the
 * receiver with LocalBroadcastManager and deactivate unregisters it, so the two calls must be
 * paired. The companion flag holds whichever of these calls ran last, and every instance shares
 * it. The receiver is built once in init, so the same object is both registered and unregistered.
 */
package com.edmodo.app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Manager to check for live updates in situations where those updates come
 * through broadcasts.
 *
 */
class LiveUpdateManager<T>(private val context: Context, liveUpdater: LiveUpdater<T>) {

    /**
     * getLiveUpdateNewItems is the suspending fetch run inside withIO;
     * onLiveUpdateNewItemsAvailable is called from the launchUI block, and only with a non-empty
     * list.
     */
    interface LiveUpdater<T> {
        suspend fun getLiveUpdateNewItems(): List<T>
        fun onLiveUpdateNewItemsAvailable(newItems: List<T>)
    }

    private val broadcastReceiver: BroadcastReceiver

    init {
        broadcastReceiver = StreamBroadcastReceiver(liveUpdater)
    }

    fun activate() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter("com.edmodo.action.UPDATE_STREAM"))
        isLiveUpdateManagerRegistered = true
    }

    fun deactivate() {
        isLiveUpdateManagerRegistered = false
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Broadcast receiver fetching the new items when a stream update is broadcast.
     */
    private class StreamBroadcastReceiver<T>(val liveUpdater: LiveUpdater<T>) : BroadcastReceiver() {

        override fun onReceive(context: Context,
                               intent: Intent) {
            launchUI {
                val newItems = try {
                    withIO {
                        liveUpdater.getLiveUpdateNewItems()
                    }
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Failed to get live update items." }
                    null
                }
                // An empty list from the fetch triggers no callback; null entries are removed
                // before this check, so the delivered list is never empty.
                val nonNullItems = newItems?.filterNotNull()
                if (nonNullItems?.isNotEmpty() == true) {
                    liveUpdater.onLiveUpdateNewItemsAvailable(nonNullItems)
                }
            }
        }
    }

    companion object {
        var isLiveUpdateManagerRegistered: Boolean = false
    }
}
