/*
 * Logcat helpers. Messages come as lambdas, so a message is only built when it is written: debug
 * and info lines only while debug logging is on (setprop log.tag.Edm DEBUG), warnings and errors
 * always. enableMainThreadLog reports main-thread messages that block the looper too long.
 */
package com.edmodo.library.core

import android.os.Looper
import android.os.SystemClock
import android.util.Log

object LogUtil {
    private const val TAG = "Edm"

    /**
     * Main-thread messages that run longer than this are reported by enableMainThreadLog.
     */
    private const val MAIN_THREAD_BLOCK_MS = 100L

    @get:JvmName("debugEnabled")
    val isDebugEnabled: Boolean
        get() = Log.isLoggable(TAG, Log.DEBUG)

    @JvmStatic
    fun isDebugEnabled(): Boolean = isDebugEnabled

    @JvmStatic
    fun d(message: () -> Any?) {
        if (isDebugEnabled) {
            Log.d(TAG, message().toString())
        }
    }

    @JvmStatic
    fun i(message: () -> Any?) {
        if (isDebugEnabled) {
            Log.i(TAG, message().toString())
        }
    }

    @JvmStatic
    fun w(message: () -> Any?) {
        Log.w(TAG, message().toString())
    }

    @JvmStatic
    fun e(message: () -> Any?) {
        Log.e(TAG, message().toString())
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.orEmpty(), throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: () -> Any?) {
        Log.e(TAG, message().toString(), throwable)
    }

    /**
     * Times every message the main looper dispatches (the looper prints ">>>>> Dispatching" before
     * and "<<<<< Finished" after each one) and logs those that block it too long.
     */
    @JvmStatic
    fun enableMainThreadLog() {
        var dispatchStart = 0L
        Looper.getMainLooper().setMessageLogging { line ->
            if (line.startsWith(">>>>>")) {
                dispatchStart = SystemClock.uptimeMillis()
            } else if (line.startsWith("<<<<<") && dispatchStart > 0) {
                val duration = SystemClock.uptimeMillis() - dispatchStart
                if (duration > MAIN_THREAD_BLOCK_MS) {
                    Log.w(TAG, "Main thread blocked $duration ms: $line")
                }
            }
        }
    }
}
